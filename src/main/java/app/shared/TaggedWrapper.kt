/*
 * Wraps one target object and exposes it through many unrelated interfaces; each method casts
 * target to the type it needs and throws ClassCastException if the wrapper was built around
 * something else. The Int constructor makes target with createTarget, and the other constructors
 * pair a fixed kind with a ready-made target. readByte, readShort, skipAndChecksum and available
 * all move the same GzipInflatingBuffer's bufferStart, crc and bytesConsumed, so interleaved calls
 * stay consistent. getNetworkCacheDir, buildCacheFileName, findCachedFile and writeCacheFile work
 * together on one cache directory. The three connection callbacks share the CompositeClientState
 * lock.
 */
package app.shared

import activityresult.ActivityResultCallback
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.Image
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.View
import apiclient.CompositeClientState
import apiclient.ConnectionCallbacks
import app.push.PushTokenFailureListener
import app.shared.NetworkCacheFileType
import appupdate.UpdateFlowLauncher
import appupdate.UpdateFlowListener
import barcode.BarcodeWriter
import camera.OptionPriority
import camera.OptionsBundle
import camera.ReadableConfig
import com.google.firebase.messaging.FirebaseMessaging
import compose.animation.DimensionAnimations
import compose.animation.FloatAnimationSpec
import compose.animation.FloatSpringSpec
import compose.node.DepthSortedNodeSet
import compose.node.LayoutNode
import compose.scroll.ApproachAnimation
import compose.scroll.DecayAnimator
import compose.scroll.ScrollScope
import concurrent.SimpleLock
import descriptors.DeclarationDescriptor
import descriptors.FunctionCopyBuilder
import descriptors.Modality
import di.ProvidedValue
import fragments.FragmentManager
import fragments.PendingPermissionRequest
import futures.AsyncFunction
import futures.FutureCallback
import futures.ImmediateFutures
import imageloading.AsyncImagePainter
import imageloading.ImageTarget
import imageloading.RequestManagerTreeNode
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.EnumMap
import java.util.WeakHashMap
import java.util.concurrent.locks.Lock
import java.util.zip.CRC32
import org.json.JSONObject
import providers.ValueProvider
import rpc.ClientTransportListener
import rpc.GzipInflatingBuffer
import rpc.ManagedChannel
import rpc.ShutdownStatus
import snackbar.SnackbarMargins
import tasks.CompletedTask
import tasks.MainThreadExecutor
import types.ReflectType
import util.ErrorLog
import util.SizePacker
import windowinsets.ApplyInsetsListener
import windowinsets.SystemWindowInsets

/**
 * Nothing here checks that kind and target match. Calling a method whose cast does not fit the
 * target is the caller's error and fails at runtime.
 */
open class TaggedWrapper : RequestManagerTreeNode, ReadableConfig, FutureCallback<Any?>, ImageTarget, ConnectionCallbacks, AsyncFunction<Any?, Any?>, BarcodeWriter, ActivityResultCallback<Any?>, ApplyInsetsListener, DimensionAnimations, SimpleLock, ValueProvider<Any?>, ApproachAnimation, ClientTransportListener, FunctionCopyBuilder {
  /**
   * Only toString reads kind: 1 and 16 add target details, and every other value prints the
   * default string.
   */
  val kind: Int
  /**
   * Set once in a constructor. The FunctionCopyBuilder setters never replace it, so build()
   * returns the object given here.
   */
  val target: Any?

  constructor(i: Int) : this(i, createTarget(i))

  /**
   * Stores both values as given, with no check that target fits kind.
   */
  constructor(kind: Int, target: Any?) {
    this.kind = kind
    this.target = target
  }

  companion object {
    // Skips n bytes, first from the buffered data and then from the source, adding them to the checksum.
    @JvmStatic
    fun skipAndChecksum(input: TaggedWrapper, n: Int) {
        // Buffered bytes are consumed before the underlying source is read. Every skipped byte
        // still goes into the CRC, so the checksum matches a full read. bytesConsumed grows by n whichever
        // path supplies the bytes.
        val sink: GzipInflatingBuffer = input.target as GzipInflatingBuffer
        val buffered = sink.bufferEnd - sink.bufferStart
        val crc: CRC32 = sink.crc
        val toSkip: Int
        if (buffered > 0) {
            val count = Math.min(buffered, n)
            crc.update(sink.buffer, sink.bufferStart, count)
            sink.bufferStart += count
            toSkip = n - count
        } else {
            toSkip = n
        }
        if (toSkip > 0) {
            // The fixed 512-byte scratch array bounds memory for any n. For example, n = 1200 with
            // 200 buffered takes 200 from the buffer, then reads 512 and 488 from the source.
            val buffer = ByteArray(512)
            var skipped = 0
            while (skipped < toSkip) {
                val count = Math.min(toSkip - skipped, 512)
                sink.gzippedData.x(buffer, 0, count)
                crc.update(buffer, 0, count)
                skipped += count
            }
        }
        sink.bytesConsumed += n
    }

    @JvmStatic
    fun buildCacheFileName(cacheKey: String, type: NetworkCacheFileType, temp: Boolean): String {
      // The type's suffix comes from L. With temp set, ".temp" goes in front of it, so temporary
      // and final files never share a name.
      var extension = type.L
      if (temp) {
        extension = ".temp" + extension
      }
      var name = cacheKey.replace("\\W+".toRegex(), "")
      // Keeps the name plus extension within 242 characters. A longer name is replaced by its MD5
      // digest, which is 16 bytes and so 32 hex characters.
      if (name.length > 242 - extension.length) {
        name = try {
          val messageDigest = MessageDigest.getInstance("MD5")
          val bytes = messageDigest.digest(name.toByteArray())
          val stringBuilder = StringBuilder()
          for (i in bytes.indices) {
            // Formatter prints a negative Byte as its unsigned value, so each byte gives exactly
            // two lowercase hex digits.
            stringBuilder.append(String.format("%02x", bytes[i]))
          }
          stringBuilder.toString()
        } catch (e: NoSuchAlgorithmException) {
          // Without MD5, the name is truncated instead. Keys that share a long prefix can then map
          // to the same file.
          name.substring(0, 242 - extension.length)
        }
      }
      return "lottie_cache_" + name + extension
    }

    /**
     * Builds the default target for the Int constructor: 14, 15, 16 and 28 get specific objects,
     * and any other value gets an empty set with weakly held elements.
     */
    private fun createTarget(i: Int): Any = when (i) {
      14 -> login.LoginSdk.a().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
      15 -> barcode.Ean13Writer(0)
      16 -> {
        lazy(LazyThreadSafetyMode.NONE, compose.node.NodeDepthMapFactory.M)
        DepthSortedNodeSet(compose.node.NodeDepthComparator(1))
      }
      // Picks the implementation by the running API level, so one kind works on both sides of API
      // 28.
      28 -> if (Build.VERSION.SDK_INT >= 28) compat.Api28Impl(18) else compat.PreApi28Impl(19)
      else -> Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    }
  }

  /**
   * Kind 21 builds a FlingCalculator from the screen density for later fling calculations.
   */
  constructor(density: compose.unit.ScreenDensity) {
    kind = 21
    val factor = compose.animation.ScrollFriction.a
    val config = compose.animation.FlingCalculator(0)
    config.a = factor
    val scale = density.i()
    val ignored = compose.animation.FlingConstants.a
    // b grows linearly with density.i(), so doubling that value doubles b; the other factors are
    // fixed.
    config.b = scale * 386.0878f * 160.0f * 0.84f
    target = config
  }

  /**
   * Kind 8 wraps a PushManager, which fetchPushToken expects. The callback gets this wrapper
   * before construction finishes.
   */
  constructor(context: Context) {
    kind = 8
    target = app.push.PushManager(context, app.push.PushTokenCallback(4, this))
  }

  constructor(context: Context, first: UpdateFlowListener, second: UpdateFlowLauncher, third: UpdateFlowListener) : this(9, appupdate.InAppUpdateManager(context, first, second, third))
  /**
   * Kind 22: get(position) hands back this same spring spec for every position.
   */
  constructor(first: Float, second: Float) : this(22, FloatSpringSpec(first, second, 1.0e-2f))
  /**
   * Kind 23: lock() and unlock() forward to this Lock.
   */
  constructor(lock: Lock) : this(23, lock)
  constructor(context: Context, name: String?) : this(17, holders.NamedContext(naming.NameHolder(name), context))
  /**
   * Kind 25: approachAnimation runs its decay with this spec.
   */
  constructor(decayAnimationSpec: compose.animation.DecayAnimationSpec) : this(25, decayAnimationSpec)


  /**
   * findOptions reads the OptionsBundle directly; the other ReadableConfig methods pass this
   * wrapper to ConfigDefaults.
   */
  override fun findOptions(option: Any?) = getConfig().findOptions(option)
  override fun containsOption(option: camera.ConfigOption?) = camera.ConfigDefaults.containsOption(this, option)
  override fun C() = this as FunctionCopyBuilder
  /**
   * Only logs the failure, so no surface is handed over on this path.
   */
  override fun onFailure(t: Throwable?) = ErrorLog.C("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", t)
  override fun F() = this as FunctionCopyBuilder
  /**
   * Passes the value to ParamHelpers.q and returns this; the kind field stays as constructed.
   */
  override fun setKind(i: Int) = apply { util.ParamHelpers.q("kind", i) }
  override fun retrieveOption(option: camera.ConfigOption?, defaultValue: Any?) = camera.ConfigDefaults.retrieveOption(this, option, defaultValue)
  /**
   * Like the other FunctionCopyBuilder setters here, this ignores its argument and returns this.
   * Nothing set through them reaches build().
   */
  override fun setVisibility(visibility: descriptors.DescriptorVisibility) = this as FunctionCopyBuilder
  override fun J() = this as FunctionCopyBuilder
  override fun listOptions() = camera.ConfigDefaults.listOptions(this)

  override fun setModality(v: Modality) = this as FunctionCopyBuilder

  override fun retrieveOptionWithPriority(option: camera.ConfigOption?, priority: OptionPriority?) = camera.ConfigDefaults.retrieveOptionWithPriority(this, option, priority)

  /**
   * Only format 15 is accepted. The text gets a leading "0" and is encoded as format 8, so
   * "12345678901" becomes "012345678901".
   */
  override fun encode(s: String?, fmt: Int, v: EnumMap<*, *>?): barcode.BitMatrix {
    if (fmt != 15) {
      throw IllegalArgumentException("Can only encode UPC-A, but got ${camera.ConfigDefaults.F(fmt)}")
    }
    return (target as barcode.Ean13Writer).encode("0$s", 8, v)
  }

  override fun retrieveOption(option: camera.ConfigOption?) = camera.ConfigDefaults.retrieveOption(this, option)

  override fun onConnectionSuspended(cause: Int, fromReceiver: Boolean) {
    val p: CompositeClientState = target as CompositeClientState
    // onConnected and onConnectionFailed take this same lock, so suspendPending, o and result are
    // never read mid-update.
    val lock: Lock = p.lock
    lock.lock()
    try {
      // Under the lock, a suspension is reported directly only when it has not been flagged yet
      // and o reports isSuccess(). In every other case the flag is cleared and CompositeClientState.handleSuspension handles the cause.
      if (!p.suspendPending) {
        val result = p.o
        if (result != null && result.isSuccess()) {
          p.suspendPending = true
          p.i.onConnectionSuspended(cause)
          // The early return still passes through finally, so the lock is released.
          return
        }
      }
      p.suspendPending = false
      CompositeClientState.handleSuspension(p, cause, fromReceiver)
    } finally {
      lock.unlock()
    }
  }

  override fun transportReady() {}

  override fun onError(who: Drawable?) {}

  override fun setSubstitution(t: types.TypeSubstitution) = this as FunctionCopyBuilder

  override fun getOptionPriority(option: camera.ConfigOption?) = camera.ConfigDefaults.getOptionPriority(this, option)

  /**
   * Turns a null from the wrapped provider into a NullPointerException with a fixed message rather
   * than returning null.
   */
  override fun get(): ProvidedValue {
    val value = (target as providers.ValueProvider<*>).get() as ProvidedValue?
    if (value == null) {
      throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
    return value
  }

  /**
   * apply runs before the future exists, so an exception it throws reaches the caller rather than
   * a failed future.
   */
  override fun b(v: Any?) = ImmediateFutures.immediateFuture((target as functions.TransformFunction).apply(v))

  override fun onConnectionFailed(result: com.google.android.gms.common.ConnectionResult?) {
    val p: CompositeClientState = target as CompositeClientState
    p.lock.lock()
    try {
      // Stores the failure, then lets evaluateState decide the overall state under the lock.
      p.result = result
      CompositeClientState.evaluateState(p)
    } finally {
      p.lock.unlock()
    }
  }

  override fun b0() = this as FunctionCopyBuilder

  /**
   * Returns the wrapped descriptor as is; the setters above leave it untouched.
   */
  override fun build(): descriptors.FunctionDescriptor {
    return target as descriptors.ErrorFunctionDescriptor
  }

  override fun c() = this as FunctionCopyBuilder

  override fun c0() = this as FunctionCopyBuilder

  /**
   * Passes the surface to n.b(1, ...) only while holding the target's i monitor.
   */
  override fun onSuccess(v: Any?) {
    val surface = v as Surface?
    synchronized((target as camera.ProcessingSurface).i) {
      (target as camera.ProcessingSurface).n.b(1, surface)
    }
  }

  override fun setOwner(owner: DeclarationDescriptor) = this as FunctionCopyBuilder

  override fun transportTerminated() {
    val channel: ManagedChannel = target as ManagedChannel
    // Fails unless the channel's F flag is already set. G is only set after that check, and only
    // then are m(false) and ManagedChannel.i called.
    checks.Conditions.checkState(channel.F.get(), "Channel must have been shut down")
    channel.G = true
    channel.m(false)
    ManagedChannel.i(channel)
  }

  override fun onSuccess(who: Drawable?) {}

  /**
   * Copies the bottom, left and right insets into the margins and ignores the top. It returns the
   * same insets object so other listeners still see them.
   */
  override fun onApplyWindowInsets(view: View?, insets: SystemWindowInsets): SystemWindowInsets {
    val inset = insets.getSystemWindowInsetBottom()
    val padding = target as SnackbarMargins
    padding.extraBottomMargin = inset
    padding.extraLeftMargin = insets.getSystemWindowInsetLeft()
    padding.extraRightMargin = insets.getSystemWindowInsetRight()
    padding.updateMargins()
    return insets
  }

  override fun f0() = this as FunctionCopyBuilder

  /**
   * The first non-null bundle is kept, and later ones are merged into it with putAll, where later
   * keys overwrite earlier ones. A null bundle changes nothing before success is recorded.
   */
  override fun onConnected(bundle: Bundle?) {
    val p: CompositeClientState = target as CompositeClientState
    p.lock.lock()
    try {
      val saved = p.m
      if (saved == null) {
        p.m = bundle
      } else if (bundle != null) {
        saved.putAll(bundle)
      }
      p.result = com.google.android.gms.common.ConnectionResult.RESULT_SUCCESS
      CompositeClientState.evaluateState(p)
    } finally {
      p.lock.unlock()
    }
  }

  override fun get(position: Int) : FloatAnimationSpec = (target as FloatSpringSpec)

  /**
   * check throws IllegalStateException when node.z() is false. removeNode has the same
   * precondition.
   */
  fun addNode(node: LayoutNode) {
        check(node.z())

        (target as DepthSortedNodeSet).add(node)
    }

  override fun setName(name: names.SimpleName) = this as FunctionCopyBuilder

  /**
   * The three plane accessors synchronize on this wrapper, not on the Image.
   */
  @Synchronized
  fun readPlaneBuffer(): ByteBuffer {
    return (target as Image.Plane).buffer
  }

  @Synchronized
  fun getPixelStride2(): Int {
    return (target as Image.Plane).pixelStride
  }

  /**
   * A non-null placeholder is converted by g; a null placeholder gives a loading state holding
   * null.
   */
  override fun onStart(placeholderDrawable: Drawable?) {
    (target as AsyncImagePainter).apply {
      h(imageloading.ImageLoadingState(placeholderDrawable?.let { g(it) }))
    }
  }

  /**
   * Probes the JSON, ZIP and GZIP names in that order and returns the first that exists. It uses
   * non-temp names, so files written by writeCacheFile with the .temp prefix are not matched here.
   */
  fun findCachedFile(cacheKey: String): File? {

    val jsonFile = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, NetworkCacheFileType.JSON, false))
    if (jsonFile.exists()) {
      return jsonFile
    }
    val zipFile = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, NetworkCacheFileType.ZIP, false))
    if (zipFile.exists()) {
      return zipFile
    }
    val gzipFile = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, NetworkCacheFileType.GZIP, false))
    if (gzipFile.exists()) {
      return gzipFile
    }
    return null
  }

  @Synchronized
  fun getRowStride2(): Int {
    return (target as Image.Plane).rowStride
  }

  /**
   * Shrinks the draw size by the four insets, then translates by left and top. For example, 100x80
   * with left 10, top 5, right 20 and bottom 15 gives 70x60, drawn from offset (10, 5).
   */
  fun setPixelSize(left: Float, top: Float, right: Float, bottom: Float) {
      val drawScope = target as compose.draw.DrawContext
      val transform = drawScope.C0()

      val width = compose.geometry.PackedSize.c(drawScope.I0())

      val height = compose.geometry.PackedSize.a(drawScope.I0())

      val targetSize = SizePacker.b(width - (right + left), height - (bottom + top))
      // Insets larger than the size would give a negative dimension. This throws
      // IllegalArgumentException before the size is stored.
      require(compose.geometry.PackedSize.c(targetSize) >= 0.0f && compose.geometry.PackedSize.a(targetSize) >= 0.0f) {
        "Width and height must be greater than or equal to zero"
      }
      (drawScope.N as compose.draw.CanvasDrawScope).L.d = targetSize

      transform.g(left, top)
    }

  override fun lock() {
    (target as Lock).lock()
  }

  /**
   * Only checks that shutdown was requested; no other state changes here.
   */
  override fun transportShutdown(status: ShutdownStatus?) {
    checks.Conditions.checkState((target as ManagedChannel).F.get(), "Channel must have been shut down")
  }

  override fun setValueParameters(t: List<*>) = this as FunctionCopyBuilder

  /**
   * Runs on every lookup and write, so a deleted directory is recreated, and a plain file at that
   * path is removed first.
   */
  fun getNetworkCacheDir(): File {
        val context = (target as lottie.NetworkCacheProvider).L

        val file = File(context.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }

        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

  /**
   * The keys and values views iterate in the same order, so permissions[i] matches
   * grantResults[i]. Granted becomes 0 and denied becomes -1, so {a=true, b=false} gives [0, -1].
   * Requests are answered oldest first, from the head of C.
   */
  override fun onActivityResult(v: Any?) {
    val grantMap = v as Map<String, Boolean>
    val permissions = grantMap.keys.toTypedArray()
    val grants = ArrayList(grantMap.values)
    val grantResults = IntArray(grants.size)
    for (i in grants.indices) {
      grantResults[i] = if (grants[i]) 0 else -1
    }
    val fragmentManager = target as FragmentManager
    val request = fragmentManager.C.pollFirst() as PendingPermissionRequest?
    if (request == null) {
      Log.w("FragmentManager", "No permissions were requested for $this")
    } else {
      val fragmentStore: fragments.PermissionFragmentStore = fragmentManager.c
      val who = request.L
      val fragment = fragmentStore.r(who)
      if (fragment == null) {
        Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
      } else {
        fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults)
      }
    }
  }

  fun readByte(): Int {
    val source = target as GzipInflatingBuffer
    val limit = source.bufferEnd
    var position = source.bufferStart
    val b: Int
    if (limit - position > 0) {
      // The result is unsigned, from 0 to 255. Every byte read, buffered or not, updates the CRC
      // and the bytesConsumed count.
      b = source.buffer[position].toInt() and 0xff
      position++
      source.bufferStart = position
    } else {
      b = source.gzippedData.E()
    }
    source.crc.update(b)
    source.bytesConsumed++
    return b
  }

  override fun setAdditionalAnnotations(additionalAnnotations: descriptors.Annotations) = this as FunctionCopyBuilder

  /**
   * Little-endian: the first byte is the low half. Kotlin evaluates left to right, so bytes 0x34
   * then 0x12 give 0x1234.
   */
  fun readShort(): Int {
    return readByte() or (readByte() shl 8)
  }

  override fun setReturnType(type: ReflectType) = this as FunctionCopyBuilder

  /**
   * Both nullable arguments are forced with !!, so a null throws NullPointerException before the
   * decay starts.
   */
  override fun approachAnimation(state: ScrollScope, initialValue: Float?, velocity: Float?, listener: compose.scroll.AnimationStepListener, continuation: compose.scroll.ApproachContinuation): Any? =
    DecayAnimator.animateDecay(state, initialValue!!, compose.animation.AnimationStateFactory.b(velocity!!), (target as compose.animation.DecayAnimationSpec), listener, continuation)

  override fun toString(): String {
    return when (kind) {
      1 -> super.toString() + "{fragment=" + (target as imageloading.RequestManagerFragment) + '}'
      16 -> (target as DepthSortedNodeSet).toString()
      else -> super.toString()
    }

  }

  fun removeNode(node: LayoutNode): Boolean {
        check(node.z())

        return (target as DepthSortedNodeSet).remove(node)
    }

  override fun getPriorities(option: camera.ConfigOption?) = camera.ConfigDefaults.getPriorities(this, option)

  /**
   * A view that is not in edit mode and not a text editor defers to whatever already has focus in
   * its window; otherwise it takes focus itself. The content view is the fallback, and the task is
   * posted only if the chosen view has window focus.
   */
  fun postToFocusedView() {
    val view = target as View? ?: return
    var focused: View?
    if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
      focused = view.rootView.findFocus()
    } else {
      view.requestFocus()
      focused = view
    }
    if (focused == null) {
      focused = view.rootView.findViewById<View>(android.R.id.content)
    }
    if (focused != null && focused.hasWindowFocus()) {
      focused.post(windowinsets.ShowSoftInputTask(0, focused))
    }
  }

  override fun unlock() {
    (target as Lock).unlock()
  }

  @Throws(IOException::class)
  fun writeCacheFile(cacheKey: String, stream: InputStream, extension: NetworkCacheFileType): File {
        val fileName = buildCacheFileName(cacheKey, extension, true)
        val file = File(getNetworkCacheDir(), fileName)

        stream.use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(1024)
                var length = 0
                // Copies in chunks of up to 1024 bytes until read returns -1; the length of each
                // read decides how much is written.
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                outputStream.flush()
            }
        }

        return file
    }

  /**
   * The buffered byte count plus gzippedData.N.
   */
  fun available() = (target as GzipInflatingBuffer).let { it.bufferEnd - it.bufferStart + it.gzippedData.N }

  /**
   * Forwards the in-use flag for channel D to W.
   */
  override fun transportInUse(bGone: Boolean) {
    val channel = target as ManagedChannel
    channel.W.w1(channel.D, bGone)
  }

  /**
   * The success listener runs on MainThreadExecutor.a. The failure listener is registered without
   * an executor. Both receive the same payload object.
   */
  fun fetchPushToken() {
        val pushManager = target as app.push.PushManager
        val payload = JSONObject()
        val token: tasks.AnyTask = (pushManager.N as FirebaseMessaging).token
        val onToken = app.push.PushTokenReceiver(payload, 1, pushManager)
        val listener = app.push.ForwardingSuccessListener(onToken, 0)
        val task = token as CompletedTask
        task.d(MainThreadExecutor.a, listener)
        task.l(PushTokenFailureListener(payload, 3, pushManager))
    }

  /**
   * Every ReadableConfig method ends up reading this OptionsBundle.
   */
  override fun getConfig(): OptionsBundle = target as OptionsBundle
}
