package app.shared

import A3.i_2
import B1.I0_2
import B1.u_2
import C.f_2
import D6.d_2
import D9.g_2
import E.P_2
import E.q_2
import E.r_2
import E2.s_2
import E8.B0_2
import E8.D0_2
import G4.Q_2
import H.f_2 as H_f_2
import G4.p_2
import M0.C_2
import M0.f0_2
import R1.I_2
import R1.L
import R5.h_2
import T.m_2
import T.v_2
import T.w_2
import Ua.o_2
import V.S_2
import V5.e_2
import V8.p0_2
import Va.x_2
import W.n_2 as W_n_2
import W8.P0_2
import W8.W0_2
import W8.i0_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.Image
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.View
import app.shared.a_2
import c5.V_2
import c5.e3_2
import c5.q2_2
import com.google.firebase.messaging.FirebaseMessaging
import fa.k_2
import fa.t_2
import fa.z_2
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
import n5.j_2
import n5.n_2
import org.json.JSONObject

open class TaggedWrapper : i_2, P_2, H.c_2<Any?>, P2.b_2, Q_2, H.a_2<Any?, Any?>, d_2, h.b_2<Any?>, u_2, m_2, o_2, W5.c_2<Any?>, W.b_2, W0_2, t_2 {
  val kind: Int
  val target: Any?

  constructor(i: Int) : this(i, createTarget(i))

  constructor(kind: Int, target: Any?) {
    this.kind = kind
    this.target = target
  }

  /**
   * The constructor taking only an int builds its target here. Kinds without their own branch get
   * a set backed by a WeakHashMap, so its entries do not keep their keys reachable.
   */
  companion object {
    // Skips n bytes, first from the buffered data and then from the source, adding them to the checksum.
    @JvmStatic
    fun skipAndChecksum(input: TaggedWrapper, n: Int) {
        // Buffered bytes are consumed before the underlying source is read. Every skipped byte
        // still goes into the CRC, so the checksum matches a full read. X grows by n whichever
        // path supplies the bytes.
        val sink: i0_2 = input.target as i0_2
        val buffered = sink.Q - sink.P
        val crc: CRC32 = sink.M
        val toSkip: Int
        if (buffered > 0) {
            val count = Math.min(buffered, n)
            crc.update(sink.O, sink.P, count)
            sink.P += count
            toSkip = n - count
        } else {
            toSkip = n
        }
        if (toSkip > 0) {
            // Bytes not in the buffer are pulled from the source in chunks of at most 512. For
            // example, skipping 1100 reads 512, 512, then 76.
            val buffer = ByteArray(512)
            var skipped = 0
            while (skipped < toSkip) {
                val count = Math.min(toSkip - skipped, 512)
                sink.L.x(buffer, 0, count)
                crc.update(buffer, 0, count)
                skipped += count
            }
        }
        sink.X += n
    }

    @JvmStatic
    fun buildCacheFileName(cacheKey: String, type: a_2, temp: Boolean): String {
      var extension = type.L
      if (temp) {
        extension = D.o_2.y(".temp", extension)
      }
      // Non-word characters are stripped. If the name leaves no room for the extension within 242
      // characters, it is replaced by its MD5 hex digest, which is always 32 characters. If MD5 is
      // unavailable, the name is cut to fit instead.
      var name = cacheKey.replace("\\W+".toRegex(), "")
      if (name.length > 242 - extension.length) {
        name = try {
          val messageDigest = MessageDigest.getInstance("MD5")
          val bytes = messageDigest.digest(name.toByteArray())
          val stringBuilder = StringBuilder()
          for (i in bytes.indices) {
            stringBuilder.append(String.format("%02x", bytes[i]))
          }
          stringBuilder.toString()
        } catch (e: NoSuchAlgorithmException) {
          name.substring(0, 242 - extension.length)
        }
      }
      return e5.i_2.j("lottie_cache_", name, extension)
    }

    private fun createTarget(i: Int): Any = when (i) {
      14 -> J3.t_2.a().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
      15 -> K6.f_2(0)
      16 -> {
        D9.a_2.c(g_2.NONE, M0.m_2.M)
        f0_2(M0.V_2(1))
      }
      28 -> if (Build.VERSION.SDK_INT >= 28) w6.a_2(18) else P5.e_2(19)
      else -> Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    }
  }

  constructor(density: e1.b_2) {
    kind = 21
    val factor = S.e_2.a
    val config = B5.f_2(0)
    config.a = factor
    val scale = density.i()
    val ignored = S.d_2.a
    // With a scale of 1, b is 386.0878 × 160 × 0.84 ≈ 51890.2.
    config.b = scale * 386.0878f * 160.0f * 0.84f
    target = config
  }

  constructor(context: Context) {
    kind = 8
    target = y2.l(context, D8.g_2(4, this))
  }

  constructor(context: Context, first: B0_2, second: D0_2, third: B0_2) : this(9, L8.c_2(context, first, second, third))
  constructor(first: Float, second: Float) : this(22, w_2(first, second, 1.0e-2f))
  constructor(lock: Lock) : this(23, lock)
  constructor(context: Context, name: String?) : this(17, b3.c_2(D8.p_2(name), context))
  constructor(decayAnimationSpec: T.q_2) : this(25, decayAnimationSpec)


  override fun A(option: f_2?) = z().A(option)
  override fun B(option: E.b_2?) = D.o_2.a(this, option)
  override fun C() = this as t_2
  override fun E(t: Throwable?) = V_2.C("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", t)
  override fun F() = this as t_2
  override fun G(i: Int) = apply { e5.i_2.q("kind", i) }
  override fun H(option: E.b_2?, defaultValue: Any?) = D.o_2.j(this, option, defaultValue)
  override fun I(visibility: fa.o_2) = this as t_2
  override fun J() = this as t_2
  override fun K() = D.o_2.g(this)

  override fun L(v: z_2) = this as t_2

  override fun M(option: E.b_2?, priority: q_2?) = D.o_2.k(this, option, priority)

  override fun O(s: String?, fmt: Int, v: EnumMap<*, *>?): G6.b_2 {
    // Only format 15 is accepted. The input gets a leading "0" and is encoded by the target as
    // format 8.
    if (fmt != 15) {
      throw IllegalArgumentException("Can only encode UPC-A, but got ${D.o_2.F(fmt)}")
    }
    return (target as K6.f_2).O("0$s", 8, v)
  }

  override fun Q(option: E.b_2?) = D.o_2.c(this, option)

  override fun R(cause: Int, fromReceiver: Boolean) {
    val p: p_2 = target as p_2
    val lock: Lock = p.q
    lock.lock()
    try {
      // Under the lock, a suspension is reported directly only when it has not been flagged yet
      // and o reports g(). In every other case the flag is cleared and p_2.j handles the cause.
      if (!p.p) {
        val result = p.o
        if (result != null && result.g()) {
          p.p = true
          p.i.onConnectionSuspended(cause)
          return
        }
      }
      p.p = false
      p_2.j(p, cause, fromReceiver)
    } finally {
      lock.unlock()
    }
  }

  override fun T() {}

  override fun U(who: Drawable?) {}

  override fun V(t: ia.w_2) = this as t_2

  override fun W(option: E.b_2?) = D.o_2.d(this, option)

  override fun a(): e_2 {
    val value = (target as W5.c_2<*>).a() as e_2?
    if (value == null) {
      throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
    return value
  }

  override fun b(v: Any?) = H_f_2.d((target as t.a_2).b_4(v))

  override fun a0(result: com.google.android.gms.common.a_2?) {
    val p: p_2 = target as p_2
    p.q.lock()
    try {
      p.n = result
      p_2.k(p)
    } finally {
      p.q.unlock()
    }
  }

  override fun b0() = this as t_2

  override fun build(): fa.u_2 {
    return target as Xa.b_2
  }

  override fun c() = this as t_2

  override fun c0() = this as t_2

  override fun d(v: Any?) {
    val surface = v as Surface?
    synchronized((target as D.i0_2).i) {
      (target as D.i0_2).n.b(1, surface)
    }
  }

  override fun d0(owner: k_2) = this as t_2

  override fun e() {
    val channel: P0_2 = target as P0_2
    // The channel's F flag must already be set. Otherwise the check fails before G is set.
    e3_2.m(channel.F.get(), "Channel must have been shut down")
    channel.G = true
    channel.m(false)
    P0_2.i(channel)
  }

  override fun e0(who: Drawable?) {}

  override fun f(view: View?, insets: I0_2): I0_2 {
    val inset = insets.a()
    val padding = target as h_2
    padding.m = inset
    padding.n = insets.b()
    padding.o = insets.c()
    padding.e()
    return insets
  }

  override fun f0() = this as t_2

  override fun g(bundle: Bundle?) {
    val p: p_2 = target as p_2
    p.q.lock()
    try {
      val saved = p.m
      // The first bundle is kept as it is. Later bundles are merged into it, with their keys
      // overwriting. A null bundle leaves any saved one unchanged.
      if (saved == null) {
        p.m = bundle
      } else if (bundle != null) {
        saved.putAll(bundle)
      }
      p.n = com.google.android.gms.common.a_2.P
      p_2.k(p)
    } finally {
      p.q.unlock()
    }
  }

  override fun get(position: Int) : v_2 = (target as w_2)

  fun addNode(node: C_2) {
        // node.z() must hold, or check throws IllegalStateException before the set changes.
        check(node.z())

        (target as f0_2).add(node)
    }

  override fun i(name: Ea.f_2) = this as t_2

  @Synchronized
  fun readPlaneBuffer(): ByteBuffer {
    return (target as Image.Plane).buffer
  }

  @Synchronized
  fun getPixelStride2(): Int {
    return (target as Image.Plane).pixelStride
  }

  override fun k(placeholderDrawable: Drawable?) {
    (target as s_2).apply {
      h(E2.h_2(placeholderDrawable?.let { g(it) }))
    }
  }

  fun findCachedFile(cacheKey: String): File? {

    // Lookup order is JSON, then ZIP, then GZIP. Only non-temp names are checked, so a file still
    // being written is never returned.
    val jsonFile = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, a_2.JSON, false))
    if (jsonFile.exists()) {
      return jsonFile
    }
    val zipFile = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, a_2.ZIP, false))
    if (zipFile.exists()) {
      return zipFile
    }
    val gzipFile = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, a_2.GZIP, false))
    if (gzipFile.exists()) {
      return gzipFile
    }
    return null
  }

  @Synchronized
  fun getRowStride2(): Int {
    return (target as Image.Plane).rowStride
  }

  fun setPixelSize(left: Float, top: Float, right: Float, bottom: Float) {
      val drawScope = target as y2.c_2
      val transform = drawScope.C0()

      val width = y0.e_2.c(drawScope.I0())

      val height = y0.e_2.a(drawScope.I0())

      val targetSize = q2_2.b(width - (right + left), height - (bottom + top))
      // The space left after subtracting the insets must not be negative. For example, a width of
      // 100 with left 60 and right 50 fails.
      require(y0.e_2.c(targetSize) >= 0.0f && y0.e_2.a(targetSize) >= 0.0f) {
        "Width and height must be greater than or equal to zero"
      }
      (drawScope.N as B0.b_2).L.d = targetSize

      transform.g(left, top)
    }

  override fun lock() {
    (target as Lock).lock()
  }

  override fun m(status: p0_2?) {
    e3_2.m((target as P0_2).F.get(), "Channel must have been shut down")
  }

  override fun p(t: List<*>) = this as t_2

  fun getNetworkCacheDir(): File {
        val context = (target as M.d_2).L

        val file = File(context.cacheDir, "lottie_network_cache")
        // A plain file with the directory's name would block mkdirs, so it is deleted first.
        if (file.isFile) {
            file.delete()
        }

        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

  override fun q(v: Any?) {
    val grantMap = v as Map<String, Boolean>
    val permissions = grantMap.keys.toTypedArray()
    val grants = ArrayList(grantMap.values)
    val grantResults = IntArray(grants.size)
    for (i in grants.indices) {
      // true becomes 0 and false becomes -1. The order of the map's values is kept.
      grantResults[i] = if (grants[i]) 0 else -1
    }
    val fragmentManager = target as L
    // The oldest pending request is taken. A result for an unknown fragment is only logged.
    val request = fragmentManager.C.pollFirst() as I_2?
    if (request == null) {
      Log.w("FragmentManager", "No permissions were requested for $this")
    } else {
      val fragmentStore: y2.i_2 = fragmentManager.c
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
    val source = target as i0_2
    val limit = source.Q
    var position = source.P
    val b: Int
    if (limit - position > 0) {
      // The result is unsigned, from 0 to 255. Every byte read, buffered or not, updates the CRC
      // and the X count.
      b = source.O[position].toInt() and 0xff
      position++
      source.P = position
    } else {
      b = source.L.E()
    }
    source.M.update(b)
    source.X++
    return b
  }

  override fun r(additionalAnnotations: ga.h_2) = this as t_2

  fun readShort(): Int {
    // Little-endian: reading 0x34 then 0x12 gives 0x1234.
    return readByte() or (readByte() shl 8)
  }

  override fun s(type: x_2) = this as t_2

  override fun t(state: S_2, initialValue: Float?, velocity: Float?, listener: W.f_2, continuation: W.m_2): Any? =
    W_n_2.a(state, initialValue!!, q2.u_2.b(velocity!!), (target as T.q_2), listener, continuation)

  override fun toString(): String {
    return when (kind) {
      1 -> super.toString() + "{fragment=" + (target as A3.k_2) + '}'
      16 -> (target as f0_2).toString()
      else -> super.toString()
    }

  }

  fun removeNode(node: C_2): Boolean {
        check(node.z())

        return (target as f0_2).remove(node)
    }

  override fun u(option: E.b_2?) = D.o_2.i(this, option)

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
      // If nothing has focus, the root's content view is used. A post happens only while that view
      // has window focus.
      focused = view.rootView.findViewById<View>(android.R.id.content)
    }
    if (focused != null && focused.hasWindowFocus()) {
      focused.post(B1.z_2(0, focused))
    }
  }

  override fun unlock() {
    (target as Lock).unlock()
  }

  @Throws(IOException::class)
  fun writeCacheFile(cacheKey: String, stream: InputStream, extension: a_2): File {
        // The data is written under the temp name, so findCachedFile cannot see it yet. use closes
        // both streams, including the caller's input stream, even on failure.
        val fileName = buildCacheFileName(cacheKey, extension, true)
        val file = File(getNetworkCacheDir(), fileName)

        stream.use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(1024)
                var length = 0
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                outputStream.flush()
            }
        }

        return file
    }

  /**
   * The buffered byte count plus L.N.
   */
  fun available() = (target as i0_2).let { it.Q - it.P + it.L.N }

  override fun x(bGone: Boolean) {
    val channel = target as P0_2
    channel.W.w1(channel.D, bGone)
  }

  fun fetchPushToken() {
        val pushManager = target as y2.l
        val payload = JSONObject()
        val token: n5.h_2 = (pushManager.N as FirebaseMessaging).token
        val onToken = H0.u_2(payload, 1, pushManager)
        val listener = J8.c_2(onToken, 0)
        val task = token as n_2
        task.d(j_2.a, listener)
        task.l(f_2(payload, 3, pushManager))
    }

  override fun z(): r_2 = target as r_2
}
