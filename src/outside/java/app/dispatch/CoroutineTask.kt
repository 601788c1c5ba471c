/*
 * Runs twenty-one unrelated suspend blocks through one state machine class, selected by kind:
 * kinds 0 to 19 and a default frame loop that create builds as kind 20. A caller calls invoke,
 * which asks create for a fresh instance carrying the same captured values, with the call's
 * receiver in fourth for kinds that take one, and then starts invokeSuspend with a successful
 * Unit. invokeSuspend branches on kind, and kinds 16 and 18 are handed to reportError and
 * runDisplay, which use the same label protocol. Before each suspending call, a branch saves the
 * locals it still needs into first, second or fourth and sets label. The resume then reads them
 * back from those fields, which are the only state carried across a suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch

import A3.L_2
import A3.P_2
import A3.X_2
import A3.Z_2
import A3.c_2
import A3.f_2
import A3.h0_2
import A3.o0_2
import A3.r_2
import M.K0_2
import android.content.Context
import android.util.Log
import app.billing.B0_2
import app.billing.D0_2
import com.welredor.android.identify.api.model.AliasIdentity
import com.welredor.android.internal.errorreporting.db.model.HostApp
import com.urbanairship.UALog
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONException
import org.json.JSONObject
import app.util2.b1_2
import app.util2.i1_2

/**
 * Coroutine body shared by several suspend blocks; [kind] selects the block and [label] its resume point.
 * Suspending library calls are started with this task as their continuation, so a resume re-enters
 * [invokeSuspend] at the stored [label].
 */
class CoroutineTask : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Fixed when the instance is built, and read by invokeSuspend, create and invoke to pick the
     * block. create passes it on to each fresh copy, except in its default branch, which always
     * builds kind 20.
     */
    val kind: Int
    /**
     * Holds a captured input for some kinds and, for others, a local that must outlive a
     * suspension, such as the Ref.ObjectRef in kind 3 or the iterator in kind 19. Branches set it
     * to null once the saved value is no longer needed.
     */
    var first: Any? = null
    var second: Any? = null
    /**
     * This is the only slot declared val, so it only ever carries a captured input set by a
     * constructor, never a value saved across a suspension.
     */
    val third: Any?
    var fourth: Any? = null
    /**
     * 0 means the block has not started. A branch sets label just before a suspending call so that
     * the resume takes the matching case, and a value the branch does not expect throws
     * IllegalStateException.
     */
    var label = 0

    /**
     * Each branch first calls result.getOrThrow(), so an exception delivered by the resumed call
     * is thrown where the code would have continued. Returning COROUTINE_SUSPENDED leaves the task
     * waiting, and any other return value completes it.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // Runs the transaction block inside a transaction context and resumes the waiting caller.
                val continuation: Continuation<Any?>
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, the caller's continuation is read from fourth, where it replaced
                    // the scope that fourth held at the start.
                    continuation = fourth as Continuation<Any?>
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The `!!` requires the receiver scope to carry an interceptor, and the
                    // transaction context is built on that same dispatcher.
                    val dispatcher = (fourth as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                    val database = first as L_2
                    val transactionElement = Z_2(dispatcher)
                    // asContextElement sets database.i to the identity hash of the new Z_2 on each
                    // thread the block runs on, and restores the previous value when the block
                    // leaves that thread. The value therefore differs for every transaction
                    // element.
                    val threadLocalElement = (database.i as ThreadLocal<Any?>)
                        .asContextElement(System.identityHashCode(transactionElement))
                    val transactionContext = dispatcher + transactionElement + threadLocalElement
                    continuation = second as Continuation<Any?>
                    val block = third as P_2
                    // fourth can be reused for the caller's continuation because the scope is not
                    // read again once transactionContext exists.
                    fourth = continuation
                    label = 1
                    value = suspend {
                        withContext(transactionContext, block as suspend CoroutineScope.() -> Any?)
                    }.startCoroutineUninterceptedOrReturn(this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The block's value goes to the separate continuation taken from second rather
                // than being returned, and this task itself completes with Unit.
                continuation.resume(value)
                return Unit
            }

            1 -> {
                // Observes the given tables and emits on invalidation; releases the observer on failure.
                val tableIds = second as IntArray
                // Every exit that reaches the release loop below undoes the counter increments
                // made here, keeping each table's count in states.N balanced.
                val tracker = first as o0_2
                lateinit var failure: Throwable
                failed@ do {
                    lateinit var collector: Hi.i_2
                    collect@ do {
                        var syncContext: Any? = null
                        when (label) {
                            0 -> {
                                result.getOrThrow()
                                collector = fourth as Hi.i_2
                                // Under the lock, each table id increments its counter in
                                // states.N. A counter going from 0 to 1 sets states.L and marks
                                // added. Example: ids [2, 5] with counts 0 and 3 make count 2
                                // become 1 (setting L) and count 5 become 4.
                                val states = tracker.h
                                val lock = states.M as ReentrantLock
                                lock.lock()
                                var added = false
                                try {
                                    for (tableId in tableIds) {
                                        if ((states.N as LongArray)[tableId]++ == 0L) {
                                            states.L = true
                                            added = true
                                        }
                                    }
                                } finally {
                                    lock.unlock()
                                }
                                // If no counter started from zero, both the context lookup and the
                                // r_2 sync block are skipped and collection begins at once.
                                if (!added) {
                                    break@collect
                                }
                                fourth = collector
                                label = 1
                                // i1_2.j supplies the CoroutineContext in which r_2 then runs. The
                                // collector is kept in fourth across both suspensions, labels 1
                                // and 2.
                                syncContext = i1_2.j(tracker.a, false, this)
                                if (syncContext === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }

                            1 -> {
                                collector = fourth as Hi.i_2
                                syncContext = result.getOrThrow()
                            }

                            2 -> {
                                collector = fourth as Hi.i_2
                                result.getOrThrow()
                                break@collect
                            }

                            // Resuming after the collection started at label 3 is handled as a
                            // failure: B0.e_2(7) is thrown and caught here, so control reaches the
                            // counter release and the rethrow.
                            3 -> try {
                                result.getOrThrow()
                                throw B0.e_2(7)
                            } catch (e: Throwable) {
                                failure = e
                                break@failed
                            }

                            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        val syncTarget = syncContext as CoroutineContext
                        val sync = r_2(tracker, null, 1)
                        fourth = collector
                        label = 2
                        if (suspend {
                                withContext(syncTarget, sync as suspend CoroutineScope.() -> Any?)
                            }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    } while (false)
                    // Collecting tracker.i with an h0_2 collector always returns
                    // COROUTINE_SUSPENDED. Control comes back only through label 3, or through the
                    // catch below if starting the collection throws.
                    try {
                        val latest = Ref.ObjectRef<Any?>()
                        val invalidations = tracker.i
                        val names = third as Array<String>
                        val tableCollector = h0_2(latest, collector, names, tableIds, 0)
                        // fourth is cleared because nothing has to be restored at label 3.
                        fourth = null
                        label = 3
                        invalidations.m(tableCollector, this)
                        return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        failure = e
                    }
                } while (false)
                // Releases the counts taken at the start, and a counter dropping from 1 to 0 sets
                // states.L again. Continuing the example, count 2 goes from 1 to 0 and sets L,
                // while count 5 goes from 4 to 3.
                val states = tracker.h
                val lock = states.M as ReentrantLock
                lock.lock()
                try {
                    for (tableId in tableIds) {
                        if ((states.N as LongArray)[tableId]-- == 1L) {
                            states.L = true
                        }
                    }
                } finally {
                    lock.unlock()
                }
                // Every path through this release ends by rethrowing, so kind 1 never completes
                // normally.
                throw failure
            }

            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                // fourth holds the receiver handed to create, and the other three slots are the
                // captured config, context and events.
                val controller = fourth as Bc.b_2
                val config = first as x7.c_2
                val appContext = second as Context
                val events = third as s4.d_2
                // label is set before starting, so a resume at label 1 returns whatever value the
                // continuation is resumed with.
                label = 1
                return suspend {
                    // The continuation is stored in controller.Q and never resumed inside this
                    // lambda. The task therefore stays suspended until something holding
                    // controller.Q resumes or cancels it.
                    suspendCancellableCoroutine<Any?> { continuation ->
                        controller.Q = continuation
                        // Builds a Jb.a_2 from six of config's fields, and passes it together with
                        // appContext to the two-argument function held in config.Q.
                        val dependencies = Jb.a_2(
                            config.K as Nb.V_2,
                            config.M as s4.d_2,
                            config.L as Wb.d_2,
                            config.N as c5.q_2,
                            config.P as Bc.a_2,
                            config.O as Bc.a_2
                        )
                        (config.Q as Function2<Any?, Any?, Any?>).invoke(appContext, dependencies)
                        // An Ec.a_2 event goes to events.K only when the nested J.J.b value is not
                        // an Ib.g_2 and the g flag of controller.O is true.
                        if ((controller.L as Gc.i_2).J.J.b !is Ib.g_2 && (controller.O as Wb.d_2).g) {
                            (events.K as Dc.q_2).a(Ec.a_2(), null)
                        }
                    }
                }.startCoroutineUninterceptedOrReturn(this)
            }

            3 -> {
                val latest: Ref.ObjectRef<Any?>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    latest = first as Ref.ObjectRef<Any?>
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // fourth holds a Gi.p_2 that invoke rebuilt from the argument's a, so value is
                    // the raw item delivered for this call.
                    val value = (fourth as Gi.p_2).a
                    latest = second as Ref.ObjectRef<Any?>
                    // Any value that is not a Gi.o_2 is only remembered, replacing the previous
                    // one, and nothing is emitted. Example: x, then y, then a close store x, then
                    // y, and emit y at the close.
                    val closed = value is Gi.o_2
                    if (!closed) {
                        latest.element = value
                    }
                    val collector = third as Hi.i_2
                    if (!closed) {
                        return Unit
                    }
                    // A closing value that is a Gi.n_2 carries a cause, which is rethrown without
                    // emitting the pending value.
                    val cause = if (value is Gi.n_2) value.a else null
                    if (cause != null) {
                        throw cause
                    }
                    val pending = latest.element
                    if (pending != null) {
                        // The Ii.c_2.b marker held in latest is emitted to the collector as null,
                        // and any other pending value is emitted unchanged.
                        val emitted = if (pending !== Ii.c_2.b) pending else null
                        fourth = value
                        first = latest
                        label = 1
                        if (collector.i(emitted, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // After the emit, or when nothing was pending, latest is set to the Ii.c_2.d
                // marker.
                latest.element = Ii.c_2.d
                return Unit
            }

            4 -> {
                val shared = second as Ii.b_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Acts on the ordinal of the value in fourth. 0 collects upstream into shared,
                    // 1 does nothing, and 2 calls g when third is the Hi.r_2.b marker and h(third)
                    // otherwise. Any other ordinal throws.
                    val ordinal = (fourth as Hi.j0_2).ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw B0.e_2(false)
                            }
                            if (third === Hi.r_2.b) {
                                (shared as Hi.Z_2).g()
                            } else {
                                (shared as Hi.Z_2).h(third)
                            }
                        }
                    } else {
                        val upstream = first as Hi.h_2
                        label = 1
                        if (upstream.a(shared as Hi.i_2, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }

            5 -> {
                val upstream = second as Hi.h_2
                val shared = third as Ii.b_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val started = first as Hi.m0_2
                        // first picks the start mode. Hi.l0_2.a collects at once, and Hi.l0_2.b
                        // waits on shared.j() until the Fb.i_2 predicate holds, then collects. Any
                        // other m0_2 maps shared.j() through its own a into a stream of commands.
                        if (started === Hi.l0_2.a) {
                            label = 1
                            return if (upstream.a(shared as Hi.i_2, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                        }
                        if (started !== Hi.l0_2.b) {
                            val commands = Hi.r_2.k(started.a(shared.j()))
                            val initialValue = fourth
                            // Each command is handled by a new kind 4 task holding upstream,
                            // shared and the initial value from fourth, wrapped in Hi.J_2 for
                            // Hi.r_2.y.
                            val action = CoroutineTask(upstream, shared as Hi.Z_2, initialValue, null)
                            label = 4
                            val outcome = Hi.r_2.f(Hi.r_2.y(commands, Hi.J_2(action as Any, null, 0)), 0)
                                .a(Ii.w_2.J, this)
                            return if (outcome === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                        }
                        val subscriptionCount = shared.j()
                        val predicate = Fb.i_2(2, null, 2)
                        label = 2
                        if (Hi.r_2.o(subscriptionCount, predicate, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    // Labels 1, 3 and 4 each follow a single final call, so resuming only checks
                    // the result and completes.
                    1, 3, 4 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached after the predicate wait of label 2, either directly or on resume, and
                // the collection then starts under label 3.
                label = 3
                return if (upstream.a(shared as Hi.i_2, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }

            6 -> {
                // Stores the fetched session settings, then the fetch time.
                val settings = third as a8.c_2
                lateinit var samplingRate: Ref.ObjectRef<Double?>
                lateinit var sessionTimeout: Ref.ObjectRef<Int?>
                lateinit var cacheDuration: Ref.ObjectRef<Int?>
                var stage: Int
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // fourth holds the JSON object passed to create as the receiver.
                        val json = fourth as JSONObject
                        Log.d("SessionConfigFetcher", "Fetched settings: $json")
                        samplingRate = Ref.ObjectRef()
                        sessionTimeout = Ref.ObjectRef()
                        cacheDuration = Ref.ObjectRef()
                        var sessionsEnabled: Boolean? = null
                        // Only keys inside app_quality are read. Without that object all four
                        // values stay null, so only the cache duration default and the fetch time
                        // are written.
                        if (json.has("app_quality")) {
                            val appQuality = json.get("app_quality") as JSONObject
                            try {
                                sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                                    appQuality.get("sessions_enabled") as Boolean
                                } else {
                                    null
                                }
                                if (appQuality.has("sampling_rate")) {
                                    samplingRate.element = appQuality.get("sampling_rate") as Double
                                }
                                if (appQuality.has("session_timeout_seconds")) {
                                    sessionTimeout.element = appQuality.get("session_timeout_seconds") as Int
                                }
                                if (appQuality.has("cache_duration")) {
                                    cacheDuration.element = appQuality.get("cache_duration") as Int
                                }
                            } catch (e: JSONException) {
                                Log.e("SessionConfigFetcher", "Error parsing the configs remotely fetched: ", e)
                            }
                        }
                        // Each write first saves the Refs still needed into fourth, first and
                        // second. stage then says which write comes next, whether the previous one
                        // returned directly or through a resume. Example: a resume at label 2
                        // restores cacheDuration and samplingRate and sets stage 2, so the
                        // sampling rate write runs next.
                        if (sessionsEnabled != null) {
                            val store = settings.e()
                            fourth = samplingRate
                            first = sessionTimeout
                            second = cacheDuration
                            label = 1
                            if (store.c(a8.i_2.c, sessionsEnabled, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        // A sessions_enabled key that is absent leaves sessionsEnabled null, and
                        // its write is skipped without clearing any stored value.
                        stage = 1
                    }

                    1 -> {
                        cacheDuration = second as Ref.ObjectRef<Int?>
                        sessionTimeout = first as Ref.ObjectRef<Int?>
                        samplingRate = fourth as Ref.ObjectRef<Double?>
                        result.getOrThrow()
                        stage = 1
                    }

                    2 -> {
                        cacheDuration = first as Ref.ObjectRef<Int?>
                        samplingRate = fourth as Ref.ObjectRef<Double?>
                        result.getOrThrow()
                        stage = 2
                    }

                    3 -> {
                        cacheDuration = fourth as Ref.ObjectRef<Int?>
                        result.getOrThrow()
                        stage = 3
                    }

                    // Labels 4 and 5 both mean the cache duration write finished, so only the
                    // timestamp write is left.
                    4, 5 -> {
                        result.getOrThrow()
                        stage = 4
                    }

                    6 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (stage == 1) {
                    // A null timeout, which here means the key was missing, skips this write and
                    // keeps whatever the store already holds.
                    if (sessionTimeout.element != null) {
                        val store = settings.e()
                        val timeout = sessionTimeout.element
                        fourth = samplingRate
                        first = cacheDuration
                        second = null
                        label = 2
                        if (store.c(a8.i_2.e, timeout, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    stage = 2
                }
                if (stage == 2) {
                    if (samplingRate.element != null) {
                        val store = settings.e()
                        val rate = samplingRate.element
                        fourth = cacheDuration
                        first = null
                        second = null
                        label = 3
                        if (store.c(a8.i_2.d, rate, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    stage = 3
                }
                if (stage == 3) {
                    // A missing cache_duration writes the fixed value 86400 under the same
                    // a8.i_2.f key that a present value would use.
                    if (cacheDuration.element == null) {
                        val store = settings.e()
                        fourth = null
                        first = null
                        second = null
                        label = 5
                        if (store.c(a8.i_2.f, 86400, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        val store = settings.e()
                        val duration = cacheDuration.element
                        fourth = null
                        first = null
                        second = null
                        label = 4
                        if (store.c(a8.i_2.f, duration, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // The fetch time from System.currentTimeMillis is written last, after every
                // settings write has finished.
                val store = settings.e()
                val now = System.currentTimeMillis()
                fourth = null
                first = null
                second = null
                label = 6
                return if (store.c(a8.i_2.g, now, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }

            7 -> {
                // Fetches the settings JSON and passes it to the success or failure callback.
                val onFailure = third as Ba.q_2
                lateinit var failure: Exception
                if (label != 0) {
                    // At labels 1 and 2 a callback was resumed: an exception from it is caught and
                    // passed to onFailure under label 3. An exception from that final call
                    // propagates.
                    if (label != 1 && label != 2) {
                        if (label != 3) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    try {
                        result.getOrThrow()
                        return Unit
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    result.getOrThrow()
                    try {
                        // The URL comes from a8.d_2.a(first). A connection that is not an
                        // HttpsURLConnection fails the cast, and that exception is caught and
                        // reported like any other.
                        val connection = a8.d_2.a(first as a8.d_2).openConnection() as HttpsURLConnection
                        connection.requestMethod = "GET"
                        connection.setRequestProperty("Accept", "application/json")
                        // The map's headers are set after Accept, and setRequestProperty replaces
                        // an existing value, so an Accept entry in the map wins.
                        for (entry in (fourth as Map<*, *>).entries) {
                            connection.setRequestProperty(entry.key as String?, entry.value as String?)
                        }
                        val responseCode = connection.responseCode
                        // Only 200 counts as success. A 204, for example, calls onFailure with
                        // "Bad response code: 204".
                        if (responseCode == 200) {
                            val inputStream = connection.inputStream
                            val reader = BufferedReader(InputStreamReader(inputStream))
                            val builder = StringBuilder()
                            try {
                                // Lines are joined without separators, and the JSON parse does not
                                // rely on line breaks.
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    builder.append(line)
                                }
                            } finally {
                                reader.close()
                                inputStream.close()
                                connection.disconnect()
                            }
                            // Malformed text throws JSONException, which the catch below passes to
                            // onFailure.
                            val json = JSONObject(builder.toString())
                            val onSuccess = second as CoroutineTask
                            label = 1
                            return if (onSuccess.invoke(json, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                        }
                        connection.disconnect()
                        label = 2
                        return if (onFailure.invoke("Bad response code: $responseCode", this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // An exception with no message is reported by its toString, which for such
                // exceptions is the class name.
                val message = failure.message ?: failure.toString()
                label = 3
                return if (onFailure.invoke(message, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }

            8 -> {
                // Runs the block in a new scope while holding the mutex.
                val mutex: Oi.a_2
                val block: Function2<Any?, Any?, Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The mutex in second is locked with a(this). The lock and block are saved
                        // in fourth and first so a resume at label 1 can continue.
                        val lock = second as Oi.c_2
                        val action = third as Function2<Any?, Any?, Any?>
                        fourth = lock
                        first = action
                        label = 1
                        if (lock.a(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        mutex = lock
                        block = action
                    }

                    1 -> {
                        block = first as Function2<Any?, Any?, Any?>
                        mutex = fourth as Oi.a_2
                        result.getOrThrow()
                    }

                    // At label 2 the scoped block has ended, and the mutex is released with
                    // b(null) whether it finished normally or threw.
                    2 -> {
                        val held = fourth as Oi.a_2
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            held.b(null)
                            throw e
                        }
                        held.b(null)
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Ob.o_2 wraps block for coroutineScope. If starting it throws right away, the
                // mutex is released before the rethrow.
                val outcome = try {
                    val scoped = Ob.o_2(block, null, 26)
                    fourth = mutex
                    first = null
                    label = 2
                    suspend {
                        coroutineScope(scoped as suspend CoroutineScope.() -> Any?)
                    }.startCoroutineUninterceptedOrReturn(this)
                } catch (e: Throwable) {
                    mutex.b(null)
                    throw e
                }
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                // The scoped block finished without suspending, so the mutex is released here
                // instead of at label 2.
                mutex.b(null)
                return Unit
            }

            9 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                label = 1
                // Delegates to cc.o0_2.a, and its result becomes this task's result, either
                // directly or when resumed at label 1.
                return cc.o0_2.a(first as cc.o0_2, fourth as bc.b_2, second as pc.o_2, third as Xb.G_2, this)
            }

            10 -> {
                val target: zb.p_2
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    target = fourth as zb.p_2
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    target = first as zb.p_2
                    val source = second as cd.l
                    val request = third as cd.a_2
                    fourth = target
                    label = 1
                    // The value from source.e(request) is passed to target.b. target is kept in
                    // fourth so the resume at label 1 has it.
                    value = source.e(request, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                target.b(value)
                return Unit
            }

            11 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                label = 1
                // Delegates to ic.j_2.a with the receiver scope from fourth, and returns its
                // result directly or at label 1.
                return ic.j_2.a(first as ic.j_2, fourth as CoroutineScope, second as String, third as cc.j0_2, this)
            }

            12 -> {
                // Runs the writer block; failures close the channel unless the dispatcher requires rethrowing.
                val dispatcher = third as CoroutineDispatcher?
                val channel = first as io.ktor.utils.io.m_2
                lateinit var failure: Throwable
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.getOrThrow()
                        return Unit
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    result.getOrThrow()
                    val scope = fourth as CoroutineScope
                    // The scope's Job is handed to channel.d, and the `!!` requires the receiver
                    // scope to have a Job.
                    channel.d(scope.coroutineContext[Job]!!)
                    // u_2 pairs the scope with the channel and serves as the first argument of
                    // block.
                    val writer = io.ktor.utils.io.u_2(scope, channel)
                    try {
                        val block = second as Function2<Any?, Any?, Any?>
                        label = 1
                        return if (block.invoke(writer, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // With a null or Unconfined dispatcher, a failure goes to channel.i and the task
                // completes normally. With any other dispatcher, such as Dispatchers.IO, it is
                // rethrown and channel.i is not called.
                if (dispatcher != Dispatchers.Unconfined && dispatcher != null) {
                    throw failure
                }
                channel.i(failure)
                return Unit
            }

            13 -> {
                // Copies the stream into the channel using a pooled buffer.
                val stream = third as InputStream
                val pool = second as og.f_2
                lateinit var buffer: ByteArray
                lateinit var writer: io.ktor.utils.io.u_2
                lateinit var failure: Throwable
                failed@ do {
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        buffer = first as ByteArray
                        writer = fourth as io.ktor.utils.io.u_2
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                            break@failed
                        }
                    } else {
                        result.getOrThrow()
                        writer = fourth as io.ktor.utils.io.u_2
                        // The buffer is borrowed from pool.v(). Once it is borrowed, the normal
                        // end, a failed read or write, and a throwing i each return it through r0
                        // and close the stream.
                        buffer = pool.v() as ByteArray
                    }
                    try {
                        while (true) {
                            // A negative count ends the copy, and a count of 0 writes nothing and
                            // reads again.
                            val read = stream.read(buffer, 0, buffer.size)
                            if (read < 0) {
                                break
                            }
                            if (read != 0) {
                                // Only the first read bytes are written through writer.J.M. writer
                                // and buffer are saved for label 1, after which the loop reads
                                // into the same buffer again.
                                val channel = writer.J
                                fourth = writer
                                first = buffer
                                label = 1
                                if (channel.M(buffer, read, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        failure = e
                        break@failed
                    }
                    pool.r0(buffer)
                    stream.close()
                    return Unit
                } while (false)
                // A failure is passed to writer.J.i and not rethrown, so the task completes
                // normally unless i itself throws.
                try {
                    writer.J.i(failure)
                } catch (e: Throwable) {
                    pool.r0(buffer)
                    stream.close()
                    throw e
                }
                pool.r0(buffer)
                stream.close()
                return Unit
            }

            14 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The repository is f of the receiver held in fourth, and the identity
                    // supplies the first three arguments of b.
                    val repository = (fourth as la.f_2).f
                    val identity = first as AliasIdentity
                    val tag = identity.a
                    val identifier = identity.b
                    val priority = identity.c
                    val errorCode = second as Int?
                    val message = (third as Throwable).message ?: ""
                    val error = ba.h_2(errorCode, message)
                    label = 1
                    if (repository.b(tag, identifier, priority, error, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            15 -> {
                val scope: CoroutineScope
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    scope = fourth as CoroutineScope
                    // source.b returns a boxed Result, and .value unwraps it so a Result.Failure
                    // can be recognised below.
                    outcome = (result.getOrThrow() as Result<*>).value
                } else {
                    result.getOrThrow()
                    scope = fourth as CoroutineScope
                    val source = first as app.async.M_2
                    fourth = scope
                    label = 1
                    outcome = source.b(this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val onSuccess = second as Function0<Any?>
                val onFailure = third as Function1<Any?, Any?>
                // Exactly one of the two callbacks is launched, on Dispatchers.Main inside scope.
                // This task completes without waiting for it.
                if (outcome !is Result.Failure) {
                    scope.launch(Dispatchers.Main, block = c_2(onSuccess, null, 7) as suspend CoroutineScope.() -> Unit)
                }
                val error = Result<Any?>(outcome).exceptionOrNull()
                if (error != null) {
                    scope.launch(Dispatchers.Main, block = f_2(onFailure, error, null, 19) as suspend CoroutineScope.() -> Unit)
                }
                return Unit
            }

            16 -> return reportError(result)

            17 -> {
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = (result.getOrThrow() as Result<*>).value
                } else {
                    result.getOrThrow()
                    label = 1
                    outcome = ads.payload.X_2.a(fourth as ads.payload.X_2, first as pc.a_2, second as sc.x_2, third as String, this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Wraps the outcome back into a Result, so a failure reaches the caller as a value
                // instead of being thrown.
                return Result<Any?>(outcome)
            }

            18 -> return runDisplay(result)

            19 -> {
                val update = second as wc.b_2
                val handler = third as Yb.D_2
                traverse@ do {
                    val iterator: Iterator<*>
                    val owner: Yb.D_2
                    when (label) {
                        0 -> {
                            result.getOrThrow()
                            // When update.a is set, the whole store is cleared through cc.z_2 in
                            // store.j's context and the task ends. Neither the removals in c nor
                            // the additions in b are applied in that case.
                            if (update.a) {
                                label = 1
                                val store = handler.a
                                val clear = cc.z_2(store, null)
                                return if (suspend {
                                        withContext(store.j, clear as suspend CoroutineScope.() -> Any?)
                                    }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                                ) COROUTINE_SUSPENDED else Unit
                            }
                            // A null c skips the removals and goes straight to the additions.
                            val removed = update.c ?: break@traverse
                            iterator = removed.iterator()
                            owner = handler
                        }

                        1, 3 -> {
                            result.getOrThrow()
                            return Unit
                        }

                        2 -> {
                            iterator = first as Iterator<*>
                            owner = fourth as Yb.D_2
                            result.getOrThrow()
                        }

                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    while (iterator.hasNext()) {
                        val key = iterator.next() as String?
                        fourth = owner
                        // The iterator and its owner are saved so that a resume at label 2
                        // continues with the next key.
                        first = iterator
                        label = 2
                        val store = owner.a
                        // Keys are removed one at a time, in iteration order, each through cc.y_2
                        // in store.j's context.
                        val remove = cc.y_2(store, key, null, 0)
                        if (suspend {
                                withContext(store.j, remove as suspend CoroutineScope.() -> Any?)
                            }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } while (false)
                // Additions run after every removal through handler.a.f, and a null b ends the
                // task with nothing added.
                val added = update.b ?: return Unit
                fourth = null
                first = null
                label = 3
                return if (handler.a.f(added, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }

            else -> {
                // Frame loop: runs on every frame and waits for a change whenever the scale is zero.
                val scale: Ref.FloatRef
                val scope: CoroutineScope
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        scale = first as Ref.FloatRef
                        scope = fourth as CoroutineScope
                        result.getOrThrow()
                    } else {
                        scale = first as Ref.FloatRef
                        scope = fourth as CoroutineScope
                        result.getOrThrow()
                        // After a frame resumes, a scale of 0 waits until y.y_2 holds on the
                        // change stream built from scope before the next frame.
                        if (scale.element == 0.0f) {
                            val changes = Hi.d0_2(K0_2(qe.c_2(scope, 28), null))
                            val condition = y.y_2(2, null)
                            fourth = scope
                            first = scale
                            label = 2
                            if (Hi.r_2.o(changes, condition, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                } else {
                    result.getOrThrow()
                    scope = fourth as CoroutineScope
                    // scale starts at 1.0f. The same FloatRef goes to F.r_2 on each frame and is
                    // checked after every frame.
                    scale = Ref.FloatRef()
                    scale.element = 1.0f
                }
                // The loop leaves only by suspending or throwing, and each break returns
                // COROUTINE_SUSPENDED. The next resume re-enters at label 1 after a frame or at
                // label 2 after a wait.
                while (true) {
                    val frame = F.r_2(second as M.Z_2, third as y.z_2, scale, scope)
                    fourth = scope
                    first = scale
                    label = 1
                    if (context[x0.l0_2.J] != null) {
                        throw ClassCastException()
                    }
                    // A frame that completes without suspending goes straight to the scale check
                    // and then to the next frame.
                    if (M.w_2.m(context).P(frame, this) === COROUTINE_SUSPENDED) {
                        break
                    }
                    if (scale.element == 0.0f) {
                        val changes = Hi.d0_2(K0_2(qe.c_2(scope, 28), null))
                        val condition = y.y_2(2, null)
                        fourth = scope
                        first = scale
                        label = 2
                        if (Hi.r_2.o(changes, condition, this) === COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                return COROUTINE_SUSPENDED
            }
        }
    }

    // Stores an error report and logs the outcome; the reporting flag is cleared unless suspended.
    private fun reportError(result: Result<Any?>): Any? {
        // The four slots hold the message in first, the cause in second, a date in third and the
        // reporter in fourth.
        val cause = second as Throwable?
        val reporter = fourth as ra.l
        val reporting = reporter.m
        val logger = reporter.i
        reported@ do {
            lateinit var failure: Throwable
            failed@ do {
                var response: Any? = null
                stored@ do {
                    // Label 2 is the resume after dao.a stored the report, and label 1 the resume
                    // after the user agent lookup.
                    if (label == 2) {
                        try {
                            response = result.getOrThrow()
                            break@stored
                        } catch (e: Throwable) {
                            failure = e
                            break@failed
                        }
                    }
                    var userAgent: String? = null
                    resolved@ do {
                        lateinit var lookupFailure: Throwable
                        lookupFailed@ do {
                            var lookup: Any? = null
                            if (label == 1) {
                                try {
                                    lookup = result.getOrThrow()
                                } catch (e: Throwable) {
                                    lookupFailure = e
                                    break@lookupFailed
                                }
                            } else if (label == 0) {
                                result.getOrThrow()
                                try {
                                    // The user agent comes from cc.d0_2, limited by withTimeout to
                                    // 5000 ms. A timeout or any other failure falls through to the
                                    // placeholder below.
                                    val fetch = cc.d0_2(reporter, null, 10)
                                    label = 1
                                    lookup = suspend {
                                        withTimeout(5000L, fetch as suspend CoroutineScope.() -> Any?)
                                    }.startCoroutineUninterceptedOrReturn(this)
                                    if (lookup === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                } catch (e: Throwable) {
                                    lookupFailure = e
                                    break@lookupFailed
                                }
                            } else {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                            try {
                                // A lookup result that is not a String fails this cast and also
                                // ends in the placeholder.
                                userAgent = lookup as String?
                                break@resolved
                            } catch (e: Throwable) {
                                lookupFailure = e
                            }
                        } while (false)
                        try {
                            // The placeholder names the exception's class. A timeout, for example,
                            // gives "Error: TimeoutCancellationException".
                            userAgent = "Error: " + lookupFailure::class.simpleName
                        } catch (e: Throwable) {
                            failure = e
                            break@failed
                        }
                    } while (false)
                    try {
                        val environment = reporter.d.a
                        val sessionId = reporter.b.b()
                        // The message from first goes to Bi.o_2.u0 with 10240, and a stack trace
                        // is built only when a cause is present.
                        val trimmedMessage = Bi.o_2.u0(10240, first as String?)
                        val stackTrace = if (cause != null) xe.w_2.H(cause) else null
                        val app = HostApp(reporter.e, reporter.f)
                        // Missing values are replaced by fixed text. A null manufacturer with OS
                        // version "14" gives "Manufacturer unavailable (14)".
                        val manufacturer = reporter.g ?: "Manufacturer unavailable"
                        val osVersion = reporter.h ?: "OS version unavailable"
                        val device = "$manufacturer ($osVersion)"
                        val report = ta.a_2(
                            0L, environment, "v1.10.0", null, userAgent, third as Date?, sessionId,
                            trimmedMessage, stackTrace, null, app, device, false
                        )
                        val dao = reporter.a
                        label = 2
                        // The value dao.a returns, directly or at label 2, decides which log line
                        // is written below.
                        response = dao.a(report, this)
                        if (response === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        failure = e
                        break@failed
                    }
                } while (false)
                try {
                    // An x4.b_2 logs through logger. An x4.a_2 whose error is an ra.f_2 or
                    // ra.e_2.a logs at level 6 with the cause. Any other shape throws, and the
                    // throw falls into the failure log below.
                    val outcome = response as x4.c_2?
                    if (outcome is x4.b_2) {
                        b2.c_2.i(logger, da.g_2(28))
                        break@reported
                    }
                    if (outcome !is x4.a_2) {
                        throw B0.e_2(false)
                    }
                    val error = outcome.a as ra.g_2
                    if (error is ra.f_2) {
                        wa.d_2.b(6, "Welredor", cause, X_2(error, 29))
                        break@reported
                    }
                    if (error != ra.e_2.a) {
                        throw B0.e_2(false)
                    }
                    wa.d_2.b(6, "Welredor", cause, da.g_2(29))
                    break@reported
                } catch (e: Throwable) {
                    failure = e
                }
            } while (false)
            // A failure at any earlier step is logged through ra.j_2. If that logging throws, the
            // reporting flag is still cleared before the rethrow.
            try {
                wa.d_2.b(6, "Welredor", cause, ra.j_2(failure, 0))
            } catch (e: Throwable) {
                reporting.set(false)
                throw e
            }
        } while (false)
        // Reached after every normal completion, whether the report was logged as stored, as
        // rejected, or as failed.
        reporting.set(false)
        return Unit
    }

    // Displays the scheduled message unless it is skipped, then reports how the run ended.
    private fun runDisplay(result: Result<Any?>): Any? {
        // FINISHED is the default, CANCEL comes only from the display result, and any Exception
        // turns it into RETRY.
        var resolution: D0_2 = D0_2.FINISHED
        finished@ do {
            lateinit var failure: Exception
            failed@ do {
                var displayResult: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // The resume after store.b returns the resolution that was saved in fourth
                        // before that call.
                        resolution = fourth as D0_2
                        result.getOrThrow()
                        return resolution
                    }
                    try {
                        displayResult = result.getOrThrow()
                    } catch (e: Exception) {
                        failure = e
                        break@failed
                    }
                } else {
                    result.getOrThrow()
                    val schedule = first as B0_2
                    // When Q is false the display is skipped: an event with reason Ec.f_2.K and
                    // zero duration is recorded, and FINISHED is returned before runner.c.a. The
                    // runner.c.c call and store.b below do not run on this path.
                    if (!schedule.Q) {
                        UALog.i(null, vc.g_2(schedule, 0) as () -> String)
                        val recorder = (second as vc.o_2).d
                        val reason = Ec.f_2.K
                        val duration = b1_2.B(0, Ci.c_2.SECONDS)
                        val event = Ec.m_2(reason, duration, null)
                        recorder.a(s4.j_2(event), null)
                        return D0_2.FINISHED
                    }
                    synchronized(third as Eb.f_2) {}
                    val runner = second as vc.o_2
                    // runner.c.a(runner.a) here is paired with runner.c.c(runner.a) below, which
                    // runs on every path that ends with a resolution.
                    runner.c.a(runner.a)
                    resolution = D0_2.FINISHED
                    val current = first as B0_2
                    val experiment = current.N
                    // An experiment in N with M set records an Ec.h_2.K event carrying N's J and
                    // K, and finishes without displaying.
                    if (experiment != null && experiment.M) {
                        UALog.i(null, vc.g_2(current, 1) as () -> String)
                        val recorder = (second as vc.o_2).d
                        val experimentResult = (first as B0_2).N
                        val reason = Ec.h_2.K
                        val duration = b1_2.B(0, Ci.c_2.SECONDS)
                        val details = Ec.e_2(experimentResult.J, experimentResult.K)
                        val event = Ec.m_2(reason, duration, details)
                        recorder.a(s4.j_2(event), null)
                        break@finished
                    }
                    try {
                        UALog.i(null, vc.g_2(current, 2) as () -> String)
                        val displayRunner = second as vc.o_2
                        val display = displayRunner.b
                        val appContext = (third as Eb.f_2).K as Context
                        val recorder = displayRunner.d
                        label = 1
                        // The display receives the application context from third.K and the
                        // recorder, and its xc.f_2 result selects the resolution.
                        displayResult = display.a.r(appContext, recorder, this)
                        if (displayResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Exception) {
                        failure = e
                        break@failed
                    }
                }
                try {
                    val ordinal = (displayResult as xc.f_2).ordinal
                    // Ordinal 0 gives CANCEL and 1 gives FINISHED. Any other ordinal throws, is
                    // caught, and becomes RETRY.
                    resolution = if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw B0.e_2(false)
                        }
                        D0_2.FINISHED
                    } else {
                        D0_2.CANCEL
                    }
                    val runner = second as vc.o_2
                    val data = runner.a.N
                    // When runner.a.N is present, b2.c_2.w is called with runner.e, data.d(), 6
                    // and 4 before finishing.
                    if (data != null) {
                        b2.c_2.w(runner.e, data.d(), 6, 4)
                    }
                    break@finished
                } catch (e: Exception) {
                    failure = e
                }
            } while (false)
            // The failure is logged with the message function from vc.e_2.M.
            UALog.e(failure, vc.e_2.M as () -> String)
            resolution = D0_2.RETRY
        } while (false)
        val runner = second as vc.o_2
        runner.c.c(runner.a)
        synchronized(third as Eb.f_2) {}
        // RETRY returns without calling store.b. CANCEL and FINISHED both pass the schedule id J
        // to store.b.
        if (resolution == D0_2.RETRY) {
            return resolution
        }
        val store = (third as Eb.f_2).L as Fc.g_2
        val scheduleId = (first as B0_2).J
        // The resolution is saved in fourth so the resume at label 2 can return it.
        fourth = resolution
        label = 2
        if (store.b(scheduleId, this) !== COROUTINE_SUSPENDED) {
            return resolution
        }
        return COROUTINE_SUSPENDED
    }

    /**
     * Builds a fresh task with the same kind and captured slots. For kinds that take a receiver,
     * value goes into fourth, and the other kinds ignore value.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 keep first, second and third, and take the scope or collector from
                // value into fourth.
                val task = CoroutineTask(first, second, third, completion, 0)
                task.fourth = value
                return task
            }

            1 -> {
                val task = CoroutineTask(first, second, third, completion, 1)
                task.fourth = value
                return task
            }

            // The four-value constructor takes (fourth, first, second, third) and stores them back
            // in the same slots. Kinds 2, 14, 16 and 17 therefore copy their receiver from fourth
            // and ignore value.
            2 -> return CoroutineTask(fourth, first, second, third, completion, 2)
            3 -> {
                val task = CoroutineTask(second, third, completion, 3)
                task.fourth = value
                return task
            }

            4 -> {
                // For kind 4, value becomes the command whose ordinal the body switches on.
                val task = CoroutineTask(first as Hi.h_2, second as Hi.Z_2, third, completion)
                task.fourth = value
                return task
            }

            // Kind 5 copies its initial value from fourth and ignores value.
            5 -> return CoroutineTask(first as Hi.m0_2, second as Hi.h_2, third as Hi.Z_2, fourth, completion)
            6 -> {
                val task = CoroutineTask(third as a8.c_2, completion)
                task.fourth = value
                return task
            }

            // Kind 7 rebuilds itself with the headers taken from fourth, and value is not used.
            7 -> return CoroutineTask(first as a8.d_2, fourth as Map<*, *>, second as CoroutineTask, third as Ba.q_2, completion)
            8 -> return CoroutineTask(second as Oi.c_2, third as Function2<*, *, *>, completion)
            9 -> {
                val task = CoroutineTask(first, second, third, completion, 9)
                task.fourth = value
                return task
            }

            10 -> return CoroutineTask(first, second, third, completion, 10)
            11 -> {
                val task = CoroutineTask(first, second, third, completion, 11)
                task.fourth = value
                return task
            }

            12 -> {
                val task = CoroutineTask(
                    first as io.ktor.utils.io.m_2,
                    second as Function2<*, *, *>,
                    third as CoroutineDispatcher?,
                    completion
                )
                task.fourth = value
                return task
            }

            13 -> {
                val task = CoroutineTask(second, third, completion, 13)
                task.fourth = value
                return task
            }

            14 -> return CoroutineTask(fourth, first, second, third, completion, 14)
            15 -> {
                val task = CoroutineTask(first, second, third, completion, 15)
                task.fourth = value
                return task
            }

            16 -> return CoroutineTask(fourth, first, second, third, completion, 16)
            17 -> return CoroutineTask(fourth, first, second, third, completion, 17)
            18 -> return CoroutineTask(first, second, third, completion, 18)
            // Kind 19 keeps only the update and the handler in second and third, and ignores
            // value.
            19 -> return CoroutineTask(second, third, completion, 19)
            else -> {
                // The default branch always builds kind 20 and puts the receiver scope into
                // fourth.
                val task = CoroutineTask(second, third, completion, 20)
                task.fourth = value
                return task
            }
        }
    }

    /**
     * Each call runs a fresh task from create, so one instance can be invoked many times. Kinds 1
     * and 20 return COROUTINE_SUSPENDED, which matches their bodies, since they can only suspend
     * or throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val completion = p2 as Continuation<*>
        return when (kind) {
            1 -> {
                (create(p1, completion) as CoroutineTask).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }

            // Kind 3 wraps the argument's a in a new Gi.p_2 before passing it on as the receiver.
            3 -> (create(Gi.p_2((p1 as Gi.p_2).a), completion) as CoroutineTask).invokeSuspend(Result.success(Unit))
            0, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 ->
                (create(p1, completion) as CoroutineTask).invokeSuspend(Result.success(Unit))

            else -> {
                (create(p1, completion) as CoroutineTask).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
        }
    }

    /**
     * The arity 2 given to SuspendLambda matches Function2, and each constructor fills only the
     * slots its kind reads.
     */
    constructor(upstream: Hi.h_2, shared: Hi.Z_2, initialValue: Any?, completion: Continuation<*>?) :
        super(2, completion as Continuation<Any?>?) {
        kind = 4
        first = upstream
        second = shared
        third = initialValue
    }

    /**
     * The initial value goes into fourth, which is why create for kind 5 reads it back from
     * fourth.
     */
    constructor(started: Hi.m0_2, upstream: Hi.h_2, shared: Hi.Z_2, initialValue: Any?, completion: Continuation<*>?) :
        super(2, completion as Continuation<Any?>?) {
        kind = 5
        first = started
        second = upstream
        third = shared
        fourth = initialValue
    }

    /**
     * The mutex and block sit in second and third, leaving first and fourth free for the lock and
     * block saved across suspensions.
     */
    constructor(mutex: Oi.c_2, block: Function2<*, *, *>, completion: Continuation<*>?) :
        super(2, completion as Continuation<Any?>?) {
        kind = 8
        second = mutex
        third = block
    }

    /**
     * Only the settings object is captured, and the fetched JSON arrives later as create's value.
     */
    constructor(settings: a8.c_2, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        kind = 6
        third = settings
    }

    /**
     * The headers are kept in fourth, and create for kind 7 passes them back from there.
     */
    constructor(fetcher: a8.d_2, headers: Map<*, *>, onSuccess: CoroutineTask, onFailure: Ba.q_2, completion: Continuation<*>?) :
        super(2, completion as Continuation<Any?>?) {
        kind = 7
        first = fetcher
        fourth = headers
        second = onSuccess
        third = onFailure
    }

    /**
     * The channel, block and dispatcher fill first, second and third, and the receiver scope is
     * set into fourth by create.
     */
    constructor(
        channel: io.ktor.utils.io.m_2,
        block: Function2<*, *, *>,
        dispatcher: CoroutineDispatcher?,
        completion: Continuation<*>?
    ) : super(2, completion as Continuation<Any?>?) {
        kind = 12
        first = channel
        second = block
        third = dispatcher
    }

    /**
     * value1 goes to second and value2 to third. Kinds 3, 13, 19 and 20 are built this way.
     */
    constructor(value1: Any?, value2: Any?, completion: Continuation<*>?, kind: Int) :
        super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        second = value1
        third = value2
    }

    /**
     * value1, value2 and value3 go to first, second and third in that order.
     */
    constructor(value1: Any?, value2: Any?, value3: Any?, completion: Continuation<*>?, kind: Int) :
        super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        first = value1
        second = value2
        third = value3
    }

    /**
     * value1 goes to fourth and the rest shift into first, second and third. This matches create
     * passing (fourth, first, second, third).
     */
    constructor(value1: Any?, value2: Any?, value3: Any?, value4: Any?, completion: Continuation<*>?, kind: Int) :
        super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        fourth = value1
        first = value2
        second = value3
        third = value4
    }
}
