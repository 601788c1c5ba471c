/*
 * Packs up to four captured values and a case number into one zero-argument function object, so
 * many callers can each get a different small body from the same class. The primary constructor
 * stores the values in fixed slots. invoke switches on caseId, casts each slot back to the type
 * that case expects, and returns the case's result, or Unit for cases run only for their effects.
 * The secondary constructors move their arguments into the slots their case reads and fix the case
 * number to 2, 7 or 14, dropping any argument that case does not use. Several cases build a
 * service between calls to Bd.n_2.o and Bd.n_2.c, with c in a finally block so it runs even when
 * building throws.
 */
package app.query

import android.os.Build
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import engine.QueryEngine
import io.embrace.android.embracesdk.internal.config.instrumented.schema.EnabledFeatureConfig
import io.embrace.android.embracesdk.internal.config.remote.RemoteConfig
import java.io.OutputStream
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.query2.CRDTState
import app.util2.J0_2
import app.util2.K0_2
import app.util2.N0_2
import app.util2.P0_2
import app.util2.R0_2
import app.util2.S0_2
import app.util2.U0_2
import app.util2.X0_2
import app.util2.a1_2
import app.util2.d1_2
import app.util2.f1_2
import app.util2.i1_2
import app.util2.k1_2

/**
 * Holds the captured values of several small lambdas; [caseId] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class MultiCaseLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val caseId: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Puts timestampMillis in the first slot and name in the third because case 2 reads them from
     * there; the case number is fixed at 2.
     */
    constructor(name: String, timestampMillis: Long?, spanClock: Re.h_2, attributes: Map<String, String>?) :
        this(timestampMillis, spanClock, name, attributes, 2)

    /**
     * initModule is accepted but not stored; versionChecker goes to the second slot, where case 7
     * reads it.
     */
    constructor(
        module: app.util2.B_2,
        versionChecker: Ve.a_2,
        initModule: xe.c0_2,
        configService: ge.a_2,
        clockModule: P0_2,
    ) : this(module, versionChecker, configService, clockModule, 7)

    /**
     * nativeCoreModule is not stored, and the other four arguments move down one slot each for
     * case 14.
     */
    constructor(
        nativeCoreModule: N0_2,
        configModule: xe.k,
        workerModule: k1_2,
        sourceModule: U0_2,
        nativeModule: J0_2,
    ) : this(configModule, workerModule, sourceModule, nativeModule, 14)

    /**
     * A slot holding the wrong type for the chosen case throws ClassCastException at its cast, and
     * any caseId not listed falls through to the last branch.
     */
    @Suppress("UNCHECKED_CAST") override fun invoke(): Any? = when (caseId) {
        0 -> {
            val self = first as QueryStateHandler
            val userState = second as UserState
            val me = userState.internalQueryStates
            val state = userState.externalStateMap
            val effects = userState.effects
            val userId = third as String
            val queries = fourth as List<*>
            val engine = self.context
            // effects is reset to this user, with an empty snapshot, no overrides and INITIAL
            // status, before any query definition is run against it.
            effects.userId = userId
            effects.derivedState = QueryEngine.snapshotOf(emptyMap())
            effects.overrides = emptyMap()
            effects.status = EffectsStatus.INITIAL
            val stateProperties = engine.holder as Map<String, String>
            // Keeps only keys whose stored checksum differs from the current value or that have no
            // stored entry. Example: holder {a:"1", b:"2"} with me[a].checksum "1" and no entry
            // for b leaves only b. Keys with no definition in engine.database are then dropped.
            val changedQueries = stateProperties.filter { (key, value) ->
                me[key]?.checksum != value
            }.mapNotNull { (key, value) ->
                val queryGenerator = (engine.database as Map<*, *>)[key] as QueryDefinition? ?: return@mapNotNull null
                val initialState = CRDTState.EMPTY
                Pair(
                    key,
                    QueryState(
                        value,
                        initialState,
                        queryGenerator.second(effects, queryGenerator.third.make().execute(initialState, effects)) as QueryValue,
                        emptyMap(),
                    ),
                )
            }.toMap()
            // The branches are checked in order. An empty queries list wins first: changed states
            // are combined with me through i1_2.n without being interpreted. If nothing changed,
            // me is returned unchanged. Otherwise only the changed states are interpreted, and
            // their errors are returned with the result.
            when {
                queries.isEmpty() -> QueryResult(i1_2.n(me, changedQueries), emptyList())
                changedQueries.isEmpty() -> QueryResult(me, emptyList())
                else -> {
                    val interpreted = engine.interpretAll(changedQueries, state, effects, queries, 2)
                    QueryResult(i1_2.n(me, interpreted.states), interpreted.errors)
                }
            }
        }

        1 -> {
            // Writes value to the stream through the serializer, guided by the reflective Type,
            // and returns Unit so the function still yields a value.
            val serializer = (first as Ke.a_2).a
            val value = second
            val type = third as Type
            val stream = fourth as OutputStream
            serializer.b(value, type, stream)
            Unit
        }

        2 -> {
            val name = third as String
            val timestampMillis = first as Long?
            val timeMillis = timestampMillis?.let { rh.J_2.v(it) } ?: run {
                val nowInNs = (second as Re.h_2).b.now()
                TimeUnit.NANOSECONDS.toMillis(nowInNs)
            }
            val attributes = fourth as Map<String, String>?
            if (
                name.length > 100 ||
                attributes != null && attributes.size > 10
            ) {
                // A name longer than 100 characters, or more than 10 attributes, returns null
                // instead of an event; exactly 100 characters and 10 attributes are accepted. A
                // null attribute map is never rejected.
                null
            } else {
                // Converting milliseconds back to nanoseconds keeps the truncation, so 1500 ms
                // becomes 1_500_000_000 ns; a null attribute map is passed on as an empty map.
                val timeNanos = TimeUnit.MILLISECONDS.toNanos(timeMillis)
                bf.c_2(name, timeNanos, attributes ?: emptyMap())
            }
        }

        3 -> {
            val operation = first as androidx.fragment.app.n_2
            val transitionImpl = operation.f
            val container = second as ViewGroup
            val effects = third
            // The transition handle is stored on the operation before the check. A null start
            // therefore throws IllegalStateException naming the effects and the container, and the
            // ObjectRef in the fourth slot is not updated.
            operation.q = transitionImpl.i(container, effects)
            checkNotNull(operation.q) {
                "Unable to start transition $effects for container $container."
            }
            (fourth as Ref.ObjectRef<Any?>).element = A9.b_2(21, operation, container)
            // Logging happens only when FragmentManager has verbose logging on, and comes after
            // the ObjectRef is set.
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v("FragmentManager", "Started executing operations from ${operation.d} to ${operation.e}")
            Unit
        }

        4 -> {
            val event = fourth as Qe.h_2
            val rum = third as Le.c_2
            val errorObserver = second as me.a_2
            val trackingScopeState = first as Oe.e_2
            // In BACKGROUND the observer is called only while its flag e is true. getAndSet(false)
            // clears the flag atomically, so a second background event returns null until e is set
            // again. Every other state calls through each time.
            if (trackingScopeState == Oe.e_2.BACKGROUND) {
                if (errorObserver.e.getAndSet(false)) {
                    me.a_2.a(errorObserver, rum, trackingScopeState, event)
                } else {
                    null
                }
            } else {
                me.a_2.a(errorObserver, rum, trackingScopeState, event)
            }
        }

        // The third slot is used only through n0 on the second slot, and that result is the middle
        // argument.
        5 -> qi.d_2.m(first as qi.J_2, (second as ri.b_2).n0(third as ti.d_2), fourth as ti.d_2)

        6 -> {
            val configModule = first as xe.l
            val initModule = second as xe.c0_2
            // When xe.l.a returns true for these two modules, nothing is built and no o/c bracket
            // is entered.
            if (xe.l.a(configModule, initModule)) {
                null
            } else {
                val endpointModule = third as xe.c_2
                val coreModule = fourth as xe.q_2
                try {
                    Bd.n_2.o("url-builder-init")
                    val baseUrl = endpointModule.a().a()
                    // The app id comes from the delegate at index 1 of xe.q_2.g, read through
                    // coreModule.b.
                    val appId = (coreModule.b.a(coreModule, xe.q_2.g[1]) as S0_2).a
                    val instrumentedConfig = (initModule as xe.d0_2).g
                    de.m_2(baseUrl, appId, instrumentedConfig)
                } finally {
                    Bd.n_2.c()
                }
            }
        }

        7 -> {
            val versionChecker = second as Ve.a_2
            val module = first as app.util2.B_2
            // With no tracker from delegate 6, null is returned and the config, clock and
            // versionChecker are not read.
            val tracker = module.g.a(module, app.util2.B_2.i[6]) as Nd.f_2?
            if (tracker != null) {
                val configHolder = (third as ge.b_2).b
                // Tracing all requires both the instrumented flag and the remote flag r; a missing
                // remote config counts as false.
                val traceAll = (configHolder.M as EnabledFeatureConfig).isUiLoadTracingTraceAll() &&
                    ((configHolder.L as RemoteConfig?)?.r ?: false)
                val clock = (fourth as R0_2).b
                val traceEmitter = A3.w_2(tracker, traceAll, clock)
                // The result of versionChecker.a(29) chooses between two wrappers around the same
                // emitter.
                if (versionChecker.a(29)) Nd.a_2(traceEmitter) else Nd.b_2(traceEmitter)
            } else {
                null
            }
        }

        // A result is built only when the config service's a() is false and delegate 5 of Q_2
        // yields an API service; in every other case the result is null.
        8 -> if (!((first as xe.l).b() as ge.b_2).a()) {
            val deliveryModule = second as d1_2
            val deliveryService = deliveryModule.c.a(deliveryModule, d1_2.d[2]) as ee.d_2
            val attributeNameValidator = third as app.util2.Q_2
            val apiService = attributeNameValidator.h.a(attributeNameValidator, app.util2.Q_2.m[5]) as de.k?
            if (apiService != null) {
                ee.f_2(deliveryService, apiService, (fourth as xe.d0_2).a())
            } else {
                null
            }
        } else {
            null
        }

        9 -> {
            val module = second as app.util2.L_2
            // The same a() check as case 8 guards this branch, and a missing tracker from
            // module.b() also gives null.
            if (!((first as xe.l).b() as ge.b_2).a()) {
                val tracker = module.b()
                if (tracker != null) {
                    me.a_2(
                        module.f.a(module, app.util2.L_2.m[4]) as Me.a_2,
                        (third as xe.d0_2).a,
                        (fourth as app.util2.Q_2).e(),
                        tracker,
                    )
                } else {
                    null
                }
            } else {
                null
            }
        }

        10 -> {
            val module = first as app.util2.Q_2
            val appId = (module.a.value as ge.b_2).n
            // Without an app id, null is returned before the o/c bracket opens, so c is not
            // called.
            if (appId == null) {
                null
            } else {
                val p1 = second as xe.c0_2
                val p2 = third as k1_2
                val p3 = fourth as xe.l
                try {
                    Bd.n_2.o("api-service-init")
                    val delegates = app.util2.Q_2.m
                    val apiClient = module.i.a(module, delegates[6]) as de.a_2
                    val serializer = (p1 as xe.d0_2).a()
                    val executor = p2.j(Xe.i_2.e)
                    val cacheService = module.g.a(module, delegates[4]) as ee.h_2
                    val lazyValue = module.b
                    // checkNotNull throws IllegalStateException when there is no URL builder; the
                    // finally block still calls c.
                    val urlBuilder = checkNotNull(p3.c())
                    de.k(apiClient, serializer, executor, cacheService, lazyValue, appId, urlBuilder)
                } finally {
                    Bd.n_2.c()
                }
            }
        }

        11 -> Id.c_2(
            app.util2.A_2(first as xe.n_2, second as xe.c0_2, third as P0_2, 8),
            app.util2.W_2(fourth as ge.a_2, 3),
            12,
        )

        12 -> {
            val initModule = second as xe.c0_2
            // Below API level 29, null is returned and the first, third and fourth slots are never
            // read.
            if (Build.VERSION.SDK_INT >= 29) {
                val systemService = (first as R0_2).e()
                val pre = initModule as xe.d0_2
                val logger = pre.b
                val executor = (third as k1_2).a(Xe.g_2.g)
                val clock = pre.a
                val payloadStorageService = app.util2.Z_2(fourth as f1_2, 1)
                Zd.e_2(systemService, logger, executor, clock, payloadStorageService)
            } else {
                null
            }
        }

        // The provider in the first slot takes precedence; a new Ce.a_2 is built from the other
        // slots only when it returns null.
        13 -> (fourth as xe.d0_2).let {
            (first as () -> Ce.a_2?)() ?: Ce.a_2(
                (second as xe.q_2).b(),
                (third as X0_2).a(),
                it.a(),
                it.b,
            )
        }

        14 -> {
            val configStateProperty = first as xe.k
            val threadPoolService = second as k1_2
            val capabilities = third as U0_2
            val clock = fourth as J0_2
            // Starts as null so that, when native crash capture is off, null is returned after the
            // bracket closes.
            var anrSamplerProvider: Ed.b_2? = null
            try {
                Bd.n_2.o("native-thread-sampler-init")
                val configModule = configStateProperty as xe.l
                if (((configModule.b() as ge.b_2).b.M as EnabledFeatureConfig).isNativeCrashCaptureEnabled()) {
                    anrSamplerProvider = Ed.b_2(
                        configModule.b(),
                        app.util2.C_2.n(qe.c_2(clock, 27)),
                        threadPoolService.a(Xe.g_2.g),
                        (capabilities as X0_2).a(),
                        (clock as K0_2).a(),
                    )
                }
            } finally {
                Bd.n_2.c()
            }
            anrSamplerProvider
        }

        15 -> {
            val worker = first as xe.q_2
            // The processor is reached through two value properties in turn: worker.f, then d on
            // the result.
            val processor = (worker.f.value as Md.b_2).d.value as Md.a_2
            val context = worker.b()
            val configService = (second as xe.l).b()
            val essentialService = (third as xe.c_2).a()
            val executor = (fourth as k1_2).a(Xe.g_2.g)
            Ud.f_2(processor, context, configService, essentialService, executor)
        }

        16 -> {
            val collatorModule = second as a1_2
            // Each dependency gets its own o/c bracket with its own label, so a throw in one
            // lookup still closes that bracket before propagating.
            val collator = try {
                Bd.n_2.o("payloadMessageCollator")
                collatorModule.c.a(collatorModule, a1_2.h[2]) as Pe.e_2
            } finally {
                Bd.n_2.c()
            }
            val sourceModule = third as U0_2
            val logEnvelopeSource = try {
                Bd.n_2.o("logEnvelopeSource")
                val module = sourceModule as X0_2
                module.e.a(module, X0_2.l_2[4]) as re.a_2
            } finally {
                Bd.n_2.c()
            }
            val configModule = fourth as xe.k
            val configService = try {
                Bd.n_2.o("configService")
                (configModule as xe.l).b()
            } finally {
                Bd.n_2.c()
            }
            Pe.d_2(
                collator,
                logEnvelopeSource,
                configService,
                (first as xe.d0_2).b,
            )
        }

        17 -> {
            val gatingModule = third as a1_2
            // Uses the same bracketing for each lookup as case 16; the essential service and clock
            // source are fetched outside any bracket.
            val gatingService = try {
                Bd.n_2.o("gatingService")
                gatingModule.a.a(gatingModule, a1_2.h[0]) as ve.a_2
            } finally {
                Bd.n_2.c()
            }
            val memoryService = fourth as U0_2
            val sessionEnvelopeSource = try {
                Bd.n_2.o("sessionEnvelopeSource")
                val module = memoryService as X0_2
                module.d.a(module, X0_2.l_2[3]) as ue.a_2
            } finally {
                Bd.n_2.c()
            }
            val essentialService = (first as xe.c_2).a()
            val clockSource = (second as R0_2).a()
            Pe.e_2(
                gatingService,
                sessionEnvelopeSource,
                essentialService,
                clockSource,
            )
        }

        18 -> {
            // The last argument comes from delegate 9 of X0_2.l_2, read through the fourth slot.
            Qe.j_2(
                (first as R0_2).a(),
                second as Xd.d_2,
                (third as xe.i0_2).a(),
                (fourth as X0_2).let { it.j.a(it, X0_2.l_2[9]) } as Ud.c_2,
            )
        }

        19 -> {
            val targetValue = third as Number
            val initialValue = first as Number
            val animationState = second as y.x_2
            // Work happens only when the start or target differs from the stored one. The
            // comparison uses Number equality, so Int 1 and Double 1.0 count as different. Then
            // both values are stored, a new animation is built from the spec and L, and three
            // flags are set; when both match, nothing changes.
            if (initialValue != animationState.J || targetValue != animationState.K) {
                val animationSpec = fourth as y.w_2
                animationState.J = initialValue
                animationState.K = targetValue
                animationState.N = y.K_2(
                    animationSpec,
                    animationState.L,
                    initialValue,
                    targetValue as Comparable<*>,
                    null,
                )
                animationState.R.b.value = true
                animationState.O = false
                animationState.P = true
            }
            Unit
        }

        else -> {
            // Runs for every caseId not matched above, including negative values and values above
            // 19.
            val source = first as B9.b_2
            val trackType = second as s9.c_2
            val reader = x9.c_2(source, trackType)
            val pipeline = Ij.d_2.b0(reader, x9.f_2(trackType, third as J9.b_2))
            // The !! throws NullPointerException when the source has no format for this track
            // type, after the reader and pipeline have already been built.
            val format = source.i(trackType)!!
            pipeline.c(x9.b_2(format)).c(x9.g_2(fourth as fc.c_2, trackType))
        }
    }
}
