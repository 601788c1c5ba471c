/*
 * Holds four optional fields, logo, hed, valueProps and dek, all null by default; decoding builds
 * instances through the seen0 constructor, where a clear bit forces its field to null.
 */
package paywall.configuration.ui

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable public data class KnownLapsedSubscriberInformation(val logo: Logo? = null, val hed: Hed? = null, val valueProps: List<ValueProp>? = null, val dek: Dek? = null) {
    // Bits of seen0 mark the fields that were present in the decoded input; the others stay null.
    public constructor(seen0: Int, logo: Logo?, hed: Hed?, valueProps: List<ValueProp>?, dek: Dek?) : this(
        if ((seen0 and 1) == 0) null else logo,
        if ((seen0 and 2) == 0) null else hed,
        if ((seen0 and 4) == 0) null else valueProps,
        if ((seen0 and 8) == 0) null else dek
    )

    public companion object {
        // Index 2 holds the list serializer for valueProps. The null slots belong to elements
        // whose serializers are named directly in the serializer object.
        @JvmField
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, null, ListSerializer(ValuePropSerializer), null)
    }
}
