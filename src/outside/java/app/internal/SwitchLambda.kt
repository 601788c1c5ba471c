/*
 * Bundles four zero-argument actions into one Function0, picked by kind. Kind 0 calls e on the
 * captured value with f_2 applied to a credential manager message and returns Unit. Kind 1 calls
 * c0 and returns true. Kind 2 looks for the first focus target, first in the node's own delegate
 * chain and then depth first through its children, and returns whether an Enter focus request
 * succeeded. Any other kind runs, once, an initializer stored on the holder.
 */
package app.internal

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.findChildCorrespondingToFocusEnter
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import kotlin.jvm.internal.Lambda

public class SwitchLambda(public val captured: Any?, public val kind: Int) : Lambda<Any?>(0), kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (captured as Ab.l).e(
                z1.f_2("Your device doesn't support credential manager")
            )
            Unit
        }
        1 -> {
            (captured as z.d_2).c0.invoke()
            true
        }
        2 -> {
            val self = captured as Modifier.Node
            // current walks the node and its delegates; delegates becomes a stack only when a node
            // has more than one focus-capable delegate.
            var current: Modifier.Node? = self.node
            var delegates: MutableVector<Modifier.Node>? = null
            // Stays false if the search reaches no focus target.
            var found = false
            // 0x400 marks focus target nodes in a kind set; the node itself and its delegates are searched first
            while (true) {
                if (current == null) {
                    // Nothing found there, so the children are searched depth first
                    if (!self.node.isAttached) {
                        throwIllegalStateException("visitChildren called on an unattached node")
                    }
                    // branches is a stack of subtrees still to visit, and 16 is only its starting
                    // capacity.
                    val branches = MutableVector<Modifier.Node>(16)
                    val start = self.node
                    val firstChild = start.child
                    // With no child in its own chain, the search continues with the chains of the
                    // child layout nodes.
                    if (firstChild == null) {
                        branches.addLayoutNodeChildren(start)
                    } else {
                        branches.add(firstChild)
                    }
                    branchLoop@ while (branches.size != 0) {
                        // Taking from the end makes the walk depth first: with branches [A, B], B
                        // and everything it pushes are searched before A.
                        val popped = branches.removeAt(branches.size - 1)
                        // A zero bit in the aggregate set means no focus target lies in this
                        // chain, so only its layout children are queued.
                        if ((popped.aggregateChildKindSet and 0x400) == 0) {
                            branches.addLayoutNodeChildren(popped)
                            continue
                        }
                        var node: Modifier.Node? = popped
                        while (node != null) {
                            if ((node.kindSet and 0x400) != 0) {
                                var nested: MutableVector<Modifier.Node>? = null
                                while (node != null) {
                                    // A focusable target takes focus itself; otherwise the Enter
                                    // request goes to a child picked by
                                    // findChildCorrespondingToFocusEnter.
                                    if (node is FocusTargetNode) {
                                        found = if (node.fetchFocusProperties().canFocus) {
                                            node.requestFocus(FocusDirection.Enter)
                                        } else {
                                            node.findChildCorrespondingToFocusEnter(FocusDirection.Enter) {
                                                it.requestFocus(FocusDirection.Enter)
                                            }
                                        }
                                        // The search stops at the first target, even when its
                                        // request returned false.
                                        break@branchLoop
                                    }
                                    // With exactly one focus-capable delegate, node simply moves
                                    // to it. With two, D1 and D2, D1 becomes node, then D1 and D2
                                    // are both pushed, so D2 is popped and searched first.
                                    if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                        var count = 0
                                        var delegate = node.delegate
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                count++
                                                if (count == 1) {
                                                    node = delegate
                                                } else {
                                                    if (nested == null) {
                                                        nested = MutableVector<Modifier.Node>(16)
                                                    }
                                                    if (node != null) {
                                                        nested.add(node)
                                                        node = null
                                                    }
                                                    nested.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // pop accepts the nullable stack, and a null result ends this
                                    // loop.
                                    node = nested.pop()
                                }
                                // Once a chain with the bit has been searched without a target,
                                // its layout children are not queued and the next branch is taken.
                                continue@branchLoop
                            }
                            // Nodes without the focus bit are skipped by moving down the chain.
                            node = node.child
                        }
                    }
                    // The stack is empty, so no target was found and found keeps false.
                    break
                }
                val node: Modifier.Node = current
                if (node !is FocusTargetNode) {
                    // Delegates of the starting node are flattened the same way as in the children
                    // search, using delegates as the stack.
                    if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                        var count = 0
                        var delegate = node.delegate
                        while (delegate != null) {
                            if ((delegate.kindSet and 0x400) != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    if (delegates == null) {
                                        delegates = MutableVector<Modifier.Node>(16)
                                    }
                                    if (current != null) {
                                        delegates.add(current)
                                        current = null
                                    }
                                    delegates.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    // Either the next stacked delegate or null, and null moves the search on to
                    // the children.
                    current = delegates.pop()
                    continue
                }
                found = if (node.fetchFocusProperties().canFocus) {
                    node.requestFocus(FocusDirection.Enter)
                } else {
                    node.findChildCorrespondingToFocusEnter(FocusDirection.Enter) {
                        it.requestFocus(FocusDirection.Enter)
                    }
                }
                // The first target in the node's own chain ends the search, so its children are
                // not visited.
                break
            }
            found
        }
        else -> {
            val holder = captured as zh.i_2
            // f holds a one-time initializer for this holder.
            val compute = holder.f
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings = compute.invoke()
            // Cleared only after compute returns, so a second invoke throws the AssertionError
            // instead of recomputing, while a throwing compute leaves f set for a retry.
            holder.f = null
            settings
        }
    }
}
