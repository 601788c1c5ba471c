/*
 * Holds the string constants used to label analytics events: top-level event names on the outer
 * object, and nested objects for parameter keys, parameter values, screen ids and names,
 * call-to-action labels, content types and activities. Nothing here sends or checks events;
 * callers pick an event name and attach keys with values from the matching groups. Every entry is
 * a const val, so Kotlin callers get the text inlined at compile time, and a changed value reaches
 * them only when they are rebuilt. The groups follow no single casing rule (snake_case, camelCase,
 * Title Case, upper case), so each string has to be used exactly as written.
 */
package com.zenlevia.common.utils

/**
 * The outer object's own constants are event names, mostly lowercase snake_case; the nested
 * objects below add further event names in EventNames and all key and value strings.
 */
object AnalyticsEventConstants {
    const val SCREEN_VIEWED = "screen_viewed"
    const val GO_BACK_CLICKED = "go_back_clicked"
    const val NAV_ICON_CLICKED = "nav_icon_clicked"
    const val CTA_CLICKED = "cta_clicked"
    /**
     * Unlike its neighbours this value is camelCase, "screenLoad", and shares no text with
     * SCREEN_VIEWED, so the two are separate event names.
     */
    const val SCREEN_EVENT = "screenLoad"
    const val CONTENT_CLICKED = "content_clicked"
    const val CONTENT_ACTIVITY = "content_activity"
    const val PREFERENCE_SELECTED = "preference_selected"
    const val LOGIN_INITIATED = "login_initiated"
    const val LOGIN_COMPLETED = "login_completed"
    const val LOGIN_FAILED = "login_failed"
    const val ACCOUNT_SIGN_OUT = "account_signout"
    const val SEARCH_INITIATED = "search_initiated"
    const val SEARCH_SUBMITTED = "search_submitted"
    const val SHARED_CLICKED = "shared_clicked"

    /**
     * Parameter keys are mostly lowercase snake_case; a caller builds a key-value pair from one of
     * these and a value from a value group such as ContentType or ScreenID.
     */
    object EventParamKeys {
        const val CONTENT_TITLE = "content_title"
        const val ACTIVITY = "activity"
        const val CTA_TITLE = "cta_title"
        const val DEVICE_TYPE = "device_type"
        const val COUNT = "count"
        const val TERM_SEARCHED = "term_searched"
        const val CONTENT_TYPE = "content_type"
        const val OPERATING_SYSTEM = "operating_system"
        const val DEVICE_ID = "device_id"
        const val SCREEN_NAME = "screen_name"
        const val EVENT_TIMESTAMP = "event_timestamp"
        const val SCREEN_ID = "screen_id"
        const val REFERRER_SCREEN_ID = "referrer_screen_id"
        const val CONTENT_URL = "content_url"
        const val CONTENT_ID = "content_id"
        const val PREFERENCE_NAME = "preference_name"
        const val ICON_TITLE = "icon_title"
        const val MOODBOARD_NAME = "moodboard_name"
        const val MOODBOARD_ID = "moodboard_id"
        const val BRAND = "brand"
        /**
         * The value is capitalised "View", so it does not equal ContentActivity.VIEW ("view") even
         * though the constant names match.
         */
        const val VIEW = "View"
    }

    /**
     * Three lowercase appearance values; nothing in this object ties them to a key, so the caller
     * chooses which key carries them.
     */
    object Preferences {
        const val LIGHT = "light"
        const val DARK = "dark"
        const val SYSTEM = "system"
    }

    /**
     * Labels for tapped actions in several styles at once: camelCase ("rateApp"), upper case
     * ("CREATE") and spaced words ("Add Board").
     */
    object CTA {
        const val DO_NOT_SELL_MY_PERSONAL_INFO_CTA = "doNotSellMyPersonalInfo"
        const val REQUEST_A_FEATURE_CTA = "requestAFeature"
        const val PRIVACY_AND_TERMS_CTA = "privacyAndTerms"
        const val REPORT_A_BUG_CTA = "reportABug"
        const val INVITE_FRIENDS_CTA = "inviteFriends"
        const val CHANGE_APPEARANCE_CTA = "changeAppearance"
        const val ASK_A_QUESTION_CTA = "askAQuestion"
        const val EDIT_PROFILE_CTA = "editProfile"
        const val ADD_A_GENERAL_COMMENT_CTA = "addAGeneralComment"
        const val SHARE_FEEDBACK_CTA = "shareFeedback"
        const val RATE_APP_CTA = "rateApp"
        /**
         * The value is "CREATE", not camelCase like RENAME_BOARD_CTA, so comparing by the constant
         * rather than by a retyped string avoids a mismatch.
         */
        const val CREATE_BOARD_CTA = "CREATE"
        const val RENAME_BOARD_CTA = "renameBoard"
        const val DELETE_BOARD_CTA = "deleteBoard"
        const val REMOVE_FROM_BOARD_CTA = "removeFromBoard"
        const val SAVE_TO_ANOTHER_BOARD_CTA = "saveToAnotherBoard"
        /**
         * The value contains a space and differs from CREATE_BOARD_CTA, so the two are distinct
         * labels.
         */
        const val ADD_BOARD_CTA = "Add Board"
        const val VIEW_ALL_CTA = "viewAll"
        /**
         * The four dismiss labels are Title Case phrases with spaces, each naming the sheet that
         * was closed.
         */
        const val DISMISS_SAVED_BOARD_SHEET_CTA = "Dismiss Save To Board"
        const val DISMISS_RENAME_BOARD_SHEET_CTA = "Dismiss Rename Board"
        const val DISMISS_CREATE_BOARD_SHEET_CTA = "Dismiss Create Board"
        const val DISMISS_BOARD_OPERATION_SHEET_CTA = "Dismiss Board Operations"
        const val MENU_OPTION_CTA = "Menu Option"
        /**
         * Its text "save" equals ContentActivity.SAVE, so the string alone does not show which
         * constant produced it.
         */
        const val SAVE_CTA = "save"
        /**
         * The three confirm-dialog labels below are upper case, unlike the camelCase CTA labels
         * above.
         */
        const val CANCEL_CTA = "CANCEL"
        const val REMOVE_CTA = "REMOVE"
        const val DELETE_BOARD_CONFIRM_CTA = "DELETE"
    }

    /**
     * Seven display values, each with the prefix "Featured: " followed by a category name.
     */
    object FeaturedShowsScreenParamValues {
        const val FEATURED_ALL = "Featured: All"
        const val FEATURED_RTW = "Featured: RTW"
        const val FEATURED_ATHLEISURE = "Featured: Athleisure"
        const val FEATURED_ACCESSORIES = "Featured: Accessories"
        const val FEATURED_BRIDAL = "Featured: Bridal"
        const val FEATURED_MENSWEAR = "Featured: Menswear"
        const val FEATURED_DENIM = "Featured: Denim"
    }

    object FeaturedUserBehaviourParamValues {
        /**
         * The value starts with a space and reads as a suffix: appending it to "3" gives "3 of 7";
         * the 7 is fixed text here.
         */
        const val FEATURED_CATEGORY = " of 7"
    }

    /**
     * Fixed values for brand and platform parameters, in upper case and capitalised form
     * respectively.
     */
    object EventParamValues {
        const val VOGUE = "VOGUE"
        const val ANDROID = "Android"
    }

    /**
     * Further event names, lowercase with underscores and a leading area word such as "search",
     * "myprofile" or "tryon".
     */
    object EventNames {
        const val FEATURED_FILTER_COLLECTION = "featured_filterscollections"
        const val SEARCH_SELECT_SEASON_EVENT = "search_selectseason"
        const val SEARCH_SELECT_DESIGNER_EVENT = "search_selectdesigner"
        const val SEARCH_SEARCH_DESIGNER_EVENT = "search_searchdesigner"
        const val PROFILE_RATE_APP = "myprofile_rateourapp"
        const val PROFILE_INVITE_FRIENDS = "myprofile_invitefriends"
        const val PROFILE_LOG_OUT = "myprofile_logout"

        /**
         * The value is split across two lines only for length; it is one ordinary string.
         */
        const val METGALA_REDCARPET_GALLERY_VIEWIMAGE =
            "metgala_redcarpet_gallery_viewimage"
        const val METGALA_BESTDRESSED_GALLERY_VIEWIMAGE =
            "metgala_bestdressed_gallery_viewimage"
        const val METGALA_BESTBEAUTY_GALLERY_VIEWIMAGE =
            "metgala_bestbeauty_gallery_viewimage"

        const val COLLECTION_EVENT = "collection_viewimage"
        const val COLLECTION_DETAIL_EVENT = "details_collection_viewimage"
        const val IMAGE_EVENT = "images_savestodevice"

        const val IMAGE_SHARE_EVENT = "image_shares"
        const val COLLECTION_SHARE = "collection_shares"

        /**
         * Start and end names form a pair by name only; nothing here links the two strings.
         */
        const val LIGHTBOX_START = "lightbox_start"
        const val LIGHTBOX_END = "lightbbox_end"

        /**
         * Try-on event names all start with "tryon_", most as single words after the prefix and
         * some with extra underscores.
         */
        const val TRY_ON_GET_STARTED = "tryon_getstarted"
        const val TRY_ON_LOGIN = "tryon_login"
        const val TRY_ON_CREATE_ACCOUNT = "tryon_createaccount"
        const val TRY_ON_ON_BOARDING_LAUNCHED = "tryon_onboarding_launched"
        const val TRY_ON_ON_BOARDING_CLOSED = "tryon_onboarding_closed"
        const val TRY_ON_YOU_MUST_ACCEPT = "tryon_youmustaccept"
        const val TRY_ON_ADD_AVATAR = "tryon_addavatar"
        const val TRY_ON_IMAGE_UPLOAD = "tryon_imageuploaded"
        const val TRY_ON_IMAGE_CAPTURED = "tryon_imagecaptured"
        const val TRY_ON_IMAGE_TRY_AGAIN = "tryon_imagetryagain"
        const val TRY_ON_AVATAR_PROCESSED = "tryon_avatar_processed"
        const val TRY_ON_AVATAR_PROCESSING_FAILED = "tryon_avatar_processing_failed"
        const val TRY_ON_FILTER_TRY_AGAIN = "tryon_filter_tryagain"
        const val TRY_ON_FILTER_FAILED = "tryon_filter_failed"
        const val TRY_ON_FILTER_APPLIED = "tryon_filter_applied"
        const val TRY_ON_SHARE = "tryon_share"
        const val TRY_ON_SAVE = "tryon_save"
    }

    /**
     * Screen ids are camelCase strings and pair with ScreenName by constant name only;
     * RENAME_BOARD_ID has no same-named entry in ScreenName.
     */
    object ScreenID {
        const val SEASONS_SCREEN_ID = "seasons"
        const val SHOWS_SCREEN_ID = "shows"
        const val DETAILS_SCREEN_ID = "details"
        const val COLLECTION_SCREEN_ID = "collection"
        const val FRONT_ROW_SCREEN_ID = "frontRow"
        const val ALL_SEASONS_SCREEN_ID = "allSeasons"
        const val DESIGNERS_SCREEN_ID = "deisgners"
        const val DESIGNER_ALL_SEASONS_SCREEN_ID = "designerAllSeasons"
        const val PROFILE_SCREEN_ID = "profile"
        const val ATMOSPHERE_SCREEN_ID = "atmosphere"
        const val BEAUTY_SCREEN_ID = "beauty"
        const val STREET_STYLE_SCREEN_ID = "streetStyle"
        const val LIVESTREAM_SCREEN_ID = "livestream"
        const val REVIEW_SCREEN_ID = "review"
        const val EDIT_PROFILE_SCREEN_ID = "editProfile"
        const val CHANGE_APPEARANCE_SCREEN_ID = "changeAppearance"
        const val SHARE_FEEDBACK_SCREEN_ID = "shareFeedback"
        const val SEARCH_SCREEN_ID = "search"
        const val COLLECTION_GALLERY_SCREEN_ID = "collectionGallery"
        const val COLLECTION_LIGHTBOX_SCREEN_ID = "collectionLightbox"
        const val STREET_STYLE_GALLERY_SCREEN_ID = "streetStyleGallery"
        const val STREET_STYLE_LIGHTBOX_SCREEN_ID = "streetStyleLightbox"
        const val MY_BOARDS_SCREEN_ID = "myBoards"
        const val BOARD_DETAIL_SCREEN_ID = "boardDetail"
        /**
         * Board sheet ids from here down end in _ID rather than _SCREEN_ID, while their values
         * keep the same camelCase style.
         */
        const val SAVE_TO_BOARD_ID = "saveToBoard"
        const val CREATE_BOARD_ID = "createBoard"
        const val RENAME_BOARD_ID = "renameBoard"
        const val MOVE_TO_BOARD_ID = "moveToBoard"
        const val DELETE_BOARD_ID = "deleteBoard"
        const val REMOVE_FROM_BOARD_ID = "removeFromBoard"
        const val BOARD_OPERATION_SHEET_ID = "boardOperationsSheet"
        const val SEASON_ALL_DESIGNERS_SCREEN_ID = "seasonAllDesigners"
    }

    /**
     * Display names for screens in Title Case with spaces, e.g. "Street Style Lightbox" beside the
     * id "streetStyleLightbox".
     */
    object ScreenName {
        const val SEASONS_SCREEN = "Seasons"
        const val SHOWS_SCREEN = "Shows"
        const val DETAILS_SCREEN = "Details"
        const val COLLECTION_SCREEN = "Collection"
        const val FRONT_ROW_SCREEN = "Front Row"
        const val ALL_SEASONS_SCREEN = "All Seasons"
        const val DESIGNERS_SCREEN = "Designers"
        const val DESIGNER_ALL_SEASONS_SCREEN = "Designer All Seasons"
        const val PROFILE_SCREEN = "Profile"
        const val ATMOSPHERE_SCREEN = "Atmosphere"
        const val BEAUTY_SCREEN = "Beauty"
        const val STREET_STYLE_SCREEN = "Street Style"
        const val LIVESTREAM_SCREEN = "Livestream"
        const val REVIEW_SCREEN = "Review"
        const val EDIT_PROFILE_SCREEN = "Edit Profile"
        const val CHANGE_APPEARANCE_SCREEN = "Change Appearance"
        const val SHARE_FEEDBACK_SCREEN = "Share Feedback"
        const val SEARCH_SCREEN = "Search"
        const val COLLECTION_GALLERY_SCREEN = "Collection Gallery"
        const val COLLECTION_LIGHTBOX_SCREEN = "Collection Lightbox"
        const val STREET_STYLE_GALLERY_SCREEN = "Street Style Gallery"
        const val STREET_STYLE_LIGHTBOX_SCREEN = "Street Style Lightbox"
        const val MY_BOARDS_SCREEN = "My Boards"
        const val BOARD_DETAIL_SCREEN = "Board Detail"
        /**
         * The missing space before "=" has no effect; the value is "Save To Board".
         */
        const val SAVE_TO_BOARD_SCREEN= "Save To Board"
        const val CREATE_BOARD_SCREEN = "Create Board"
        const val MOVE_TO_BOARD_SCREEN = "Move To Board"
        const val DELETE_BOARD_SCREEN = "Delete Board"
        const val BOARD_OPERATION_SHEET_SCREEN = "Board Operations Sheet"
        const val REMOVE_FROM_BOARD_SCREEN = "Remove From Board"
        const val SEASON_ALL_DESIGNERS_SCREEN = "Season All Designers"
    }

    /**
     * Lowercase content kinds; the street style entries use an underscore-joined prefix, e.g.
     * "streetstyle_image".
     */
    object ContentType {
        const val IMAGE = "image"
        const val VIDEO = "video"
        const val GIF_CONTENT = "gif"
        const val COLLECTION = "collection"
        const val SEASON = "season"
        const val STREET_STYLE_IMAGE = "streetstyle_image"
        const val STREET_STYLE_GALLERY = "streetstyle_gallery"
        const val SPONSORED_COLLECTION = "sponsored_collection"
        /**
         * The constant is named DESIGNER_CONTENT, but its value is just "designer".
         */
        const val DESIGNER_CONTENT = "designer"
    }

    /**
     * Lowercase verbs describing what happened to a piece of content; SAVE and UNSAVE, like DELETE
     * and UPDATE, are separate strings with no link between them here.
     */
    object ContentActivity {
        const val SAVE = "save"
        const val DELETE = "delete"
        const val VIEW = "view"
        const val UPDATE = "update"
        const val UNSAVE = "unsave"
        const val MOVE = "move"
    }

    /**
     * Display values for try-on screens, all but the first prefixed "Try On: "; the first starts
     * "Latest Shows: ".
     */
    object SnapchatScreenParamValues {
        const val LATEST_SHOW_TRY_ON = "Latest Shows: Try On"
        const val TRY_ON_LOG_IN = "Try On: Log in"
        const val TRY_ON_ONBOARDING = "Try On: Onboarding"
        const val TRY_ON_PHOTO_SELECTION_VIEW = "Try On: Photo Selection View"
        const val TRY_ON_TERM_CONDITION_VIEW = "Try On: TNC's View"
        const val TRY_ON_AVATAR_PROCESSING = "Try On: Avatar Processing"
        const val TRY_ON_CAMERA_VIEW = "Try On: Camera View"
        const val TRY_ON_PHOTO_VIEW = "Try On: Photos View"
        const val TRY_ON_SNAP_FILTER = "Try On: Snap Filters"
    }

    /**
     * Keys mixing camelCase, snake_case and capitalised forms, each written exactly as the value
     * shows.
     */
    object UserBehaviourParamKeys {
        const val IS_SMART_WATER_SPONSORED = "isSmartWaterSponsored"
        /**
         * The value "feature_category" does not repeat the constant's "_NAME" suffix.
         */
        const val FEATURED_CATEGORY_NAME = "feature_category"
        const val TNC_AGREED = "TNCAgreed"
        const val AVATAR = "avatar"
        const val AVATAR_URL = "avatarURL"
        const val FILTER = "filter"
        const val FILTER_URL = "filterURl"
        const val FINAL_LOOK = "FinalLook"
        const val FINAL_LOOK_URL = "FinalLookURL"
    }
}
