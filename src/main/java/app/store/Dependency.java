/*
 * Pairs a workSpecId with a prerequisiteId in final fields; construction rejects a null
 * prerequisiteId but accepts a null workSpecId.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class Dependency {
    public final String prerequisiteId;
    public final String workSpecId;

    public Dependency(String workSpecId, String prerequisiteId) {
        Intrinsics.checkNotNull(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
