/*
 * Sealed set of navigation destinations, each a singleton object carrying one route string from
 * ScreenRoutes.kt, so code can switch exhaustively over destinations instead of comparing raw
 * strings.
 */
package com.zenlevia.navigation

sealed class Screen(val route: String) {

    object LatestShows : Screen(LATEST_SHOWS)

    object LightBox : Screen(LIGHT_BOX)

    object CollectionDetail : Screen(
        COLLECTION_DETAIL
    )

    object AllShows : Screen(
        ALL_SHOWS_ROUTE
    )

    object ZenleViaRoute :
        Screen(VOGUE_RUNWAY)

    object StreetStyle : Screen(STREET_STYLE)

    object Profile : Screen(PROFILE)

    object Search : Screen(SEARCH)

    object Boards : Screen(BOARDS_ROUTE)

    object SignIn : Screen(SIGN_IN)
    object SighInActivity : Screen(SIGN_IN_ACTIVITY)

}
