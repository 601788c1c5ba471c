/*
 * Serves as the body of a flow, doing one of two jobs chosen by which public constructor built it.
 * Kind 0 runs a StateSyncJob through the syncer's networkErrorHandler and emits whatever comes
 * back. Kind 1 writes one consent item's enabled state to storage and emits a PreferenceChanged or
 * ScopesChanged event. Each invocation emits at most one value.
 */
package app.bridge

import androidx.lifecycle.b0_2
import app.consent.ConsentContext
import app.consent.PreferenceChanged
import app.consent.ScopesChanged
import app.preferences.CategoryItem
import app.preferences.ConsentItem
import app.preferences.GroupItem
import app.preferences.ToggleItem
import app.scope.ConsentScope
import app.subscriptions.ScopedSubscriptionEditor
import com.welredor.android.state.PersistedState
import com.urbanairship.UALog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body with two variants chosen by [kind]: 0 synchronises a persisted state through the
 * syncer's network error handler and emits the result; any other value updates a single
 * [ConsentItem], applies the change to the matching editor and emits the corresponding event.
 */
class PreferenceUpdater private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val state: Any?,
    private val extra: Any?,
    private val enabled: Boolean
) : suspend (FlowCollector<Any?>) -> Unit {

    /**
     * Kind 0: extra holds the state JSON, and enabled holds the force flag passed on to
     * StateSyncJob.
     */
    constructor(syncer: PersistedStateSyncer, persistedState: PersistedState, stateJson: String, force: Boolean) :
        this(0, syncer, persistedState, stateJson, force)

    /**
     * Kind 1: the context goes into extra and the enabled flag is stored last, matching the
     * private constructor's order.
     */
    constructor(item: ConsentItem, scopes: Set<*>, enabled: Boolean, context: ConsentContext) :
        this(1, item, scopes, context, enabled)

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val result = (owner as PersistedStateSyncer).networkErrorHandler.execute(
                    StateSyncJob(owner, state as PersistedState, extra as String, enabled)
                )
                collector.emit(result)
            }
            else -> {
                val item = owner as ConsentItem
                val state = state as Set<*>
                val extra = extra as ConsentContext
                // The context's holder backs the scoped editors for group and category items;
                // toggle items use consentStore instead.
                val holder = extra.holder

                UALog.v("Updating preference item: id = ${item.id()}, title = ${item.info().title}, scopes = ${state}, state = $enabled")
                // Items that are none of the three handled types write nothing and emit nothing.
                when (item) {
                    is ToggleItem -> {
                        val id = item.subscriptionId
                        val consentStore = extra.consentStore
                        val editor = b0_2(consentStore, consentStore.storage)
                        // Either branch is followed by the same editor call before the event is
                        // emitted.
                        if (enabled) {
                            editor.M(id)
                        } else {
                            editor.P(id)
                        }
                        editor.s()
                        collector.emit(PreferenceChanged(id, enabled))
                    }
                    is GroupItem -> {
                        val id = item.subscriptionId
                        val editor = ScopedSubscriptionEditor(holder, holder.storage)
                        // Every scope in the set gets the same subscribe or unsubscribe; an empty
                        // set still commits and emits a ScopesChanged carrying that empty set.
                        for (scope in state) {
                            // A non-ConsentScope element throws ClassCastException mid-loop, so
                            // commit is never called and no event is emitted.
                            scope as ConsentScope
                            if (enabled) {
                                editor.subscribe(id, scope)
                            } else {
                                editor.unsubscribe(id, scope)
                            }
                        }
                        editor.commit()
                        collector.emit(ScopesChanged(id, state, enabled))
                    }
                    is CategoryItem -> {
                        // Handled the same way as GroupItem, including the emitted ScopesChanged
                        // type.
                        val id = item.subscriptionId
                        val editor = ScopedSubscriptionEditor(holder, holder.storage)
                        for (scope in state) {
                            scope as ConsentScope
                            if (enabled) {
                                editor.subscribe(id, scope)
                            } else {
                                editor.unsubscribe(id, scope)
                            }
                        }
                        editor.commit()
                        collector.emit(ScopesChanged(id, state, enabled))
                    }
                }
            }
        }
    }
}
