/*
 * Packs many unrelated roles into one class: four untyped slots plus a kind number, whose meaning
 * is fixed by the constructor that filled them. Each method casts the slots to the types its
 * matching constructor stored, so a method only works on a holder built by that constructor; a
 * mismatch surfaces as a ClassCastException. The roles include a main-looper timeout scheduler,
 * per-thread-type task queues with a dispatcher, a reference-queue-backed resource map served by a
 * background cleanup task, list collectors stored in a shared context, per-component motion vector
 * maths, supplier-based factories and a numeric query step. Locking roles synchronize on the first
 * slot or on the holder itself.
 */
package app.cache

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import app.binary.ArgumentVisitor
import app.binary.ListKey
import app.binary.MemberVisitor
import app.binary.visit.ElementVisitor
import app.cleanup.CleanupTask
import app.collection.IndexedMap
import app.collection.LongMap
import app.config.ConfigStore
import app.config.remote.RemoteConfig
import app.context.ExecutionContext
import app.crash.CrashReporter
import app.db.QueryAdapters
import app.descriptors.BillingErrors
import app.descriptors.ClassDescriptor
import app.descriptors.DescriptorFactory
import app.descriptors.ModuleDescriptor
import app.errors.ErrorReporter
import app.flows.FlowHolder
import app.function.Check
import app.function.LazyMessage
import app.http.pipeline.PipelineHolder
import app.http.pipeline.RequestExecutor
import app.identity.UserIdProvider
import app.identity.UserIdStorage
import app.inbox.InboxStore
import app.inbox.MessageSource
import app.inbox.data.DatabaseProvider
import app.inbox.db.InboxDatabase
import app.inbox.db.MessageRecord
import app.inject.Factory
import app.inject.FlowModule
import app.messagecenter2.DispatchLambda
import app.liveupdate.sync.DatabaseTask
import app.logging.EngineLogger
import app.memo.CachedFunction
import app.memo.StorageManager
import app.motion.AliasFilter
import app.motion.ComponentSpecs
import app.motion.FloatSpec
import app.motion.VectorSpec
import app.motion.single.ChangeCallback
import app.names.ClassId
import app.provide.Provider
import app.query.QueryFunction
import app.query.QueryState
import app.query.compile.CompilerHolder
import app.query.context.QueryContext
import app.query2.FloatNumber
import app.query2.ListPayload
import app.query2.Max
import app.query2.Numeric
import app.query.model.QueryNode
import app.query2.ValueState
import queryengine.bridge.QueryAdapter
import app.resource.HedSerializer
import app.resource.ReferenceEntry
import app.resource.ReleaseListener
import app.resource.ResourceThreadFactory
import app.resource.key.CacheKey
import app.runnables.RunnableTask
import app.source.SourceElement
import app.state.PreferenceStoreFactory
import app.state.PreferencesRepository
import app.state.StateValue
import app.state.flow.StateHolders
import app.dispatch10.ServiceContext
import app.supply.Supplier
import app.tasks.TaskHolder2
import app.tasks.ThreadType
import app.tasks.pool.ThreadPools
import app.tasks.work.TaskBody
import app.text.Transform
import app.timeout.TimeoutCallback
import app.timeout.TimeoutMessage
import app.timeout.UiHandler
import app.timeout.ViewHolderRef
import app.ui.model.ElementProperties
import app.ui.model.StatementPool
import app.util2.AppUtils
import app.util2.LazyFactory
import app.util2.ListFactory
import app.util2.ListUtils
import com.google.crypto.tink.internal.q_2
import com.squareup.moshi.Moshi
import com.urbanairship.cache.CacheDatabase_Impl
import java.io.Serializable
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

// Shared holder whose four slots are interpreted according to kind.
public class TaskHolder : QueryFunction, MemberVisitor, Factory, Provider, VectorSpec
{
    // Chosen by each constructor; get() branches on it (8, 10, anything else), and the Int
    // constructor uses it to pick 5, 7, 13 or the timeout setup.
    public var kind: Int
    // Set once per constructor; in the task-queue and timeout roles it is the monitor every
    // synchronized block in those methods locks on.
    public val first: Any?
    public var second: Any? = null
    public var third: Any? = null
    public var fourth: Any? = null

    // Stores the slots exactly as given; the get() and execute() roles depend on it, since no
    // other constructor puts suppliers or a CompilerHolder into the slots.
    public constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    public constructor(store: InboxStore, provider: DatabaseProvider) {
        kind = 3
        first = store
        second = provider
        // The same flag object goes into both third and fourth, so a change made through either
        // slot is visible through the other.
        val flag = StateHolders.of(true)
        third = flag
        fourth = flag
    }

    // Third and fourth hold StorageManager.memoize results built from DescriptorFactory modes 1
    // and 0; resolveClass invokes the fourth one.
    public constructor(storageManager: StorageManager, module: ModuleDescriptor) {
        kind = 1
        first = storageManager
        second = module
        third = storageManager.memoize(DescriptorFactory(this, 1))
        fourth = storageManager.memoize(DescriptorFactory(this, 0))
    }

    // The database instance in first is what deleteEntry casts and passes to each transaction, so
    // deleteEntry needs a holder built here.
    public constructor(impl: CacheDatabase_Impl) {
        kind = 0
        first = impl
        second = ElementProperties(this, impl, 11)
        third = StatementPool(impl, 13)
        fourth = StatementPool(impl, 14)
    }

    // Kind 5 builds the resource map, 7 plain index maps, 13 the task queues; every other value,
    // including the 2 used by getInstance, builds the timeout scheduler.
    public constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                val executor: Executor = Executors.newSingleThreadExecutor(ResourceThreadFactory(0))
                second = HashMap<Any?, Any?>()
                third = ReferenceQueue<Any?>()
                first = executor
                // Runs last, once the map in second and the reference queue in third exist; the
                // cleanup task receives this holder.
                executor.execute(CleanupTask(this, 3))
            }

            7 -> {
                first = IndexedMap(0)
                second = SparseArray<Any?>()
                third = LongMap(null)
                fourth = IndexedMap(0)
            }

            13 -> {
                // Guards third in addTask, removeTask, dispatchTasks and clearAll.
                val lock = Any()
                first = lock
                third = HashMap<Any?, Any?>()
                // A synchronized list, cleared by clearAll and copied by handleUncaught before it
                // is read.
                fourth = Collections.synchronizedList(ArrayList<Any?>())
                second = ThreadPools()
                // Creates an empty list for every ThreadType up front; addTask and removeTask use
                // null-safe calls, so a type with no list would make them do nothing.
                synchronized(lock) {
                    for (type in ThreadType.values()) {
                        (third as HashMap<Any?, Any?>).put(type, ArrayList<Any?>())
                    }
                }
            }

            else -> {
                // In this role first is the lock for cancelTimeout and resumeTimeout, third holds
                // the current TimeoutMessage and fourth the pending one.
                first = Any()
                second = Handler(Looper.getMainLooper(), TimeoutCallback(this, 0))
            }
        }
    }

    // Kind 6: subscribe fills the list in second, storeBatch later publishes it under the key in
    // first, and subscribeIndexed reads the context through fourth.
    public constructor(context: ServiceContext, key: ListKey) {
        kind = 6
        fourth = context
        third = context
        first = key
        second = ArrayList<Any?>()
    }

    public constructor(config: RemoteConfig) {
        kind = 9
        first = config
        second = LazyFactory.create(DispatchLambda(this, 5))
        third = LinkedHashMap<Any?, Any?>()
        fourth = ReentrantLock()
    }

    // The transform goes into third and the extra string into fourth, not in parameter order.
    public constructor(text: String, texts: Array<String>, extra: String, transform: Transform) {
        kind = 12
        first = text
        second = texts
        fourth = extra
        third = transform
    }

    // Only first is set; the result vectors in second, third and fourth start null and are
    // allocated on first use by the update methods.
    public constructor(specs: ComponentSpecs) {
        kind = 14
        first = specs
    }

    // Wraps the spec in ChangeCallback and delegates to whichever one-argument constructor matches
    // that type.
    public constructor(spec: FloatSpec) : this(ChangeCallback(spec))

    // Moves the pending record (fourth) into the current slot (third) and empties the pending
    // slot; nothing happens when no record is pending.
    public fun dispatchPending() {
        val record = this.fourth as TimeoutMessage?
        if (record != null) {
            third = record
            fourth = null
            // If the callback reference yields null, the promoted record is dropped again and no
            // message is sent.
            val callback = record.callbackRef.get() as ViewHolderRef?
            if (callback != null) {
                val handler = UiHandler.handler
                handler.sendMessage(handler.obtainMessage(0, callback.owner))
                return
            }

            third = null
        }
    }

    // Uses identity (===), so a different but equal callback object does not match; a null
    // callback or no current record gives false.
    public fun isCurrent(callback: ViewHolderRef?): Boolean {
        val record = this.third as TimeoutMessage?
        if (record != null && callback != null && record.callbackRef.get() === callback) {
            return true
        }

        return false
    }

    // Durations map as follows: -2 posts nothing, -1 waits 1500 ms, 0 or any other negative waits
    // 2750 ms, and a positive value is used as is; for example 0 gives a 2750 ms delay.
    public fun postTimeout(record: TimeoutMessage) {
        val handler = this.second as Handler

        var duration = record.duration
        if (duration == -2) {
            return
        }

        if (duration <= 0) {
            if (duration != -1) {
                duration = 2750
            } else {
                duration = 1500
            }
        }

        // Drops earlier messages tied to this record first, so each record has at most one timeout
        // queued.
        handler.removeCallbacksAndMessages(record)
        // The message carries what=0 and the record as obj, and is handled by the TimeoutCallback
        // installed on this handler.
        val message = Message.obtain(handler, 0, record)
        handler.sendMessageDelayed(message, duration.toLong())
    }

    // Passes the holder's own list from second along with the class and source; storeBatch later
    // publishes that list.
    public override fun subscribe(classId: ClassId, source: SourceElement): ArgumentVisitor {
        return ((this.third as ServiceContext).reader as q_2).w(classId, source, this.second as ArrayList<Any?>)
    }

    public fun subscribeIndexed(index: Int, classId: ClassId, source: SourceElement): ElementVisitor {
        val key = this.first as ListKey
        // The index is appended to the key name, e.g. name "args" and index 2 give "args@2".
        val indexedKey = ListKey(key.name + "@" + index)
        val context = this.fourth as ServiceContext
        val lists = context.lists as HashMap<Any?, Any?>
        // Reuses the list already stored for that key, so repeated calls with the same index share
        // one list.
        var list = lists.get(indexedKey) as List<Any?>?
        if (list == null) {
            val arrayList = ArrayList<Any?>()
            lists.put(indexedKey, arrayList)
            list = arrayList
        }
        return (context.reader as q_2).w(classId, source, list)
    }

    public fun storeBatch() {
        val collection = second as ArrayList<Any?>
        // An empty batch is not stored, so whatever the context already holds under the key, or
        // its absence, is left as it was.
        if (!collection.isEmpty()) {
            ((third as ServiceContext).lists as HashMap<Any?, Any?>).put(first as ListKey, collection)
        }
    }

    public suspend fun fetchAll(): Serializable {
        // Loads every stored message record through the provider in second and wraps each in
        // MessageSource; an empty table gives an empty list.
        val records = ((second as DatabaseProvider).invoke() as InboxDatabase).messages.loadAll() as Iterable<MessageRecord>
        val collection = ArrayList<MessageSource>()
        for (record in records) {
            collection.add(MessageSource(record))
        }
        return collection
    }

    // Clears the list in fourth, moves every queued task out under the lock, cancels them after
    // the lock is released, then removes all callbacks and messages from the main handler. The
    // per-type lists stay in the map, so addTask still works afterwards.
    public fun clearAll() {
        (fourth as MutableList<*>).clear()
        val arrayList = ArrayList<TaskHolder2>()
        synchronized(first!!) {
            for (entry in (third as HashMap<Any?, Any?>).entries) {
                val collection = entry.value as MutableList<TaskHolder2>
                arrayList.addAll(collection)
                collection.clear()
            }
        }

        for (task in arrayList) {
            task.cancel()
        }

        (second as ThreadPools).mainHandler.removeCallbacksAndMessages(null)
    }

    public fun handleUncaught(thread: Thread, error: Throwable) {
        // Iterates a copy, so changes to the list during reporting do not affect this loop.
        val list = ListFactory.copyOf(fourth as List<*>)
        if (!list.isEmpty()) {
            try {
                // The static CrashReporter.log is used on each pass, so the thread name and error
                // are logged once per list element; a cast or logging failure ends the loop and is
                // swallowed.
                for (listener in list) {
                    listener as CrashReporter
                    val log = CrashReporter.log
                    log.A("UncaughtException, " + thread.name)
                    log.A(error)
                }
            } catch (ignored: Throwable) {
                // Errors raised while reporting are ignored.
            }
        }
    }

    // Only acts when the callback owns the current record and it is running; it marks the record
    // paused and removes its queued timeout, and repeat calls change nothing.
    public fun cancelTimeout(callback: ViewHolderRef?) {
        synchronized(first!!) {
            if (isCurrent(callback)) {
                val record = this.third as TimeoutMessage
                if (!record.paused) {
                    record.paused = true
                    (this.second as Handler).removeCallbacksAndMessages(record)
                }
            }
        }
    }

    // Reposting goes through postTimeout, so the timer restarts from the record's full duration
    // rather than from the time left.
    public fun resumeTimeout(callback: ViewHolderRef?) {
        synchronized(first!!) {
            if (isCurrent(callback)) {
                val record = this.third as TimeoutMessage
                if (record.paused) {
                    record.paused = false
                    postTimeout(record)
                }
            }
        }
    }

    // Runs in two phases: ready tasks are collected under the holder lock, then each is checked
    // again under its own lock before it is started. The second check covers tasks whose state
    // changed between the phases.
    public fun dispatchTasks() {
        val arrayList = ArrayList<TaskHolder2>()
        synchronized(this.first!!) {
            for (entry in (this.third as HashMap<ThreadType, List<TaskHolder2>>).entries) {
                val type = entry.key
                for (task in entry.value) {
                    if (task.isReady()) {
                        arrayList.add(task)
                    }
                    // Serial thread types only look at the head of their queue.
                    if (type.serial) {
                        // Because this break comes after the head whether or not it was ready, a
                        // serial queue starts at most its head per pass.
                        break
                    }
                }
            }
        }

        for (task in arrayList) {
            synchronized(task.lock) {
                if (task.isReady()) {
                    // The state is set before posting, while still holding the task lock.
                    task.state = 4
                    val type = task.threadType
                    // UI tasks go to the UI handler, Primary tasks to the primary handler, and all
                    // other types are submitted to the executor with the future kept on the task.
                    if (type == ThreadType.UI) {
                        task.uiHandler.post(task.runnable)
                    } else if (type == ThreadType.Primary) {
                        task.primaryHandler.post(task.runnable)
                    } else {
                        task.future = task.executor.submit(task.runnable)
                    }
                }
            }
        }
    }

    // Ignores state; returns the node's numeric value as a Double, or negative infinity when the
    // node is null or has no numeric, e.g. a null node gives -Infinity.
    public override fun evaluate(node: QueryNode?, state: QueryState?): Any {
        val numeric: Numeric? = if (node != null) AppUtils.numericOf(node) else null
        val doubleValue = if (numeric != null) numeric.value().toDouble() else Double.NEGATIVE_INFINITY
        return doubleValue
    }

    // Allocates the result vector once from start and reuses it on every call, so the returned
    // object is overwritten by the next call; the loop length comes from that vector.
    public override fun updateValues(time: Long, start: AliasFilter, end: AliasFilter, velocity: AliasFilter): AliasFilter {
        if (this.second == null) {
            second = start.newVector()
        }
        val size = (this.second as AliasFilter).size()
        for (index in 0 until size) {
            (this.second as AliasFilter).set(
                (this.first as ComponentSpecs).get(index)
                    .valueAt(time, start.get(index), end.get(index), velocity.get(index)), index
            )
        }
        return this.second as AliasFilter
    }

    // Same scheme as updateValues, but the vector in third is created from velocity and filled
    // from each component's velocityAt.
    public override fun updateVelocities(time: Long, start: AliasFilter, end: AliasFilter, velocity: AliasFilter): AliasFilter {
        if (this.third == null) {
            third = velocity.newVector()
        }
        val size = (this.third as AliasFilter).size()
        for (index in 0 until size) {
            (this.third as AliasFilter).set(
                (this.first as ComponentSpecs).get(index)
                    .velocityAt(time, start.get(index), end.get(index), velocity.get(index)), index
            )
        }
        return this.third as AliasFilter
    }

    // Same scheme with the vector in fourth; the component's endVelocity takes no time argument.
    public override fun updateEndVelocities(start: AliasFilter, end: AliasFilter, velocity: AliasFilter): AliasFilter {
        if (this.fourth == null) {
            fourth = velocity.newVector()
        }
        val size = (this.fourth as AliasFilter).size()
        for (index in 0 until size) {
            (this.fourth as AliasFilter).set(
                (this.first as ComponentSpecs).get(index)
                    .endVelocity(start.get(index), end.get(index), velocity.get(index)), index
            )
        }
        return this.fourth as AliasFilter
    }

    // Returns the longest component duration, e.g. 120 and 300 give 300; with zero components it
    // returns 0.
    public override fun computeMaxDuration(start: AliasFilter, end: AliasFilter, velocity: AliasFilter): Long {
        var maxDuration = 0L
        for (index in 0 until start.size()) {
            maxDuration = Math.max(
                maxDuration,
                (this.first as ComponentSpecs).get(index)
                    .duration(start.get(index), end.get(index), velocity.get(index))
            )
        }
        return maxDuration
    }

    // Wraps the runnable in a RunnableTask tied to this holder before posting; postToBackground
    // does the same on the worker handler.
    public fun postToMain(runnable: Runnable) {
        (this.second as ThreadPools).mainHandler.post(RunnableTask(21, this, runnable))
    }

    public fun postToBackground(runnable: Runnable) {
        (this.second as ThreadPools).workerHandler.post(RunnableTask(21, this, runnable))
    }

    // Only builds the task; it is not queued or run until addTask is called. A null static
    // executor throws.
    public fun newTask(type: ThreadType, body: TaskBody): TaskHolder2 {
        val pools = this.second as ThreadPools
        val mainHandler = pools.mainHandler
        val workerHandler = pools.workerHandler
        val executor: ExecutorService? = ThreadPools.executor
        if (executor != null) {
            return TaskHolder2(mainHandler, workerHandler, executor, type, this, body, null)
        }

        throw RuntimeException("Failed to start threadpool")
    }

    public fun addTask(task: TaskHolder2) {
        synchronized(this.first!!) {
            // A thread type with no list in the map is ignored.
            val list =
                (this.third as HashMap<Any?, Any?>).get(task.threadType) as MutableList<TaskHolder2>?
            list?.add(task)
        }
        // Dispatch runs after the lock is released and takes that lock again itself.
        dispatchTasks()
    }

    public fun removeTask(task: TaskHolder2) {
        synchronized(this.first!!) {
            val list =
                (this.third as HashMap<Any?, Any?>).get(task.threadType) as MutableList<TaskHolder2>?
            list?.remove(task)
        }
        // Dispatching after removal lets a serial queue start its new head.
        dispatchTasks()
    }

    // Each call invokes the suppliers again, so every get() builds a new object: kind 8 a
    // PipelineHolder, kind 10 a PreferenceStoreFactory, any other kind a UserIdStorage.
    public override fun get(): Any {

        when (this.kind) {
            8 -> {
                val flowHolder =
                    (this.first as FlowModule).flowHolder as FlowHolder
                val config =
                    (this.second as Supplier).get() as ConfigStore
                val context =
                    (this.third as Supplier).get() as ExecutionContext
                val executor =
                    (this.fourth as Supplier).get() as RequestExecutor
                return PipelineHolder(
                    flowHolder,
                    config,
                    context,
                    executor
                )
            }

            10 -> {
                val module = this.first as ServiceContext?
                val repository =
                    (this.second as Supplier).get() as PreferencesRepository
                val moshi =
                    (this.third as Supplier).get() as Moshi
                val errorReporter =
                    (this.fourth as Supplier).get() as ErrorReporter
                // The providing module must be present.
                module!!
                return PreferenceStoreFactory(
                    repository,
                    moshi,
                    errorReporter
                )
            }

            else -> {
                val idProvider =
                    (this.first as Supplier).get() as UserIdProvider
                // In this branch second is read as a Provider, not a Supplier.
                val state = (this.second as Provider).get() as StateValue
                val logger = (this.third as Supplier).get() as EngineLogger
                val message = (this.fourth as Supplier).get() as LazyMessage
                return UserIdStorage(
                    idProvider,
                    state,
                    logger,
                    message
                )
            }
        }
    }

    // Four guards run in order: the type name resolved at the compiler's path must equal second,
    // the check in third must pass, the value at the path in fourth must be non-null, and the
    // adapter must turn it into a number. Any failure returns null; otherwise a value that
    // converts to 7 gives a node with Max(1) and FloatNumber(7.0).
    public override fun execute(context: QueryContext, state: QueryState?): QueryNode? {
        val compiler = this.first as CompilerHolder
        val resolved = context.resolve(compiler.path as List<Any?>)
        if (compiler.typeName(resolved) == this.second as String?) {
            if ((this.third as Check).invoke(context) as Boolean) {
                val value = context.resolve(this.fourth as List<Any?>)
                if (value != null) {
                    val queryAdapter = compiler.adapter as QueryAdapter
                    val number: Number? = queryAdapter.toNumber(value)
                    if (number != null) {
                        val doubleValue = number.toDouble()
                        val max = Max(1)
                        return QueryNode(
                            ListUtils.singleton(max),
                            ListPayload(
                                ListUtils.singleton(
                                    ValueState(
                                        FloatNumber(doubleValue)
                                    )
                                )
                            )
                        )
                    }

                    return null
                }

                return null
            }

            return null
        }

        return null
    }

    // Removes the key from the map and reads the resource under the holder's monitor, then
    // notifies the listener after the monitor is released; a non-cacheable entry or null resource
    // returns without notifying.
    public fun onReferenceCleared(entry: ReferenceEntry<*>) {
        val resource = synchronized(this) {
            (this.second as HashMap<Any?, Any?>).remove(entry.key)
            if (entry.cacheable) entry.resource else null
        } ?: return

        val listener = this.fourth as ReleaseListener
        val released = HedSerializer(
            resource,
            true,
            false,
            entry.key,
            listener
        )
        listener.onResourceReleased(entry.key, released)
    }

    // Shares the holder's monitor with onReferenceCleared.
    @Synchronized
    public fun putReference(key: CacheKey, resource: HedSerializer) {
        val entry =
            ReferenceEntry(key, resource, third as ReferenceQueue<Any?>)
        val previous = (second as HashMap<Any?, Any?>).put(key, entry) as ReferenceEntry<*>?

        if (previous != null) {
            // With its resource nulled, a later onReferenceCleared for the replaced entry returns
            // without notifying the listener.
            previous.resource = null
            previous.clear()
        }
    }

    public fun resolveClass(classId: ClassId, typeParameters: List<*>): ClassDescriptor {
        // Builds a BillingErrors key from the class and type parameters and passes it to the
        // memoized function from the constructor's mode-0 factory.
        return (this.fourth as CachedFunction).invoke(BillingErrors(classId, typeParameters)) as ClassDescriptor
    }

    // When the callback is still available, queued timeouts for the record are removed and a
    // what=1 message with the event as arg1 goes to the UI handler; returns whether it was sent.
    public fun postMessage(record: TimeoutMessage, event: Int): Boolean {
        val callback = record.callbackRef.get() as ViewHolderRef?
        if (callback != null) {
            (second as Handler).removeCallbacksAndMessages(record)
            val handler = UiHandler.handler
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.owner))
            return true
        }

        return false
    }

    public companion object {
        @JvmField
        public var instance: TaskHolder? = null

        @JvmStatic
        public fun getInstance(): TaskHolder {
            // The first call creates a timeout-scheduler holder with kind 2, and later calls
            // return that same holder.
            if (instance == null) {
                instance = TaskHolder(2)
            }
            return instance!!
        }

        @JvmStatic
        public suspend fun deleteEntry(holder: TaskHolder, entity: CacheEntity) {
            val adapter = QueryAdapters.shared
            val key = entity.key
            adapter.runInTransaction(
                holder.first as CacheDatabase_Impl,
                true,
                DatabaseTask(11, holder, key)
            )
            adapter.runInTransaction(
                holder.first as CacheDatabase_Impl,
                true,
                DatabaseTask(10, holder, entity)
            )
        }
    }
}
