/*
 * Turns a NavigationFlow into a NavController call. It picks the global action from the flow's
 * subclass and hands the flow's data to the matching NavMainDirections factory.
 */
package com.zenlevia.navigation

import android.app.Activity
import androidx.navigation.NavController
import kotlin.NoWhenBranchMatchedException

class Navigator {

    /**
     * Must be assigned before navigateToFlow, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    fun navigateToFlow(navigationFlow: NavigationFlow<*>): Unit = with(navigationFlow) {
        when {
            // The launch intent's extras (a "Deeplink" among them) go on to the home activity.
            this is NavigationFlow.HomeFlow -> navController.navigate(
                NavMainDirections.actionGlobalNavBaseFlow().actionId,
                (navController.context as? Activity)?.intent?.extras,
            )

            this is NavigationFlow.SignInFlow -> navController.navigate(NavMainDirections.actionGlobalNavSignInFlow())

            // data!! throws if data is null, but the constructors of this flow and the next three
            // always pass a non-null value.
            this is NavigationFlow.LatestShowsFlow -> navController.navigate(
                NavMainDirections.actionGlobalNavLatestShows(isUserSignIn = data!!),
            )

            this is NavigationFlow.CollectionDetailFlow -> navController.navigate(
                NavMainDirections.actionGlobalNavCollectionDetail(
                    fashionShow = data!!,
                    momentName,
                ),
            )

            this is NavigationFlow.LightBoxFlow -> navController.navigate(
                NavMainDirections.actionGlobalNavLightBox(collectionGalleryInput = data!!),
            )

            this is NavigationFlow.RegGateBottomSheetFlow -> navController.navigate(
                NavMainDirections.actionGlobalNavReggateBottomsheet(isTryOnRegGate = data!!),
            )

            // A when without a subject is not checked for exhaustiveness, so a NavigationFlow
            // subclass with no branch falls to the else and throws.
            this is NavigationFlow.SnapChatTryOnFlow -> navController.navigate(NavMainDirections.actionGlobalNavSnapChatTryOn())

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
