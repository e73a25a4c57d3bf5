/*
 * Routes many unrelated callback interfaces through one object. Each instance carries an integer
 * kind that picks the branch to run, and a target that each branch casts to the type it needs, so
 * a kind paired with the wrong target fails with a ClassCastException. The branches cover camera
 * image-reader and surface completers, and event-store SQL maintenance run inside transactions.
 * They also cover in-app messaging triggers, loading binary rule weights and handing them to model
 * tasks, IME content insertion, and the in-app review flow with a dialog fallback. Kinds a method
 * does not name fall to that method's last branch.
 */
package app.support

import alert.AlertParams

import android.content.ClipData
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Observer

import app.ads.PageController
import app.ads.RatingChoiceListener
import app.ads.RatingDismissListener
import app.ads.WebScripts

import backend.EventContext

import base.CameraRegistry
import base.Placeholders

import callbacks.ModelFileCallback

import camera2.StateReceiver
import camera2.StreamingSession

import camerautil.CameraLogger
import camerautil.ExecutorSupplier

import campaigns.CampaignFetchResult

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule
import eventstore.ActiveContextsQuery
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.web2native.MainActivity

import concurrent.PendingFuture

import content.PlatformPayloadBuilder

import crashshield.CrashShield

import dialogs.DialogBuilder

import download.DownloadCallback
import download.RuleDownloadTask

import eventstore.CursorFunction
import eventstore.EventDatabase

import functions.Invokable

import futures.FutureChains

import handlers.ValueHandler

import imageproxy.ImageListener
import imageproxy.ImageSource
import imageproxy.SurfaceHandle

import imagereader.ImageFrame
import imagereader.MetadataReader
import imagereader.ProcessingReader
import imagereader.SafeReader

import inputcontent.InputContentImpl

import inputinfo.InputContent

import listeners.ReviewFlowListener

import mapping.MetricsReportBuilder

import metrics.DropReason
import metrics.MetricsReport

import model.ModelFiles
import model.ModelTask
import model.RuleModel
import model.WeightTensor

import preview.DroppedEventsReader
import preview.TextureViewPreview

import review.ReviewDataImpl
import review.ReviewResultReceiver

import runtime.ProviderValue

import rx.Emitter
import rx.FlowableSource

import rxfunctions.EventConsumer

import scheduling.MetricsUploader
import scheduling.WorkInitializer

import streams.BufferedEmitter

import sync.CriticalSection

import tasks.CompleteListener
import tasks.TaskResult
import tasks.TaskSource

import text.TextCharsets

import transport.EventTransport

import viewcontent.ContentReceivers
import viewcontent.LegacyPayloadBuilder
import viewcontent.PayloadBuilder

import vision.internal.TaskFactory

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Date

import org.json.JSONObject

class DispatchTask(
    val kind: Int,
    val target: Any,
) : ImageListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    ValueHandler,
    CompleteListener,
    DownloadCallback,
    EventConsumer,
    Deferred.DeferredHandler<Any?>,
    FlowableSource,
    ProgramaticContextualTriggers.Listener,
    MetricsLoggerClient.EngagementMetricsLoggerInterface,
    CriticalSection,
    CursorFunction,
    Observer<Any?> {
    /**
     * The no-argument form uses kind 0, which matches no numbered branch. Each kind-dispatching
     * method therefore takes its last branch, with Placeholders.DEFAULT as target.
     */
    constructor() : this(0, Placeholders.DEFAULT)

    /**
     * Drains frames from the source into the reader's pending map, keyed by each frame's
     * timestamp, and asks the reader to match after each insert. It runs under the reader's lock
     * and does nothing once the reader is closed. It stops when the source yields no frame or
     * after maxImages frames; for example, with maxImages 4 at most four frames are taken per
     * call.
     */
    private fun acquireImages(source: ImageSource) {
        val reader: MetadataReader = target as MetadataReader

        val o: Any = reader.lock
        synchronized (o) {
            if (!reader.closed) {
                var i = 0
                var frame: ImageFrame?
                do {
                    try {
                        frame = source.acquireNextImage()
                    } catch (e: IllegalStateException) {
                        CameraLogger.warn("MetadataImageReader", "Failed to acquire next image.", e)
                        // Setting frame to null before continue makes the while test end the loop,
                        // so a failed acquire is logged and not retried.
                        frame = null
                        continue
                    }
                    if (frame != null) {
                        i++
                        reader.pendingImages.put(
                            frame
                                .imageInfo()
                                .timestamp,
                            frame,
                        )
                        reader.matchImages()
                    }
                } while (frame != null && i < source.maxImages())
            }
        }
    }

    /**
     * Kind 1 drains frames into a MetadataReader; any other kind passes the source to a SafeReader
     * while holding that reader's lock.
     */
    override fun onImageAvailable(source: ImageSource) {
        when (kind) {
            1 -> acquireImages(source)
            else -> {
                val reader = target as SafeReader

                synchronized (reader.lock) {
                    reader.dispatchImage(source)
                }
            }
        }
    }

    /**
     * Stores the completer on the target chosen by kind and returns a label string for the future.
     * Kinds 2, 4 and 5 store it while holding the target's lock. Kind 10 sets it through
     * nextFrameCompleter, and the last branch stores it as a StreamingSession start completer.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        when (kind) {
            2 -> {
                val reader = target as ProcessingReader

                synchronized (reader.lock) {
                    reader.closeCompleter = completer
                    return "ProcessingImageReader-close"
                }
            }
            4 -> return deinitCameraRepository(completer)
            5 -> return terminateDeferrableSurface(completer)
            9 -> {
                val executor = ExecutorSupplier.direct()

                val future = target as PendingFuture

                // Passes false and a direct executor, together with the target future and the
                // completer, to FutureChains.propagate.
                FutureChains.propagate(false, future, completer, executor)

                return "nonCancellationPropagating[$future]"
            }
            10 -> {
                val preview = target as TextureViewPreview
                preview.nextFrameCompleter.set(completer)

                return "textureViewImpl_waitForNextFrame"
            }
            else -> {
                val session = target as StreamingSession
                session.startCompleter = completer

                return "StartStreamingFuture[session=$session]"
            }
        }
    }

    /**
     * Stores the deinit completer on the camera registry while holding the registry's lock.
     */
    private fun deinitCameraRepository(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        val registry = target as CameraRegistry

        synchronized (registry.lock) {
            registry.deinitCompleter = completer

            return "CameraRepository-deinit"
        }
    }

    /**
     * Stores the termination completer on the surface while holding the surface's lock; the label
     * includes the surface's string form.
     */
    private fun terminateDeferrableSurface(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        val surface = target as SurfaceHandle

        synchronized (surface.lock) {
            surface.terminationCompleter = completer

            return "DeferrableSurface-termination($surface)"
        }
    }

    /**
     * Kinds 22, 23 and 24 run event-store SQL inside one transaction each; every other kind
     * schedules work for active contexts. In each transaction branch, setTransactionSuccessful is
     * reached only if every statement succeeds. The finally block ends the transaction either way,
     * so a thrown exception rolls the changes back.
     */
    override fun execute(): Any? =
        when (kind) {
            22 -> {
                val store = target as EventDatabase
                MetricsReport.version
                val mapper = MetricsReportBuilder(14)
                val map = HashMap<Any?, Any?>()
                val database = store.database()
                database.beginTransaction()
                try {
                    // Rows of log_source, reason and dropped count are folded by
                    // DroppedEventsReader into the map and built into a MetricsReport, which
                    // becomes the branch result after commit.
                    val report = EventDatabase.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        DroppedEventsReader(store, map, mapper, 6),
                    ) as MetricsReport
                    database.setTransactionSuccessful()

                    report
                } finally {
                    database.endTransaction()
                }
            }
            23 -> {
                val store = target as EventDatabase
                // Events older than the configured age are expired. For example, with clock time
                // 10000 and maxAgeMs 3000 the cutoff is 7000, and only rows with timestamp_ms
                // below 7000 are touched.
                val cutoff = store.clock.time() - store.config.maxAgeMs
                val database = store.database()
                database.beginTransaction()
                try {
                    val args = arrayOf<String>(cutoff.toString())

                    // Counting must run before the delete. The onCursor of a kind-26 instance
                    // records each per-transport count as MESSAGE_TOO_OLD drops, and after the
                    // delete those rows would no longer be there to count.
                    EventDatabase.withCursor(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args,
                        ),
                        DispatchTask(26, store),
                    )

                    // The same cutoff argument is reused, so the deleted rows are the ones just
                    // counted; the number of deleted rows is the branch result.
                    val delete = database.delete(
                        "events",
                        "timestamp_ms < ?",
                        args,
                    )

                    database.setTransactionSuccessful()

                    delete
                } finally {
                    database.endTransaction()
                }
            }
            24 -> {
                val store = (target as MetricsUploader).store as EventDatabase
                val database = store.database()
                database.beginTransaction()
                try {
                    // Clears all dropped-event counts and stamps the current clock time as
                    // last_metrics_upload_ms in the same transaction, so both change together or
                    // not at all.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database
                        .compileStatement(
                            "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                                    store.clock.time(),
                        ).execute()
                    database.setTransactionSuccessful()

                    null
                } finally {
                    database.endTransaction()
                }
            }
            else -> {
                // Reads the active event contexts in a store transaction through
                // ActiveContextsQuery and schedules each one with arguments 1 and false; an empty
                // result schedules nothing.
                val initializer = target as WorkInitializer
                val contexts = (initializer.store as EventDatabase).inTransaction(
                    ActiveContextsQuery(11),
                ) as Iterable<EventContext>
                for (context in contexts) {
                    initializer.scheduler.schedule(context, 1, false)
                }

                null
            }
        }

    /**
     * Cursor callback for the expiry query in execute kind 23. Column 0 is the per-transport count
     * and column 1 the transport name, and each row is recorded on the store as MESSAGE_TOO_OLD
     * drops. An empty cursor records nothing.
     */
    override fun onCursor(o: Any?): Any? {
        val cursor = o as Cursor
        val store = target as EventDatabase
        while (cursor.moveToNext()) {
            val i = cursor.getInt(0)
            val string = cursor.getString(1)
            store.recordDropped(
                i,
                DropReason.MESSAGE_TOO_OLD,
                string,
            )
        }

        return null
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            6 -> {
                val hasDataCode = value as Boolean
                val webView = MainActivity.webView
                if (hasDataCode) {
                    target as PageController
                }
            }
            else -> {
                // Passes each changed value to the Invokable held by the target ProviderValue.
                val providerValue = target as ProviderValue<*>
                (providerValue.value as Invokable).invoke(value)
            }
        }
    }

    override fun handleValue(o: Any?) {
        (target as StateReceiver).receive(o)
    }

    override fun onEventTrigger(s: String) {
        ProgrammaticContextualTriggerFlowableModule.a(target as Emitter, s)
    }

    override fun subscribe(emitter: Emitter) {
        ProgrammaticContextualTriggerFlowableModule.b(
            target as ProgrammaticContextualTriggerFlowableModule,
            emitter as BufferedEmitter,
        )
    }

    /**
     * Kind 13 passes the target and the triggered message to FirebaseInAppMessaging.a. Kind 14
     * updates the analytics contextual triggers from a fetch result, and any other kind gives the
     * fetch result to TestDeviceHelper.
     */
    override fun onTriggered(o: Any?) {
        when (kind) {
            13 -> FirebaseInAppMessaging.a(target as FirebaseInAppMessaging, o as TriggeredInAppMessage)
            14 -> (target as AnalyticsEventsManager).updateContextualTriggers(o as CampaignFetchResult)
            else -> (target as TestDeviceHelper).processCampaignFetch(o as CampaignFetchResult)
        }
    }

    /**
     * Parses a weight file into named tensors, renames keys through RuleModel.paramMapping and
     * builds one RuleModel. It then gives every ModelTask in the target list a rule file. Any
     * parse failure, short file or mapping gap leaves ruleConfig null, and then no task is
     * touched.
     */
    override fun loadRules(file: File) {
        val slaves = target as List<ModelTask>

        var ruleConfig: RuleModel? = null
        val publicRules = RuleModel.paramMapping

        var dynamicRulesMap: HashMap<String, WeightTensor>? = null
        // When CrashShield already flags ModelFiles, the file is not read at all and the map stays
        // null.
        if (!CrashShield.isCrashing(ModelFiles::class.java)) {
            try {
                val inputStream: InputStream = FileInputStream(file)
                // The stream's available() count is taken as the file size and sizes the buffer,
                // which is then read in full.
                val fileSize = inputStream.available()
                val dataStream = DataInputStream(inputStream)
                val buffer = ByteArray(fileSize)
                dataStream.readFully(buffer)
                dataStream.close()

                var offset = 0

                // Layout: 4-byte little-endian header length, JSON header of tensor shapes, then float data.
                if (fileSize >= offset + 4) {
                    val headerLength = ByteBuffer.wrap(buffer, offset, 4)
                    headerLength.order(ByteOrder.LITTLE_ENDIAN)

                    val headerSize = headerLength.int
                    offset += 4
                    // A header length that runs past the end of the file leaves the map null,
                    // since the map is created only inside this branch.
                    if (offset + headerSize <= fileSize) {
                        val headerJSONString = String(buffer, offset, headerSize, TextCharsets.DEFAULT)
                        offset += headerSize

                        val json = JSONObject(headerJSONString)

                        val keys = json.names()
                        val keysLength = keys.length()
                        val keysArray = arrayOfNulls<String>(keysLength)
                        for (i in 0 until keysLength) {
                            keysArray[i] = keys.getString(i)
                        }

                        // Tensors are read in sorted key order, not header order: with keys b and
                        // a, the data for a must come first in the file.
                        if (keysLength > 1) {
                            Arrays.sort(keysArray)
                        }

                        val rules = HashMap<String, WeightTensor>()
                        dynamicRulesMap = rules
                        for (key in keysArray) {
                            if (key == null) {
                                continue
                            }

                            val arrayDims = json.getJSONArray(key)
                            val arrayDimsLength = arrayDims.length()
                            val shapes = IntArray(arrayDimsLength)
                            // The element count is the product of the dimensions. For example,
                            // shape [2, 3] gives 6 floats, so 24 bytes are read and offset
                            // advances by 24.
                            var total = 1
                            for (i in 0 until arrayDimsLength) {
                                shapes[i] = arrayDims.getInt(i)
                                total *= shapes[i]
                            }

                            // A tensor whose data runs past the end of the file invalidates the whole file.
                            if (offset + total * 4 <= fileSize) {
                                val dataRange = ByteBuffer.wrap(buffer, offset, total * 4)
                                dataRange.order(ByteOrder.LITTLE_ENDIAN)
                                offset += total * 4

                                val weight = WeightTensor(shapes)
                                val weightData = dataRange.asFloatBuffer()
                                // Copies total floats from the little-endian view into the
                                // tensor's data array.
                                weightData[weight.data, 0, total]
                                rules[key] = weight
                            } else {
                                dynamicRulesMap = null
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading or parsing discards the partial map; other
                // throwables also discard it and are handed to CrashShield for ModelFiles.
                dynamicRulesMap = null
            } catch (th: Throwable) {
                dynamicRulesMap = null
                CrashShield.handle(ModelFiles::class.java, th)
            }
        }

        if (dynamicRulesMap != null) {
            val finalDynamicRules = HashMap<String, Any?>()
            var publicRules2: Map<String?, String?>?
            if (!CrashShield.isCrashing(RuleModel::class.java)) {
                try {
                    publicRules2 = publicRules
                } catch (th2: Throwable) {
                    CrashShield.handle(RuleModel::class.java, th2)
                    publicRules2 = null
                }
            } else {
                publicRules2 = null
            }
            var allMapped = true
            // A key listed in the mapping with a null value aborts the whole build, while keys not
            // listed pass through unchanged. For example, a mapping {w1: dense.weight} turns key
            // w1 into dense.weight, and key w2 stays w2.
            for ((key, value1) in dynamicRulesMap) {
                var paramVal: String = key
                if (publicRules2 != null && publicRules2.containsKey(key)) {
                    val mapped = publicRules2[key]
                    if (mapped == null) {
                        allMapped = false
                        break
                    }
                    paramVal = mapped
                }

                finalDynamicRules[paramVal] = value1
            }

            // A failure in the RuleModel constructor leaves ruleConfig null, so no task receives
            // rules.
            if (allMapped) {
                try {
                    ruleConfig = RuleModel(finalDynamicRules)
                } catch (e2: Exception) {
                    // ruleConfig stays null, so no rules are loaded
                }
            }
        }

        if (ruleConfig != null) {
            for (slave in slaves) {
                // The per-task rule file name joins model name and version; for example, model m
                // at version 2 gives m_2_rule in ModelFiles.directory().
                val basicRuleUri = "${slave.modelName}_${slave.version}_rule"

                val ruleCallback = ModelFileCallback(slave, 6, ruleConfig)
                val basicRuleFile = File(ModelFiles.directory(), basicRuleUri)

                val assetRawId = slave.ruleUrl

                // With a ruleUrl and no local file, the URL, file and callback go to
                // RuleDownloadTask. Otherwise the callback loads the local file directly,
                // including when there is no ruleUrl and the file may not exist.
                if (assetRawId != null) {
                    if (!basicRuleFile.exists()) {
                        RuleDownloadTask(assetRawId, basicRuleFile, ruleCallback).execute()
                    } else {
                        ruleCallback.loadRules(basicRuleFile)
                    }
                } else {
                    ruleCallback.loadRules(basicRuleFile)
                }
            }
        }
    }

    override fun logEvent(bs: ByteArray) {
        TransportClientModule.a(target as EventTransport, bs)
    }

    /**
     * Turns an IME content commit into a payload for the target view and reports whether it was
     * taken.
     */
    fun onCreateInputContent(
        contentInfo: InputContent,
        flags: Int,
        extras: Bundle?,
    ): Boolean {
        var bundle: Bundle? = extras
        val sdk = Build.VERSION.SDK_INT
        // On API 25 and above, when flag bit 1 is set, permission for the content is requested
        // first; if that throws, the commit is refused with false.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (contentInfo.impl as InputContentImpl).requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e,
                )
                return false
            }

            val platformInfo = (contentInfo.impl as InputContentImpl).platformInfo() as Parcelable
            // The extras are copied into a new Bundle rather than changed in place, and the
            // platform content info is added under the androidx key.
            bundle =
                if (bundle == null) {
                    Bundle()
                } else {
                    Bundle(bundle)
                }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", platformInfo)
        }

        val impl = contentInfo.impl as InputContentImpl
        val data = ClipData(impl.description(), ClipData.Item(impl.contentUri()))
        // API 31 and above use PlatformPayloadBuilder; older versions fill a LegacyPayloadBuilder
        // with the same clip and source 2, so both paths carry the same data.
        val builder: PayloadBuilder =
            if (sdk >= 31) {
                PlatformPayloadBuilder(data, 2)
            } else {
                val legacy = LegacyPayloadBuilder()
                legacy.clip = data
                legacy.source = 2
                legacy
            }
        builder.setLinkUri(impl.linkUri())
        builder.setExtras(bundle)
        val payload = builder.build()
        // Returns true only when ContentReceivers.perform returns null for the target view.
        return ContentReceivers.perform(target as View, payload) == null
    }

    override fun handle(provider: Provider<Any?>) {
        ProxyAnalyticsConnector.a(target as ProxyAnalyticsConnector, provider)
    }

    /**
     * On success, launches the review flow unless the review data says to skip it; on failure, may
     * show a rating dialog instead.
     */
    override fun onComplete(task: TaskResult<*>) {
        val scripts = target as WebScripts
        if (task.isSuccessful()) {
            val info = task.result() as ReviewDataImpl
            val launcher = scripts.reviewLauncher
            val activity = WebScripts.activity
            // When skipFlow is set, the flow task comes from TaskFactory.forResult(null) and no
            // activity is started.
            val flowTask = if (info.skipFlow) {
                TaskFactory.forResult(null)
            } else {
                val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                intent.putExtra("confirmation_intent", info.confirmationIntent)
                intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                // The TaskSource's task becomes the flow task; the ReviewResultReceiver given to
                // the dialog activity holds that source and the launcher's handler.
                val source = TaskSource()
                intent.putExtra(
                    "result_receiver",
                    ReviewResultReceiver(launcher.handler as Handler, source),
                )
                activity.startActivity(intent)
                source.task
            }
            // Both outcome listeners are attached to whichever flow task was chosen.
            flowTask.addSuccessListener(ReviewFlowListener(10))
            flowTask.addFailureListener(ReviewFlowListener(11))
        } else {
            Log.i("p2", "FallBack, in app review not supported")
            // The fallback runs only while inAppReviewPermission is true, which is also its value
            // when unset.
            if (MainActivity.prefs.getBoolean("inAppReviewPermission", true)) {
                val time: Long = Date().getTime()
                // The dialog shows only when more than 1296000000 ms have passed since the stored
                // inAppReview time. With no stored time the default is 0, so the first failure
                // shows it. For example, last 1000 and now 1296001000 give 0 and return; one
                // millisecond later the dialog shows.
                if (time - MainActivity.prefs.getLong("inAppReview", 0L) - 1296000000L <= 0L) {
                    return
                }
                val builder = DialogBuilder(WebScripts.dialogContext)
                val params = builder.params as AlertParams
                params.title = "Rate App"
                params.message = "If you enjoy using the app, kindly rate it on Play Store. Thanks!"

                // Each button gets its own RatingChoiceListener, told apart by codes 1, 2 and 3.
                val rateListener = RatingChoiceListener(1)

                params.positiveText = "RATE NOW"
                params.positiveListener = rateListener

                val declineListener = RatingChoiceListener(2)

                params.negativeText = "NO, THANKS"
                params.negativeListener = declineListener

                val remindListener = RatingChoiceListener(3)
                params.neutralText = "REMIND ME LATER"
                params.neutralListener = remindListener
                params.dismissListener = RatingDismissListener()

                builder.create().show()

                // The show time is stored after the dialog is shown; commit writes synchronously,
                // so the next check sees the new time.
                val edit: SharedPreferences.Editor = MainActivity.prefs.edit()
                edit.putLong("inAppReview", time)
                edit.commit()
            }
        }
    }
}
