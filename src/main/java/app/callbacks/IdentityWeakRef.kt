package app.callbacks

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

// Weak reference compared by referent identity; the hash is captured up front so it stays stable after the referent is cleared.
class IdentityWeakRef(instance: Any, queue: ReferenceQueue<Any>?) : WeakReference<Any>(instance, queue) {
    val identityHash: Int = System.identityHashCode(instance)

    constructor(instance: Any) : this(instance, null)

    override fun equals(other: Any?): Boolean {
        val strongRef = get()
        // Once cleared, a reference equals only itself, so cleared refs never match each other.
        if (strongRef == null) {
            return other === this
        }
        return other is IdentityWeakRef && other.get() === strongRef
    }

    override fun hashCode(): Int {
        return identityHash
    }
}
