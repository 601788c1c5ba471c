/*
 * Routes Android touch-exploration changes to one of five kinds of target, chosen by the integer
 * given at construction, which also fixes what the target is cast to. The owners are a component
 * that sends the change as an event and then runs its enable or disable hook, a container that
 * posts a delayed task on its first view marked important for accessibility, a message center list
 * fragment, a message recycler view, and a tracker that re-reads the enabled accessibility
 * services.
 */
package app.background;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.urbanairship.messagecenter.ui.MessageCenterListFragment;
import com.urbanairship.messagecenter.ui.widget.MessageRecyclerView;

import accessibility.AccessibilityServicesTracker;
import collections.ListUtils;
import collections.MutableListUtils;
import layouts.ContentLayout;
import views.ChildIterator;
import widgets.AccessibleContainerView;
import widgets.ViewTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class AccessibilityStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    /**
     * Selects the branch in onTouchExplorationStateChanged: 0 to 3 each pick one target type and
     * any other value falls to the services tracker; a target of the wrong type for its number
     * throws ClassCastException on the first callback.
     */
    public final int eventType;
    public final Object target;

    public AccessibilityStateListener(Object obj, int i) {
        this.eventType = i;
        this.target = obj;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        int eventType = this.eventType;
        Object target = this.target;
        switch (eventType) {
            case 0: {
                AccessibilityAwareComponent component = (AccessibilityAwareComponent) target;
                component.events.send(new TouchExplorationChanged(enabled, 0));
                if (enabled) {
                    component.onTouchExplorationEnabled();
                } else {
                    component.onTouchExplorationDisabled();
                }
                return;
            }
            case 1: {
                AccessibleContainerView containerView = (AccessibleContainerView) target;
                if (enabled) {
                    // Depth-first search for the first view that is important for accessibility.
                    ContentLayout content = containerView.contentView;
                    // The walk starts at the content view's children, so the content view itself
                    // is never tested; the stack keeps the parent iterators to return to.
                    Iterator iterator = new ChildIterator(content, 7);
                    ArrayList stack = new ArrayList<>();
                    Object found;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        ChildIterator children = null;
                        found = null;
                        if (!hasNext) {
                            break;
                        }
                        Object current = iterator.next();
                        View view = (View) current;
                        ViewGroup group;
                        if (view instanceof ViewGroup) {
                            group = (ViewGroup) view;
                        } else {
                            group = null;
                        }
                        if (group != null) {
                            children = new ChildIterator(group, 7);
                            found = children;
                        }
                        // Descends only into a group with at least one child; otherwise exhausted
                        // iterators are replaced from the stack, so the walk resumes at the
                        // nearest ancestor's next sibling. Example: for a leaf that is the last
                        // child of its parent, the grandparent's iterator comes back and the
                        // parent's next sibling is visited next.
                        if (found != null && children.hasNext()) {
                            stack.add(iterator);
                            iterator = children;
                        } else {
                            while (!iterator.hasNext() && !stack.isEmpty()) {
                                iterator = (Iterator) ListUtils.last(stack);
                                MutableListUtils.removeLast(stack);
                            }
                        }
                        // Tested after the descend or pop, so a matching group wins before any of
                        // its children; the first match in pre-order is returned.
                        if (view.isImportantForAccessibility()) {
                            found = current;
                            break;
                        }
                    }
                    // found is reset each pass, so it is null here when nothing matched and no
                    // task is posted; disabling posts nothing either.
                    View view = (View) found;
                    if (view != null) {
                        view.postDelayed(new ViewTask(view, 0), 1000L);
                    }
                    return;
                }
                return;
            }
            case 2:
                ((MessageCenterListFragment) target).m(enabled);
                return;
            case 3: {
                MessageRecyclerView recyclerView = (MessageRecyclerView) target;
                int classConstant = MessageRecyclerView.x1;
                recyclerView.w1.a.b();
                return;
            }
            default: {
                AccessibilityServicesTracker tracker = (AccessibilityServicesTracker) target;
                // Passing -1 sets every bit of the feedback-type mask, so services of any feedback
                // type are listed; the list is refreshed on both enable and disable.
                tracker.enabledServices = tracker.accessibilityManager.getEnabledAccessibilityServiceList(-1);
                return;
            }
        }
    }
}
