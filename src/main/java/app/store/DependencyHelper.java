/*
 * Holds a kind number plus two untyped slots, primary and secondary, and reuses them for unrelated
 * jobs: each method casts the slots to the types it needs, so it only works on an instance built
 * for the matching kind and otherwise fails on the cast. The Room constructor backs two SQL
 * lookups over the dependency table; kind 9 keeps a ring of entries with a sentinel head plus a
 * key map, which putValue, take, evictOldest and toString maintain together; kind 10 caches hex
 * digest strings. Other instances act as image decode callbacks, a window-insets listener, an
 * object compared like a Pair, or a handler that matches call-list commands to call actions.
 */
package app.store;

import android.content.pm.PackageManager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.telecom.Call;
import android.view.View;

import app.audio.AudioSettings;
import app.bitmappool.LinkedEntry;
import app.bitmappool.ReleasableKey;
import app.announce.CallListController;
import app.common.AppUtils;
import app.common.CallFlags;
import androidx.core.view.WindowInsetsCompat;
import l0.ColorCompat;
import androidx.collection.ArrayMap;
import androidx.room.util.DBUtil;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.ImageHeaderParser;
import app.decoding.StreamParser;
import app.digest.DigestHolder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import app.input.InputSession;
import androidx.core.view.ViewCompat;
import app.observers.DigestHolderFactory;
import androidx.core.util.Pools;
import tracking.AppTracker;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import app.util.ObjectUtils;

import androidx.core.graphics.Insets;
import androidx.core.util.Pair;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.FactoryPools;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

// Multi-purpose holder whose behaviour is selected by kind
public final class DependencyHelper implements OnApplyWindowInsetsListener, StreamParser, Downsampler.DecodeCallbacks {
    /**
     * Fixed at construction; equals and hashCode special-case only kind 4, and toString
     * special-cases kinds 4 and 9.
     */
    public final int kind;
    /**
     * Real types depend on kind and are cast without checks, for example a LinkedEntry head for
     * kind 9 or a RoomDatabase for the Room constructor.
     */
    public Object primary;
    public Object secondary;

    /**
     * Takes secondary before primary, the reverse of the (int, Object, Object) constructor, so
     * swapping the arguments silently swaps the slots.
     */
    public DependencyHelper(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 9 uses a sentinel head entry and a key-to-entry map. Kind 10 uses a cache of 1000 and a
     * pool of 10. Kind 12 uses an AtomicReference and an ArrayMap. Every other kind gets two
     * HashMaps.
     */
    public DependencyHelper(int i) {
        this.kind = i;
        if (i != 9) {
            if (i != 10) {
                if (i != 12) {
                    this.primary = new HashMap();
                    this.secondary = new HashMap();
                    return;
                }
                this.primary = new AtomicReference();
                this.secondary = new ArrayMap();
                return;
            }
            this.primary = new LruCache(1000L);
            // The pool keeps at most 10 released digest holders, and acquire builds a new one
            // through the factory when none is free; computeHexDigest borrows and returns them.
            this.secondary = FactoryPools.threadSafe(10, new DigestHolderFactory(this, 12));
            return;
        }
        // This entry serves as the head of the ring, and the map holds each real entry under its
        // key.
        this.primary = new LinkedEntry(null);
        this.secondary = new HashMap();
    }

    public DependencyHelper(int i, Object obj) {
        this.kind = i;
    }

    public DependencyHelper(int i, Object first, Object second) {
        this.kind = i;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Copies two boxed lists into parallel int and float arrays of intList's size. floatList needs
     * at least that many elements or get throws IndexOutOfBoundsException, extra floats are
     * dropped, and a null element fails on unboxing.
     */
    public DependencyHelper(ArrayList intList, ArrayList floatList) {
        this.kind = 1;
        int size = intList.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) intList.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) floatList.get(i)).floatValue();
        }
    }

    /**
     * primary starts null so that getCacheDirectory builds the path on first use.
     */
    public DependencyHelper(Context context) {
        this.kind = 6;
        this.secondary = context;
        this.primary = null;
    }

    /**
     * Allocates one Rect that onApplyWindowInsets reuses on every call to gather the smallest
     * insets.
     */
    public DependencyHelper(w2.i_2 viewGroup) {
        this.kind = 3;
        this.secondary = viewGroup;
        this.primary = new Rect();
    }

    /**
     * primary holds the database that both dependency queries cast and query.
     */
    public DependencyHelper(RoomDatabase database) {
        this.kind = 0;
        this.primary = database;
        this.secondary = new b_2(this, database, 0);
    }

    /**
     * Three values paired with the fractions 0, 0.5 and 1 in the parallel float array.
     */
    public DependencyHelper(int start, int center, int end) {
        this.kind = 1;
        this.primary = new int[]{start, center, end};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Two values paired with the fractions 0 and 1.
     */
    public DependencyHelper(int start, int end) {
        this.kind = 1;
        this.primary = new int[]{start, end};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Lazily builds the path cacheDir/volley on the first call and returns the same File
     * afterward; java.io.File only names a path, so no directory is created here.
     */
    public final File getCacheDirectory() {
        if (((File) this.primary) == null) {
            this.primary = new File(((Context) this.secondary).getCacheDir(), "volley");
        }
        return (File) this.primary;
    }

    public final ArrayList getDependentWorkIds(String str) {
        // Acquires a pooled query with one bind slot; the finally block releases it together with
        // the cursor, so every path hands it back.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        // A null id binds SQL NULL, and prerequisite_id=NULL is never true in SQL, so the list
        // then comes back empty.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        ((RoomDatabase) this.primary).assertNotSuspendingTransaction();
        // Runs without copying the cursor and without a cancellation signal.
        Cursor query = DBUtil.query((RoomDatabase) this.primary, acquire, false, null);
        ArrayList arrayList;
        try {
            // Sized to the row count; a NULL work_spec_id is kept as a null element rather than
            // skipped.
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(0) ? null : query.getString(0);
                arrayList.add(string);
            }
        } finally {
            query.close();
            acquire.release();
        }
        return arrayList;
    }

    public final boolean hasUnfinishedPrerequisites(String str) {
        boolean z;
        // Returns true exactly when none of the given work spec's dependency rows point at a
        // workspec whose state is not 2; a prerequisite with no workspec row is ignored. Example:
        // prerequisites A in state 2 and B in state 0 give COUNT 1, so the expression is 0 and the
        // result is false; with only A, or with no dependency rows, COUNT is 0 and the result is
        // true.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        ((RoomDatabase) this.primary).assertNotSuspendingTransaction();
        Cursor query = DBUtil.query((RoomDatabase) this.primary, acquire, false, null);
        try {
            // An aggregate query yields one row, so the false after the finally block is reached
            // only if the cursor is empty.
            if (query.moveToFirst()) {
                if (query.getInt(0) == 0) {
                    z = false;
                } else {
                    z = true;
                }
                return z;
            }
        } finally {
            query.close();
            acquire.release();
        }
        return false;
    }

    /**
     * Looks up the entry for the key, creating and mapping a new one on a miss; on a hit the
     * passed key is released because the entry already keeps an equal key of its own.
     */
    public final Object take(ReleasableKey releasableKey) {
        LinkedEntry linkedEntry = (LinkedEntry) ((Map) this.secondary).get(releasableKey);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(releasableKey);
            Map map = (Map) this.secondary;
            map.put(releasableKey, linkedEntry);
        } else {
            releasableKey.release();
        }
        // Unlinks the entry from its neighbours before relinking it; for a new entry this relies
        // on LinkedEntry's constructor leaving next and prev non-null.
        LinkedEntry next = linkedEntry.next;
        next.prev = linkedEntry.prev;
        linkedEntry.prev.next = next;
        // Move the entry to the tail, just before the head
        LinkedEntry head = (LinkedEntry) this.primary;
        linkedEntry.next = head;
        linkedEntry.prev = head.prev;
        linkedEntry.prev.next = linkedEntry;
        linkedEntry.next.prev = linkedEntry;
        int size;
        // Pops the value added last for this key, or returns null when there is none; the entry
        // stays in the ring and the map even when emptied, until evictOldest removes it.
        if (linkedEntry.values != null) {
            size = linkedEntry.values.size();
        } else {
            size = 0;
        }
        return size > 0 ? linkedEntry.values.remove(size - 1) : null;
    }

    /**
     * Returns a hex string of the key's digest, cached per key in the LruCache; each cache access
     * locks the cache itself.
     */
    public final String computeHexDigest(Key digestWriter) {
        String str;
        synchronized (((LruCache) this.primary)) {
            str = (String) ((LruCache) this.primary).get(digestWriter);
        }
        if (str == null) {
            // Borrows a digest holder from the pool; checkNotNull throws if the pool hands back
            // null, and the finally block returns the holder even when writing the key or hashing
            // throws.
            Object acquire = ((Pools.Pool) this.secondary).acquire();
            Preconditions.checkNotNull(acquire);
            DigestHolder digestHolder = (DigestHolder) acquire;
            try {
                // The key feeds its bytes into the holder's MessageDigest, and digest() returns
                // the hash and resets the digest for the holder's next user.
                digestWriter.updateDiskCacheKey(digestHolder.digest);
                byte[] digest = digestHolder.digest.digest();
                char[] buffer = ObjectUtils.hexBuffer;
                // The hex buffer is a static array shared by every caller, so filling it and
                // copying it into the String both happen under its lock; the String copies the
                // whole buffer, and an n-byte digest writes 2n chars.
                synchronized (buffer) {
                    for (int i = 0; i < digest.length; i++) {
                        // Each byte becomes two chars, high nibble first. Example: byte -85 masks
                        // to 171, giving digits[10] then digits[11]; byte -1 masks to 255, giving
                        // digits[15] twice.
                        int value = digest[i] & 255;
                        int index = i * 2;
                        char[] digits = ObjectUtils.hexDigits;
                        buffer[index] = digits[value >>> 4];
                        buffer[index + 1] = digits[value & 15];
                    }
                    str = new String(buffer);
                }
            } finally {
                ((Pools.Pool) this.secondary).release(digestHolder);
            }
        }
        // Runs on hits as well as misses, so a hit puts the same string under the key again.
        synchronized (((LruCache) this.primary)) {
            ((LruCache) this.primary).put(digestWriter, str);
        }
        return str;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only kind 4 compares by value, against a Pair whose first and second match primary and
        // secondary. Every other kind uses identity.
        int i = this.kind;
        if (i != 4) {
            switch (i) {
                default:
                    return super.equals(obj);
            }
        } else {
            if (!(obj instanceof Pair)) {
                return false;
            }
            Pair pair = (Pair) obj;
            if ((pair.first == this.primary || (pair.first != null && pair.first.equals(this.primary))) && (pair.second == this.secondary || (pair.second != null && pair.second.equals(this.secondary)))) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int i;
        int currentKind = this.kind;
        if (currentKind != 4) {
            switch (currentKind) {
                default:
                    return super.hashCode();
            }
        } else {
            // Combines the two slot hashes with XOR and counts null as 0, the same rule androidx
            // Pair uses, so a kind-4 helper and an equal Pair hash alike. Example: hashes 6 and 3
            // give 6 ^ 3 = 5.
            Object obj = this.primary;
            if (obj == null) {
                i = 0;
            } else {
                i = obj.hashCode();
            }
            Object second = this.secondary;
            if (second != null) {
                return i ^ second.hashCode();
            }
            return i;
        }
    }

    /**
     * Appends the value to the list for the key. A missing key gets a new entry, linked just after
     * the head and mapped; an existing key keeps its place in the ring, and the passed key is
     * released since the entry already stores one.
     */
    public final void putValue(ReleasableKey releasableKey, Object obj) {
        LinkedEntry linkedEntry = (LinkedEntry) ((Map) this.secondary).get(releasableKey);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(releasableKey);
            LinkedEntry next = linkedEntry.next;
            next.prev = linkedEntry.prev;
            linkedEntry.prev.next = next;
            // Move the entry to the front, just after the head
            LinkedEntry head = (LinkedEntry) this.primary;
            linkedEntry.next = head.next;
            linkedEntry.prev = head;
            head.next = linkedEntry;
            linkedEntry.next.prev = linkedEntry;
            ((Map) this.secondary).put(releasableKey, linkedEntry);
        } else {
            releasableKey.release();
        }
        // The values list is created lazily, so take, evictOldest and toString all treat a null
        // list as size 0.
        if (linkedEntry.values == null) {
            linkedEntry.values = new ArrayList();
        }
        linkedEntry.values.add(obj);
    }

    @Override
    public final int decodeStream(ImageHeaderParser decoder) throws IOException {
        int decode;
        // Asks the parser for the orientation of the stream in primary, borrowing buffers from the
        // ArrayPool in secondary. The reset in finally runs even when parsing throws, putting the
        // stream back at its mark so the next parser reads the same bytes; a mark must have been
        // set before this call, or reset throws.
        try {
            decode = decoder.getOrientation((InputStream) this.primary, (ArrayPool) this.secondary);
        } finally {
            ((InputStream) this.primary).reset();
        }
        return decode;
    }

    @Override
    public final void onObtainBounds() {
        // Called through Downsampler.DecodeCallbacks; primary must hold the
        // RecyclableBufferedInputStream being decoded.
        RecyclableBufferedInputStream byteStreamBuffer = (RecyclableBufferedInputStream) this.primary;
        byteStreamBuffer.fixMarkLimit();
    }

    public final Object evictOldest() {
        // Walks the ring forward from the head and pops the last value of the first entry that has
        // one. Entries found empty on the way are unlinked, dropped from the map and have their
        // keys released, so a walk past three empty entries removes all three. Returning null
        // means the walk circled back to the head, leaving the ring empty.
        LinkedEntry linkedEntry = (LinkedEntry) this.primary;
        while (true) {
            linkedEntry = linkedEntry.next;
            int i = 0;
            if (!linkedEntry.equals((LinkedEntry) this.primary)) {
                if (linkedEntry.values != null) {
                    i = linkedEntry.values.size();
                }
                Object obj = null;
                if (i > 0) {
                    obj = linkedEntry.values.remove(i - 1);
                }
                if (obj != null) {
                    return obj;
                }
                LinkedEntry next = linkedEntry.next;
                next.prev = linkedEntry.prev;
                linkedEntry.prev.next = next;
                Map map = (Map) this.secondary;
                Object key = linkedEntry.key;
                map.remove(key);
                ((ReleasableKey) key).release();
            } else {
                return null;
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Lets the view apply the insets first; this result is what each child then receives.
        WindowInsetsCompat applyInsets = ViewCompat.onApplyWindowInsets(view, windowInsets);
        // Consumed insets are returned as applied, without touching the children.
        if (applyInsets.isConsumed()) {
            return applyInsets;
        }
        // The Rect starts from the applied system window insets and keeps, per side, the smallest
        // value any child returns; with no children it keeps the parent values. Example: top 50,
        // with children returning top 0 and top 50, gives top 0.
        Rect rect = (Rect) this.primary;
        rect.left = applyInsets.getSystemWindowInsetLeft();
        rect.top = applyInsets.getSystemWindowInsetTop();
        rect.right = applyInsets.getSystemWindowInsetRight();
        rect.bottom = applyInsets.getSystemWindowInsetBottom();
        int childCount = ((w2.i_2) this.secondary).getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child receives the same applied insets, not the previous child's result.
            WindowInsetsCompat dispatchInsets = ViewCompat.dispatchApplyWindowInsets(((w2.i_2) this.secondary).getChildAt(i), applyInsets);
            rect.left = Math.min(dispatchInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(dispatchInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(dispatchInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(dispatchInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        // Copies the applied insets and replaces only the system window insets with the per-side
        // minimums.
        WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(applyInsets);
        Insets insets = Insets.of(rect.left, rect.top, rect.right, rect.bottom);
        builder.setSystemWindowInsets(insets);
        return builder.build();
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        int i = this.kind;
        if (i != 4) {
            if (i != 9) {
                return super.toString();
            }
            sb = new StringBuilder("GroupedLinkedMap( ");
            // Lists entries from the head's prev link backward around the ring as {key:count},
            // with count 0 for a null list. Example: two entries give GroupedLinkedMap( {k1:2},
            // {k2:0} ); the last comma and space are cut only when an entry was printed, so an
            // empty ring prints GroupedLinkedMap(  ).
            LinkedEntry linkedEntry = ((LinkedEntry) this.primary).prev;
            boolean z = false;
            while (!linkedEntry.equals((LinkedEntry) this.primary)) {
                sb.append('{');
                sb.append(linkedEntry.key);
                sb.append(':');
                sb.append(linkedEntry.values != null ? linkedEntry.values.size() : 0);
                sb.append("}, ");
                linkedEntry = linkedEntry.prev;
                z = true;
            }
            if (z) {
                sb.delete(sb.length() - 2, sb.length());
            }
            return sb.append(" )").toString();
        } else {
            // Prints both slots separated by a space, such as Pair{a b}.
            sb = new StringBuilder("Pair{");
            sb.append(this.primary);
            sb.append(" ");
            sb.append(this.secondary);
            sb.append("}");
            return sb.toString();
        }
    }

    @Override
    public final void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
        try {
            // When an error is stored, the bitmap is returned to the pool before the error is
            // thrown.
            IOException iOException = ((ExceptionPassthroughInputStream) this.secondary).getException();
            if (iOException != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
            // rethrow never returns normally; the throw in front of it only ends this path,
            // letting the checked IOException escape a method that declares none.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so any Throwable, checked or not, is thrown unchanged without a ClassCastException.
        throw (T) th;
    }

    public final void handleCallList(ArrayList commands) {
        Context context;
        Call call;
        boolean z;
        // secondary must hold an InputSession whose source is a CallListController. Nothing
        // happens unless that controller has a session. Otherwise commands is compared in turn
        // with the tracker's endCommands, holdCommands, mergeCommands, muteCommands and
        // speakerCommands, then with an empty list, and only the first match acts, so if
        // sameCommands matches two stored lists the earlier one wins; a null stored list is
        // compared as an empty list, and no match does nothing.
        CallListController callListController = (CallListController) ((InputSession) this.secondary).source;
        if ((InputSession) callListController.session != null) {
            ArrayList endCommands = AppTracker.forContext((Context) callListController.context).endCommands;
            if (endCommands == null) {
                endCommands = new ArrayList();
            }
            // endCommands and holdCommands both end the session and pass the controller's context
            // and call to routeCall, differing only in the flag: false here, true for
            // holdCommands.
            if (CallListController.sameCommands(commands, endCommands)) {
                callListController.endSession();
                context = (Context) callListController.context;
                call = ((CallModel) callListController.callModel).getCall();
                z = false;
            } else {
                ArrayList holdCommands = AppTracker.forContext((Context) callListController.context).holdCommands;
                if (holdCommands == null) {
                    holdCommands = new ArrayList();
                }
                if (!CallListController.sameCommands(commands, holdCommands)) {
                    ArrayList mergeCommands = AppTracker.forContext((Context) callListController.context).mergeCommands;
                    if (mergeCommands == null) {
                        mergeCommands = new ArrayList();
                    }
                    String message = null;
                    Context replyContext;
                    Call replyCall;
                    // mergeCommands and muteCommands both end the session and go through
                    // CallFlags.placeCall; merge passes a null message, mute passes the text from
                    // SettingsActivity.getAutoReply.
                    if (CallListController.sameCommands(commands, mergeCommands)) {
                        callListController.endSession();
                        replyContext = (Context) callListController.context;
                        replyCall = ((CallModel) callListController.callModel).getCall();
                    } else {
                        ArrayList muteCommands = AppTracker.forContext((Context) callListController.context).muteCommands;
                        if (muteCommands == null) {
                            muteCommands = new ArrayList();
                        }
                        if (!CallListController.sameCommands(commands, muteCommands)) {
                            ArrayList speakerCommands = AppTracker.forContext((Context) callListController.context).speakerCommands;
                            if (speakerCommands == null) {
                                speakerCommands = new ArrayList();
                            }
                            // speakerCommands ends the session and resets audio, placing no call.
                            if (CallListController.sameCommands(commands, speakerCommands)) {
                                callListController.endSession();
                                BoloApplication boloApplication = BoloApplication.instance;
                                AudioSettings.resetAudio();
                                return;
                            }
                            AppTracker.forContext((Context) callListController.context).getClass();
                            // The empty match places the call, then blocks the number only as
                            // default dialer with both contact permissions. Otherwise it asks to
                            // become default dialer.
                            if (CallListController.sameCommands(commands, new ArrayList())) {
                                callListController.endSession();
                                CallModel callModel = (CallModel) callListController.callModel;
                                BoloApplication application = BoloApplication.instance;
                                String phoneNumber = AppUtils.resolvePhoneNumber(callModel);
                                CallFlags.placeCall((Context) callListController.context, ((CallModel) callListController.callModel).getCall(), null);
                                // With no resolvable number, only the call placement above
                                // happens.
                                if (phoneNumber != null) {
                                    if (AppUtils.isDefaultDialer((Context) callListController.context) && ColorCompat.checkSelfPermission((Context) callListController.context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED && ColorCompat.checkSelfPermission((Context) callListController.context, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                                        BlockManager.blockNumber((Context) callListController.context, phoneNumber);
                                        return;
                                    }
                                    AppUtils.requestDefaultDialer((Context) callListController.context);
                                    return;
                                }
                            }
                            return;
                        }
                        callListController.endSession();
                        replyContext = (Context) callListController.context;
                        replyCall = ((CallModel) callListController.callModel).getCall();
                        message = SettingsActivity.getAutoReply(BoloApplication.instance);
                    }
                    CallFlags.placeCall(replyContext, replyCall, message);
                    return;
                }
                callListController.endSession();
                context = (Context) callListController.context;
                call = ((CallModel) callListController.callModel).getCall();
                z = true;
            }
            CallFlags.routeCall(z, context, call);
        }
    }
}
