/*
 * Routes many unrelated flow-collection jobs through one FlowCollector. Each instance carries a
 * case number and two untyped slots, target and holder, and emit casts them to the types that case
 * needs. Many cases act as a map, filter or take-while stage that forwards to a downstream
 * collector held in target. Others run side effects such as drawing ripples, posting events,
 * updating state flows or launching coroutines. State that lasts between emits lives only in
 * objects passed through the slots, such as a Ref counter or flag, a MutableStateFlow or a Job
 * reference. Callers must pair each case number with slot objects of the matching types, or the
 * first emit fails with a ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import behaviors.ButtonBehavior
import behaviors.GestureAction
import behaviors.GestureRule
import behaviors.TextAttribute
import callbacks.PageChangeCallback
import channel.ChannelListener
import channel.ChannelLogs
import channel.ChannelManager
import clm.ClmClient
import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest
import com.welredor.android.state.PersistedState
import com.urbanairship.UALog
import com.urbanairship.UAirship
import config.MapperHolder
import constraints.ConstraintState
import constraints.ConstraintTracker
import entries.Entry
import entries.EntryGroup
import enums.InputTypes
import eventbus.EventSink
import events.FormDisplayEvent
import events.FormDisplayInfo
import events.FormResult
import events.FormResultEvent
import failures.Failures
import graphics.ColorValue
import helpers.FlagSupport
import helpers.MaybeSupport
import helpers.SharedFunctions
import inputcheck.TextCheck
import items.Item
import java.io.Serializable
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import json.JsonWrapper
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import layoutinfo.ButtonInfo
import layoutinfo.ChildrenUpdate
import layoutinfo.FormInfo
import layoutinfo.TextInputInfo
import layoutmodel.EventSlot
import layoutmodel.FormDisplayModel
import layoutmodel.FormModel
import layoutmodel.IndicatorState
import layoutmodel.LayoutModel
import layoutmodel.PageItem
import layoutmodel.PagerIndicatorModel
import layoutmodel.PagerModel
import layoutmodel.TextInputModel
import layoutmodel.TextPredicate
import layoutmodel.ValidationRunner
import layoutmodel.ValidationState
import layoutmodel.ValidationTask
import model.InboxMessage
import model.MessageRecord
import model.TextRule
import nodes.DrawInvalidation
import optional.Absent
import optional.Present
import pager.EventContexts
import pager.FormState
import pager.PageRecord
import pager.PagerController
import pager.PagerEvent
import app.background.PagerState
import pagerview.PageActionRunnable
import pagerview.PagerView
import pagestore.PageStore
import prefcenter.ConfigOptions
import prefcenterui.ChannelResponse
import prefcenterui.ContentAction
import prefcenterui.ContentState
import prefcenterui.ContentUpdate
import prefcenterui.ItemState
import prefcenterui.PreferenceViewModel
import prefcenterui.ResponseTask
import prefs.PreferenceStore
import prefs.PreferenceValue
import prefs.ValueMapper
import ranges.BoundedRange
import records.RawRecord
import reporting.ImmediateResult
import reporting.InputChangedEvent
import reporting.PendingResult
import reporting.PendingValidation
import reporting.ValidatedInput
import ripple.PressRippleNode
import ripple.RippleAlphaSet
import ripple.RippleContainers
import ripple.RippleHost
import ripple.RippleModifierNode
import ripple.StateLayer
import settings.SettingsProvider
import settings.SettingsSnapshot
import state.StateContext
import state.StateEntries
import statuswatch.StatusNotifier
import subscriptions.Subscription
import ticks.TickMapper
import tracking.ActivityTracker
import trackingtasks.TrackingTask
import validators.AsyncValidator
import validators.PatternSpec
import validators.RuleValidator
import viewsupport.ViewScheduling
import work.WorkItem

/**
 * Flow collector shared by several flows; [caseIndex] selects what is done with each value.
 */
class SuspendingCollector(
    val caseIndex: Int,
    val target: Any?,
    val holder: Any?,
) : FlowCollector<Any?> {

    /**
     * Puts the collector into target and the serializable into holder, giving the same slot layout
     * as the primary constructor with the arguments in a different order.
     */
    constructor(serializable: Serializable, collector: FlowCollector<*>, caseIndex: Int) :
        this(caseIndex, collector, serializable)

    /**
     * Used by case 26: turns each raw record into an Item, keeps the items for which the holder's
     * mapper returns true, and emits the filtered list. An empty input list still emits an empty
     * list.
     */
    private suspend fun emitFilteredEntries(value: Any?) {
        val collector = target as FlowCollector<Any?>
        val items = (value as List<*>).map {
            val record = it as RawRecord
            val name = record.name
            val id = record.id
            val data = record.data
            Item(data, name, id)
        }
        // The mapper must return a Boolean for every item, or the cast inside the filter fails.
        val mapper = (holder as MapperHolder).mapper as ValueMapper
        val filtered = items.filter {
            mapper.invoke(it) as Boolean
        }
        collector.emit(filtered)
    }

    /** Emits [SharingCommand.START] once, as soon as [count] becomes positive. */
    suspend fun emitStartOnce(count: Int) {
        // A count of zero or less does nothing. Once the BooleanRef in holder is set, later
        // positive counts are ignored too, so counts 0, 1, 2, 0, 1 produce exactly one START.
        if (count > 0) {
            val started = holder as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Used by case 11: submits the form behind the model in target, using the view in holder to
     * find a context.
     */
    suspend fun runFormDisplay() {
        val model = target as FormModel
        val formInfo = model.info as FormInfo
        // The submit button stays disabled while the result event is posted and the form is
        // submitted, and is enabled again after FormModel.submit returns.
        model.submitButton?.setEnabled(false)
        val eventContext = EventContexts.create(model.environment, null, null, formInfo.formResult(), 3)
        val event = FormResultEvent(FormResult(formInfo.formResult(), formInfo.resultType()), eventContext)
        (model.eventHub.sink as EventSink).post(event)
        model.reportSubmitted(formInfo.actions(), eventContext)
        // With the submit flag on, layout behaviors are applied here only when the form's
        // behaviors do not already include FORM_SUBMIT.
        if (FlagSupport.isEnabled(formInfo.submitFlag())) {
            val behaviors = formInfo.behaviors()
            if (!behaviors.contains(ButtonBehavior.FORM_SUBMIT)) {
                LayoutModel.applyBehaviors(model)
            }
        }
        // Prefers the holder view's context and falls back to the application context when the
        // view has none.
        var context: Context? = (holder as View).context
        if (context == null) {
            context = UAirship.getApplicationContext()
        }
        FormModel.submit(model, context)
        (target as FormModel).submitButton?.setEnabled(true)
    }

    /**
     * Every branch casts value, target and holder to the shapes that case expects, so the case
     * number must match how the instance was built.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Case 0 combines a user id and a context with the persisted state for that user and
            // emits the triple (context, state, flag).
            0 -> {
                val collector = target as FlowCollector<Any?>
                val triple = value as Triple<*, *, *>
                val pair = triple.first as Pair<*, *>
                val flag = triple.second as Boolean
                val userId = pair.first as String
                val context = pair.second as StateContext?
                // Only keep the stored state if it belongs to the current user.
                val stored = when (val option = MaybeSupport.toMaybe((holder as StateRepository).store.get())) {
                    is Absent -> option
                    is Present -> if ((option.value as PersistedState).userId == userId) Present(option.value) else Absent
                }
                // When no state is stored, or the stored state belongs to another user, a fresh
                // PersistedState for this user is built with 0L and no entries. For example, with
                // user b while state for user a is stored, the empty state for b is emitted.
                val state = when (stored) {
                    is Absent -> PersistedState(userId, 0L, StateEntries(emptyMap()))
                    is Present -> stored.value as PersistedState
                }
                collector.emit(Triple(context, state, flag))
            }
            // Case 1 forwards a preference value only when it differs from the NOTIFICATION_STATUS
            // value now in the holder store.
            1 -> {
                val collector = target as FlowCollector<Any?>
                // The comparison uses equals on nullable values, so null matching a null stored
                // value also emits nothing.
                if (value as PreferenceValue? !=
                    (holder as PreferenceStore).get("NOTIFICATION_STATUS", ValueMapper.STATUS_MAPPER) as PreferenceValue?
                ) {
                    collector.emit(value)
                }
            }
            2 -> {
                // Drops the first value.
                val count = holder as Ref.IntRef
                // With the counter at 0, the first value only raises it to 1. From then on seen >=
                // 1 holds and every value is forwarded, so a, b, c yields b, c.
                val seen = count.element
                if (seen >= 1) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    count.element = seen + 1
                }
            }
            // The AbortFlowException carries this collector as its owner, so the code that started
            // collection can recognise the abort as its own and end the flow without the failing
            // value.
            3 -> {
                // Holder is a suspending predicate whose result must be a Boolean. Values pass
                // while it returns true.
                val predicate = holder as suspend (Any?) -> Any?
                if (predicate(value) as Boolean) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    // Stops the upstream flow once the predicate fails.
                    throw AbortFlowException(this)
                }
            }
            // Case 4 treats each value as a count, converting any Number to Int before passing it
            // to emitStartOnce.
            4 -> emitStartOnce((value as Number).toInt())
            // Case 5 draws ripples for a press ripple node. A Press adds a ripple using the node's
            // current color and pressed alpha, Release and Cancel remove it, and every other
            // interaction goes to the state layer.
            5 -> {
                val interaction = value as Interaction
                val node = target as PressRippleNode
                if (interaction is PressInteraction.Press) {
                    var container = node.container
                    // The container is looked up from the view only on the first press and is then
                    // cached on the node for later presses.
                    if (container == null) {
                        container = RippleContainers.forView(node.view)
                        node.container = container
                    }
                    val host = container.hostFor(node)
                    host.addRipple(
                        interaction,
                        node.bounded,
                        node.rippleSize,
                        node.rippleRadius,
                        (node.colorState.value as ColorValue).value,
                        (node.alphaState.value as RippleAlphaSet).pressedAlpha,
                        node.onInvalidate,
                    )
                    // Stored so that a later Release or Cancel finds this host. If no press came
                    // first, hostState is null and removal is skipped.
                    node.hostState.value = host
                } else if (interaction is PressInteraction.Release) {
                    (node.hostState.value as RippleHost?)?.removeRipple()
                } else if (interaction is PressInteraction.Cancel) {
                    (node.hostState.value as RippleHost?)?.removeRipple()
                } else {
                    // Non-press interactions, such as hover or focus, run their state-layer
                    // animations in the coroutine scope held in holder.
                    node.stateLayer.handleInteraction(interaction, holder as CoroutineScope)
                }
            }
            // Case 6 queues press interactions in pendingInteractions while the node lacks a valid
            // size and handles them directly once it has one.
            6 -> {
                val interaction = value as Interaction
                val node = target as RippleModifierNode
                if (interaction is PressInteraction) {
                    if (node.hasValidSize) {
                        node.handlePressInteraction(interaction)
                    } else {
                        node.pendingInteractions.add(interaction)
                    }
                } else {
                    val scope = holder as CoroutineScope
                    var layer = node.stateLayer
                    if (layer == null) {
                        layer = StateLayer(node.bounded, node.alphaSource)
                        // The node's drawing is invalidated when the state layer is first created.
                        // Later interactions reuse the stored layer without invalidating.
                        DrawInvalidation.invalidate(node)
                        node.stateLayer = layer
                    }
                    layer.handleInteraction(interaction, scope)
                }
            }
            // Case 7 emits the first non-null entry of the group.
            7 -> {
                val collector = target as FlowCollector<Any?>
                val group = value as EntryGroup
                // A group with no entries, or only null ones, makes emit return early without
                // emitting anything.
                val first = (group.entries as Iterable<*>).firstOrNull { (it as Entry?) != null }
                val entry = first as? Entry ?: return
                collector.emit(entry)
            }
            // Case 8 reports a form display at most once, as long as displayReported is still
            // false.
            8 -> {
                val formState = value as FormState
                val model = target as FormDisplayModel
                // If no inputs are shown yet, only a verbose log line is written. A later state
                // with inputs can still report the display.
                if (!formState.displayReported) {
                    if ((formState.inputs as Collection<*>).isNotEmpty()) {
                        val formData = formState.formData()
                        val displayInfo = FormDisplayInfo(formData.identifier, formData.formType, formData.responseType)
                        val eventContext = EventContexts.create(model.environment, formData, null, null, 6)
                        (model.eventHub.sink as EventSink).post(FormDisplayEvent(displayInfo, eventContext))
                        // After posting, the shared form state is replaced through
                        // FormState.copyOf, and the holder scope is cancelled with a success
                        // message.
                        val flow = (model.formContext.sharedState as pager.SharedState).mutable
                        flow.update { FormState.copyOf(it as FormState, null, null, false, null, 767) }
                        (holder as CoroutineScope).cancel("Successfully reported form display.")
                    } else {
                        UALog.v("Skipped form display reporting! No inputs are currently displayed.")
                    }
                }
            }
            // Case 9 passes the holder flow's value, read at each emit, together with the new
            // children to onChildrenChanged.
            9 -> {
                val update = value as ChildrenUpdate
                val model = target as LayoutModel
                val children = update.children
                model.onChildrenChanged((holder as MutableStateFlow<*>).value, children)
            }
            // Case 10 maps an event slot to the matching actions of the button info in holder.
            10 -> {
                val info = holder as ButtonInfo
                val collector = target as FlowCollector<Any?>
                // A null slot, or a slot whose actions are null, emits nothing.
                val actions = when (value as EventSlot?) {
                    null -> null
                    EventSlot.PRIMARY -> info.primary()
                    EventSlot.SECONDARY -> info.secondary()
                    EventSlot.TERTIARY -> info.tertiary()
                }
                if (actions != null) {
                    collector.emit(actions)
                }
            }
            // Case 11 ignores the value itself; each emission triggers one full form submission.
            11 -> runFormDisplay()
            // Case 12 enriches the pager state with the entries of its page record, looked up by
            // identifier in the current snapshot of the holder controller's store.
            12 -> {
                val collector = target as FlowCollector<Any?>
                val pagerState = value as PagerState
                val store = (holder as PagerController).store as PageStore
                val identifier = pagerState.identifier
                // When no record exists for the identifier, the state is emitted with an empty
                // list of attributes.
                val record = ((store.records as MutableStateFlow<*>).value as Map<*, *>)[identifier] as PageRecord?
                val attributes = record?.entries ?: emptyList()
                collector.emit(pagerState.withAttributes(attributes))
            }
            // Case 13 takes the same (state, page) pair shape that case 14 emits.
            13 -> {
                val pair = value as Pair<*, *>
                val pagerState = pair.first as PagerState
                val page = pair.second as PageItem?
                val view = target as PagerView
                val actions = page?.actions
                val callback = PageChangeCallback(holder as PagerModel, pagerState)
                // The runnable is posted for the view's next animation frame rather than run
                // during emit. Its actions are null when no page matched.
                ViewScheduling.postOnAnimation(view, PageActionRunnable(actions, view, callback))
            }
            // Case 14 pairs the pager state with the first page whose identifier equals the
            // current page id, or with null if none matches.
            14 -> {
                val collector = target as FlowCollector<Any?>
                val pagerState = value as PagerState
                val match = (holder as PagerModel).pages.firstOrNull {
                    (it as PageItem).identifier == pagerState.currentPageId()
                }
                collector.emit(Pair(pagerState, match))
            }
            // Case 15 applies the first gesture rule whose predicate is absent or matches the
            // event.
            15 -> {
                val event = value as PagerEvent
                val shared = (holder as PagerModel).sharedState
                val rule = (target as List<*>).firstOrNull {
                    val predicate = (it as GestureRule).predicate
                    predicate == null || predicate.matches(event)
                } as GestureRule?
                when (rule?.action) {
                    // With no matching rule, the state is copied only if the pager is currently
                    // paused. A PAUSE rule copies it with one boolean argument set to true instead
                    // of false. Every other action leaves the state unchanged.
                    null -> if ((shared.readOnly.flow.value as PagerState).paused) {
                        shared.mutable.update {
                            PagerState.copyOf(
                                it as PagerState, 0, 0, false, null, null, 0,
                                false, false, false, false, false, 4095,
                            )
                        }
                    }
                    GestureAction.PAUSE -> shared.mutable.update {
                        PagerState.copyOf(
                            it as PagerState, 0, 0, false, null, null, 0,
                            false, false, false, false, true, 4095,
                        )
                    }
                    else -> {}
                }
            }
            // Case 16 projects the pager state into an IndicatorState for the page indicator.
            16 -> {
                val collector = target as FlowCollector<Any?>
                val pagerState = value as PagerState
                // The page count comes from the size of pageIds, so three page ids give a count of
                // 3 whatever the current index.
                val pageCount = pagerState.pageIds.size
                val pageIndex = pagerState.pageIndex
                val lastPageIndex = pagerState.lastPageIndex
                val history = pagerState.history
                val enabled = (holder as PagerIndicatorModel).isEnabled()
                collector.emit(IndicatorState(pageCount, pageIndex, lastPageIndex, history, enabled))
            }
            // Case 17 handles a text edit. It stores the raw text, builds a validation result from
            // the trimmed text according to the input type, and reports the change with the
            // untrimmed text.
            17 -> {
                val pair = value as Pair<*, *>
                val text = pair.first as String
                val attribute = pair.second as TextAttribute?
                val model = target as TextInputModel
                model.text.update { text }
                val reporter = model.reporter
                val validation = holder as MutableStateFlow<Any?>
                val info = model.info
                // An empty first edit leaves the validation state null, so an untouched field
                // shows no state. Once any state exists, even clearing the text sets VALIDATING.
                if (text.length > 0 || validation.value != null) {
                    validation.update { ValidationState.VALIDATING }
                }
                val trimmed = text.trim()
                val textInfo = info as TextInputInfo
                val attributeName = textInfo.attributeName
                val inputType = textInfo.inputType
                // Whitespace-only text trims to empty and gives no attribute value. Attributes are
                // built only when both a name and a non-blank value exist.
                val attributeValue = if (trimmed.length > 0) JsonWrapper.wrap(trimmed) else null
                val attributes = if (attributeName != null && attributeValue != null) {
                    mapOf(Pair(attributeName, attributeValue))
                } else {
                    null
                }
                // Non-blank text is routed by the input type's ordinal. Type 0 validates through
                // an AsyncValidator with a 1.5 second duration. Type 2 validates against the
                // attribute's pattern and length limits with a zero duration, or gives a null
                // result when no attribute is given. Types 1, 3 and 4 accept the text at once,
                // together with any matching entry.
                val result = if (trimmed.length != 0) {
                    when (InputTypes.ordinalOf(inputType)) {
                        0 -> {
                            val validator = AsyncValidator(TextCheck(trimmed, 1))
                            val delay = 1.5.toDuration(DurationUnit.SECONDS)
                            PendingResult(PendingValidation(ValidationTask(model, validator, attributes, null, 0), delay, 12))
                        }
                        1 -> ImmediateResult(ValidatedInput(trimmed, model.findEntry(trimmed)?.let { listOf(it) }, attributes))
                        2 -> if (attribute == null) {
                            ImmediateResult(null)
                        } else {
                            val pattern = PatternSpec(attribute.pattern)
                            val limits = attribute.lengthLimits
                            val min = limits?.min
                            val max = limits?.max
                            val range = BoundedRange()
                            // A missing minimum becomes 0 and a missing maximum becomes
                            // Int.MAX_VALUE.
                            range.min = min ?: 0
                            range.max = max ?: Int.MAX_VALUE
                            val validator = RuleValidator(TextRule(trimmed, pattern, range, 13))
                            PendingResult(
                                PendingValidation(ValidationTask(model, validator, attributes, null, 1), Duration.ZERO, 14),
                            )
                        }
                        3 -> ImmediateResult(ValidatedInput(trimmed, model.findEntry(trimmed)?.let { listOf(it) }, attributes))
                        4 -> ImmediateResult(ValidatedInput(trimmed, model.findEntry(trimmed)?.let { listOf(it) }, attributes))
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // Blank text is accepted only if the model's TextPredicate returns true for
                    // it; otherwise the result carries a null input.
                    val candidate = trimmed
                    val entries = model.findEntry(trimmed)?.let { listOf(it) }
                    if (TextPredicate(model, 7).invoke(candidate) as Boolean) {
                        ImmediateResult(ValidatedInput(candidate, entries, attributes))
                    } else {
                        ImmediateResult(null)
                    }
                }
                // A pending result is validated by a coroutine in the model scope, which is given
                // the validation flow. An immediate result sets VALID or INVALID at once,
                // depending on whether it carries an input.
                if (result is PendingResult) {
                    model.scope.launch(block = ValidationRunner(result, validation, null, 7))
                } else if (result is ImmediateResult) {
                    validation.update { if (result.input != null) ValidationState.VALID else ValidationState.INVALID }
                }
                val identifier = textInfo.base.identifier
                // The change is reported even while validation is still pending, carrying the
                // result object as it stands now.
                reporter.report(InputChangedEvent(inputType, identifier, text, result), model.environment.state)
            }
            // Case 18 fetches classification model segments for a user and emits the response.
            18 -> {
                val collector = target as FlowCollector<Any?>
                val pair = value as Pair<*, *>
                val modelIds = pair.first as List<*>
                val userId = pair.second as String?
                val api = (holder as ClmClient).api
                // Ids that do not parse as integers are dropped, so "12" and "x" give [12].
                val ids = modelIds.mapNotNull { (it as String).toIntOrNull() }
                // A null user id throws at the !! before any request is made.
                val response = api.getClassificationModelSegments(ClmSegmentationRequest(userId!!, ids))
                collector.emit(response)
            }
            // Case 19 converts message records, drops those that convert to null, sorts the rest
            // by InboxMessage.ORDER and then filters them.
            19 -> {
                val collector = target as FlowCollector<Any?>
                val messages = (value as List<*>).mapNotNull { (it as MessageRecord).toMessage() }
                val sorted = messages.sortedWith(InboxMessage.ORDER)
                // Expired messages are left out.
                val active = sorted.filter {
                    val expiry = (it as InboxMessage).expiresAt
                    // The current time is read for each message. A message expiring at exactly
                    // that instant is kept, because only strictly earlier dates are removed.
                    expiry == null || !expiry.before(Date())
                }
                collector.emit(active)
            }
            // Case 20 logs the channel response and hands it to the preference view model in
            // holder.
            20 -> {
                val response = value as ChannelResponse?
                UALog.v("< $response")
                val scope = target as CoroutineScope
                val viewModel = holder as PreferenceViewModel
                // Two ResponseTask coroutines, differing only in their last argument, run
                // concurrently in the target scope, and emit returns without waiting for either.
                scope.launch(block = ResponseTask(viewModel, response, null, 0))
                scope.launch(block = ResponseTask(viewModel, response, null, 1))
            }
            // Case 21 builds the full content state for one update and emits it wrapped in a
            // ContentAction.
            21 -> {
                val collector = target as FlowCollector<Any?>
                val update = value as ContentUpdate
                val config = update.config
                val items = update.items
                val values = update.values
                val subscriptions = update.subscriptions
                // The options come from the holder settings' enabled flag read at this emit, and
                // the entries are collected from the config using those options.
                val enabled = ((holder as PreferenceViewModel).settingsHolder.provider as SettingsProvider).current().isEnabled()
                val options = ConfigOptions(enabled)
                val entries = SharedFunctions.toArrayList(SharedFunctions.collectEntries(config, options))
                val display = config.display
                val title = display.title
                val description = display.description
                // Each subscription maps to an ItemState whose two flags both hold the negation of
                // isBlocked for that subscription.
                val itemStates = (subscriptions as Iterable<*>).associateWith {
                    ItemState(!SharedFunctions.isBlocked(it as Subscription), !SharedFunctions.isBlocked(it))
                }
                val state = ContentState(config, options, entries, title, description, items, values, subscriptions, itemStates)
                collector.emit(ContentAction(state))
            }
            // Case 22 starts or stops tracking as the value turns true or false.
            22 -> {
                val active = value as Boolean
                val jobRef = target as Ref.ObjectRef<Job?>
                if (active) {
                    val tracker = holder as ActivityTracker
                    // Each true value launches a new job and overwrites the reference, so after
                    // two true values in a row only the newer job can be cancelled here.
                    jobRef.element = (tracker.scope as CoroutineScope).launch(block = TrackingTask(tracker, null, 0))
                } else {
                    // A false value with no stored job does nothing.
                    jobRef.element?.cancel(null)
                }
            }
            // Case 23 compares each settings snapshot with the one held in holder.
            23 -> {
                val snapshot = value as SettingsSnapshot?
                val notifier = target as StatusNotifier
                // The branch runs when dispatched is already set or the snapshot differs from
                // holder, and it then sets dispatched. After the first such value, every later
                // snapshot takes this branch.
                if (notifier.dispatched || snapshot != holder as SettingsSnapshot?) {
                    val iterator = (notifier.listeners as CopyOnWriteArrayList<*>).iterator()
                    if (iterator.hasNext()) {
                        throw Failures.unexpected(iterator)
                    }
                    notifier.dispatched = true
                }
            }
            // Case 24 announces a new channel id to the broadcast system and to registered
            // listeners.
            24 -> {
                val channelId = value as String?
                val manager = target as ChannelManager
                if (manager.runtimeConfig.current().broadcastEnabled) {
                    // Only when the runtime config allows broadcasts does it send a
                    // CHANNEL_CREATED intent limited to this package.
                    val intent = Intent("com.urbanairship.CHANNEL_CREATED")
                        .setPackage(UAirship.getPackageName())
                        .addCategory(UAirship.getPackageName())
                        .putExtra("channel_id", channelId)
                    // A failed broadcast is only logged, so the listeners below are still
                    // notified.
                    try {
                        (holder as Context).sendBroadcast(intent)
                    } catch (e: Exception) {
                        UALog.e(e, ChannelLogs.BROADCAST_FAILED)
                    }
                }
                // The copy-on-write list lets listeners be added or removed while this loop
                // iterates over a snapshot.
                for (listener in manager.listeners as CopyOnWriteArrayList<ChannelListener>) {
                    listener.onChannelCreated(channelId)
                }
            }
            // Case 25 forwards each constraint state, including null, to the tracker together with
            // the work item in holder.
            25 -> {
                val state = value as ConstraintState?
                (target as ConstraintTracker).onStateChanged(holder as WorkItem, state)
            }
            // Case 26 rebuilds raw records as Items and filters them through the holder's mapper.
            26 -> emitFilteredEntries(value)
            else -> {
                // Every case number not matched above, not only 27, reaches this branch. It maps a
                // Long taken from the value through the holder TickMapper and emits the result.
                val collector = target as FlowCollector<Any?>
                val millis = (value as Number).toLong()
                val mapped = (holder as TickMapper).invoke(millis)
                collector.emit(mapped)
            }
        }
    }
}
