/*
 * A two-argument Kotlin function reference whose invoke builds a WebViewEntry from an Overlay and
 * an ExecutorRegistry, with a shared INSTANCE describing the reference for reflection.
 */
package app.util2

import kotlin.jvm.internal.FunctionReferenceImpl

class DataSourceModuleFactory(i: Int, c: Class<*>, s: String, s1: String, i1: Int) :
    FunctionReferenceImpl(i, c, s, s1, i1), (Any?, Any?) -> Any? {
    /**
     * Both casts are to non-null types, so a null or mistyped argument throws instead of producing
     * an entry.
     */
    override fun invoke(c0: Any?, k1: Any?): Any? =
    WebViewEntry(c0 as Overlay, k1 as ExecutorRegistry)

    companion object {
        @JvmField
        val INSTANCE = DataSourceModuleFactory(2, DataSourceModuleKt::class.java, "createDataSourceModule",
            "createDataSourceModule(Lio/embrace/android/embracesdk/internal/injection/InitModule;Lio/embrace/android/embracesdk/internal/injection/WorkerThreadModule;)Lio/embrace/android/embracesdk/internal/injection/DataSourceModule;",
            1)
    }
}
