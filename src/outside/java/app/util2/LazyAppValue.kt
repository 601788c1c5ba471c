/*
 * Computes one application-level value on demand from a ContextProvider, with kind choosing which
 * value to return.
 */
package app.util2

import android.app.Application
import android.content.pm.ApplicationInfo
import kotlin.jvm.internal.Lambda
import platform.ContextInfo

class LazyAppValue(
    @JvmField val contextProvider: ContextProvider,
    @JvmField val kind: Int
): Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? =
    when(kind) {
        0 -> contextProvider.context() as Application
        // Kind 1 is true only when the FLAG_DEBUGGABLE bit is set in the application's flags.
        1 -> (contextProvider.context().applicationInfo.flags and
               ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // Kind 2 reads this app's own package info with no extra flags; any kind other than 0 to 2
        // falls through to a ContextInfo.
        2 -> contextProvider.context().packageManager
             .getPackageInfo(contextProvider.context().packageName, 0)
             .run(::PackageDetails)
        else -> ContextInfo(contextProvider.context())
    }
}
