// Some collected flows reach into library internals (flow NULL marker, pane layout state).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.messagecenter

import android.app.Activity
import android.view.animation.PathInterpolator
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.F_2
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.window.layout.FoldingFeature
import app.actions.ActionRunner
import app.callbacks.SharedCallback
import app.channel.ChannelUpdater
import app.channel.ContactUpdater
import app.config.ConfigHolder
import app.config.ConfigState
import app.datastore.DataStoreCore
import app.datastore.FinalState
import app.events.EventEmitter
import app.events.NotificationStatusEvent
import app.handlers.UpdateHandler
import app.inbox.InboxAction
import app.inbox.InboxEvent
import app.inbox.InboxLogMessage
import app.inbox.InboxViewModel
import app.inbox.MessageListState
import app.indicator.IndicatorBinding
import app.json.JsonDict
import app.json.JsonItem
import app.lambdas.ModelPredicate
import app.layout.EventHandlers
import app.layout.data.DisplayTimer
import app.layout.data.FieldResult
import app.layout.data.FormInput
import app.layout.data.FormValue
import app.layout.info.ToggleInfo
import app.layout.model.BaseModel
import app.layout.model.ModelActions
import app.layout.model.ModelBlock
import app.layout.model.PageItem
import app.layout.model.PagerModel
import app.layout.model.PagerScrollState
import app.layout.model.SubmitModel
import app.layout.model.ToggleModel
import app.layout.pager.PagerBranching
import app.layout.property.BranchControl
import app.layout.property.EventType
import app.layout.report.PagerReport
import app.layout.report.PagerSummary
import app.layout.report.PagerSummaryEvent
import app.layout.state.BranchState
import app.layout.state.DisplayState
import app.layout.state.PageTracker
import app.layout.state.PagerEvent
import app.background.PagerState
import app.layout.state.ReportingContexts
import app.layout.view.PagerIndicatorView
import app.layout.view.ToggleView
import app.log.PageLogMessage
import app.media.ScrollListener
import app.pager.PathListener
import app.permissions.PermissionPrompter
import app.permissions.PermissionRequest
import app.remoteconfig.RemoteConfigProcessor
import app.remotedata.RemoteDataPayload
import app.session.LifecycleEvent
import app.session.RequestJob
import app.session.RequestLogMessage
import app.session.RequestQueue
import app.session.SessionEvent
import app.session.SessionLogMessage
import app.session.SessionTracker
import app.setup.SetupLogMessages
import app.setup.SetupRequest
import app.slidingpane.FoldingObserver
import app.startup.SetupRunner
import app.sync.UpdateEvent
import app.sync.ValueRemoved
import app.sync.ValueUpdated
import app.tracking.PagerTracker
import app.util.ValueConsumer
import com.google.crypto.tink.internal.q_2
import com.welredor.android.EventProperties
import com.welredor.android.a_2
import com.urbanairship.UALog
import com.urbanairship.android.framework.proxy.CustomMessageActivity
import com.urbanairship.android.framework.proxy.CustomMessageCenterActivity
import com.urbanairship.messagecenter.ui.view.MessageListView
import com.urbanairship.permission.PermissionsActivity
import io.reactivex.internal.operators.observable.b0_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * One FlowCollector whose `kind` selects one of thirty branches in emit, and `target` is the
 * object that branch works on. Each branch casts `target` to the type it expects, so pairing a
 * kind with the wrong target fails with a ClassCastException on the first emitted value rather
 * than at construction. Kinds 0 through 28 have their own branches, and any other kind falls
 * through to the last one.
 */
class MessageCenterCollector(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Every branch casts `value` before using it, so a value of the wrong type throws instead of
     * being skipped. Branches that suspend, such as 4, 21, 23 and the helper calls, hold back the
     * upstream flow until they return.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val status = value as NotificationStatus
                (target as ProxyStore).put("NOTIFICATION_STATUS", status)
                // The status is stored under its key before the event is added, so the stored
                // value is already current when the event goes out.
                EventEmitter.shared.addEvent(NotificationStatusEvent(status), true)
            }
            // Only a false value finishes the activity. True is ignored, and branch 2 follows the
            // same rule for the message center activity.
            1 -> if (!(value as Boolean)) {
                (target as CustomMessageActivity).finish()
            }
            2 -> if (!(value as Boolean)) {
                (target as CustomMessageCenterActivity).finish()
            }
            3 -> {
                value as Unit
                val store = target as DataStoreCore
                // The Unit value is only a trigger. A read-and-update runs unless the cache has
                // already reached FinalState, so triggers after that point do nothing.
                if (store.cache.currentState() !is FinalState) {
                    DataStoreCore.readAndUpdate(store, true)
                }
            }
            // A null emission is sent down the channel as the NULL marker instead of as null.
            4 -> (target as ProducerScope<Any?>).channel.send(value ?: NULL)
            5 -> {
                val interaction = value as Interaction
                val interactions = target as SnapshotStateList<Interaction>
                // The list holds the interactions that are currently active. Each start
                // interaction is added, and each end interaction removes the start it refers to,
                // which finds the same object. Cancel is handled like Release, and any other
                // interaction type leaves the list unchanged.
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
            }
            6 -> {
                val event = value as UpdateEvent
                val handler = target as UpdateHandler
                // UpdateEvent subtypes other than ValueUpdated and ValueRemoved are ignored.
                if (event is ValueUpdated) {
                    UpdateHandler.onUpdated(handler, event.payload)
                } else if (event is ValueRemoved) {
                    UpdateHandler.onRemoved(handler, event.payload)
                }
            }
            7 -> {
                val ordinal = (value as DisplayState).ordinal
                // Only DisplayState ordinals 2 and 4 act on the target; every other state leaves
                // it untouched.
                if (ordinal == 2 || ordinal == 4) {
                    (target as q_2).D()
                }
            }
            8 -> {
                val feature = value as FoldingFeature
                val callback = (target as FoldingObserver).listener
                // Without a listener the folding feature is dropped, not kept for a later layout.
                if (callback != null) {
                    val layout = callback.owner as SlidingPaneLayout
                    // The feature is stored on the layout before the delayed transition begins, so
                    // the relayout requested afterwards is animated by ChangeBounds over 300 ms.
                    layout.h0 = feature
                    val transition: Transition = ChangeBounds()
                    transition.setDuration(300L)
                    transition.setInterpolator(PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f))
                    TransitionManager.beginDelayedTransition(layout, transition)
                    layout.requestLayout()
                }
            }
            9 -> (target as a_2).V = value as EventProperties
            10 -> (target as b0_2).b(value)
            11 -> {
                val checked = value as Boolean
                val model = target as ToggleModel
                val formUpdater = model.formUpdater
                val info = model.info as ToggleInfo
                val identifier = info.properties.identifier
                val isValid = ModelPredicate(model, 24)
                val attributeName = info.attributeName
                val attributeValue = info.attributeValue
                // Attributes are attached only when both the name and the value are present. For
                // name "x" and value v the form value carries mapOf("x" to v); if either one is
                // null, no attributes are attached.
                val attributes = if (attributeName != null && attributeValue != null) {
                    mapOf(attributeName to attributeValue)
                } else {
                    null
                }
                // An invalid checked state is still reported as input, but with FieldResult(null),
                // so the form sees the change without a value.
                val result = if (isValid.invoke(checked) as Boolean) {
                    FieldResult(FormValue(checked, null, attributes))
                } else {
                    FieldResult(null)
                }
                // The form input is pushed on every change, while the view event is fired only
                // when the view has a form-input handler.
                formUpdater.B(FormInput(identifier, checked, result), model.environment.scope)
                if (EventHandlers.hasFormInputHandler(info.view.eventHandlers as ArrayList<*>)) {
                    model.handleViewEvent(EventType.FORM_INPUT, checked)
                }
            }
            12 -> {
                value as BranchState
                val branching = target as PagerBranching
                val control = branching.control as BranchControl
                val completed = branching.completed as MutableStateFlow<Boolean>
                val pages = branching.pages as ArrayList<PageItem>
                // The branch state is read from the pager's own state flow; the emitted
                // BranchState serves only as a trigger.
                val current = (branching.state as StateFlow<*>).value as BranchState
                val history = branching.history as ArrayList<PageItem>
                // Seeding `history` with the first page gives the walk below a start page whenever
                // `pages` is not empty.
                if (history.isEmpty() && pages.isNotEmpty()) {
                    history.add(pages.first())
                }
                val runActions: Boolean
                // Completion rules are checked only while `completed` is false. The first matching
                // rule latches it to true, so `runActions` is true only on the emission where
                // completion flips. After that, rules are not rechecked and actions do not run
                // again unless something resets `completed`.
                if (!completed.value) {
                    val match = control.completions.firstOrNull { rule ->
                        val predicate = rule.predicate
                        predicate == null || predicate.matches(current)
                    }
                    runActions = match != null
                    completed.update { runActions }
                } else {
                    runActions = false
                }
                val listener = branching.pathListener as PathListener
                // Duplicates are dropped from the history, keeping the order in which each page
                // first appears.
                val previous = history.distinct()
                var path: List<PageItem> = emptyList()
                // The walk starts at the last visited page. If that page is not in `pages`, or the
                // history is empty, the index is -1 and the path stays empty.
                var index = history.lastOrNull()?.let { pages.indexOf(it) } ?: -1
                if (index >= 0) {
                    // Follow the branching rules forward from the current page, stopping on a loop
                    val visited = ArrayList<PageItem>()
                    // Example: pages A, B, C where A leads to C and C leads to A. The walk visits
                    // A, then C, then finds A again, logs a warning and stops, giving [A, C]. A
                    // page with no branching, no matching next page, or a next id that is not
                    // found ends the walk with that page included.
                    while (index >= 0 && index < pages.size) {
                        val page = pages[index]
                        if (visited.contains(page)) {
                            UALog.w(message = PageLogMessage(page, 1))
                            break
                        }
                        visited.add(page)
                        val pageBranching = page.branching ?: break
                        val nextId = pageBranching.nextPages?.firstOrNull { next ->
                            val predicate = next.predicate
                            predicate == null || predicate.matches(current)
                        }?.pageId ?: break
                        index = pages.indexOfFirst { it.identifier == nextId }
                    }
                    path = visited.toList()
                }
                // The listener gets the forward path followed by the deduplicated history. The two
                // parts are not deduplicated against each other, so a page can appear in both.
                listener.invoke(path + previous, completed.value)
                if (runActions) {
                    // Completion used only the first matching rule, but the actions come from
                    // every matching rule in rule order. Rules without actions are skipped.
                    val matching = control.completions.filter { rule ->
                        val predicate = rule.predicate
                        predicate == null || predicate.matches(current)
                    }
                    val actions = matching.mapNotNull { it.actions }.flatten()
                    (branching.actionRunner as ActionRunner).invoke(actions)
                }
            }
            13 -> {
                value as PagerEvent
                val model = target as PagerModel
                // The pager id comes from the store's current value, not from the emitted
                // PagerEvent.
                val pagerId = (model.pagerState.store.changes.value as PagerState).pagerId
                val reporter = model.reporter
                val tracker = reporter.tracker as PagerTracker
                val elapsed = (reporter.timer as DisplayTimer).elapsedMillis()
                    .toDuration(DurationUnit.MILLISECONDS)
                // The current pager's tracker is stopped with the elapsed display time before the
                // reports are built, so its page views are read after the stop.
                val pageTracker = ((tracker.pageTrackers as MutableStateFlow<*>).value as Map<*, *>)[pagerId] as PageTracker?
                pageTracker?.stop(elapsed)
                val summaryTracker = reporter.tracker as PagerTracker
                val summaries = (summaryTracker.summaries as MutableStateFlow<*>).value as Map<*, *>
                // A report is built for every summary, but only the one for the current pager id
                // is sent. If no summary exists for that id, nothing is sent. A key with no page
                // tracker gets an empty page-view list.
                val reports = ArrayList<PagerReport>(summaries.size)
                for ((key, summaryValue) in summaries) {
                    val pagerKey = key as String
                    val summary = summaryValue as PagerSummary
                    val trackerForKey = ((summaryTracker.pageTrackers as MutableStateFlow<*>).value as Map<*, *>)[pagerKey] as PageTracker?
                    val pageViews = trackerForKey?.pageViews ?: emptyList()
                    reports.add(PagerReport(pagerKey, pageViews, summary.pageCount, summary.completed))
                }
                val report = reports.firstOrNull { it.pagerId == pagerId }
                if (report != null) {
                    val layoutData = ReportingContexts.layoutData(model.environment)
                    (reporter.listener as SharedCallback).onEvent(PagerSummaryEvent(report, layoutData))
                }
            }
            14 -> {
                val state = value as PagerState
                val binding = (target as BaseModel).listener as IndicatorBinding?
                if (binding != null) {
                    val size = state.pageIds.size
                    val position = state.pageIndex
                    val view = binding.view as PagerIndicatorView
                    // The indicator count is reset only when the number of pages changes, while
                    // the position is updated on every state.
                    if (size != binding.count) {
                        view.setCount(size)
                        binding.count = size
                    }
                    view.setPosition(position)
                }
            }
            15 -> {
                val scroll = value as PagerScrollState
                val pageIndex = scroll.pageIndex
                val previousIndex = scroll.previousIndex
                val pageCount = scroll.pageCount
                val pageIds = scroll.pageIds
                val isUserAction = scroll.isUserAction
                // With no scroll listener attached, the scroll state is dropped.
                val listener = (target as BaseModel).listener as ScrollListener?
                listener?.onScroll(pageIndex, previousIndex, pageCount, pageIds, isUserAction)
            }
            16 -> {
                value as Unit
                ModelActions.onTap(target as SubmitModel)
            }
            17 -> {
                val activated = value as Boolean
                (target as ToggleView).isActivated = activated
            }
            18 -> (target as ConfigHolder).current.set(value as ConfigState)
            19 -> (target as MessageListView).c(value as MessageListState)
            20 -> {
                val event = value as InboxEvent
                // Every inbox event is logged, but only InboxAction values are posted to the view
                // model.
                UALog.v("> $event")
                val action = event as? InboxAction
                if (action != null) {
                    (target as InboxViewModel).actions.post(action)
                }
            }
            21 -> {
                val scope = target as F_2
                // The emission waits until ModelBlock, built with the emitted value, completes in
                // the context taken from the target.
                withContext(scope.b, ModelBlock(scope, value, null, 25))
            }
            22 -> (target as ValueConsumer).accept(value)
            23 -> {
                val requests = value as Set<*>
                UALog.d(message = SessionLogMessage(0, requests))
                val queue = target as RequestQueue
                val pending = queue.pending
                // Lowest priority value goes first
                val next = pending.value.minByOrNull { it.priority }
                if (next != null) {
                    UALog.d(message = RequestLogMessage(next, 3))
                    // The chosen request leaves `pending` before its job is launched, so a later
                    // emission cannot pick it again.
                    pending.update { current ->
                        val updated = current.toMutableSet()
                        updated.remove(next)
                        updated
                    }
                    val finished = MutableStateFlow(false)
                    queue.scope.launch(block = RequestJob(finished, queue, next, null, 1))
                    // The emission does not return until `finished` becomes true, so requests are
                    // started one at a time as the flow emits.
                    finished.first { it }
                }
            }
            24 -> updateStates(value as List<*>?)
            25 -> handleActivity(value as Activity)
            26 -> syncWhenReady(value as SetupRequest)
            27 -> {
                val payloads = value as List<*>
                val combined = HashMap<String, JsonItem>()
                // Later payloads override earlier ones key by key, and a null item or a JSON null
                // removes the key. Example: {a:1, b:2} followed by {b:null} combines to {a:1}.
                for (payload in payloads) {
                    for ((key, item) in (payload as RemoteDataPayload).data.map) {
                        if (item == null) {
                            combined.remove(key)
                            continue
                        }
                        val json = item.toJson()
                        if (json.isNull()) {
                            combined.remove(key)
                            continue
                        }
                        combined[key] = json
                    }
                }
                val config = JsonDict(combined)
                // A processing failure is logged and swallowed, so the collector keeps receiving
                // later payloads.
                try {
                    RemoteConfigProcessor.process(target as RemoteConfigProcessor, config)
                } catch (e: Exception) {
                    UALog.e(e, "Failed to process remote data")
                }
            }
            28 -> {
                // The String value is only checked by the cast and not used; the same holds in the
                // last branch.
                value as String
                (target as ContactUpdater).updates.request(2)
            }
            else -> {
                value as String
                (target as ChannelUpdater).requestUpdate(2)
            }
        }
    }

    /**
     * The check compares exact classes, so only PermissionsActivity itself is skipped; subclasses
     * still trigger requests. Pending requests are sent one after another, in iteration order.
     */
    suspend fun handleActivity(activity: Activity) {
        val prompter = target as PermissionPrompter
        if (activity.javaClass == PermissionsActivity::class.java) {
            return
        }
        for (request in prompter.pendingRequests() as Iterable<*>) {
            prompter.request(request as PermissionRequest)
        }
    }

    /**
     * When the runner is not ready, a warning is logged and nothing runs. FINISHED is logged only
     * after the run returns.
     */
    suspend fun syncWhenReady(request: SetupRequest) {
        UALog.v(message = InboxLogMessage(request, 11))
        val runner = target as SetupRunner
        if (!SetupRunner.isReady(runner, request)) {
            UALog.w(message = SetupLogMessages.SKIPPED)
            return
        }
        SetupRunner.run(target as SetupRunner, request)
        UALog.v(message = SetupLogMessages.FINISHED)
    }

    /**
     * A null list does nothing. Each event is emitted to the tracker's events before any session
     * id change it causes. Lifecycle ordinals other than 0 and 1 leave the state unchanged.
     */
    suspend fun updateStates(list: List<*>?) {
        if (list == null) return
        val tracker = target as SessionTracker
        for (item in list) {
            val event = item as SessionEvent
            tracker.events.emit(event)
            if (event is LifecycleEvent) {
                when (event.state.ordinal) {
                    // A new session id on the first state, cleared on the second
                    0 -> tracker.state.update { it.copy(sessionId = UUID.randomUUID().toString()) }
                    1 -> tracker.state.update { it.copy(sessionId = null) }
                }
            }
        }
    }
}
