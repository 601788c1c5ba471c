/*
 * Rebuilds an EventProperties map asynchronously. Each entry goes through PropertyMapper kind 1,
 * which may replace a marker value with data read from one of the two sources. The results are
 * collected through EntryCollector into a LinkedHashMap. Entries whose Maybe completes empty add
 * nothing. PropertyMapper calls back into enrich for nested properties and lists, so enrichment
 * recurses with the same sources.
 */
package app.events

import app.dispatch4.ActionFunction
import app.collect.EntryCollector
import app.config.ConfigProvider
import app.enrichment.BillingLogger
import app.rx.RxFunctionAdapter
import com.welredor.android.EventProperties
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

internal class EventPropertyEnricher(
    val configProvider: ConfigProvider,
    val enrichmentSourceProvider: BillingLogger
) : ContextualInformationSource {
    fun enrich(
        properties: EventProperties,
        enrichmentSource: io.reactivex.internal.operators.maybe.e_2<*, *>,
        fallbackSource: Maybe<*>
    ): Single<*> = Observable.fromIterable(properties.toMutableMap().entries).flatMapMaybe(
        RxFunctionAdapter(PropertyMapper(this, enrichmentSource, fallbackSource, 1), 18)
    ).collectInto(
        LinkedHashMap<Any?, Any?>(),
        RxFunctionAdapter(EntryCollector(10), 19)
    )



    companion object {
        // Wraps the given Maybe so that the extractor and key are applied through ActionFunction.
        fun createSource(key: String, fallbackSource: Maybe<*>, extractor: (Any?) -> Any?) =
            io.reactivex.internal.operators.maybe.e_2(
                fallbackSource,
                RxFunctionAdapter(ActionFunction(20, extractor, key), 23),
                1
            )
    }
}
