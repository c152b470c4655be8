/*
 * Keeps only hashed test device ids. The Builder ignores its Context and has no debug geography,
 * unlike the SDK.
 */
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the User Messaging Platform's ConsentDebugSettings: the hashed test device ids.
 */
public class ConsentDebugSettings {
    private final List<String> testDeviceHashedIds;

    ConsentDebugSettings(List<String> ids) {
        this.testDeviceHashedIds = ids;
    }

    public static class Builder {
        private final List<String> ids = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String id) {
            ids.add(id);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(new ArrayList<>(ids));
        }
    }
}
