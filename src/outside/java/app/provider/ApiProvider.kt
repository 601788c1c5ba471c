/*
 * Builds one dependency per get call, chosen by kind, from whatever the wrapped provider yields.
 * Kinds 1, 3 and 4 create Retrofit service interfaces, kind 0 wraps a CallbackJob for a launcher,
 * kind 2 builds a stored value, and any other kind wraps a WatsonApi. Each call fetches from
 * provider again and returns a new object.
 */
package app.provider

import app.coroutines.CallbackJob
import app.coroutines.CallbackJobWrapper
import app.janus.callbacks.CoroutineLauncher
import app.events.WatsonApiHolder
import app.factory.Provider2
import app.model.LogAttribute
import app.state.DelegatedStateValue
import app.state.PreferenceStoreFactory
import app.util2.ErrorLogger
import com.welredor.android.event.api.ContextualInformationApi
import com.welredor.android.event.api.WatsonApi
import com.welredor.android.lookalike.api.LookalikeDataApi
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import retrofit2.Retrofit

class ApiProvider(
    val provider: Provider2,
    val kind: Int
) : Provider2 {

    /*
        kind = 3
        provider provides Retrofit
    */
    constructor(
        cfg: RetrofitConfig,
        provider: Provider2
    ) : this(
        provider,
        3
    )

    override fun get(): Any? {
        // If the provider value has the wrong type for the kind, the cast fails with a
        // ClassCastException.
        when (kind) {
            0 -> return CoroutineLauncher.create(
                CallbackJobWrapper(provider.get() as CallbackJob)
            )
            1 -> return (provider.get() as Retrofit).create(ContextualInformationApi::class.java)
            // Int::class.javaObjectType gives the boxed Integer class, because type arguments of a
            // generic type must be reference types.
            2 -> return DelegatedStateValue(
                "userIdToMetricChance",
                (provider.get() as PreferenceStoreFactory).create(
                    ErrorLogger.parameterized(
                        LogAttribute::class.java,
                        String::class.java,
                        Int::class.javaObjectType
                    )
                )
            )
            3 -> return (provider.get() as Retrofit).create(LookalikeDataApi::class.java)
            4 -> return (provider.get() as Retrofit).create(ThirdPartyDataApi::class.java)
            else -> return WatsonApiHolder(
                provider.get() as WatsonApi
            )
        }
    }
}
