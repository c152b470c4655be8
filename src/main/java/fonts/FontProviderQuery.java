package fonts;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * Shape this code reads: an unstable client of the font provider at uri. clientMode 0 (before
 * API 24) means the client is released, any other mode that it is closed.
 */
public final class FontProviderQuery {
    public final int clientMode;
    public final ContentProviderClient client;

    public FontProviderQuery(Context context, Uri uri) {
        this.clientMode = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? 0 : 1;
        this.client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }
}
