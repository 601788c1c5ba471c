/*
 * Callable with three provider steps for an alias map, chosen by kind. Kind 0 reads a stored
 * (aliases, segments) pair from provider.c. It returns those segments only when the stored aliases
 * equal the given map, and otherwise an empty map. Kind 1 maps provider.a(aliases) with
 * l(k(provider, aliases, 2), 1). Any other kind turns each alias entry into an Identity and calls
 * getAudienceMatching for the user id from provider.e.
 */
package app.thirdparty

import Ea.k
import Ea.l
import Ea.m_2
import com.welredor.android.thirdparty.api.AudienceMatchingApi
import com.welredor.android.thirdparty.api.model.AudienceMatchingRequestBody
import com.welredor.android.thirdparty.api.model.Identity
import java.util.concurrent.Callable

class AudienceMatchingSource(
    val provider: m_2,
    val aliases: Map<*, *>,
    val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        0 -> {
            // the stored pair's segments are used only if it was stored for these aliases
            val cached = xe.d_2.V(provider.c.get())
            val matching = when (cached) {
                is x4.d_2 -> cached
                is x4.f_2<*> -> if ((cached.a as Pair<*, *>).first == aliases) {
                    x4.f_2(cached.a)
                } else {
                    // A stored pair for a different alias map counts as absent, just like an empty
                    // store.
                    x4.d_2.a
                }
            }
            val segments = when (matching) {
                is x4.d_2 -> matching
                is x4.f_2<*> -> x4.f_2((matching.a as Pair<*, *>).second as Map<*, *>)
            }
            // Callers always get a map: an absent or mismatched entry becomes emptyMap rather than
            // null.
            when (segments) {
                is x4.d_2 -> emptyMap<Any?, Any?>()
                is x4.f_2<*> -> segments.a as Map<*, *>
            }
        }
        1 -> {
            val request = provider.a(aliases)
            val mapper = l(k(provider, aliases, 2), 1)
            io.reactivex.internal.operators.single.f_2(request, mapper, 3)
        }
        else -> {
            val api: AudienceMatchingApi = provider.a
            val userId = provider.e.b()
            val identities = ArrayList<Identity>(aliases.size)
            // Each key becomes the Identity's first argument and its value the second; a
            // non-String key or value throws ClassCastException.
            for (entry in aliases.entries) {
                val value = entry.value as String
                val key = entry.key as String
                identities.add(Identity(key, value))
            }
            api.getAudienceMatching(userId, AudienceMatchingRequestBody(identities))
        }
    }
}
