/*
 * Runs two collections: store updates through a SuspendingCollector, and owner.signals.J into
 * ProfileInstallerCore, which never returns normally.
 */
package app.buttons

import app.bridge.SuspendingCollector
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.observeButtonActions(owner: ButtonOwner) {
    val ref = kotlin.jvm.internal.v_2()
    owner.store.updates.collect(SuspendingCollector(ref, ArgumentExpression(owner, 1), 2))
}

suspend fun observeCellWrapper(owner: ButtonOwner): Nothing {
    owner.signals.J.collect(ProfileInstallerCore)
}
