/*
 * A shared no-argument function object whose every call returns the boxed integer 10.
 */
package app.lambda

class ConstantTenSupplier : () -> Any {

    override fun invoke(): Any {
        return 10
    }

    companion object {
        val Instance = ConstantTenSupplier()
    }
}
