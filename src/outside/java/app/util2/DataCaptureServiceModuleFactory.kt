/*
 * Wraps construction of DataCaptureServiceModuleImpl in a six-argument Kotlin function reference,
 * so callers can build the module through a generic function type. Each argument is cast to the
 * constructor's parameter type in order. The shared INSTANCE records the owner class, name and JVM
 * signature that FunctionReferenceImpl exposes for reflection.
 */
package app.util2

import config.ConfigService
import kotlin.jvm.internal.FunctionReferenceImpl
import utils.VersionChecker

class DataCaptureServiceModuleFactory(i: Int, c: Class<*>, s: String, s1: String, i1: Int) :
    FunctionReferenceImpl(i, c, s, s1, i1), (Any?, Any?, Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Only k1 and t are cast to nullable types, so null is accepted there; a null in any other
     * position fails the non-null cast and throws before construction.
     */
    override fun invoke(
        c0: Any?, p0: Any?, a: Any?, k1: Any?, a1: Any?, t: Any?
    ): Any? = DataCaptureServiceModuleImpl(
        c0 as Overlay, p0 as OpenTelemetryModule, a as ConfigService,
    k1 as ExecutorRegistry?, a1 as VersionChecker, t as FeatureModule?)

    companion object {
        // The arity of 6 must stay equal to the number of invoke parameters.
        @JvmField
        val INSTANCE = DataCaptureServiceModuleFactory(6, DataCaptureServiceModuleKt::class.java, "createDataCaptureServiceModule",
            "createDataCaptureServiceModule(Lio/embrace/android/embracesdk/internal/injection/InitModule;Lio/embrace/android/embracesdk/internal/injection/OpenTelemetryModule;Lio/embrace/android/embracesdk/internal/config/ConfigService;Lio/embrace/android/embracesdk/internal/injection/WorkerThreadModule;Lio/embrace/android/embracesdk/internal/utils/VersionChecker;Lio/embrace/android/embracesdk/internal/injection/FeatureModule;)Lio/embrace/android/embracesdk/internal/injection/DataCaptureServiceModule;",
            1)
    }
}
