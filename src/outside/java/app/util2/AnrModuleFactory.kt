/*
 * Wraps construction of AnrModuleImpl in a three-argument Kotlin function reference, so code that
 * holds only a generic function can build the module. The shared INSTANCE carries the owner class,
 * name and JVM signature that FunctionReferenceImpl reports for reflection and equality checks.
 */
package app.util2

import config.ConfigService
import kotlin.jvm.internal.FunctionReferenceImpl

class AnrModuleFactory(i: Int, c: Class<*>, s: String, s1: String, i1: Int) :
    FunctionReferenceImpl(i, c, s, s1, i1), (Any?, Any?, Any?) -> Any? {
    /**
     * Arguments are cast in declared order, so a wrong order or type throws ClassCastException,
     * and a null throws, before any module is built.
     */
    override fun invoke(c0: Any?, a: Any?, k1: Any?): Any? =
    AnrModuleImpl(c0 as Overlay, a as ConfigService,
      k1 as ExecutorRegistry)

    companion object {
        // The arity of 3 must match the parameter count of invoke.
        @JvmField
        val INSTANCE = AnrModuleFactory(3, AnrModuleKt::class.java, "createAnrModule",
            "createAnrModule(Lio/embrace/android/embracesdk/internal/injection/InitModule;Lio/embrace/android/embracesdk/internal/config/ConfigService;Lio/embrace/android/embracesdk/internal/injection/WorkerThreadModule;)Lio/embrace/android/embracesdk/internal/injection/AnrModule;",
            1)
    }
}
