/*
 * A shared single-argument function object that returns the string form of a ContentTypeConfig's
 * headers; any other argument, including null, fails the cast and throws.
 */
package app.contenttype

class ConfigToStringMapper : (Any?) -> Any {

    override fun invoke(inputVideo: Any?): Any {
        return (inputVideo as ContentTypeConfig).headers.toString()
    }

    companion object {
        val Instance = ConfigToStringMapper()
    }
}
