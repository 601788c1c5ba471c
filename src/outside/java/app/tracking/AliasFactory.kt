/*
 * Builds Alias values and rejects any tag listed in Alias.RESERVED_TAGS with
 * IllegalArgumentException. createWithDefaults goes through create, so the same check applies; it
 * always passes NEVER_EXPIRE and uses LOWEST_PRIORITY unless a priority is given.
 */
package app.tracking

import com.welredor.android.Alias
import java.util.Date

@Suppress("LongParameterList")
object AliasFactory {

    fun create(
        tag: String,
        identity: String,
        priority: Int?,
        expiry: Date?
    ): Alias {
        if (tag in Alias.RESERVED_TAGS) throw IllegalArgumentException("Tag is reserved: \"$tag\"")
        return Alias(
            tag = tag,
            identity = identity,
            priority = priority,
            expiry = expiry
        )
    }

    fun createWithDefaults(
        tag: String,
        identity: String,
        priority: Int? = Alias.LOWEST_PRIORITY
    ): Alias = create(tag, identity, priority, Alias.NEVER_EXPIRE)

}
