/*
 * Routes a two-argument call to one of several operations chosen by the private type code, each
 * acting on the receiver passed up to i_2. The constructor forwards arity, flags, owner class,
 * receiver, name and signature to i_2 and keeps only type for itself. invoke casts the receiver
 * and both arguments to the classes its branch expects, so a mismatch ends in ClassCastException.
 * Most branches return UnitValue.INSTANCE, and three of them hand work to CoroutineLauncher.
 */
package app.interpreter

import app.api.ApiRequestHandler
import app.background.MessageStateStore
import app.billing.IsolateRunnable
import app.buttons.ItemActionTask
import app.buttons.MessageRepository
import app.buttons.ToggleRequest
import app.common.UnitValue
import app.janus.callbacks.CoroutineLauncher
import app.coroutines.LaunchScope
import app.errors.ExhaustiveWhenException
import app.events.MessageEvent
import app.filters.MessageFilter
import app.functions.ApiCallback
import app.functions.AsyncFunction
import app.holders.ItemStateHolder
import app.inbox.MessageSource
import app.listeners.MessageEventHandler
import app.listitems.ItemWrapper
import app.listitems.MessageItem
import app.listitems.ToggleItem
import app.mapping.MessageMapper
import app.messagecenter.PrimaryActionEvent
import app.messagecenter.SecondaryActionEvent
import app.messagelist.MessageListCallbacks
import app.operations.ListOperation
import app.query.PropertyIdentifier
import app.states.ItemStates
import ui.decoration.ActionType
import ui.decoration.MessageListHolder
import com.urbanairship.messagecenter.ui.view.MessageListView
import io.embrace.android.embracesdk.internal.comms.api.ApiRequest
import kotlin.jvm.internal.i_2

/**
 * type is fixed at construction, so one instance always runs the same branch of invoke.
 */
class ArgumentDispatcher(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val type: Int
) : i_2(arity, flags, ownerClass, receiver, name, signature), AsyncFunction {
    // The type selects which bound function this reference stands for.
    override fun invoke(arg0: Any?, arg1: Any?): Any? = when (type) {
        // Types 0 and 1 build the same ListOperation from the identifier's value and the list,
        // differing only in the leading code 2 or 1.
        0 -> ListOperation(2, (arg0 as PropertyIdentifier).value, arg1 as List<*>)
        1 -> ListOperation(1, (arg0 as PropertyIdentifier).value, arg1 as List<*>)
        2 -> {
            val messages = arg0 as List<*>
            val read = arg1 as Boolean
            (receiver as MessageStateStore).markRead(messages, read)
            UnitValue.INSTANCE
        }
        3 -> {
            val states = arg0 as ItemStates
            val index = (arg1 as Number).toInt()
            val holder = receiver as ItemStateHolder
            // Order matters: a skipped index never reaches stateAt, so for skipped index 2
            // holder.enabled becomes false and false is returned without reading state 2.
            val enabled = !states.isSkipped(index) && states.stateAt(index).isEnabled()
            holder.enabled = enabled
            enabled
        }
        4 -> {
            val action = arg0 as ActionType
            val source = arg1 as MessageSource
            val adapter = (receiver as MessageListHolder).adapter
            val listener = adapter.getListener()
            // With no listener on the adapter, no event is built and the branch just returns
            // UnitValue.INSTANCE.
            if (listener != null) {
                val callbacks = listener as MessageListCallbacks
                // Ordinal 0 yields a PrimaryActionEvent, 1 a SecondaryActionEvent, and any other
                // ordinal throws ExhaustiveWhenException.
                val event: MessageEvent = when (action.ordinal) {
                    0 -> PrimaryActionEvent(MessageMapper.convert(source))
                    1 -> SecondaryActionEvent(MessageMapper.convert(source))
                    else -> throw ExhaustiveWhenException(false)
                }
                val eventListener = (callbacks.listView as MessageListView).getListener()
                // If the list view has no listener, the event built above is dropped.
                if (eventListener != null) {
                    (eventListener as MessageEventHandler).onEvent(event)
                }
            }
            UnitValue.INSTANCE
        }
        // Type 5 returns whatever handle returns rather than UnitValue.INSTANCE.
        5 -> (receiver as ApiRequestHandler).handle(arg0 as ApiRequest, arg1 as ApiCallback)
        6 -> {
            val position = (arg0 as Number).toInt()
            val filter = arg1 as MessageFilter
            val repository = receiver as MessageRepository
            // Only a MessageItem at the position starts work; any other item or null becomes null
            // through the as? cast and is ignored.
            val item = repository.get(position) as? MessageItem
            if (item != null) {
                // Types 6 and 7 launch ItemActionTask the same way and differ only in its last
                // argument, 0 here and 1 for type 7.
                CoroutineLauncher.launch(
                    repository.scopeProvider.invoke() as LaunchScope,
                    null,
                    ItemActionTask(repository, item, filter, null, 0),
                    3
                )
            }
            UnitValue.INSTANCE
        }
        7 -> {
            val position = (arg0 as Number).toInt()
            val filter = arg1 as MessageFilter
            val repository = receiver as MessageRepository
            val item = repository.get(position) as? MessageItem
            if (item != null) {
                CoroutineLauncher.launch(
                    repository.scopeProvider.invoke() as LaunchScope,
                    null,
                    ItemActionTask(repository, item, filter, null, 1),
                    3
                )
            }
            UnitValue.INSTANCE
        }
        8 -> {
            val position = (arg0 as Number).toInt()
            val checked = arg1 as Boolean
            val repository = receiver as MessageRepository
            // A null or non-toggle item leaves request null, so nothing is launched; a ToggleItem
            // sends its key with the checked flag.
            val item = repository.get(position) as ItemWrapper?
            val request = if (item is ToggleItem) ToggleRequest(item.key, checked) else null
            if (request != null) {
                CoroutineLauncher.launch(
                    repository.scopeProvider.invoke() as LaunchScope,
                    null,
                    IsolateRunnable(repository, request, null, 5),
                    3
                )
            }
            UnitValue.INSTANCE
        }
        // Any type outside 0 to 8 makes the same setTags call as type 9, passing the receiver
        // explicitly with the name and set.
        9 -> MessageRepository.setTags(receiver as MessageRepository, arg0 as String, arg1 as Set<*>)
        else -> MessageRepository.setTags(receiver as MessageRepository, arg0 as String, arg1 as Set<*>)
    }
}
