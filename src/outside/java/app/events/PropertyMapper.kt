/*
 * Maps one property entry, or a whole EventProperties, to a Maybe for
 * EventPropertyEnricher.enrich. Entry values equal to one of the known EventProperties markers are
 * resolved through createSource. The ISP, geo and IP-hash markers read from enrichmentSource,
 * whose extractors cast to GeoIspInformation. The eight ALCHEMY_ markers read from fallbackSource,
 * whose extractors cast to WatsonInformation. Nested property maps and lists recurse into enrich
 * with the same two sources, and any other value is paired unchanged with its key.
 */
package app.events

import app.functions.EnrichmentFunction
import app.mapping.KeyedValueMapper
import app.rx.RxFunctionAdapter
import com.welredor.android.EventProperties
import io.reactivex.Maybe
import io.reactivex.Observable

internal class PropertyMapper(
    private val enricher: EventPropertyEnricher,
    private val enrichmentSource: io.reactivex.internal.operators.maybe.e_2<*, *>,
    private val fallbackSource: Maybe<*>,
    private val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(o1: Any?): Any? = when (kind) {
        // Kind 0 handles a whole EventProperties, handing the Single from enrich to maybe.b_2.
        0 -> {
            val properties = o1 as EventProperties
            io.reactivex.internal.operators.maybe.b_2(
                enricher.enrich(properties, enrichmentSource, fallbackSource), 1
            )
        }
        else -> {
            // Marker constants are checked by equality before any type check, so a value equal to
            // a marker is never treated as nested properties or a list.
            val (key, value) = o1 as Map.Entry<String, Any>
            when (value) {
                // Extractor 3 reads GeoIspInformation.b.
                EventProperties.ISP_INFO -> EventPropertyEnricher.createSource(
                    key,
                    enrichmentSource,
                    FieldExtractor(3)
                )
                // Extractor 5 reads GeoIspInformation.a.
                EventProperties.GEO_INFO -> EventPropertyEnricher.createSource(
                    key,
                    enrichmentSource,
                    FieldExtractor(5)
                )
                // Extractor 6 reads GeoIspInformation.c.
                EventProperties.IP_ADDRESS_HASH -> EventPropertyEnricher.createSource(
                    key,
                    enrichmentSource,
                    FieldExtractor(6)
                )
                // From this branch on, markers read from fallbackSource instead of
                // enrichmentSource.
                EventProperties.ALCHEMY_CONCEPTS -> EventPropertyEnricher.createSource(
                    key,
                    fallbackSource,
                    FieldExtractor(7)
                )
                // Extractor 8 returns field a as is, and ALCHEMY_ENTITY_NAMES below derives its
                // list from the same field.
                EventProperties.ALCHEMY_ENTITIES -> EventPropertyEnricher.createSource(
                    key,
                    fallbackSource,
                    FieldExtractor(8)
                )
                EventProperties.ALCHEMY_KEYWORDS -> EventPropertyEnricher.createSource(
                    key,
                    fallbackSource,
                    FieldExtractor(9)
                )
                // Extractor 10 returns field d unchanged, while ALCHEMY_TAXONOMY_LABELS reads the
                // same field but keeps only each WatsonLC's non-null a.
                EventProperties.ALCHEMY_TAXONOMY -> EventPropertyEnricher.createSource(
                    key,
                    fallbackSource,
                    FieldExtractor(10)
                )
                // Extractor 11 reads e.a.a and yields null if either level is missing.
                EventProperties.ALCHEMY_DOCUMENT_EMOTION -> EventPropertyEnricher.createSource(
                    key,
                    fallbackSource,
                    FieldExtractor(11)
                )
                // Extractor 12 reads f.a and yields null if f is null.
                EventProperties.ALCHEMY_DOCUMENT_SENTIMENT -> EventPropertyEnricher.createSource(
                    key,
                    fallbackSource,
                    FieldExtractor(12)
                )
                EventProperties.ALCHEMY_TAXONOMY_LABELS -> EventPropertyEnricher.createSource(
                    key,
                    fallbackSource,
                    FieldExtractor(13)
                )
                // Extractor 4 reads field a, like ALCHEMY_ENTITIES, but keeps only each WatsonTR's
                // non-null a.
                EventProperties.ALCHEMY_ENTITY_NAMES -> EventPropertyEnricher.createSource(
                    key,
                    fallbackSource,
                    FieldExtractor(4)
                )
                else -> when (value) {
                    is EventProperties -> {
                        // The nested map is enriched recursively, then its result goes to
                        // KeyedValueMapper kind 5 along with this entry's key.
                        val source = io.reactivex.internal.operators.single.f_2(
                            enricher.enrich(value, enrichmentSource, fallbackSource),
                            RxFunctionAdapter(KeyedValueMapper(key, 5), 20), 1
                        )
                        io.reactivex.internal.operators.maybe.b_2(source, 1)
                    }
                    is List<*> -> {
                        // Each element is enriched on its own through EnrichmentFunction kind 10.
                        // toList gathers the results into one list, which after flatMapSingle may
                        // not follow the original element order.
                        val source = io.reactivex.internal.operators.single.f_2(
                            Observable.fromIterable(value).flatMapSingle(
                                EnrichmentFunction(enricher, enrichmentSource, fallbackSource, 10)
                            ).toList(),
                            RxFunctionAdapter(KeyedValueMapper(key, 6), 21), 1
                        )
                        // The gathered list goes to KeyedValueMapper kind 6 with this entry's key.
                        io.reactivex.internal.operators.maybe.b_2(source, 1)
                    }
                    else -> io.reactivex.internal.operators.maybe.l(Pair(key, value))
                }
            }
        }
    }
}
