/*
 * Critical-section task for the transport uploader that chooses between two Uploader calls by
 * type. Type 0 runs Uploader.b and every other value runs Uploader.d, both with the stored
 * uploader and context.
 */
package upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadTypeTask implements SynchronizationGuard.CriticalSection {
    public final int type;
    public final Uploader uploader;
    public final TransportContext context;

    public UploadTypeTask(Uploader uploader, TransportContext context, int type) {
        this.type = type;
        this.uploader = uploader;
        this.context = context;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        int type = this.type;
        TransportContext context = this.context;
        Uploader uploader = this.uploader;
        // Any type other than 0, including negative values, falls to the default branch.
        switch (type) {
            case 0:
                return Uploader.b(uploader, context);
            default:
                return Uploader.d(uploader, context);
        }
    }
}
