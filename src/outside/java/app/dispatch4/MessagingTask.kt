/*
 * Runs one of several background jobs as a Callable, chosen by apiType. For each job, first and
 * second are cast to the types that branch expects, so passing the wrong pair fails with
 * ClassCastException. The jobs are: applying connectivity state to an emitter, starting the
 * messaging service, opening a per-namespace event database, a 30-unit cache in front of a Single
 * fetch, two key-matched lookups, an alias statement, a plain HTTP send and a queued-payload send
 * with retry bookkeeping. The return type depends on the branch: Unit, an Int code, null, a
 * Single, QueryStates or a SendResult.
 */
package app.dispatch4

import adapters.CallbackWrapper
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.TrafficStats
import android.util.Log
import app.background2.ServiceFactory
import app.background2.WakefulServiceStarter
import app.dispatch.ReferenceInvoker
import app.dispatch5.AliasStatement
import app.engine.SyncEngine
import app.identity.IdentityManager
import app.logging3.ErrorTracker
import app.messagecenter2.DispatchLambda
import app.network2.NetworkEmitter
import app.payloads.PayloadCacheManager
import app.payloads.RetryInstance
import app.query.DistinctValues
import app.query.QueryStates
import app.runtime.ObjectFactory
import app.ui2.SwitchLambda
import app.util2.BlockingRunner
import app.util2.ListFactory
import callbacks.EvictionCallback
import errors.ExhaustiveWhenException
import expressions.ExpressionCompiler
import io.reactivex.Single
import io.reactivex.internal.operators.observable.b0_2
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.Request
import okhttp3.Response
import optional.EmptyOptional
import optional.LookupFound
import requests.QueuedRequest
import results.FailedResult
import results.MissingResult
import results.RateLimitedResult
import results.SendResult
import storage.EventStoreHelper
import tracking.BillingLogger

class MessagingTask(val apiType: Int, val first: Any, val second: Any) : Callable<Any?> {
    override fun call(): Any? {
        return when (apiType) {
            // Unless a() returns true, b() receives the current state derived from the database's
            // connectivity; either way the result is Unit.
            0 ->
                (first as b0_2).run {
                    val database = second as AutomationDatabase
                    if (!a())
                        b(
                            AutomationDatabase.currentState(
                                database.connectivity
                            )
                        )
                    Unit

                }
            // Starts the messaging service for the intent held in second and returns -1 when the
            // start call returns a component. It returns 404 when no component is returned, 401 on
            // SecurityException and 402 on IllegalStateException.
            1 -> {
                var resultCode = -1
                var serviceClassName: String? = null
                var packageNameCompared: Any? = null
                val c = first as Context
                val serviceIntent = second as Intent
                // The intent to deliver is queued on the factory's pendingIntents before the
                // start, so the started service has it waiting.
                val wss = ServiceFactory.getInstance()
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (wss.pendingIntents as ArrayDeque<Intent>).offer(serviceIntent)

                val targetIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                targetIntent.setPackage(c.packageName)

                // Resolution and the write to wss.primary happen under the factory's lock, so
                // concurrent callers resolve the class name at most once and then reuse it.
                synchronized(wss) {
                    val cached = wss.primary as String?

                    // If we've perma-cached the Intent service's classname, use that value
                    if (cached != null) {
                        serviceClassName = cached
                        packageNameCompared = serviceClassName
                    } else {
                        val packageManager = c.packageManager

                        // If the Intent service classname hasn't been resolved, cache the result
                        val si = packageManager.resolveService(targetIntent, 0)?.serviceInfo
                        if (si != null) {
                            val name = si.name

                            // This is the Intent Service that should receive the Intent
                            if (c.packageName.equals(si.packageName) && name != null) {
                                // A manifest name beginning with a dot is relative to the package:
                                // package "com.example" and name ".MyService" become
                                // "com.example.MyService".
                                if (name.startsWith(".")) {
                                    wss.primary = c.packageName + si.name
                                } else {
                                    wss.primary = si.name
                                }

                                serviceClassName = wss.primary as String?
                                packageNameCompared = serviceClassName
                            } else {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                            + si.packageName + "/" + si.name
                                )
                            }
                        } else {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement"
                            )
                        }
                    }
                }

                // packageNameCompared is set only when a class name was cached or resolved for
                // this package. Otherwise the intent stays package-scoped with no class set.
                if (packageNameCompared != null) {
                    // Restrict intent to a specific service if it's meant for us
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d(
                            "FirebaseMessaging",
                            "Restricting intent to a specific service: $serviceClassName"
                        )
                    }
                    targetIntent.setClassName(c.packageName, serviceClassName!!)
                }
                try {
                    // With the wake lock permission the start goes through WakefulServiceStarter;
                    // without it a plain startService is used and only a debug line is logged.
                    val componentName: ComponentName? = if (wss.checkWakeLockPermission(c))
                        WakefulServiceStarter.start(c, targetIntent)
                    else {
                        val started = c.startService(targetIntent)
                        Log.d(
                            "FirebaseMessaging",
                            "Missing wake lock permission, service start may be delayed"
                        )
                        started
                    }
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        resultCode = 404
                    }

                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    resultCode = 401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    resultCode = 402
                }
                resultCode
            }
            // Gives the logger a shared event-store helper for its namespace and opens its
            // database. The return value is null.
            2 -> {
                val billingLogger = first as BillingLogger
                val context = second as Context
                val namespace = billingLogger.namespace as String

                // One open helper is shared per namespace
                billingLogger.dbHelper = synchronized(EventStoreHelper.lock) {
                    // The helper map is read and filled under EventStoreHelper.lock, so two
                    // callers with the same namespace end up with the same helper instance.
                    val instances = EventStoreHelper.instances
                    if (instances.containsKey(namespace)) {
                        instances[namespace]!!
                    } else {
                        // Each run of characters other than letters, digits and underscore becomes
                        // one hyphen: namespace "my app.v2" appears in the file name as
                        // "my-app-v2".
                        val databaseName = "snowplowEvents-${Pattern.compile("[^a-zA-Z0-9_]+")
                            .matcher(namespace)
                            .replaceAll("-")}.sqlite"
                        ObjectFactory.renameSnowplowDatabase(
                            context,
                            databaseName
                        )
                        // The helper is built on the application context, not the caller's
                        // context, and is stored in the map before it is returned.
                        EventStoreHelper(context.applicationContext, databaseName, null, 1).also { dbHelper ->
                            instances[namespace] = dbHelper
                        }
                    }
                }
                // The writable database is fetched only when none is open yet. Write-ahead logging
                // is switched on only when that fetch returned a database.
                if (!(billingLogger.isDatabaseOpen())) {
                    val writableDatabase = (billingLogger.dbHelper as SQLiteOpenHelper?)?.writableDatabase
                    billingLogger.database = writableDatabase
                    if (writableDatabase != null) {
                        writableDatabase.enableWriteAheadLogging()
                    }
                }
                db.Logger.debug("f", "DB Path: %s", (billingLogger.database as SQLiteDatabase?)?.path)
                null
            }
            // Returns a Single: the cached value when it is fresh, otherwise the fetch from ta
            // wrapped with a SwitchLambda callback on te.
            3 -> {
                val te = (first as ExpressionCompiler)
                val ta = (second as ReferenceInvoker)
                val cachedPair = te.cachedResult as Pair<*, *>
                val textPerPage3 = cachedPair.first
                val localLastFetchTime3 = cachedPair.second as Long
                // Freshness is measured against te's clock: with a TimeUnit of SECONDS the limit
                // is 30,000 ms, so a value fetched 10,000 ms ago is reused and one fetched 45,000
                // ms ago is not.
                val isProductCachingThrottled3 =
                    (te.currentTimeFunc as () -> Long).invoke() - localLastFetchTime3 < (te.timeUnit as TimeUnit).toMillis(
                        30
                    )
                // The cached value is only reused while it is younger than 30 time units
                val cachedValue = if (isProductCachingThrottled3) textPerPage3 else null

                // A fresh entry whose stored value is null also falls through to a new fetch.
                val hFetch = if (cachedValue != null)
                    Single.just(cachedValue)
                else io.reactivex.internal.operators.single.d_2(
                    ta.invoke() as Single<Any>,
                    CallbackWrapper(SwitchLambda(te, 2), 27),
                    1
                )
                hFetch
            }
            // Returns the stored QueryStates only when the stored pair's first element equals key
            // and its second is non-null. In every other case it returns DistinctValues built from
            // Wg.x_2.J.
            4 -> {
                val syncEngine = (first as SyncEngine)
                val key = second as String
                val stored = (ListFactory.toOption(syncEngine.lastQueryStates.get()))
                // A missing stored value, a different key and a null second element all collapse
                // to EmptyOptional here.
                val match = (stored as? LookupFound)?.let { found ->
                    (found.value).let { pair ->
                        (if (key == (pair as Pair<*, *>).first)
                            pair.second
                        else
                            null)?.let {
                            LookupFound(it as QueryStates)
                        }
                    }
                } ?: EmptyOptional
                return when (match) {
                    is EmptyOptional -> DistinctValues(Wg.x_2.J)
                    is LookupFound -> (match).value as QueryStates
                    else -> throw ExhaustiveWhenException(false)
                }
            }
            // Runs an AliasStatement for the given name through BlockingRunner on the alias DAO's
            // database, with the flags false and true, and returns Unit.
            5 -> {
                val parameter = (first as IdentityManager)
                val name = (second as String)
                BlockingRunner.execute(
                    parameter.aliasDao.database,
                    false,
                    true,
                    AliasStatement(name, 9)
                )
                Unit
            }
            // Sends the request synchronously and returns its HTTP status code. It returns -1 when
            // there is no client, when no call is made or when an IOException is caught; other
            // exceptions propagate.
            6 -> {
                val httpParams = (first as NetworkEmitter)
                val request = second as Request
                var response: Response? = null
                val logText = httpParams.tag

                var statusCode = -1
                try {
                    db.Logger.verbose(logText, "Sending request: %s", request)
                    // Tags this thread's socket traffic with 1 so TrafficStats attributes the
                    // request to that tag.
                    TrafficStats.setThreadStatsTag(1)
                    httpParams.client?.newCall(request)?.let {
                        response = it.execute()
                    }
                    // Only the status code is needed, so the body is closed right away to release
                    // the connection.
                    if (response != null) {
                        val body = response!!.body
                        if (body != null) {
                            body.close()
                        }
                        statusCode = response!!.code
                    }
                } catch (e: IOException) {
                    db.Logger.error(logText, "Request sending failed: %s", e.toString())
                }
                statusCode
            }
            // Sends one queued payload and updates retry bookkeeping. The payload always leaves
            // activeItems, whatever the result.
            7 -> {
                val fs0 = (first as PayloadCacheManager)
                val fs = fs0.storage
                val payload = second as QueuedRequest
                // A payload whose file stream cannot be opened yields MissingResult. Any Throwable
                // during open or send is tracked with code 26 and becomes FailedResult(false, e).
                val result: SendResult = try {
                    val stream = fs.fileStore.open(payload)
                    if (stream != null) {
                        fs0.connectivity.send(
                            DispatchLambda(stream, 29),
                            payload.url,
                            payload.format.mimeType
                        )
                    } else {
                        MissingResult
                    }
                } catch (e: Throwable) {
                    (fs0.logger as ErrorTracker).track(26, e)
                    FailedResult(false, e)
                }
                val clock = fs0.clock
                val retries = fs0.retryAfter
                // A non-retryable result drops the payload's retry record, moves it to
                // deferredItems and evicts its file, with an EvictionCallback bound to this
                // manager and payload.
                if (!result.isRetryable) {
                    retries.remove(payload)
                    fs0.deferredItems.add(payload)
                    fs.fileStore.evict(payload, EvictionCallback(14, fs0, payload))
                } else {
                    // iteration is the count of earlier failed attempts for this payload, or 0
                    // when it has no retry record.
                    val retryInstance = retries[payload] as RetryInstance?
                    val iteration = retryInstance?.failedAttempts ?: 0

                    // A server-given delay wins, else the wait doubles with each failed attempt
                    val nextAttempt = result.let { r ->
                        if (r is RateLimitedResult) {
                            val retryAfter = r.retryAfterMillis
                            if (retryAfter != null) {
                                // With retryAfterMillis 5,000 at clock 100,000, the endpoint is
                                // blocked until 105,000 and the next attempt is set for 105,001.
                                val rf = retryAfter + clock.now()
                                fs0.endpointBlockedUntil[r.endpoint] =
                                    rf
                                // Otherwise the wait is (1 shl iteration) minutes: 60,000 ms on
                                // the first failure and 240,000 ms after two earlier failures.
                                rf + 1
                            } else {
                                (1 shl
                                        iteration) * 60_000L + clock.now()
                            }
                        } else {
                            (1 shl
                                    iteration) * 60_000L + clock.now()
                        }
                    }

                    // The retry record replaces any earlier one with the attempt count raised by
                    // one.
                    retries[payload] = RetryInstance(iteration + 1, nextAttempt)
                }
                fs0.activeItems.remove(payload)
                result
            }
            else -> {

                // Memoizes an Int per name in d: when the pair held in d has name as its first
                // element, its second element is returned as an Int. Otherwise j's result is
                // converted to Int, stored in d as (name, value) and returned.
                with((first as com.welredor.android.metrics.a_2)) {
                    val name = (second) as String
                    val nameRet = ListFactory.toOption(d.get())
                    ((nameRet as? LookupFound)?.let { found ->
                        (if (name == (found.value as Pair<*, *>).first)
                            found.value
                        else
                            null)?.let {
                            LookupFound(it)
                        }
                    } ?: EmptyOptional).let { option ->
                        when (option) {
                            is EmptyOptional -> {
                                val currentTime = (j.invoke() as Number).toInt()
                                d.setValue(
                                    Pair(name, currentTime)
                                )
                                currentTime
                            }
                            is LookupFound -> {
                                ((option.value as Pair<*, *>).second as Number).toInt()
                            }
                            else -> throw ExhaustiveWhenException(false)
                        }
                    }
                }
            }
        }
    }
}
