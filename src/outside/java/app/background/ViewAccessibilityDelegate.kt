/*
 * An accessibility delegate whose behaviour is picked by an integer variant. Variants 0 to 3 only
 * adjust the node info in d, each in its own way. Variant 4 treats the host as a NestedScrollView:
 * it reports ScrollView as the class name, fills in scroll position and range on events, offers
 * scroll actions according to where the view sits in its range, and carries out forward, backward,
 * up and down scrolls itself. c, d and g branch independently, so the variant must match the host
 * view.
 */
package app.background

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import t1.b_2
import u1.d_2
import u1.e_2

class ViewAccessibilityDelegate(val variant: Int) : b_2() {

    override fun c(host: View, event: AccessibilityEvent) {
        when (variant) {
            // In c and g, variants 0 to 3 and any unknown value just call the base method.
            0 -> super.c(host, event)
            1 -> super.c(host, event)
            2 -> super.c(host, event)
            3 -> super.c(host, event)
            4 -> {
                // NestedScrollView
                super.c(host, event)
                val nsvHost = host as NestedScrollView
                event.className = ScrollView::class.java.name
                // The event is scrollable only when there is content beyond the viewport;
                // maxScrollY reports the full scrollRange.
                event.isScrollable = nsvHost.scrollRange > 0
                event.scrollX = nsvHost.scrollX
                event.scrollY = nsvHost.scrollY
                event.maxScrollX = nsvHost.scrollX
                event.maxScrollY = nsvHost.scrollRange
            }

            else -> super.c(host, event)
        }

    }

    override fun d(host: View, info: e_2) {
        when (variant) {
            0 -> {
                super.d(host, info)
                // The RadioGroup class name and a string resource are passed to info.k and info.n.
                info.k("android.widget.RadioGroup")
                info.n(host.context.getString(2131886407));
            }
            1 -> {
                super.d(host, info)
                // Variants 1 and 3 both pass null to info.l; variant 2 passes false to info.r.
                info.l(null)
            }
            2 -> {
                super.d(host, info)
                info.r(false)
            }
            3 -> {
                super.d(host, info)
                info.l(null)
            }


            else -> {
                // NestedScrollView
                super.d(host, info)
                // Any variant other than 0 to 3 reaches this branch in d, not just 4, and the host
                // must then be a NestedScrollView or the cast throws.
                val nsvHost = host as NestedScrollView
                info.k(ScrollView::class.java.name)
                if (nsvHost.isEnabled) {
                    val scrollRange = nsvHost.scrollRange
                    // If the view is disabled or has no range, only the base node info is set. For
                    // example, with scrollRange 500, scrollY 0 adds only h and n, scrollY 500 adds
                    // only i and m, and scrollY 200 adds all four.
                    if (scrollRange > 0) {
                        info.r(true)
                        if (nsvHost.scrollY > 0) {
                            info.b(d_2.i)
                            info.b(d_2.m)
                        }
                        if (nsvHost.scrollY < scrollRange) {
                            info.b(d_2.h)
                            info.b(d_2.n)
                        }
                    }
                }
            }
        }
    }

    /**
     * For the NestedScrollView variant, scrolls by one viewport (height minus vertical padding)
     * for the forward/backward and down/up scroll actions.
     */
    override fun g(host: View, action: Int, args: Bundle?): Boolean {
        return when (variant) {
            0 -> super.g(host, action, args)
            1 -> super.g(host, action, args)
            2 -> super.g(host, action, args)
            3 -> super.g(host, action, args)
            4 -> {
                // NestedScrollView
                if (super.g(host, action, args)) {
                    true
                } else {
                    val nsvHost = host as NestedScrollView
                    // A disabled host refuses every scroll action here unless the base class
                    // already handled it.
                    if (!nsvHost.isEnabled) {
                        false
                    } else {
                        var viewportDimensionForCustomScroll = nsvHost.height
                        val sourceRect = Rect()
                        // The step uses the visible on-screen height when the view has no
                        // transform and is at least partly visible; otherwise it falls back to the
                        // full height. For example, with height 1000 but only 600 pixels visible,
                        // the viewport is 600.
                        if (nsvHost.getMatrix().isIdentity() && nsvHost.getGlobalVisibleRect(sourceRect)) {
                            viewportDimensionForCustomScroll = sourceRect.height()
                        }

                        when (action) {
                            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, android.R.id.accessibilityActionScrollDown -> {
                                // For example, with viewport 1000, top and bottom padding 50,
                                // scrollY 200 and scrollRange 1500: requested is 1100 and the
                                // result is a 900-pixel scroll. From scrollY 1400 the target
                                // clamps to 1500. At 1500 the target is unchanged, so the method
                                // returns false.
                                val requestedY: Int = nsvHost.scrollY + (viewportDimensionForCustomScroll
                                        - nsvHost.getPaddingBottom() - nsvHost.getPaddingTop())
                                val targetY: Int = Math.min(requestedY, nsvHost.scrollRange)
                                if (targetY != nsvHost.scrollY) {
                                    // The first argument moves horizontally back to x 0; the
                                    // second is the vertical distance to targetY.
                                    nsvHost.u(0 - nsvHost.getScrollX(), targetY - nsvHost.scrollY, true)
                                    true
                                } else {
                                    false
                                }
                            }
                            AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, android.R.id.accessibilityActionScrollUp -> {
                                // For example, with the same 900 step from scrollY 300: requested
                                // is -600, which clamps to 0, giving a 300-pixel move up. At
                                // scrollY 0 the method returns false.
                                val requestedY: Int = nsvHost.scrollY - (viewportDimensionForCustomScroll
                                        - nsvHost.getPaddingBottom() - nsvHost.getPaddingTop())
                                val targetY = Math.max(requestedY, 0)
                                if (targetY != nsvHost.scrollY) {
                                    nsvHost.u(0 - nsvHost.getScrollX(), targetY - nsvHost.scrollY, true)
                                    true
                                } else {
                                    false
                                }
                            }

                            else -> false
                        }
                    }
                }
            }

            else -> super.g(host, action, args)
        }
    }
}
