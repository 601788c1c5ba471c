package app.provider

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A function reference that returns the current system time in milliseconds.
*/
object CurrentTimeMillisFunction : FunctionReferenceImpl(
    0,
    System::class.java,
    "currentTimeMillis",
    "currentTimeMillis()J",
    0
), () -> Any? {
    /**
     * Reads the wall clock on each call and returns it boxed as Long.
     */
    override fun invoke(): Any? = System.currentTimeMillis()
}
