/*
 * Provides one dependency picked by kind, each built on demand from the supplier's current value:
 * two DAOs read from the database, a WatsonApi service from Retrofit, a disk cache under the
 * Context cache directory, a forwarding NetworkRepository wrapper, and two preference-backed
 * stored values. Nothing is cached here. Every get call asks the supplier again and builds a fresh
 * result, so the supplier must yield the type that the kind expects.
 */
package app.provider

import android.content.Context
import app.dispatch4.NetworkRepository
import app.factory.Provider2
import app.inject.Supplier2
import app.model.LogAttribute
import app.network.DiskCache
import app.state.DelegatedStateValue
import app.state.PreferenceStoreFactory
import app.util2.ErrorLogger
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.event.api.WatsonApi
import java.io.File
import retrofit2.Retrofit

/**
 * Provides database, API, cache and stored-state dependencies selected by [kind].
 */
class DataProvider(
    val supplier: Supplier2,
    val kind: Int
) : Provider2 {

    /*
        kind = 3
        supplier provides Context
    */
    constructor(
        cfg: RetrofitConfig,
        supplier: Supplier2
    ) : this(
        supplier,
        3
    )

    override fun get(): Any? {
        // Kinds outside 0 to 5 fall through to the thirdPartyData value. Kotlin's Map and
        // MutableMap map to the same Java interface, and so does MutableList, so the built type is
        // LogAttribute of Map<String, String> and Map<String, List<String>>.
        when (kind) {
            0 -> {
                val dao = (supplier.get() as WelredorDb).x()
                // The DAO goes through ErrorLogger.checkNotNull before it is returned, and kind 1
                // does the same.
                ErrorLogger.checkNotNull(dao)
                return dao
            }
            1 -> {
                val dao = (supplier.get() as WelredorDb).A()
                ErrorLogger.checkNotNull(dao)
                return dao
            }
            2 -> return (supplier.get() as Retrofit).create(WatsonApi::class.java)
            // The cache lives in a "welredor" subfolder of the app cache directory, which Android
            // may clear under storage pressure.
            3 -> return DiskCache(
                File(
                    (supplier.get() as Context).cacheDir,
                    "welredor"
                )
            )
            // DelegatingNetworkErrorHandler forwards every call unchanged, so callers get a
            // distinct object that behaves like the repository.
            4 -> return DelegatingNetworkErrorHandler(
                supplier.get() as NetworkRepository
            )
            // Stored under the key migratedLegacyQueryStates and typed as LogAttribute of String
            // and String.
            5 -> return DelegatedStateValue(
                "migratedLegacyQueryStates",
                (supplier.get() as PreferenceStoreFactory).create(
                    ErrorLogger.parameterized(
                        LogAttribute::class.java,
                        String::class.java,
                        String::class.java
                    )
                )
            )
            else -> return DelegatedStateValue(
                "thirdPartyData",
                (supplier.get() as PreferenceStoreFactory).create(
                    ErrorLogger.parameterized(
                        LogAttribute::class.java,
                        ErrorLogger.parameterized(
                            Map::class.java,
                            String::class.java,
                            String::class.java
                        ),
                        ErrorLogger.parameterized(
                            MutableMap::class.java,
                            String::class.java,
                            ErrorLogger.parameterized(
                                MutableList::class.java,
                                String::class.java
                            )
                        )
                    )
                )
            )
        }
    }

}
