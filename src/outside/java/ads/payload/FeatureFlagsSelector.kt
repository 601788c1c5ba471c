/*
 * Provides three shared callbacks selected by id. Id 0 reads the feature_flags entry of a
 * document's root as a list and returns a copy of it, or null when asList yields none. Id 1
 * unwraps a JSON value, and any other id serialises it.
 */
package ads.payload

import document.Document
import json.JsonValue

/**
 * Single-argument callback whose behaviour is chosen by [id].
 */
public class FeatureFlagsSelector(public val id: Int) : (Any?) -> Any? {

    public override fun invoke(input: Any?): Any? = when (id) {
        0 -> {
            val document = input as Document
            val flags = document.root.get("feature_flags").asList()
            flags?.toList()
        }
        1 -> (input as JsonValue).unwrap()
        else -> {
            val value = input as JsonValue
            serialize(value)
        }
    }

    public companion object {
        @JvmField
        public val FEATURE_FLAGS: FeatureFlagsSelector = FeatureFlagsSelector(0)

        @JvmField
        public val VALUE_OF: FeatureFlagsSelector = FeatureFlagsSelector(1)

        @JvmField
        public val CONVERTER: FeatureFlagsSelector = FeatureFlagsSelector(2)
    }
}
