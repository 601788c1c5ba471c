/*
 * Runs user queries against a query handler and publishes the resulting state. loadQueryScript
 * builds the handler from a JSON project definition, and setInternalState supplies the base state.
 * setUserData then merges in external CRDT state and runs two queries in order: an init query and
 * an environment update. Each query result replaces userState, has its errors logged and reported,
 * and pushes a per-query state map to engineStateSubject. Every public method is synchronized on
 * the instance.
 */
package consent.sync

import app.common.d
import app.common.serializerFor
import app.errors.ErrorReporter
import app.dispatch.DataMapper
import app.functions.DispatchFunction
import app.functions.ResultMessage
import app.ids.IdProvider
import app.json.JsonCodec
import app.logging.DefaultLogger
import app.logging.EngineLogger
import app.query.DistinctValues
import app.query.ProjectDefinition
import app.query.QueryMonoid
import app.query.QueryStateHandler
import app.query.QueryStates
import app.query.StateMerger
import app.query.UserState
import app.query.UserStateResult
import app.query2.CRDTState
import app.rx.SwitchingCallbackAdapter
import app.session.UserStateChanged
import app.util2.ErrorLogger
import app.util2.SdkUtils
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.io.Closeable
import kotlin.reflect.typeOf

internal class EngineController(
    moshi: Moshi,
    private val engineScheduler: Scheduler,
    private val errorReporter: ErrorReporter,
    private val logger: EngineLogger,
) : Closeable {
    /**
     * Set by loadQueryScript and cleared by close; while it is null, setUserData and runQuery
     * throw IllegalStateException.
     */
    private var queryManager: QueryStateHandler? = null

    /**
     * setupEngine writes these three fields between the init query and the environment update.
     */
    private var thirdPartyData: Map<*, *>? = null
    private var lookalikeData: LookalikeData? = null
    private var segments: Set<*>? = null

    /**
     * Must be set through setInternalState before setUserData is called, or that call throws.
     */
    private var internalState: QueryStates? = null
    private var userState: UserState? = null

    /**
     * Starts as Loading, so a subscriber gets a value before any user is set up; setupEngine emits
     * Loading again, then Ready.
     */
    private val userStateSubject = BehaviorSubject.createDefault<UserStateChanged>(UserStateChanged.Loading)

    init {
        moshi.adapter<List<Event>>(ErrorLogger.parameterizedType(List::class.java, Event::class.java))
        moshi.adapter<Map<String, Any>>(ErrorLogger.parameterizedType(Map::class.java, String::class.java, Any::class.java))
        moshi.adapter(Any::class.java)
        moshi.adapter(Environment::class.java)
    }

    /**
     * With switchMap, each new UserStateChanged emission replaces the previous inner stream, and
     * the old one is disposed.
     */
    private val states = userStateSubject
        .switchMap(SwitchingCallbackAdapter(StateSelector(this, 0), 12))

    /**
     * Starts empty; setupEngine clears it for each new user, and applyResult replaces it after
     * every query.
     */
    private val engineStateSubject = BehaviorSubject.createDefault(DistinctValues(emptyMap()))

    private val idGenerator = IdProvider(4)

    private val eventsBuffer = DataMapper(9)
    private val stateBuffer = DataMapper(10)

    private var cachedEvents: List<Event> = emptyList()

    @Synchronized
    fun loadQueryScript(script: String) {
        val json = JsonCodec.Default
        // If decoding or parsing throws, the exception propagates and the previous queryManager
        // stays in place, because the assignment runs last.
        val projectDef = json.decode(serializerFor(json.module, typeOf<ProjectDefinition>()), script) as ProjectDefinition
        queryManager = QueryMonoid.parse(projectDef, idGenerator, eventsBuffer, stateBuffer)
    }


    private fun runQuery(
        source: String,
        queryRunnable: (QueryStateHandler, UserState) -> UserStateResult
    ) {
        // Both the handler and the current userState must exist; the query receives them and
        // returns the next state.
        val qmgr = queryManager ?: throw IllegalStateException("Query manager is null")
        val uState = userState ?: throw IllegalStateException("User state is null")

        val result = queryRunnable(qmgr, uState)

        logger.d(StringMessage(source, 0))
        logger.d(ResultMessage(result, 3))

        applyResult(source, result)
    }

    @Synchronized
    override fun close() {
        queryManager = null
    }

    private fun applyResult(source: String, r: UserStateResult) {
        userState = r.userState
        val errors = r.errors
        errors.forEach {
            DefaultLogger.log(6, "Welredor", null, UpdateMessage(0, source, it))
        }
        // All errors go into one report, one per line; for example, errors "a" and "b" become
        // "a\nb".
        if (errors.isNotEmpty()) {
            val errorText = errors.joinToString("\n")
            errorReporter.report(errorText, null)
        }
        // For each query key k, copies that query's state with its checksums taken from
        // tpdActivations[k], or with an empty map when k has no entry.
        val engineState = r.userState.let { us ->
            us.internalQueryStates.mapValues { (k, v) ->
                v.copy(checksums = us.tpdActivations[k]?.mapValues { it.value }
                    ?: emptyMap())
            }
        }
        engineStateSubject.onNext(DistinctValues(engineState))
    }

    @Synchronized
    fun setCachedEvents(cachedEvents: List<Event>) {
        this.cachedEvents = cachedEvents
    }

    @Synchronized
    fun setUserData(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, Set<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        externalStateMap: String,
    ) {
        logger.d(UpdateMessage(1, userId, sessionId))
        val json = JsonCodec.Default
        // The JSON is decoded before any field changes, so malformed input throws and leaves the
        // controller's state untouched.
        val extState = json.decode(
            serializerFor(json.module, typeOf<Map<String, CRDTState>>()),
            externalStateMap
        ) as Map<String, CRDTState>
        val qmgr = queryManager ?: throw IllegalStateException("Engine not initialized")
        val internalState = this.internalState ?: throw IllegalStateException("Internal state is null")

        // The merged state becomes userState before setupEngine runs, because runQuery reads
        // userState.
        userState = SdkUtils.mergeState(internalState, extState, StateMerger(DispatchFunction(4)))
        setupEngine(qmgr, userId, sessionId, thirdParty, segments, lookalike)
        logger.d(StringMessage(sessionId, 2))
    }

    private fun setupEngine(
        qmgr: QueryStateHandler,
        userId: String,
        sessionId: String,
        thirdPartyData: Map<String, Set<String>>,
        segments: Set<String>,
        lookalikeData: LookalikeData,
    ) {
        // Observers see Loading and an empty engine state while this user's queries run.
        userStateSubject.onNext(UserStateChanged.Loading)
        engineStateSubject.onNext(DistinctValues(emptyMap()))

        runQuery("init", EventBatchFunction(this, sessionId, qmgr, 0))

        this@EngineController.thirdPartyData = thirdPartyData
        this@EngineController.lookalikeData = lookalikeData
        // Keeps only segments that are keys of the handler's environment; for example, {a, b} with
        // keys {b, c} gives {b}. A null handler or environment gives an empty set.
        val activeSegments = segments.intersect(queryManager?.environment?.keys ?: emptySet())
        this@EngineController.segments = activeSegments

        // The filtered segments and the full input set are both passed on.
        runQuery(
            "updateEnvironment (init)",
            EventBatchFunction(
                this,
                thirdPartyData,
                lookalikeData,
                activeSegments,
                segments
            )
        )

        // Ready is emitted only if both queries finish; if either throws, the subject stays at
        // Loading.
        userStateSubject.onNext(UserStateChanged.Ready(userId))
    }

    @Synchronized
    fun setInternalState(internal: QueryStates) {
        internalState = internal
    }

}
