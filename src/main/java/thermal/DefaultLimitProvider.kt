/*
 * Supplies a fixed limit of 100 as a no-argument Int function.
 */
package thermal

object DefaultLimitProvider : () -> Int {
    override fun invoke(): Int {
        return 100
    }
}
