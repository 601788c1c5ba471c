/*
 * Carries an optional numeric code and a message; toString prints both as Error(...).
 */
package debug

data class ErrorInfo(val code: Int?, val message: String) : HedSerializer {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
