/*
 * Immutable record of a String key and a nullable Long value; equals and hashCode both use the two
 * fields, and toString prints Preference(key=..., value=...).
 */
package app.store;

import util.ViewUtils;

public final class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Preference)) {
            return false;
        }
        Preference preference = (Preference) obj;
        String otherKey = preference.key;
        String ownKey = this.key;
        if (!ViewUtils.objectsEqual(ownKey, otherKey)) {
            return false;
        }
        if (!ViewUtils.objectsEqual(this.value, preference.value)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // hashCode needs a non-null key. Example: key "a" (hash 97) with value 5 gives 97 * 31 + 5
        // = 3012, and a null value adds 0.
        int hashCode = this.key.hashCode() * 31;
        Long value = this.value;
        return hashCode + (value != null ? value.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ")";
    }
}
