/*
 * Implements many callback interfaces with one class: each interface method casts the fixed
 * payload to the type it expects, and where one method serves several roles, kind picks the cast,
 * so a mismatched payload and kind fails with ClassCastException. The larger methods do their own
 * work. sendRequest POSTs a gzipped JSON log batch and turns the HTTP result into a
 * BackendHttpResponse. attachCompleter starts an AirshipWorker job through JobDispatcher with rate
 * limiting. onApplyInsets forwards window insets to views. then turns a registration Bundle into a
 * string or an IOException.
 */
package app.dispatch8

import app.font.LambdaDispatcher

import app.logrequest.ArgumentExpression
import app.logrequest.LogBatchRequest

import app.background2.JobRateLimiter
import app.background2.ServiceFactory
import app.background2.WakeLockHelper

import app.inbox.MessageStore

import android.app.Application
import android.content.Intent
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.urbanairship.UALog
import com.urbanairship.job.AirshipWorker

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.jvm.internal.Ref

import app.executor.ExecutorHandle

import app.insets.ViewTagStore
import app.insets.InsetsBuilderBase
import app.insets.InsetsBuilderApi29
import app.insets.InsetsBuilderApi30
import app.insets.Paywall
import app.insets.InsetsBuilderApi34
import app.insets.InsetsBuilder
import app.insets.JsonString
import app.insets.WindowInsetsData

import app.graphics.InsetValues

import app.banner.InsetsForwardingLayout

import app.callbacks.ResultCallback

import app.combine.PairCombiner

import app.encoding.EncodingException

import app.futures.FutureCompleter
import app.futures.FutureResolver

import app.jobs.JobDispatcher
import app.jobs.JobResult
import app.jobs.JobResultCallback
import app.jobs.JobRunCallback

import app.json.JsonException

import app.jsonencoding.JsonEncoderConfig
import app.jsonencoding.JsonValueWriter

import app.lifecycle.AppComponentCallbacks
import app.lifecycle.UnregisterCallbacksAction

import app.streams.StreamMapper

import app.tasks.RunnableTask

import app.transport.BackendHttpResponse
import app.transport.TransportBackend

import app.workdata.JobInfoParser

import app.state.TaggedListHandler
import app.state.IdentitiesHandler

import app.dispatch.ReactiveCallback

import app.dispatch4.ActionFunction

import app.ui2.SwitchLambda

import app.widget.InsetsConsumingView

import app.logging.LogAttribute

import app.diagnostics.BeaconListConverter

import app.compiler.ExpressionCompiler

/**
 * Shared adapter for many callback interfaces; [kind] selects what each call does with [payload].
 */
class DispatchAdapter(
    val payload: Any,
    val kind: Int,
) : ResultCallback<Any?>,
    FutureResolver<Any>,
    io.reactivex.d_2,
    Predicate<Any>,
    Function<Any, Any>,
    Consumer<Any>,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    BiFunction<Any, Any, Any>,
    JsonString {

  @Throws(IOException::class)
  fun sendRequest(url: ExpressionCompiler): BackendHttpResponse {
    // payload supplies the read timeout and encoder; the argument carries the target URL in
    // payload, the batch in secondaryValue and an optional API key in tertiaryValue.
    val config = payload as TransportBackend
    val backendRequest = url.payload as URL
    val requestTag = "TRuntime." + "CctTransportBackend"
    if (Log.isLoggable(requestTag, Log.INFO)) {
      Log.i(requestTag, String.format("Making request to: %s", backendRequest))
    }
    val conn =
        backendRequest.openConnection() as HttpURLConnection
    // Connect timeout is fixed at 30 seconds while the read timeout comes from the backend config.
    conn.connectTimeout = 30000
    conn.readTimeout = config.readTimeout
    conn.doOutput = true
    // Redirects are not followed here, so 301, 302 and 307 reach the when below and are returned
    // with their Location.
    conn.instanceFollowRedirects = false
    conn.requestMethod = "POST"
    conn.setRequestProperty(
        "User-Agent", String.format("datatransport/%s android/", "3.3.0"))
    conn.setRequestProperty("Content-Encoding", "gzip")
    conn.setRequestProperty("Content-Type", "application/json")
    conn.setRequestProperty("Accept-Encoding", "gzip")
    // The API key header is sent only when tertiaryValue is non-null.
    url.tertiaryValue?.takeIf { it != null }?.let { apiKey ->
      conn.setRequestProperty("X-Goog-Api-Key", apiKey as String)
    }
    try {
      // Nested use blocks close the gzip stream before the connection stream, so the gzip trailer
      // is written into the request body.
      conn.outputStream.use { requestOutputStream ->
        GZIPOutputStream(requestOutputStream).use { out_ ->
          val encoder = config.dataEncoder
          val input = url.secondaryValue as LogBatchRequest?
          val writer = BufferedWriter(OutputStreamWriter(out_))
          val encoderConfig = encoder.encoderConfig as JsonEncoderConfig
          val g =
              JsonValueWriter(
                  writer,
                  encoderConfig.objectEncoders,
                  encoderConfig.valueEncoders,
                  encoderConfig.fallbackEncoder,
                  encoderConfig.ignoreNullValues,
              )
          // The BufferedWriter is never closed, so finish and flush must push its buffered text
          // into the gzip stream before the use blocks close it, or the tail of the JSON would be
          // lost.
          g.add(input)
          g.finish()
          g.jsonWriter.flush()
        }
      }
    } catch (e: ConnectException) {
      // ConnectException and UnknownHostException are subclasses of IOException, so these catches
      // must stay above the IOException one or connection failures would be reported as 400
      // instead of 500.
      BeaconListConverter.logError(
          "CctTransportBackend",
          "Couldn't open connection, returning with 500",
          e,
      )
      return BackendHttpResponse(500, null, 0L)
    } catch (e: UnknownHostException) {
      BeaconListConverter.logError(
          "CctTransportBackend",
          "Couldn't open connection, returning with 500",
          e,
      )
      return BackendHttpResponse(500, null, 0L)
    } catch (e: EncodingException) {
      BeaconListConverter.logError(
          "CctTransportBackend",
          "Couldn't encode request, returning with 400",
          e,
      )
      return BackendHttpResponse(400, null, 0L)
    } catch (e: IOException) {
      // Any other IOException while opening or writing the body is reported as 400 with no wait
      // time.
      BeaconListConverter.logError(
          "CctTransportBackend",
          "Couldn't encode request, returning with 400",
          e,
      )
      return BackendHttpResponse(400, null, 0L)
    }
    // Reading responseCode completes the exchange and blocks until the status arrives, after the
    // body has been fully written.
    val responseCode = conn.responseCode
    val statusTag = "TRuntime." + "CctTransportBackend"
    if (Log.isLoggable(statusTag, Log.INFO)) {
      Log.i(statusTag, String.format("Status Code: %d", responseCode))
    }
    BeaconListConverter.log(
        "CctTransportBackend",
        "Content-Type: %s",
        conn.getHeaderField("Content-Type"),
    )
    BeaconListConverter.log(
        "CctTransportBackend",
        "Content-Encoding: %s",
        conn.getHeaderField("Content-Encoding"),
    )
    // For 200, the body is parsed for nextRequestMillis. For 301, 302 or 307, the status is
    // returned with the Location header as a URL. For any other status, such as 503, the result is
    // BackendHttpResponse(503, null, 0).
    return when (responseCode) {
      HttpURLConnection.HTTP_OK -> {
        val responseInputStream = conn.inputStream
        responseInputStream.use { response ->
          val responseStream =
              if (
              "gzip" ==
                  conn.getHeaderField(
                      "Content-Encoding",
                  )
              )
                  // The response is decompressed only when the server declares gzip; otherwise the
                  // raw stream is parsed.
                  GZIPInputStream(response)
              else response
          responseStream.use { gunzippedResponse ->
            val waitMillis =
                ArgumentExpression.parse(BufferedReader(InputStreamReader(gunzippedResponse)))
                    .nextRequestMillis
            BackendHttpResponse(responseCode, null, waitMillis)
          }
        }
      }
      HttpURLConnection.HTTP_MOVED_PERM,
      HttpURLConnection.HTTP_MOVED_TEMP,
      307 -> BackendHttpResponse(responseCode, URL(conn.getHeaderField("Location")), 0L)
      else -> BackendHttpResponse(responseCode, null, 0L)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun accept(t: Any) {
    // Kinds 8 and 19 both call a ReactiveCallback, 16 and 21 a TaggedListHandler, 18 and 22 an
    // IdentitiesHandler, 17 an ActionFunction, and any other kind a SwitchLambda; every result is
    // discarded.
    when (kind) {
      8 -> (payload as ReactiveCallback<Any?, Unit>)(t)
      16 -> (payload as TaggedListHandler<Any?, Unit>)(t)
      17 -> (payload as ActionFunction<Any?, Unit>)(t)
      18 -> (payload as IdentitiesHandler<Any?, Unit>)(t)
      19 -> (payload as ReactiveCallback<Any?, Unit>)(t)
      21 -> (payload as TaggedListHandler<Any?, Unit>)(t)
      22 -> (payload as IdentitiesHandler<Any?, Unit>)(t)
      else -> (payload as SwitchLambda<Any?, Unit>)(t)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun apply(t: Any): Any =
      when (kind) {
        // Generic arguments are erased at runtime, so only the outer type of each cast is checked;
        // kinds 6 and 9 call a LambdaDispatcher, while 15, 20 and every other kind call a
        // StreamMapper.
        6 -> (payload as LambdaDispatcher<Any?, List<*>>)(t)
        9 -> (payload as LambdaDispatcher<Any?, Boolean>)(t)
        15 -> (payload as StreamMapper<Any?, io.reactivex.e_2>)(t)
        20 -> (payload as StreamMapper<Any?, Any>)(t)
        else -> (payload as StreamMapper<Any?, LogAttribute>)(t)
      }

  override fun attachCompleter(completer: FutureCompleter<Any>): Any? {
    // The worker's inputData is decoded into job info before anything is dispatched.
    val job = payload as AirshipWorker
    val jobInfo =
        try {
          JobInfoParser.fromData(job.inputData)
        } catch (ex: JsonException) {
          UALog.e(ex, "Failed to parse jobInfo.")
          null
        } ?: return completer.set(androidx.work.k())

    val runAttemptCount = job.runAttemptCount
    UALog.v("Running job: %s, work Id: %s run attempt: %s", jobInfo, job.id, runAttemptCount)

    val jobDispatcher = JobDispatcher.getInstance(job.applicationContext)
    val currentAttempt = runAttemptCount.toLong()
    val callback = JobResultCallback(completer, 0)
    UALog.v("Running job: %s, run attempt: %s", jobInfo, currentAttempt)

    // A positive rate limit delay fails this run and reschedules the job.
    val delay = jobDispatcher.getRateLimitDelay(jobInfo)
    if (delay > 0L) {
      // Failure is reported to the completer first, then the same job is rescheduled after the
      // delay.
      callback.accept(JobResult.FAILURE)
      jobDispatcher.reschedule(jobInfo, delay)
    } else {
      // Add the executor runs for all of the rate limit ids
      for (rateLimitId in jobInfo.rateLimitIds) {
        val rateLimiter = jobDispatcher.rateLimiter
        // The limiter lock guards both maps together. The current time is recorded and the list is
        // pruned by the rule. An id missing either a list or a rule is skipped with nothing
        // recorded.
        synchronized(rateLimiter.lock) {
          val occurrences = rateLimiter.occurrences[rateLimitId]
          val rule = rateLimiter.rules[rateLimitId]
          val currentTimeMillis = System.currentTimeMillis()
          if (occurrences != null && rule != null) {
            occurrences.add(currentTimeMillis)
            JobRateLimiter.prune(occurrences, rule, currentTimeMillis)
          }
        }
      }

      val executor = jobDispatcher.jobExecutor
      // The job runs asynchronously on the dispatcher's executor; JobRunCallback receives the
      // attempt count and the callback that completes the completer.
      val jobCallback = JobRunCallback(jobDispatcher, jobInfo, currentAttempt, callback)
      (executor.executor as ExecutorHandle).execute(RunnableTask(executor, jobInfo, jobCallback, 7))
    }

    // The parsed job info is returned whether the run was rate-limited or dispatched.
    return jobInfo
  }

  override fun b(emitter: io.reactivex.internal.operators.completable.a_2) {
    // The store's componentCallbacks are registered on its application here; an
    // UnregisterCallbacksAction built from the same store is then passed along with the emitter.
    val handler = payload as MessageStore
    (handler.application as Application).registerComponentCallbacks(
        handler.componentCallbacks as AppComponentCallbacks)
    val blockCut = UnregisterCallbacksAction(handler)
    io.reactivex.internal.disposables.b_2.e(emitter, io.reactivex.disposables.c_2(blockCut, 1))
  }

  override fun onApplyInsets(
    v: View,
    insets: WindowInsetsData?,
  ): WindowInsetsData? =
      when (kind) {
        26 -> {
          @Suppress("UNCHECKED_CAST")
          val lastInsets = payload as Ref.ObjectRef<WindowInsetsData?>
          // Kind 26 remembers the last insets seen. Insets equal to them are returned unchanged
          // without dispatching, so repeating the same insets reaches the view only once.
          if (lastInsets.element != insets) {
            lastInsets.element = insets
            ViewTagStore.dispatchInsets(v, insets)
          } else {
            insets
          }
        }

        28 -> {
          val viewGroup = payload as InsetsForwardingLayout
          val sdkInt = Build.VERSION.SDK_INT
          // The builder depends on the SDK level: 34 and up, 31 to 33 (Paywall), 30, 29, and
          // anything lower.
          val windowInsets: InsetsBuilder =
              if (sdkInt >= 34) {
                InsetsBuilderApi34()
              } else if (sdkInt >= 31) {
                Paywall()
              } else if (sdkInt >= 30) {
                InsetsBuilderApi30()
              } else if (sdkInt >= 29) {
                InsetsBuilderApi29()
              } else {
                InsetsBuilderBase()
              }
          // The builder is not seeded from the incoming insets; only type value 519 is set, to
          // NONE, and the incoming insets are ignored in this branch.
          windowInsets.setInsets(519, InsetValues.NONE)
          val insetsWithoutTop = windowInsets.build()
          // Each child receives the same built insets, and that value is also returned to the
          // caller.
          for (i in 0 until viewGroup.childCount) {
            viewGroup.getChildAt(i).let { ViewTagStore.dispatchInsets(it, insetsWithoutTop) }
          }
          insetsWithoutTop
        }

        else -> {
          // Any other kind forwards the incoming insets to the payload view and returns whatever
          // dispatchInsets yields.
          val composeBaseView = payload as InsetsConsumingView
          ViewTagStore.dispatchInsets(composeBaseView, insets)
        }
      }

  override fun onComplete(task: Task<Any?>) {
    // The task argument is ignored. Kind 11 releases the wake lock tied to the Intent. Kind 12
    // completes the factory's task with null, and trySetResult does not throw if it is already
    // complete. Any other kind cancels the future without interrupting it.
    when (kind) {
      11 -> (payload as Intent).let { WakeLockHelper.release(it) }
      12 -> (payload as ServiceFactory).taskCompletionSource.trySetResult(null)
      else -> (payload as ScheduledFuture<*>).cancel(false)
    }
  }

  override fun onResult(result: Any?) {
    val host = payload as io.reactivex.internal.functions.b_2

    val js = result as String?
    if (js != null) {
      // The WebView is held through a WeakReference, so a null script or a collected WebView means
      // no JavaScript is evaluated.
      val webView = (host.K as WeakReference<*>).get() as WebView?
      webView?.evaluateJavascript(js, null)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun test(t: Any): Boolean =
      when (kind) {
        // Kinds 5 and 7 test with a LambdaDispatcher and every other kind with a ReactiveCallback.
        5 -> (payload as LambdaDispatcher<Any?, Boolean>)(t)
        7 -> (payload as LambdaDispatcher<Any?, Boolean>)(t)
        else -> (payload as ReactiveCallback<Any?, Boolean>)(t)
      }

  override fun then(task: Task<Any?>): Any? {
    // getResult rethrows an IOException from the task directly, and a null Bundle becomes
    // SERVICE_NOT_AVAILABLE.
    val result: BaseBundle? = task.getResult(IOException::class.java) as Bundle?
    if (result == null) {
      throw IOException("SERVICE_NOT_AVAILABLE")
    }
    // Keys are checked in order, so registration_id wins over unregistered, and both win over
    // error. For example, a Bundle with only error set to RST throws INSTANCE_ID_RESET.
    val registrationId = result.getString("registration_id")
    if (registrationId != null) {
      return registrationId
    }
    val unregistered = result.getString("unregistered")
    if (unregistered != null) {
      return unregistered
    }
    val error = result.getString("error")
    if ("RST" == error) {
      throw IOException("INSTANCE_ID_RESET")
    }
    if (error != null) {
      throw IOException(error)
    }
    // A Bundle with none of the three keys is logged with a stack trace and reported as
    // SERVICE_NOT_AVAILABLE.
    Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
    throw IOException("SERVICE_NOT_AVAILABLE")
  }

  @Suppress("UNCHECKED_CAST")
  override fun apply(t: Any, u: Any): Any =
      when (kind) {
        // Kind 23 casts the first argument to LogAttribute before the combiner runs, so a wrong
        // first argument fails there; other kinds pass both arguments unchecked.
        23 -> (payload as PairCombiner<LogAttribute, Any?, LogAttribute>)(t as LogAttribute, u)
        else -> (payload as PairCombiner<Any?, Any?, LogAttribute>)(t, u)
      }
}
