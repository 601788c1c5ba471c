/*
 * Builds one dependency per index from a single supplied value. Each branch casts the supplier's
 * result to the type it expects, then wraps it or derives the dependency from it. Nothing is
 * cached, so every get() asks the supplier again.
 */
package app.state

import android.content.Context
import app.janus.callbacks.CoroutineLauncher
import app.janus.callbacks.ScopeHolder
import app.util2.checkNotNullFromProvides
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.thirdparty.api.AudienceMatchingApi
import datasource.DataStoreSource
import datastore.DataStore
import injection.Injectable
import instances.InstanceFactory
import platform.PlatformProvider
import provision.Provider2
import retrofit2.Retrofit
import supply.Supplier2

/** Builds one dependency, selected by [index], from the value of [provider]. */
class DependencyProvider(
    private val provider: Supplier2<*>,
    private val index: Int,
) : Provider2<Any>, InstanceFactory<Any>, Injectable<Any> {
    /**
     * If the index and the supplier's type do not match, the cast fails with ClassCastException.
     * Any index outside 0..6, including a negative one, falls to the Retrofit branch.
     */
    override fun get(): Any = when(index) {
        0 -> PlatformDependencies(provider.get() as PlatformProvider)
        // The package name is treated as possibly null, so a null name surfaces here as a
        // NullPointerException instead of being returned.
        1 -> (provider.get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        2 -> DataStoreSource(provider.get() as DataStore)
        3 -> CoroutineLauncher.from((provider.get() as ScopeHolder).context())
        4 -> {
            val dao = (provider.get() as WelredorDb).entityDao()
            checkNotNullFromProvides(dao)
            dao
        }
        5 -> {
            // Indexes 5 and 6 differ only in their key: both back a DelegatedStateValue with plain
            // string storage over the same factory's preferences.
            val a = provider.get() as PreferenceStoreFactory
            DelegatedStateValue("lastActivityTimestamp", StringPreferenceStore(a))
        }
        6 -> {
            val a = provider.get() as PreferenceStoreFactory
            DelegatedStateValue("stateSyncScript", StringPreferenceStore(a))
        }
        else -> (provider.get() as Retrofit).create(AudienceMatchingApi::class.java)
    }
}
