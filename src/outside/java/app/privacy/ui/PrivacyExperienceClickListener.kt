/*
 * Maps a click on one of the privacy experience's buttons, chosen by actionId, to an action on the
 * PrivacyExperienceActivity. Case 0 opens an external page through WebViewSupport and leaves the
 * activity open. Every other case calls the activity's p with a map of notice keys to booleans, a
 * label and a ConsentMethod, then sets N to true and finishes the activity.
 */
package app.privacy.ui

import android.net.Uri
import android.view.View
import app.consent.experience.WebViewSupport
import com.elvavex.janussdk.android.models.ConsentMethod
import com.elvavex.janussdk.android.ui.view.PrivacyExperienceActivity
import Wg.B_2

// actionId selects which button of the privacy experience this listener serves.
class PrivacyExperienceClickListener(val activity: PrivacyExperienceActivity, val actionId: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(actionId) {
            0 -> WebViewSupport.openUrl(activity, Uri.parse("https://consent-vendor.example"))
            // Cases 1 and 4 take the same path: the map comes from B_2.c0 applied to L.consents,
            // labelled save_button.
            1 -> activity.p(B_2.c0(activity.L.consents), "save_button", ConsentMethod.SAVE).also {
                activity.N = true
                activity.finish()
            }
            2 -> activity.p(activity.O.associate { it.noticeKey to true }, "accept_all", ConsentMethod.ACCEPT).also {
                activity.N = true
                activity.finish()
            }
            // Notice-only notices cannot be rejected, so they stay true.
            3 -> activity.p(activity.O.associate { it.noticeKey to (it.consentMechanism == "notice_only") }, "reject_all", ConsentMethod.REJECT).also {
                activity.N = true
                activity.finish()
            }
            4 -> activity.p(B_2.c0(activity.L.consents), "save_button", ConsentMethod.SAVE).also {
                activity.N = true
                activity.finish()
            }
            else -> {
                // Any actionId outside 0 to 4 acknowledges every notice in O as true.
                if (activity.O.isEmpty()) {
                    activity.p(emptyMap(), "acknowledged", ConsentMethod.ACKNOWLEDGE)
                } else {
                    activity.p(activity.O.associate { it.noticeKey to true }, "acknowledged", ConsentMethod.ACKNOWLEDGE)
                }
                activity.N = true
                activity.finish()
            }
        }
    }
}
