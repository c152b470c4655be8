/*
 * Static helpers gathered on one companion: duration encoding, coroutine context merging and frame
 * walking, lifecycle and saved-state wiring, HTTP 304 responses and pooled stream reads, keyframe
 * parser wrappers, view animations, contacts queries and type-code mapping. Several of the helpers
 * delegate to one another. toDurationInt falls back to toDurationLong, which falls back to
 * encodeDuration; newCoroutineContext builds on mergeContexts; initSavedStateVm ends with
 * awaitStarted; checkFunctionArity throws through unsafeCastTo. The only mutable state kept here
 * is the suppressLayoutAvailable flag, which setSuppressLayoutSup reads and clears. Subclasses
 * supply writeBytes and process.
 */
package app.util2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference

import com.zentarel.phonecontacts.addressbook.contactadd.types.EmailType
import com.zentarel.phonecontacts.addressbook.contactadd.types.PhoneNumberType
import com.google.android.material.card.MaterialCardView

import app.animation.Composition
import app.animation.json.JsonReader
import app.animation.json.JsonSourceReader
import app.animation.model.AnimatableFloat
import app.animation.parser.DpValueParser
import app.animation.parser.FloatValueParser
import app.animation.parser.KeyframeListParser
import app.animation.parser.UnscaledValueParser
import app.animation.utils.ScreenUtils
import app.animation.value.AnimatableValue
import app.base.BaseContract
import app.builders.CollectionBuilder
import app.call.fragment.OutgoingCallFragment
import app.call.res.ExpandHeightListener
import app.call.res.FontUpdateListener
import app.call.res.HeightOrWidthAnimListener
import app.call.res.MarginAnimListener
import app.call.res.VisibilityEndListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import app.common.Instances
import kotlinx.coroutines.CoroutineScope
import app.coroutine.DispatchedCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.coroutine.UndispatchedCoroutine
import app.coroutine.UndispatchedMarker
import kotlinx.coroutines.suspendCancellableCoroutine
import app.flow.CloseCallback
import app.fold.ContextFolds
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Lifecycle.State as LifecycleState
import app.lifecycle.RecreatorObserver
import app.lifecycle.SavedStateHandleController
import app.lifecycle.ViewModel
import app.merge.MergeCopiesOperation
import app.payload.Payload
import app.runtime.RuntimeUtils
import app.savedstate.SavedStateRegistry
import app.stdlib.StdlibHelpers
import app.symbol.Symbol
import app.view.ViewRefreshRunnable
import app.volley.Header
import app.volley.NetworkResponse
import app.volley.Request
import app.volley.VolleyLog
import app.volley.toolbox.ByteArrayPool
import app.volley.toolbox.PoolingByteArrayOutputStream

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.TreeSet

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.resume
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

public abstract class AppUtils : BaseContract {

    @Throws(IOException::class)
    public abstract fun writeBytes(index: Int, bytes: ByteArray, count: Int)

    public abstract suspend fun process(payload: Payload): Any?

    public companion object {

        // Shared by all callers. Once setSuppressLayoutSup finds the method missing it clears this
        // flag, and nothing here sets it back, so later calls skip the attempt.
        @JvmField
        var suppressLayoutAvailable = true

        // @JvmField exposes each marker as a plain static field, so Java callers read the same
        // single instance.
        @JvmField
        public val closedEmptyMarker: Symbol = Symbol("CLOSED_EMPTY", 3, 0)

        @JvmField
        public val noDecisionMarker: Symbol = Symbol("NO_DECISION", 3, 0)

        // Units no coarser than seconds take the nanosecond path directly, because any Int count
        // fits there. Int.MAX_VALUE seconds is about 2.15e18 ns, or about 4.3e18 after the shift,
        // which is still below Long.MAX_VALUE at about 9.22e18. Coarser units go through the range
        // check in toDurationLong.
        @JvmStatic
        fun toDurationInt(thisMs: Int, unit: DurationUnit): Long =
            if (unit <= DurationUnit.SECONDS) {
                StdlibHelpers.convertDurationUnitOverflow(thisMs.toLong(), unit, DurationUnit.NANOSECONDS).shl(1)
            } else {
                toDurationLong(thisMs.toLong(), unit)
            }

        @JvmStatic
        fun toDurationLong(thisMs: Long, unit: DurationUnit): Long {
            // The constant is read as nanoseconds and converted into the caller's unit, giving the
            // largest magnitude that still takes the nanosecond path.
            val maxMsInUnit: Long =
                StdlibHelpers.convertDurationUnitOverflow(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            return if (thisMs in -maxMsInUnit..maxMsInUnit) {
                // In range, the nanosecond count is shifted left once, which leaves the lowest bit
                // clear. encodeDuration marks the millisecond form by setting that bit instead: a
                // value of 5 becomes 10 here but 11 from encodeDuration.
                StdlibHelpers.convertDurationUnitOverflow(thisMs, unit, DurationUnit.NANOSECONDS).shl(1)
            } else {
                // Out of range, the value is converted to milliseconds with TimeUnit.convert,
                // which truncates and saturates at the Long bounds instead of overflowing. The
                // result then passes through coerceMillis and is encoded.
                encodeDuration(
                    StdlibHelpers.coerceMillis(
                        DurationUnit.MILLISECONDS.toTimeUnit().convert(thisMs, unit.toTimeUnit())
                    )
                )
            }
        }

        // Encodes a millisecond value: shifted left, lowest bit set.
        @JvmStatic
        fun encodeDuration(value: Long): Long = (value shl 1) + 1L

        @JvmStatic
        fun awaitStarted(
            lifecycle: Lifecycle,
            operation: SavedStateRegistry
        ) {
            // The cast accepts only a LifecycleRegistry; any other Lifecycle throws
            // ClassCastException here.
            val state = (lifecycle as LifecycleRegistry).currentState
            // States are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED. This branch
            // therefore covers CREATED and DESTROYED, which hand the work to an observer, while
            // INITIALIZED, STARTED and RESUMED run it at once.
            if (state != LifecycleState.INITIALIZED && state < LifecycleState.STARTED) {
                lifecycle.addObserver(RecreatorObserver(lifecycle, operation))
            } else {
                operation.runOnNextRecreation()
            }
        }

        @JvmStatic
        fun updateUndispatchedCompletion(
            continuation: Continuation<*>,
            context: CoroutineContext,
            oldValue: Any?
        ): UndispatchedCoroutine<*>? {
            // Returns null without walking when the continuation exposes no stack frames or the
            // context carries no UndispatchedMarker.
            if (continuation !is CoroutineStackFrame) return null
            if (context[UndispatchedMarker] == null) return null
            var completion: UndispatchedCoroutine<*>? = null
            var frame: CoroutineStackFrame = continuation
            // Walk up the caller frames until a dispatched coroutine or an undispatched one is found.
            while (frame !is DispatchedCoroutine<*>) {
                // Reaching the top of the chain ends the walk with no completion, and a
                // DispatchedCoroutine frame ends it the same way through the loop condition. The
                // starting frame is never taken as the completion; only its callers are checked.
                frame = frame.callerFrame ?: break
                if (frame is UndispatchedCoroutine<*>) {
                    completion = frame
                    break
                }
            }
            // Only the coroutine that was found receives the context and the previous value. When
            // none is found, nothing is saved and null is returned.
            completion?.saveThreadContext(context, oldValue)
            return completion
        }

        @JvmStatic
        fun nextId(database: WorkDatabase, key: String): Int {
            val currentId = database.preferenceDao().getLongValue(key)
            val id = if (currentId != null) currentId.toInt() else 0
            // The stored counter is returned and the next value is stored. A stored 5 returns 5
            // and leaves 6; a missing key counts as 0 and leaves 1; Int.MAX_VALUE is returned
            // once, and then the stored value wraps to 0.
            val next = if (id != Int.MAX_VALUE) id + 1 else 0
            database.preferenceDao().insertPreference(Preference(key, next.toLong()))
            return id
        }

        @JvmStatic
        fun initSavedStateVm(
            viewModel: ViewModel,
            registry: SavedStateRegistry,
            lifecycle: Lifecycle
        ) {
            // The tag map is read while holding the map object's own lock. A ViewModel with no tag
            // map is treated as having no controller.
            val tags = viewModel.bagOfTags
            val attached: Any? = if (tags == null) {
                null
            } else {
                synchronized(tags) {
                    viewModel.bagOfTags!!["androidx.lifecycle.savedstate.vm.tag"]
                }
            }
            val saveableVm = attached as SavedStateHandleController?
            val needsInit = saveableVm == null || saveableVm.isAttached
            // Nothing happens when no controller is stored or when it is already attached. Only an
            // unattached controller is attached, and then its registry is routed through
            // awaitStarted.
            if (needsInit) return
            saveableVm!!.attachToLifecycle(lifecycle, registry)
            awaitStarted(
                lifecycle = lifecycle,
                operation = registry
            )
        }

        @JvmStatic
        fun checkFunctionArity(arity: Int, type: Any?) {
            // Passes for null and for functions whose arity matches; anything else throws. The
            // arity comes from FunctionBase when the value is one, otherwise from the FunctionN
            // interface it implements, or -1 when none listed matches. Example: a Function1
            // checked against 2 gives 1 != 2 and throws ClassCastException ending in "cannot be
            // cast to kotlin.jvm.functions.Function2".
            if (type != null && !(type is Function<*> && when (type) {
                    is FunctionBase<*> -> type.arity
                    is Function0<*> -> 0
                    is Function1<*, *> -> 1
                    is Function2<*, *, *> -> 2
                    is Function3<*, *, *, *> -> 3
                    is Function4<*, *, *, *, *> -> 4
                    is Function6<*, *, *, *, *, *, *> -> 6
                    else -> -1
                } == arity)
            ) {
                type.unsafeCastTo("kotlin.jvm.functions.Function$arity")
            }
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // A zero or negative level raises IllegalArgumentException with the level in the
            // message.
            require(parallelism >= 1) {
                "Expected positive parallelism level, but got $parallelism"
            }
        }

        @JvmStatic
        fun mergeContexts(context0: CoroutineContext, context1: CoroutineContext, fromScope: Boolean): CoroutineContext {
            // Both sides are scanned for copyable elements first. With none on either side, the
            // contexts are joined with plus, where elements of context1 replace same-key elements
            // of context0.
            val leftHasCopyable = context0.fold(false, ContextFolds.HAS_COPYABLE_ELEMENTS)
            val rightHasCopyable = context1.fold(false, ContextFolds.HAS_COPYABLE_ELEMENTS)
            if (!leftHasCopyable && !rightHasCopyable) return context0.plus(context1)
            // context1 sits in a mutable ref that is handed to the fold operation, so whatever is
            // left in the ref after the fold is what gets appended at the end.
            val combined = Ref.ObjectRef<CoroutineContext>().apply { element = context1 }
            val result = context0.fold<CoroutineContext>(
                EmptyCoroutineContext,
                MergeCopiesOperation(1, combined, fromScope)
            )
            if (rightHasCopyable) {
                // Copyable elements on the right go through the COPY_FOR_CHILD fold before being
                // appended. The left side was already handled inside the first fold.
                combined.element = combined.element.fold<CoroutineContext>(EmptyCoroutineContext, ContextFolds.COPY_FOR_CHILD)
            }
            return result.plus(combined.element)
        }

        @JvmStatic
        fun getNotModifiedNetworkResponse(
            request: Request<*>,
            requestDuration: Long,
            responseHeaders: List<Header>
        ): NetworkResponse {
            // Without a cache entry, the 304 response carries no body and only the headers from
            // the server.
            val entry = request.cacheEntry
                ?: return NetworkResponse(304, null, true, requestDuration, responseHeaders)
            // Names are compared case-insensitively, so an "etag" from the server blocks a cached
            // "ETag".
            val headerNames = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
            if (!responseHeaders.isEmpty()) {
                for (header in responseHeaders) {
                    headerNames.add(header.name)
                }
            }
            // Server headers come first and take precedence. Cached headers are added only under
            // names the server did not send. Example: the server sends etag and the cache has ETag
            // and Content-Type, so the result holds the server's etag plus the cached
            // Content-Type.
            val combinedHeaders = ArrayList<Header>(responseHeaders)
            val allResponseHeaders = entry.allResponseHeaders
            if (allResponseHeaders != null) {
                if (!allResponseHeaders.isEmpty()) {
                    for (header in allResponseHeaders) {
                        if (!headerNames.contains(header.name)) {
                            combinedHeaders.add(header)
                        }
                    }
                }
            } else if (!entry.responseHeaders.isEmpty()) {
                // When the full header list is null, the name-to-value map is used instead, and
                // each pair becomes a new Header under the same precedence rule.
                for ((name, value) in entry.responseHeaders) {
                    if (!headerNames.contains(name)) {
                        combinedHeaders.add(Header(name, value))
                    }
                }
            }
            // The body is the cached data, since a 304 response sends none.
            return NetworkResponse(304, entry.data, true, requestDuration, combinedHeaders)
        }

        @JvmStatic
        fun logSlowRequests(
            requestLifetime: Long,
            request: Request<*>,
            responseContents: ByteArray?,
            statusCode: Int
        ) {
            // Every response is logged when VolleyLog.DEBUG is set. Otherwise only requests whose
            // lifetime exceeds 3000 are logged, and the size prints as "null" when there is no
            // body.
            if (VolleyLog.DEBUG || requestLifetime > 3000L) {
                VolleyLog.d(
                    "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                    request,
                    requestLifetime,
                    if (responseContents != null) responseContents.size else "null",
                    statusCode,
                    request.retryPolicy.currentRetryCount
                )
            }
        }

        @JvmStatic
        fun newCoroutineContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
            // The scope's context is the left side, so elements passed in context override
            // same-key elements from the scope.
            val combined = mergeContexts(scope.coroutineContext, context, true)
            val defaultDispatcher = Dispatchers.Default
            // A dispatcher is added only when the merged context has no interceptor. The identity
            // check covers the case where the merge yields Dispatchers.Default itself.
            return if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null) {
                combined.plus(defaultDispatcher)
            } else {
                combined
            }
        }

        @JvmStatic
        suspend fun awaitClose(
            producer: ProducerScope<*>,
            block: CloseCallback
        ) {
            // This must run in the producer's own coroutine: the Job in the caller's context has
            // to be the producer object, or IllegalStateException is thrown.
            check(coroutineContext[Job] === producer) {
                "awaitClose() can only be invoked from the producer context"
            }
            try {
                // Suspends until the channel closes. The finally block runs block whether the
                // coroutine resumed on close or was cancelled while waiting.
                suspendCancellableCoroutine<Unit> { cont ->
                    (producer as SendChannel<*>).invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        @JvmStatic
        fun newDecodedBitmap(
            callback: JsonSourceReader,
            bitmapFactory: Composition
        ): AnimatableValue {
            // Three helpers build an AnimatableValue this way. They differ only in scale, parser,
            // the final parse flag and the number passed to AnimatableValue: 0 here, 2 in
            // attachProgressOverlay and 3 in createOverlayLayer.
            val layer = KeyframeListParser.parse(
                callback,
                bitmapFactory,
                1f,
                Instances.defaultValueParser,
                false
            )
            return AnimatableValue(layer, 0)
        }

        @JvmStatic
        fun attachEarlyBitmapLayers(
            closer: JsonReader,
            mainDispatcher: Composition,
            listener: Boolean
        ): AnimatableFloat {
            // The dp scale is applied only when listener is true; otherwise values are parsed at
            // scale 1 with FloatValueParser.
            val content = KeyframeListParser.parse(
                closer,
                mainDispatcher,
                if (listener) {
                    ScreenUtils.dpScale()
                } else 1.0f,
                FloatValueParser,
                false
            )
            return AnimatableFloat(content)
        }

        @JvmStatic
        fun attachProgressOverlay(
            callback: JsonSourceReader,
            bitmapFactory: Composition
        ): AnimatableValue {
            val layer = KeyframeListParser.parse(
                callback,
                bitmapFactory,
                1f,
                UnscaledValueParser,
                false
            )
            return AnimatableValue(layer, 2)
        }

        @JvmStatic
        fun ViewGroup.setSuppressLayoutSup(
            suppress: Boolean
        ) {
            // From API 29, suppressLayout is public, so it is called directly.
            if (Build.VERSION.SDK_INT >= 29) {
                suppressLayout(suppress)
            } else if (suppressLayoutAvailable) {
                // Older platforms may lack the method. The first NoSuchMethodError clears the
                // shared flag, so later calls do nothing.
                try {
                    suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutAvailable = false
                }
            }
        }

        @JvmStatic
        fun Any?.unsafeCastTo(
            kclass: String
        ): Nothing {
            // Builds the same message shape as a failed cast, such as "java.lang.String cannot be
            // cast to kotlin.jvm.functions.Function2", with "null" for a null receiver. The stack
            // trace is sanitized against this class name before throwing, and the Nothing return
            // type lets callers use the call as an expression.
            val typename = if (this == null) "null" else this.javaClass.name
            val e = ClassCastException("$typename cannot be cast to $kclass")
            RuntimeUtils.sanitizeStackTrace(AppUtils::class.java.name, e)
            throw e
        }

        @JvmStatic
        fun createOverlayLayer(
            callback: JsonSourceReader,
            bitmapFactory: Composition
        ): AnimatableValue {
            // Of the parse helpers here, only this one passes true as the last flag, and it pairs
            // the dp scale with DpValueParser.
            val layer = KeyframeListParser.parse(
                callback,
                bitmapFactory,
                ScreenUtils.dpScale(),
                DpValueParser,
                true
            )
            return AnimatableValue(layer, 3)
        }

        @JvmStatic
        fun animateCardSize(
            childView: MaterialCardView,
            from: Int,
            to: Int
        ) {
            // A new WRAP_CONTENT params object is given to the listener; the card's current params
            // are not read.
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Values run from "from" to "to" over 200 ms, easing at both ends, and each frame goes
            // to MarginAnimListener.
            val heightAnimator = ValueAnimator.ofInt(from, to)
            heightAnimator.duration = 200
            heightAnimator.interpolator = AccelerateDecelerateInterpolator()
            heightAnimator.addUpdateListener(
                MarginAnimListener(
                    layoutParams,
                    childView
                )
            )
            heightAnimator.start()
        }

        @JvmStatic
        fun Activity.animateTextScale(
            view: AppCompatTextView,
            startScale: Float,
            endScale: Float,
            increase: Boolean
        ) {
            // Only the Y scale is animated, over 200 ms. FontUpdateListener receives the activity,
            // the increase flag and the view.
            val animator = ObjectAnimator.ofFloat(
                view,
                View.SCALE_Y,
                startScale,
                endScale
            )
            animator.duration = 200 // Animation duration in milliseconds
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()

            animator.addUpdateListener(FontUpdateListener(this, increase, view))
        }

        @JvmStatic
        fun build(builder: CollectionBuilder): CollectionBuilder {
            // A builder that has a backing set is rejected with IllegalStateException. Otherwise
            // it must still be mutable; it is then marked read-only and returned as the same
            // object, not a copy.
            if (builder.backing != null) {
                throw IllegalStateException()
            }
            builder.checkIsMutable()
            builder.isReadOnly = true
            return builder
        }

        @JvmStatic
        fun expandFromZero(v: View) {
            v.visibility = View.VISIBLE
            // Clears the shared busy flag on OutgoingCallFragment as soon as the expansion starts.
            OutgoingCallFragment.dialpadBusy = false

            // First, we set the height to 1 to avoid flickering
            val params = v.layoutParams
            params.height = 1
            v.layoutParams = params

            // Now let's measure the view to get its target height
            v.measure(
                View.MeasureSpec.makeMeasureSpec(
                    Resources.getSystem().displayMetrics.widthPixels,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // The view is measured at the full screen width with unbounded height, so targetHeight
            // is the content's natural height at that width.
            val targetHeight = v.measuredHeight

            // No duration is set, so the ValueAnimator default of 300 ms applies. The listener
            // receives the target height and the view.
            val a = ValueAnimator.ofInt(1, targetHeight)
            a.addUpdateListener(ExpandHeightListener(targetHeight, v))
            a.start()
        }

        @JvmStatic
        fun slideOutHide(view: ViewGroup) {
            // Apply translation animation to slide out the view
            val animation = TranslateAnimation(
                0f, // fromXDelta
                0f, // toXDelta
                0f, // fromYDelta
                view.height.toFloat() // toYDelta
            ).apply {
                // The slide distance is the view's current height, so a view not yet laid out,
                // with height 0, does not move.
                duration = 300
                fillAfter = false // Do not keep the final state of the animation
            }
            view.startAnimation(animation)
            view.visibility = View.GONE
        }

        @JvmStatic
        @Throws(IOException::class)
        fun inflateImage(contentStream: InputStream, contentLength: Int, byteArrayPool: ByteArrayPool): ByteArray {
            // The output stream is sized by contentLength and draws from the same pool as the
            // 1024-byte read buffer.
            val vsb = PoolingByteArrayOutputStream(byteArrayPool, contentLength)
            var vals: ByteArray? = null
            try {
                vals = byteArrayPool.getBuf(1024)
                var ln: Int
                while (true) {
                    ln = contentStream.read(vals)
                    // Returns only at the end of the stream; a read of 0 bytes simply loops again.
                    if (ln == -1) {
                        return vsb.toByteArray()
                    }
                    vsb.write(vals, 0, ln)
                }
            } finally {
                // Cleanup runs on success and on failure. A failing close of the input is logged
                // and swallowed, the read buffer goes back to the pool and the output stream is
                // closed.
                try {
                    contentStream.close()
                } catch (ioe: IOException) {
                    VolleyLog.v("Error occurred when closing InputStream")
                }
                byteArrayPool.returnBuf(vals)
                vsb.close()
            }
        }

        // lazy() without a mode uses synchronized initialization, so the initializer runs at most
        // once across threads.
        @JvmStatic
        fun <T> synchronizedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

        // Collections.singletonList returns an immutable one-element list.
        @JvmStatic
        fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

        // An empty vararg gives emptyList(). Otherwise asList wraps the array without copying, so
        // the list is backed by that array.
        @JvmStatic
        fun <T> listOfElements(vararg elements: T): List<T> =
            if (elements.size > 0) elements.asList() else emptyList()

        @JvmStatic
        fun rethrowFatal(e: Throwable) {
            // Only VirtualMachineError, ThreadDeath and LinkageError are rethrown; any other
            // throwable returns normally for the caller to handle.
            when (e) {
                is VirtualMachineError, is ThreadDeath, is LinkageError -> {
                    throw e
                }
            }
        }

        @JvmStatic
        fun Context.lookupContactName(destinationAddress: String?): String? {

            // Possible results: null for a null or blank address or for any exception; the first
            // matching display name; or the initial value of phName when the query returns no
            // cursor or no rows.
            var phName: String? = ""

            try {
                if (destinationAddress != null && destinationAddress.trim().isNotEmpty()) {
                    val cr = this.contentResolver
                    // The address is encoded with Uri.encode and then appended as a path segment
                    // of the phone lookup URI.
                    val uri = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(destinationAddress)
                    )
                    val cursor = cr.query(
                        uri,
                        arrayOf(
                            ContactsContract.PhoneLookup.DISPLAY_NAME
                        ), null, null, null
                    )
                    if (cursor != null) {
                        if ((cursor.moveToFirst())) {
                            phName = cursor.getString(0)
                        }
                        cursor.close()
                    }
                    return phName
                }
            } catch (e: Exception) {
                // A failed lookup yields no name.
            }
            return null
        }

        @JvmStatic
        fun Context.lookupContactNumbers(name2: String?): ArrayList<String>? {
            try {
                val cr: ContentResolver = this.getContentResolver()
                // The !! turns a null cursor into an exception, and the outer catch turns that
                // into null.
                val cur: Cursor = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    ), ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ?", arrayOf(name2), null
                )!!
                var numbers: ArrayList<String>? = null
                try {
                    // The list is created only when a first row exists, so a query with no rows
                    // returns null rather than an empty list. Rows whose number is null are
                    // skipped.
                    if (cur.moveToFirst()) {
                        numbers = ArrayList()
                        if (cur.getString(0) != null) {
                            numbers.add(cur.getString(0))
                        }
                    }

                    while (cur.moveToNext()) {
                        if (cur.getString(0) != null) {
                            numbers!!.add(cur.getString(0))
                        }
                    }
                } finally {
                    // The cursor is closed even when reading fails.
                    cur.close()
                }
                return numbers
            } catch (e: java.lang.Exception) {
                return null
            }
        }

        @JvmStatic
        fun closeSafely(
            intent: Closeable?,
            func: Throwable?
        ) {
            // A null closeable is ignored. With no pending throwable, close errors propagate; with
            // one, close errors are attached to it as suppressed, so the original stays primary.
            if (intent != null) {
                if (func == null) {
                    intent.close()
                } else {
                    try {
                        intent.close()
                    } catch (closeException: Throwable) {
                        func.addSuppressed(closeException)
                    }
                }
            }
        }

        @JvmStatic
        fun parsePhoneType(type: String?): PhoneNumberType {
            // Codes "0" to "7" map in order to the eight listed types. Null and any other string
            // fall back to MOBILE, the same result as "0".
            when (type) {
                "0" -> {
                    return PhoneNumberType.MOBILE
                }

                "1" -> {
                    return PhoneNumberType.WORK
                }

                "2" -> {
                    return PhoneNumberType.HOME
                }

                "3" -> {
                    return PhoneNumberType.MAIN
                }

                "4" -> {
                    return PhoneNumberType.WORK_FAX
                }

                "5" -> {
                    return PhoneNumberType.HOME_FOX
                }

                "6" -> {
                    return PhoneNumberType.PAGER
                }

                "7" -> {
                    return PhoneNumberType.OTHER
                }
                else -> return PhoneNumberType.MOBILE
            }
        }

        // Gives -1 for an empty list.
        @JvmStatic
        fun lastIndex(list: List<*>): Int = list.size - 1

        @JvmStatic
        fun slideInShow(view: ViewGroup) {
            view.visibility = View.VISIBLE
            // Apply translation animation to slide in the view
            val animation = TranslateAnimation(
                0f, // fromXDelta
                0f, // toXDelta
                view.height.toFloat(), // fromYDelta
                0f // toYDelta
            ).apply {
                duration = 300
                // fillAfter keeps the view at the end position, which here is its normal place.
                fillAfter = true
            }
            view.startAnimation(animation)
        }

        @JvmStatic
        fun parseEmailType(itemCount: Int): EmailType {
            // Values 0 to 4 map to five types. Any other number, negatives included, falls back to
            // MOBILE, the same as 0.
            when (itemCount) {
                0 -> {
                    return EmailType.MOBILE
                }

                1 -> {
                    return EmailType.WORK
                }

                2 -> {
                    return EmailType.HOME
                }

                3 -> {
                    return EmailType.MAIN
                }

                4 -> {
                    return EmailType.OTHER
                }

                else -> return EmailType.MOBILE
            }
        }

        @JvmStatic
        fun postRefresh(view: View) {
            // The refresh runs later through the view's message queue, not during this call.
            view.post(ViewRefreshRunnable(view))
        }

        @JvmStatic
        fun showWithFade(linearlayout: ViewGroup) {
            linearlayout.visibility = View.VISIBLE
            // Animation
            val fadeAnim = ObjectAnimator.ofFloat(linearlayout, "alpha", 0f, 1f)
            val scaleXAnim = ObjectAnimator.ofFloat(
                linearlayout,
                "scaleX",
                0.8f,
                1f
            ) // Scale X animation
            val scaleYAnim = ObjectAnimator.ofFloat(
                linearlayout,
                "scaleY",
                0.8f,
                1f
            ) // Scale Y animation
            // The fade from transparent and the growth from 80% to full size on both axes run
            // together over 300 ms.
            val set = AnimatorSet()
            set.playTogether(fadeAnim, scaleXAnim, scaleYAnim)
            set.duration = 300
            set.start()
        }

        @JvmStatic
        fun collapseVertically(v: ViewGroup) {
            // Starts 20 pixels above the current height and animates down to 0 over 300 ms. Both
            // listeners receive 0 and the view.
            val initialHeight = v.height + 20

            // Create a ValueAnimator with the target view and the desired animation duration
            val animator = ValueAnimator.ofInt(initialHeight, 0).apply {
                addUpdateListener(HeightOrWidthAnimListener(0, v))
                addListener(VisibilityEndListener(0, v))
            }
            animator.duration = 300
            animator.start()
        }

        @JvmStatic
        fun hideWithFade(viewInvis: ViewGroup) {

            // The reverse of showWithFade: opacity goes from 1 to 0 and scale from 1 to 0.8. The
            // view is not hidden here; a VisibilityEndListener is attached to the set instead.
            val fadeAnim = ObjectAnimator.ofFloat(viewInvis, "alpha", 1f, 0f)
            val scaleXAnim = ObjectAnimator.ofFloat(viewInvis, "scaleX", 1f, 0.8f)
            val scaleYAnim = ObjectAnimator.ofFloat(viewInvis, "scaleY", 1f, 0.8f)

            val set = AnimatorSet()
            set.playTogether(fadeAnim, scaleXAnim, scaleYAnim)
            set.duration = 300 // You can adjust the duration as needed
            set.start()
            set.addListener(VisibilityEndListener(1, viewInvis))
        }

        @JvmStatic
        fun expandVertically(v: ViewGroup) {
            v.visibility = View.VISIBLE

            // Measure the view's height
            v.measure(
                View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // The view is measured at exactly the parent's width with unbounded height, and the
            // cast requires the parent to be a View.
            val targetHeight = v.measuredHeight

            // Set the initial height to 0
            val params = v.layoutParams
            // Height is set to 0 only after measuring, so targetHeight is read before the view
            // collapses.
            params.height = 0
            v.layoutParams = params

            // Create a ValueAnimator with the target view and the desired animation duration
            val animator = ValueAnimator.ofInt(0, targetHeight).apply {
                addUpdateListener(HeightOrWidthAnimListener(1, v))
            }
            animator.duration = 300 // Adjust the duration as needed
            animator.start()
        }

        @JvmStatic
        fun expandHeight(v: View) {
            v.visibility = View.VISIBLE
            v.measure(
                View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // Measure the view's height
            val measuredHeight = v.measuredHeight

            // Set the initial width to zero
            val params = v.layoutParams
            // Unlike expandVertically, this zeroes the width, then animates from 0 to the measured
            // height over 200 ms with a listener built with 2.
            params.width = 0
            v.layoutParams = params


            // Create a ValueAnimator to animate from 0 to the measured height
            val heightAnimator = ValueAnimator.ofInt(0, measuredHeight).apply {
                addUpdateListener(HeightOrWidthAnimListener(2, v))
            }
            heightAnimator.duration = 200 // Adjust the duration as needed
            heightAnimator.start()
        }
    }
}
