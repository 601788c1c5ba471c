/*
 * Wraps a native EGLConfig so that wrappers are equal and hash alike exactly when their wrapped
 * configs are equal, which fits them for sets and map keys.
 */
package app.egl

import android.opengl.EGLConfig

class EglConfig(
    val config: EGLConfig
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }

        if (o !is EglConfig) {
            return false
        }

        val other = o
        if (config != other.config) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return config.hashCode()
    }

    override fun toString(): String {
        return "EglConfig(native=$config)"
    }
}
