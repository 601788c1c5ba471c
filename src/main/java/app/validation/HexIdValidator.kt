/*
 * A zero-argument lambda that returns 32 when kind is 0 and otherwise a regex matching exactly 32
 * hex digits; LENGTH and PATTERN preset both kinds.
 */
package app.validation

import kotlin.jvm.internal.Lambda
import java.util.regex.Pattern

class HexIdValidator(arity: Int, @JvmField val kind: Int) : Lambda<Any>(arity), () -> Any {

    companion object {

        @JvmField val LENGTH = HexIdValidator(0, 0)
        @JvmField val PATTERN = HexIdValidator(0, 1)
    }


    override fun invoke(): Any {

        return when (kind) {

            0 -> 32
            else -> Pattern.compile("^[0-9a-fA-F]{32}$").toRegex()
        }
    }
}
