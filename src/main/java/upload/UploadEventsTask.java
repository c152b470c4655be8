/*
 * One class serves two unrelated callbacks through shared, untyped fields. The first constructor
 * stores an Uploader, an event iterable, a transport context and a timestamp. execute passes these
 * to Uploader.e as a synchronization-guard critical section. The second constructor puts a session
 * id, generator name, start time and session data into the same fields, and handle passes them
 * with the provider to the Crashlytics native proxy. Use each instance only through the method
 * that matches its constructor, or the casts there throw.
 */
package upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class UploadEventsTask implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {
    /**
     * Typed as Object so that both constructors can fill the fields. What each field holds depends
     * on which constructor ran.
     */
    public final Object uploader;
    public final Object events;
    public final Object context;
    public final long timestamp;

    public UploadEventsTask(Uploader uploader, Iterable events, TransportContext context, long timestamp) {
        this.uploader = uploader;
        this.events = events;
        this.context = context;
        this.timestamp = timestamp;
    }

    /**
     * Stores the session data in context and the start time in timestamp, so handle must cast
     * context back to StaticSessionData.
     */
    public UploadEventsTask(String sessionId, String generatorName, long startedAt, StaticSessionData sessionData) {
        this.uploader = sessionId;
        this.events = generatorName;
        this.timestamp = startedAt;
        this.context = sessionData;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return Uploader.e((Uploader) this.uploader, (Iterable) this.events, (TransportContext) this.context, this.timestamp);
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((String) this.uploader, (String) this.events, this.timestamp, (StaticSessionData) this.context, provider);
    }
}
