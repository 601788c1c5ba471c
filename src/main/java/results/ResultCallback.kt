package results

/** Receives a successful result. */
fun interface ResultCallback {
    fun success(result: Any?)
}
