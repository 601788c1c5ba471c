/*
 * Acts as a provider whose get builds one object per call from another provider's value, with kind
 * choosing what to build. It can build an EventQueue, an entity DAO, an Observable view, a
 * ScriptApi, the aggregator's event stream or a RepositoryHandler. The secondary constructors
 * select kind 0 and kind 3.
 */
package debug

import aggregation.EventAggregator
import aggregation.EventAggregatorImpl
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.engine.api.ScriptApi
import config.DebugModule
import dagger.internal.Preconditions
import engine.RepositoryHandler
import engine.ScriptModule
import io.reactivex.Observable
import rd.b_2
import repository.Repository
import retrofit2.Retrofit

/**
 * Provides one of several dependencies, chosen by kind.
 */
class DependencyFactory(@JvmField val provider: b_2<*>, @JvmField val kind: Int) : b_2<Any> {

    constructor(provider: b_2<*>, module: DebugModule) : this(provider, 0)

    constructor(module: ScriptModule, provider: b_2<*>) : this(provider, 3)

    override fun get(): Any =
        when (kind) {
            0 -> {
                val enabled = provider.get() as Boolean
                // The clock is passed as a function, so EventQueue stamps each event with the time
                // it is added.
                EventQueue(enabled, { System.currentTimeMillis() })
            }
            1 -> {
                val database = provider.get() as WelredorDb
                // Throws NullPointerException when the DAO is null instead of returning it.
                Preconditions.checkNotNullFromProvides(database.entityDao())
            }
            2 -> {
                val subj: Observable<Any> = provider.get() as io.reactivex.subjects.b_2<Any>
                // The identity map returns a new Observable, so callers get a derived stream
                // rather than the provided object itself.
                subj.map { it }
            }
            3 -> {
                val scriptRetrofit = provider.get() as Retrofit
                scriptRetrofit.create(ScriptApi::class.java)
            }
            4 -> {
                val eventAggregator = provider.get() as EventAggregator
                // The cast requires the EventAggregatorImpl implementation; any other
                // EventAggregator fails with ClassCastException.
                Preconditions.checkNotNullFromProvides((eventAggregator as EventAggregatorImpl).eventObservable)
            }
            else -> {
                // Every kind other than 0 to 4 lands here, including negative values.
                val repository = provider.get() as Repository
                RepositoryHandler(repository)
            }
        }
}
