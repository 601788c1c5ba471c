package app.color

import app.theme.ColorToken
import com.bumptech.glide.c_2
import f0.o_2
import kh.k

class TokenColorMapper(val isDark: Boolean) : k {
    override fun invoke(token: Any?): Any {
        // The cast throws ClassCastException for any argument that is not a ColorToken, including
        // null.
        val colorToken = token as ColorToken
        // Resolve the dark or the light value of the token
        val c = (if (isDark) {
            c_2.b(colorToken.dark)
        } else {
            c_2.b(colorToken.light)
        }) as o_2
        return o_2(c.a)
    }
}
