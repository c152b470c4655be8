/*
 * Holds only the debug settings. The SDK's under-age-of-consent tag and its setter are absent.
 */
package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's ConsentRequestParameters.
 */
public class ConsentRequestParameters {
    private final ConsentDebugSettings debugSettings;

    ConsentRequestParameters(ConsentDebugSettings debugSettings) {
        this.debugSettings = debugSettings;
    }

    public static class Builder {
        private ConsentDebugSettings debugSettings;

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            this.debugSettings = settings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(debugSettings);
        }
    }
}
