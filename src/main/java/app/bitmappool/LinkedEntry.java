package app.bitmappool;

import java.util.ArrayList;

/**
 * One group of DependencyHelper's grouped linked map (kind 9): the values stored under one key,
 * linked in a ring with the other groups. A new entry is linked to itself.
 */
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next = this;
    public LinkedEntry prev = this;

    public LinkedEntry(Object key) {
        this.key = key;
    }
}
