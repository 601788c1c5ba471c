/*
 * A function value that returns the location of a G9.c_2.
 */
package app.dispatch2

val videoLocation: (G9.c_2) -> Any? = {
    it.location
}
