/*
 * Returns one dependency chosen by kind from the wrapped provider's value: a Moshi adapter for
 * RequestError, the provider's a_2 instance as it is, a SwitchFunctionAdapter bound to
 * ScriptApi.getNativeStateSyncJson, or, for any other kind, the events of a HedSerializer.
 */
package app.provider

import app.dispatch.SwitchFunctionAdapter
import app.events.HedSerializer
import app.factory.Provider2
import app.util2.ErrorLogger
import com.welredor.android.common.model.RequestError
import com.welredor.android.engine.api.ScriptApi
import com.welredor.android.metrics.a_2
import com.squareup.moshi.Moshi

class MiscProvider(
    val provider: Provider2,
    val kind: Int
) : Provider2 {

    /*
        kind = 1
        provider provides the metric tracker
    */
    constructor(
        cfg: RetrofitConfig,
        provider: Provider2
    ) : this(
        provider,
        1
    )

    override fun get(): Any? {
        when (kind) {
            0 -> return (provider.get() as Moshi).adapter(RequestError::class.java)
            1 -> return provider.get() as a_2
            // The adapter receives the JVM name and descriptor of the method it binds, which takes
            // a String and returns a Single.
            2 -> return SwitchFunctionAdapter(
                1,
                provider.get() as ScriptApi,
                ScriptApi::class.java,
                "getNativeStateSyncJson",
                "getNativeStateSyncJson(Ljava/lang/String;)Lio/reactivex/Single;",
                0,
                21
            )
            else -> {
                val events = (provider.get() as HedSerializer).events
                ErrorLogger.checkNotNull(events)
                return events
            }
        }
    }

}
