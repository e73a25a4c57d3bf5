/*
 * Wraps one untyped value per instance and lets a single class act as many unrelated interfaces,
 * each method casting value to the type it needs: image reader access, content info building,
 * sign-in and activity results, API client connection state, rope balancing, coroutine awaiters
 * and float tables. The constructor used decides what value holds, so only the methods matching
 * that value's type can be called on an instance; any other method fails with a
 * ClassCastException. Some constructors build the value themselves: a Stack for balanceRope, an
 * AwaiterVector for resumeAll and cancelAll, and a FloatSlot array for getFloat and setFloat. The
 * companion keeps a shared holder that the type-10 constructor reuses.
 */
package app.core

import viewcompat.ContentBuilder
import viewcompat.ContentInfoCalls
import viewcompat.ContentPayload
import viewcompat.InsetsBridge30

import insets.InsetsBridge

import signin.HostActivityHolder
import signin.SignInClientHolder

import camera.Checks
import camera.FloatSlot
import camera.ImageAvailableRelay
import camera.ImageFrame
import camera.ProcessingReader
import camera.WrappedImage

import lang.UnitValue

import capture.ImageAvailableListener
import capture.ImageReaderSource

import apiclient.ApiCall
import apiclient.ApiClientHub
import apiclient.ClientState
import apiclient.CombinedClientState
import apiclient.ConnectingState
import apiclient.ConnectionListener

import api.ApiClientEntry
import api.ApiDescriptor
import api.ApiFailure

import apierrors.ApiErrors

import signinresult.SignInOutcome

import analytics.AnalyticsGate
import analytics.WebLogger

import events.EventLogger

import callbacks.Callback

import fragments.DialogScreen
import fragments.FragmentRegistry
import fragments.LaunchedFragmentInfo

import sheets.VisibilityCallback

import config.AppConfig
import config.ConfigValue

import streams.StreamSource

import inject.InstanceProvider

import di.AppContext
import di.ContextModule

import results.ActivityResultHandler
import results.CallbackRegistry
import results.RequestCodes

import taskutil.TaskResults

import urls.EndpointUrl

import enums.EnumOrdinals

import naming.EnumNames

import hosts.LoginDelegate

import collections.AwaiterVector

import awaiting.Awaiter

import ranges.IntStepRange

import continuations.PendingContinuation

import login.LoginBridge

import bytes.ByteChunk
import bytes.RopeChunk

import javaclasses.JavaClassRef

import descriptors.ClassDescriptorRef

import lookup.LookupSource

import finders.PackageFinder

import collectionutil.CollectionUtils

import javapackages.LazyPackage

import futures.CombinedFuture
import futures.FutureResultCallback

import executors.MainThread

import activityresult.ActivityOutcome
import activityresult.ActivityResultReceiver

import wrappers.ContentInfoWrapper

import util.Logs

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.media.Image
import android.media.ImageReader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.Surface
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status

import java.io.InputStream
import java.util.Arrays
import java.util.Collections
import java.util.Stack
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.locks.Lock

import org.json.JSONException
import org.json.JSONObject

class MultiHolder:SharedHolder,ContentBuilder,ImageReaderSource,FutureResultCallback,ImageAvailableListener,ConnectionListener,ClientState,CallbackToFutureAdapter.Resolver<Any?>,androidx.lifecycle.Observer<Any?>,ActivityResultReceiver,AppConfig,InstanceProvider,StreamSource{
    /**
     * Holds the single wrapped object that every method casts; next() sets it back to null after
     * handing it out.
     */
    @JvmField
    var value:Any?=null

    /**
     * Type 10 reuses a holder built with type 18, which is created on first use and stored in the
     * companion, so every type-10 holder shares the same inner holder; type 18 wraps the
     * LoginBridge instance; any other type wraps a new LoginDelegate for the activity.
     */
    constructor(activity: Activity,type:Int):super(){
        when(type){
            10->{
                if(cachedActivityHolder==null){
                    cachedActivityHolder=MultiHolder(activity,18)
                }
                value=cachedActivityHolder

            }
            18->{
                value= LoginBridge.instance
            }
            else->{
                value= LoginDelegate(activity)
            }
        }
    }

    /**
     * Type 26 prepares an empty AwaiterVector with room for 16 items, used by resumeAll and
     * cancelAll; any other type starts an empty Stack, the working stack that balanceRope pushes
     * onto.
     */
    constructor(type:Int):super(){
        when(type){
            26->{
                val array=arrayOfNulls<Awaiter>(16)
                @Suppress("UNCHECKED_CAST")
                value=AwaiterVector().also{it.items=array as Array<Any?>;it.count=0}
            }
            else -> {
                value= Stack<Any?>()
            }
        }
    }

    constructor(value:Any?):super(){
        this.value=value
    }

    /**
     * Starts a ContentInfo builder from the clip and flags; setUri, setFlags, applyExtras and
     * build then act on that builder.
     */
    constructor(data:ClipData,flags:Int):super(){
        this.value=ContentInfoCalls.newBuilder(data, flags)
    }

    /**
     * Builds capacity FloatSlot entries, each created with length and 3, which getFloat and
     * setFloat address as [index][row].
     */
    constructor(capacity:Int,length:Int):super(){
        this.value=Array(capacity){ FloatSlot(length, 3) }
    }

    /**
     * From API 30 on, uses InsetsBridge30 and also sets its view field; earlier versions use
     * InsetsBridge; both are given 3 and the view.
     */
    constructor(view: View):super(){
        val bridge: InsetsBridge
        if(Build.VERSION.SDK_INT>=30){
            val bridge30=InsetsBridge30(3, view)
            bridge=bridge30
            bridge30.view=view
        }else{
            bridge=InsetsBridge(3, view)
        }
        this.value=bridge
    }

    constructor():super()

    /**
     * Adds a rope piece to the Stack in value. Balanced pieces are merged by size bin, and other
     * RopeChunk nodes are split, with the left half added before the right so leaves arrive in
     * byte order. Any other chunk type fails require with an IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    fun balanceRope(leaf: ByteChunk){
        if (leaf.isBalanced()) {
            val depth=leaf.size()
            // depth bin whose minimum length does not exceed the size
            var depthBin = Arrays.binarySearch(RopeChunk.minLengthByDepth, depth)
            // binarySearch returns -(insertionPoint)-1 when the size is not an entry, and this
            // turns that into insertionPoint-1, the last entry below the size; for example, a size
            // between the entries at indexes 4 and 5 gives -6, then 5-1 = 4.
            if (depthBin < 0) {
                depthBin = -(depthBin + 1) - 1
            }
            // minLength is the lower bound of the next bin; if the stack is empty or its top
            // already reaches that bound, the leaf is pushed unchanged.
            val minLength: Int = RopeChunk.minLengthByDepth[depthBin+1]
            val stack = (value as Stack<ByteChunk>)

            if (stack.isEmpty() || stack.peek().size() >= minLength) {
                stack.push(leaf)
            } else {
                // Otherwise the top piece, together with any pieces below it that are smaller than
                // the leaf's own bin start, is merged with older pieces on the left so byte order
                // is kept, and the leaf is appended last.
                val binStart: Int = RopeChunk.minLengthByDepth[depthBin]
                var newTree: ByteChunk=stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    newTree =
                        RopeChunk(
                            stack.pop(),
                            newTree
                        )
                }
                var rope =
                    RopeChunk(
                        newTree,
                        leaf
                    )
                // Keeps folding the stack top into the growing rope until the top is at least the
                // lower bound of the bin above the rope's total length, then pushes the result as
                // one entry.
                while (!stack.isEmpty()) {
                    var ropeBin = Arrays.binarySearch(RopeChunk.minLengthByDepth, rope.totalLength)
                    if (ropeBin < 0) {
                        ropeBin = -(ropeBin + 1) - 1
                    }
                    if (stack
                            .peek().size() >= RopeChunk.minLengthByDepth[ropeBin + 1]
                    ) {
                        break
                    }
                    rope =
                        RopeChunk(
                            stack.pop(),
                            rope
                        )
                }
                stack.push(rope)
                return
            }
        } else if (leaf is RopeChunk) {
            val newRope: RopeChunk = leaf
            balanceRope(newRope.left)
            balanceRope(newRope.right)
            return
        } else {
            require(false) {
                "Has a new type of ByteString been created? Found " + leaf
                    .javaClass
            }
        }
    }

    /**
     * Reads row from the FloatSlot at index; an index or row out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFloat (index:Int,row:Int):Float {
        return ((value as Array<FloatSlot>)[index] .values as Array<Float>)[row]
    }

    /**
     * Scheme ordinal 0 maps to 443 and ordinal 1 maps to 80; any other ordinal throws an
     * AssertionError that names the scheme.
     */
    fun getPort():Int{
        val url=(value as EndpointUrl)
        // default port of the URL's scheme
        return when (EnumOrdinals.ordinal(url.scheme)) {
            0->443
            1->80
            else->
                throw AssertionError(EnumNames.nameOf(url.scheme) + " not handled")
        }
    }

    /**
     * Reads the sign-in status and account from the intent extras and reports to the Callback held
     * by the inner holder in value, always with a JSON object; nothing happens when value is null.
     */
    fun handleSignInResult(intent:Intent) {
        val listener=value as MultiHolder?
        if(listener!=null){
            val logger = HostActivityHolder.logger
            val fallbackStatus = Status.R
            val extraStatus = intent.getParcelableExtra<Status>("googleSignInStatus")
            val extraAccount = intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            // Without an account, the status comes from the extra, or from Status.R when that
            // extra is also missing; with an account, the status is always Status.P.
            val result = if (extraAccount == null) {
                SignInOutcome(null, extraStatus ?: fallbackStatus)
            } else {
                SignInOutcome(extraAccount, Status.P)
            }
            val status = result.status
            val googleSignInAccount = result.account
            // Success requires both an account and an L of zero or less; any other case becomes a
            // failed task built from the status.
            val nibAr = if (status.L <= 0 && googleSignInAccount != null) {
                TaskResults.success(googleSignInAccount)
            } else {
                TaskResults.failure(ApiErrors.fromStatus(status))
            }

            val json = JSONObject()
            try {
                try {
                    // getResultOrThrow raises ApiFailure in the failed case, so the catch writes
                    // false for isSuccess, the status L as errorCode and the message; both
                    // branches set type to googleLoginToken.
                    val account = nibAr.getResultOrThrow(ApiFailure::class.java) as GoogleSignInAccount

                    json.put("isSuccess", true)
                    json.put("idToken", account.N)
                    json.put("type", "googleLoginToken")

                } catch (e: ApiFailure) {
                    json.put("isSuccess", false)
                    json.put("errorCode", e.status.L)
                    json.put("error", e.message)
                    json.put("type", "googleLoginToken")
                    Log.d("ABC", e.message!!)
                    e.printStackTrace()

                }
            } catch (e: JSONException) {
                // A JSONException is only printed, so the callback can receive a partly filled
                // object.
                e.printStackTrace()
            }
            val callback:Callback=listener.value as Callback
            callback.invoke(json)
        }

    }

    /**
     * Closes the wrapped ImageFrame, whatever the error.
     */
    override fun onError(error: Throwable) {
        (value as ImageFrame).close()
    }

    override fun getHeight2(): Int {
        synchronized(this){
            return (value as ImageReader).height
        }

    }

    override fun setUri(uri: Uri) {
        ContentInfoCalls.setLinkUri(value as ContentInfo.Builder,uri)
    }

    /**
     * Forwards to the EventLogger only while AnalyticsGate reports that it is enabled; otherwise
     * the event is dropped.
     */
    fun logEvent(name:String,params: Bundle?){
        val webLogger = WebLogger.instance
        if(AnalyticsGate.isEnabled()){
            (value as EventLogger).logEvent(name, params)
        }
    }

    /**
     * Handles only the Login request code. The instance registry is checked first, and the static
     * registry is read under its shared lock only when the instance registry has no handler; if
     * neither has one, the result is ignored.
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ((value as LoginDelegate).manager as SignInClientHolder).run{
            if (requestCode == RequestCodes.Login.requestCode()) {
                val callback = (callbackRegistry as CallbackRegistry).callbacks.get(requestCode) as ActivityResultHandler?
                if (callback == null) {
                    var staticCallback: ActivityResultHandler? = null
                    synchronized(CallbackRegistry.lock) {
                        staticCallback = CallbackRegistry.staticCallbacks.get(requestCode) as ActivityResultHandler?
                    }
                    staticCallback?.onActivityResult(resultCode, data)
                } else {
                    callback.onActivityResult(resultCode, data)
                }
            }
        }
    }

    /**
     * Hides the view only when it has a parent, but always reports 0 to the VisibilityCallback.
     */
    fun hideView(view: View) {
        if(view.parent!=null){
            view.visibility=View.GONE
        }
        (value as VisibilityCallback).onVisibilityChanged(0)
    }

    /**
     * Resolves a Java class to a descriptor. A nested class gives null if its outer class does not
     * resolve or if the classifier found is not a ClassDescriptorRef. A top-level class uses the
     * first package fragment the PackageFinder returns for the parent name, or gives null when
     * there is none.
     */
    fun resolveKotlinClass(javaClass: JavaClassRef):ClassDescriptorRef? {
        val classId = javaClass.fqName()
        val declaringClass = javaClass.klass.declaringClass
        var descriptor: ClassDescriptorRef? = null
        val outerClass = if (declaringClass != null) JavaClassRef(declaringClass) else null
        // nested classes are looked up in the scope of their outer class
        if (outerClass != null) {
            val outerDescriptor = resolveKotlinClass(outerClass)
            val scope = outerDescriptor?.innerScope()
            val classifier = scope?.findClassifier(javaClass.name(), LookupSource.FROM_JAVA_LOADER)
            return if (classifier is ClassDescriptorRef) classifier else descriptor
        }
        val parent = classId.parent()
        val packageFragment = CollectionUtils.firstOrNull((value as PackageFinder).packagesFor(parent)) as LazyPackage?
        if (packageFragment != null) {
            val resolver = packageFragment.components.classResolver
            descriptor = resolver.resolve(javaClass.name(), javaClass)
        }
        return descriptor
    }

    /**
     * Resumes each awaiter's continuation with Unit in index order, from 0 up to the range's last
     * index, and skips this when that index is negative; the vector is cleared afterwards in every
     * case.
     */
    fun resumeAll() {
        (value as AwaiterVector).run{
            IntStepRange(0, count - 1, 1).last.run{
                if(this>=0){
                    var index=0
                    while(true){
                        val awaiter=items[index] as Awaiter
                        awaiter.continuation.resumeWith(UnitValue.INSTANCE)
                        if(index==this){
                            break
                        }
                        index++
                    }

                }
            }
            clear()

        }
    }

    /**
     * Copies every continuation into a separate array before cancelling, so changes to the vector
     * during cancellation cannot alter which ones are cancelled.
     */
    fun cancelAll(cause: CancellationException) {
        val awaiters = value as AwaiterVector
        val count = awaiters.count
        val continuations = arrayOfNulls<PendingContinuation>(count)
        for (index in 0 until count) {
            continuations[index] = (awaiters.items[index] as Awaiter).continuation
        }
        for (index in 0 until count) {
            continuations[index]!!.cancel(cause)
        }
        // After the cancellations the vector must be empty; otherwise an IllegalStateException is
        // thrown.
        if (!awaiters.isEmpty()) {
            throw IllegalStateException("Check failed.")
        }
    }

    override fun setFlags(flag: Int) {
        ContentInfoCalls.setFlags(value as ContentInfo.Builder,flag)
    }


    /**
     * Writes to the same [index][row] cell that getFloat reads.
     */
    @Suppress("UNCHECKED_CAST")
    fun setFloat(float: Float,index: Int,row: Int) {
        ((value as Array<FloatSlot>)[index].values as Array<Float?>)[row] =float
    }

    /**
     * Alternates on each call under the state's lock: one call marks a suspension as pending and
     * notifies the callbacks, and the next call clears the mark and passes cause and isFirst to
     * handleSuspension.
     */
    override fun setConnectionState(cause: Int, isFirst: Boolean) {
        (value as CombinedClientState).run{
            val reentrantLock: Lock = lock
            val unlockTarget: Lock = lock
            reentrantLock.lock()
            try {
                if (suspendPending) {
                    suspendPending = false
                    CombinedClientState.handleSuspension(this, cause, isFirst)
                } else {
                    suspendPending = true
                    callbacks.onConnectionSuspended(cause)
                }
            } finally {
                unlockTarget.unlock()
            }
        }
    }

    /**
     * Wraps the module's context in AppContext; a null context throws NullPointerException with
     * the provider message.
     */
    override fun provideContext(): Any {
        val context=(value as ContextModule).source.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return AppContext(context)

    }

    /**
     * Records the failure and re-evaluates the combined state under the lock; onConnected does the
     * same with RESULT_SUCCESS.
     */
    override fun onConnectionFailed(result: com.google.android.gms.common.ConnectionResult) {
        (value as CombinedClientState).run{
            lock.lock()
            try {
                lastResult = result
                CombinedClientState.evaluateState(this)
            } finally {
                lock.unlock()
            }
        }
    }

    @Synchronized
    override fun getWidth2(): Int {
        return (value as ImageReader).width
    }

    @Synchronized
    override fun close() {
        (value as ImageReader).close()
    }

    /**
     * Only casts the result to Void; a non-null result of any other type fails with
     * ClassCastException.
     */
    override fun onSuccess(result: Any?) {
        result as Void?
    }

    @Synchronized
    override fun getSurface2(): Surface {
        return (value as ImageReader).surface
    }

    /**
     * onSaveState, onAuthResult and onSuspended return at once without doing anything.
     */
    override fun onSaveState(bundle: Bundle?) {
        return
    }

    override fun onConnected(bundle: Bundle?) {
        (value as CombinedClientState).run{
            lock.lock()
            try {
                lastResult = com.google.android.gms.common.ConnectionResult.RESULT_SUCCESS
                CombinedClientState.evaluateState(this)
            } finally {
                lock.unlock()
            }
        }
    }

    /**
     * Returns the same ConfigValue for every key.
     */
    override fun get(key: Int): ConfigValue {
        return value as ConfigValue
    }

    /**
     * A RuntimeException whose message reports an uninitialized ImageReaderContext is treated as
     * no image and yields null; any other exception is rethrown, and a non-null image is wrapped
     * in WrappedImage.
     */
    @Synchronized
    override fun acquireLatestImage2(): ImageFrame? {
        var image: Image? = null
        try {
            image = (value as ImageReader).acquireLatestImage()
        } catch (e: RuntimeException) {
            if ("ImageReaderContext is not initialized" != e.message) {
                throw e
            }
        }
        return if (image == null) {
            null
        } else {
            WrappedImage(image)
        }
    }

    override fun applyExtras(extras: Bundle) {
        ContentInfoCalls.setExtras(value as ContentInfo.Builder,extras)
    }

    override fun onAuthResult(result: com.google.android.gms.common.ConnectionResult, response: ApiDescriptor, fromRetry: Boolean) {
        return
    }

    override fun onSuspended(cause: Int) {
        return
    }

    /**
     * Disconnects every registered client entry, then replaces the owner's required scopes with an
     * empty set.
     */
    override fun disconnectAll() {
        (value as ApiClientHub).run{
            @Suppress("UNCHECKED_CAST")
            for (entry in clients.values as Collection<ApiClientEntry>) {
                entry.disconnect()
            }
            owner.requiredScopes = Collections.emptySet()
        }

    }

    /**
     * Runs entirely under the reader's lock and does nothing once the reader is closed.
     */
    override fun processImage(source: ImageReaderSource) {
        val reader = value as ProcessingReader
        synchronized(reader.lock) {
            if (!reader.closed) {
                val image: ImageFrame?
                try {
                    // A failed acquire is logged and the call ends; a null image also ends the
                    // call.
                    image = source.acquireNextImage2()
                } catch (e: IllegalStateException) {
                    Logs.error("ProcessingImageReader", "Failed to acquire latest image.", e)
                    return
                }
                if (image == null) {
                    return
                }
                // The image's tag under reader.tagKey must be one of the expected capture ids; an
                // image with an unknown id is closed at once, and a known one goes to the pending
                // bundle.
                val tagBundle = image.frameInfo().tagBundle()
                val integer = tagBundle.tags.get(reader.tagKey) as Int?
                if (!reader.captureIds.contains(integer)) {
                    Logs.warn(
                        "ProcessingImageReader",
                        "ImageProxyBundle does not contain this id: $integer",
                        null
                    )
                    image.close()
                } else {
                    reader.pendingBundle.addImage(image)
                }
            }
        }
    }

    /**
     * Removes the listener by passing null for both the listener and the handler.
     */
    @Synchronized
    override fun clearListener() {
        (value as ImageReader).setOnImageAvailableListener(null, null)
    }

    /**
     * Builds the ContentInfo and wraps it in ContentInfoWrapper, then in ContentPayload.
     */
    override fun build(): ContentPayload {
        return ContentPayload(ContentInfoWrapper((value as ContentInfo.Builder).build()))
    }

    /**
     * Handles errors the same way as acquireLatestImage2, but takes the next queued image instead
     * of the latest.
     */
    @Synchronized
    override fun acquireNextImage2(): ImageFrame? {
        var image: Image? = null
        try {
            image = (value as ImageReader).acquireNextImage()
        } catch (e: RuntimeException) {
            if ("ImageReaderContext is not initialized" != e.message) {
                throw e
            }
        }
        return if (image == null) {
            null
        } else {
            WrappedImage(image)
        }
    }

    /**
     * Hands out the held stream only once: value is cleared, so later calls return null.
     */
    override fun next(): InputStream? {
        val inputStream=value as InputStream?
        value=null
        return inputStream
    }

    /**
     * Under the hub lock, replaces the state with a fresh ConnectingState built from the hub's
     * settings, calls disconnectAll on that new state, then wakes every thread waiting on
     * lockCondition. Because of this order, the woken threads see the new state.
     */
    override fun connect() {
        val p = value as ApiClientHub
        val reentrantLock = p.lock
        reentrantLock.lock()
        try {
            p.state = ConnectingState(p ,p.context, p.availability, p.clientSettings, p.apiFlags, p.lock, p.clientBuilder)
            p.state.disconnectAll()
            p.lockCondition.signalAll()
        } finally {
            reentrantLock.unlock()
        }
    }


    /**
     * Wraps the listener and executor in an ImageAvailableRelay and registers it with the
     * main-thread handler, which replaces any previous listener.
     */
    @Synchronized
    override fun setImageListener(listener: ImageAvailableListener, executor: Executor) {
        val relay=ImageAvailableRelay(this,executor, listener)
        (value as ImageReader).setOnImageAvailableListener(relay, MainThread.handler())
    }

    /**
     * Takes the oldest launched entry, so results are matched in launch order. If there is no
     * entry, or no fragment matches its who, only a warning is logged; otherwise the fragment
     * receives the request code and the outcome's code and data.
     */
    override fun onActivityResultDelivered(resultInfo: Any?) {
        val outcome = resultInfo as ActivityOutcome?
        val activity=value as FragmentRegistry
        val requestedActivity=(activity.launchedFragments.pollFirst() as LaunchedFragmentInfo?)
        if(requestedActivity==null){
            Log.w(
                "FragmentManager",
                "No Activities were started for result for $this"
            )
        }else{
            val fragmentAndWho=requestedActivity.who
            val fragment = activity.fragmentStore.findByWho(fragmentAndWho)
            if (fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment $fragmentAndWho")
            } else {
                fragment.dispatchResult(requestedActivity.requestCode, outcome!!.resultCode, outcome.data)
            }
        }
    }

    override fun getMaxImages2(): Int {
        synchronized(this){
            return (value as ImageReader).maxImages
        }
    }

    /**
     * Allows only one completer per future, and a second attach fails checkState; the returned
     * string labels the adapter with this holder.
     */
    override fun attachCompleter(newCompleter: CallbackToFutureAdapter.Completer<Any?>):String {
        (value as CombinedFuture).run{
            Checks.checkState(completer == null, "The result can only set once!")
            completer = newCompleter
            return "ListFuture[${this@MultiHolder}]"
        }
     }

    /**
     * Always reports enabled.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Acts only for a non-null owner and a screen that shows a dialog. The view must have no
     * parent, or an IllegalStateException is thrown, and is then set as the dialog's content; the
     * debug line is written only when DEBUG (3) logging is on for the tag.
     */
    override fun onChanged(o: Any?) {
        if ((o as androidx.lifecycle.LifecycleOwner?) != null) {
            val dialogScreen = value as DialogScreen
            if (dialogScreen.showsDialog) {
                val view = dialogScreen.requireView()
                if (view.parent != null) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                if (dialogScreen.dialog != null) {
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogScreen.dialog)
                    }
                    dialogScreen.dialog.setContentView(view)
                }
            }
        }
    }

    /**
     * Always throws, whatever the call.
     */
    override fun requireConnected(call: ApiCall): ApiCall {
        throw IllegalStateException("GoogleApiClient is not connected yet.")
    }

    companion object {
        @JvmField
        var sharedInstance: MultiHolder? = null

        /**
         * Shared inner holder for the type-10 constructor, created the first time it is needed.
         */
        @JvmField
        var cachedActivityHolder: MultiHolder? = null

        /**
         * Obtains a non-hierarchical CollectionInfo and stores it as the value.
         */
        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): MultiHolder {
            return MultiHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }
    }
}
