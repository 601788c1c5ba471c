/*
 * Gives the package name of the service context for kind 0, a new Analytics(2) for kind 1, and
 * null for any other kind.
 */
package app.provider

import android.content.Context
import app.dispatch10.ServiceContext
import app.factory.Provider2

class PackageNameProvider(
    val context: ServiceContext,
    val kind: Int
) : Provider2 {
    override fun get(): Any? {
        when (kind) {
            0 -> {
                return (context.context as Context).packageName
            }
            1 -> {
                return Analytics(2)
            }
            else -> {
                return null
            }
        }
    }
}
