/*
 * A function reference to isNotEmpty that casts its argument to a List and returns whether it has
 * any elements.
 */
package app.identity

import kotlin.jvm.internal.FunctionReferenceImpl

class NotEmptyPredicate(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // A null or non-List argument fails this cast and throws.
        val collection: Collection<*> = o as List<*>
        return !collection.isEmpty()
    }

    companion object {
        @JvmField
        val INSTANCE = NotEmptyPredicate(1, Class.forName("kotlin.collections.CollectionsKt"), "isNotEmpty", "isNotEmpty(Ljava/util/Collection;)Z", 1)
    }
}
