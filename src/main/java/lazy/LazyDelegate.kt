/*
 * Exposes a lazily computed value as a property delegate and forces it at construction when the
 * load type is 1; get returns the stored object itself, not its computed value.
 */
package lazy

import javax.inject.Provider
import kotlin.reflect.KProperty

class LazyDelegate(
    @JvmField val lazyValue: Any?
) : Provider<Any?> {
    constructor(
        loadType: Int,
        initializer: () -> Any?
    ) : this(lazy(LazyThreadSafetyMode.PUBLICATION, initializer)) {
        // Load type 1 computes the value right away
        if (loadType == 1) {
            (lazyValue as Lazy<*>).value
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        (lazyValue as Lazy<*>).value

    override fun get(): Any? = lazyValue
}
