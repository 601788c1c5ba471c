/*
 * Holds the fixed text of log breadcrumbs, grouped by app area in nested objects, so callers
 * write, for example, BreadCrumbs.LatestShows.LATEST_SHOW_SELECTED. Many entries are prefixes
 * ending in a colon, a space or a bare word such as "for", and the caller appends an id or name to
 * them; others are complete messages. Service entries come in START, END and FAIL (or ERROR) sets
 * that bracket one request. Being const val, each string is inlined at its use site, so editing
 * one changes every log line built from it.
 */
package com.dorlador.zenlevia.logger

object BreadCrumbs {
    /**
     * SELECTED_DOWNLOADED_VIDEO takes a name after its colon, while SELECTED_DEFAULT_VIDEO is
     * already complete. The download and delete entries form start, end and error sets.
     */
    object IntroVideos {
        const val SELECTED_DOWNLOADED_VIDEO = "Selected Downloaded Video:"
        const val SELECTED_DEFAULT_VIDEO = "Selected Default Video: Valentino Opener"
        const val ERROR_FETCHING_VIDEO_DURATION = "Error Fetching Video Duration"
        const val CHECKING_VIDEO_FILE = "Checking Video File"
        const val VIDEO_FILE_EXISTS = "video File already exists. Skipping Download"
        /**
         * These end with a colon and no space, so appending a file name directly gives text like
         * "Started Downloading Video:clip.mp4"; add the space at the call site.
         */
        const val START_DOWNLOADING_VIDEO = "Started Downloading Video:"
        const val END_DOWNLOADING_VIDEO = "Completed Downloading Video:"
        const val ERROR_DOWNLOADING_VIDEO = "Error Downloading Video:"
        const val START_DELETING_VIDEO = "Started Deleting Video:"
        const val END_DELETING_VIDEO = "Completed Deleting Video:"
        const val ERROR_DELETING_VIDEO = "Error Deleting Video:"
    }

    /**
     * All entries are complete sentences with no suffix expected.
     */
    object Profile {
        const val USER_LOG_IN = "User signed in by Passing Reg Gate"
        const val SSO_USER_CANCELLED = "SSO Cancelled by the User"
        const val ONETRUST_BANNER_LAUNCHED = "OneTrust Banner Launched by the User"
        const val ONETRUST_ACCEPTED_ALL = "User Selected Accept all on the OneTrust Banner"
        const val ONETRUST_PREF_CENTER_UI_LAUNCHED = "OneTrust Preference Center UI Launched by the User"
        const val ONETRUST_PREF_CENTER_CONFIRM_CHOICES = "User Confirmed Choices on the Preference Center UI"
    }

    object LatestShows {
        /**
         * The trailing space lets a show name be appended as is: "Selected Latest Show: " plus
         * "Spring" reads "Selected Latest Show: Spring".
         */
        const val LATEST_SHOW_SELECTED = "Selected Latest Show: "
        const val LATEST_SHOWS_REQUEST_START = "Service - Fetch LatestShows Started"
        const val LATEST_SHOWS_REQUEST_END = "Service - Fetch LatestShows Completed"
        const val LATEST_SHOWS_REQUEST_FAIL = "Service - Fetch LatestShows Failed"
        const val LATEST_SHOWS_PAGINATED_CALL = "Fetch LatestShows - Pagination"
        /**
         * Unlike FeaturedShows and StreetStyle, this group also has a cache entry.
         */
        const val LATEST_SHOWS_CACHE_FETCH = "Fetching Latest Shows from Cache"
    }

    object FeaturedShows {
        const val FEATURED_SHOW_SELECTED = "Selected Featured Show: "
        const val FEATURED_SHOWS_REQUEST_START = "Service - Fetch FeaturedShows Started"
        const val FEATURED_SHOWS_REQUEST_END = "Service - Fetch FeaturedShows Completed"
        const val FEATURED_SHOWS_REQUEST_FAIL = "Service - Fetch FeaturedShows Failed"
        const val FEATURED_SHOWS_PAGINATED_CALL = "Fetch FeaturedShows - Pagination"
    }

    object CollectionDetail {
        const val COLLECTION_DETAIL_SELECTED = "Selected Collection Detail:"
        const val COLLECTION_DETAIL_TAB = "Switched to Collection Detail Tab:"
        /**
         * These end in "for" with no space, so the caller supplies the separator before the
         * collection id.
         */
        const val COLLECTION_DETAIL_REQUEST_START = "Service - Collections Details started for"
        const val COLLECTION_DETAIL_REQUEST_END = "Service - Collections Details completed for"
        const val COLLECTION_DETAIL_REQUEST_FAIL = "Service - Collections Details failed for"
    }

    object LightBox {
        /**
         * Same pattern as CollectionDetail: each ends in "for" and needs a space before the
         * appended id.
         */
        const val LIGHTBOX_REQUEST_START = "Service - LightBox started for"
        const val LIGHTBOX_REQUEST_END = "Service - LightBox completed for"
        const val LIGHTBOX_REQUEST_FAIL = "Service - LightBox failed for"
        const val LIGHTBOX_DETAIL_IMAGE = "Detail Image viewed in LightBox for"
    }

    /**
     * Holds two independent request sets, seasons and designers, each with a selection entry and a
     * manual-retry entry.
     */
    object Search {
        const val SEASONS_REQUEST_START = "Service - Fetch Seasons Started"
        const val SEASONS_REQUEST_END = "Service - Fetch Seasons Completed"
        const val SEASONS_REQUEST_FAIL = "Service - Fetch Seasons Failed"
        const val SEASON_SELECTED = "Selected Season:"
        const val RETRY_SEASONS = "Retry - Seasons Manual"
        const val DESIGNERS_REQUEST_START = "Service - Fetch Designers Started"
        const val DESIGNERS_REQUEST_END = "Service - Fetch Designers Completed"
        const val DESIGNERS_REQUEST_FAIL = "Service - Fetch Designers Failed"
        const val DESIGNER_SELECTED = "Selected Designer:"
        const val RETRY_DESIGNERS = "Retry - Designers Manual"
    }

    object StreetStyle {
        const val STREET_STYLE_SELECTED = "Selected Street Style: "
        const val STREET_STYLE_REQUEST_START = "Service - Fetch StreetStyle Started"
        const val STREET_STYLE_REQUEST_END = "Service - Fetch StreetStyle Completed"
        const val STREET_STYLE_REQUEST_FAIL = "Service - Fetch StreetStyle Failed"
        const val STREET_STYLE_PAGINATED_CALL = "Fetch StreetStyle - Pagination"
    }
    /**
     * Mixes complete messages with fragments. Duplicate-name failures have their own entries,
     * apart from the general create and rename errors.
     */
    object MoodBoards {
        const val FETCH_BOOKMARKS_ERROR = "Failed to fetch all bookmarks"
        const val FETCH_BOOKMARKS_SUCCESS = "Successfully fetched all bookmarks"
        const val FETCH_BOOKMARKS_FOR_DEFAULT_BOARD =
            "Querying all bookmarks"
        const val FETCH_BOOKMARKS_FOR_BOARD = "Querying bookmarks for boardId: "
        const val FETCH_BOARDS_ERROR = "Failed to fetch all boards"
        const val FETCH_BOARDS_SUCCESS = "Successfully fetched all boards"
        const val DELETE_BOARD_ERROR = "Failed to delete board with id: "
        const val DELETE_BOARD_SUCCESS = "Successfully deleted board with id: "
        const val CREATE_BOARD_ERROR = "Failed to create board"
        const val CREATE_BOARD_DUPLICATE_NAME = "Failed to create board: Duplicate Record"
        const val CREATE_BOARD_SUCCESS = "Successfully created board: "
        const val UPDATE_BOARD_ERROR = "Failed to update board"
        const val UPDATE_BOARD_SUCCESS = "Successfully updated board"
        const val RENAME_BOARD_ERROR =
            "Failed to rename to: "
        const val RENAME_BOARD_DUPLICATE_NAME = "Failed to rename board: Duplicate Record"
        /**
         * Starts with a space because it goes between two names: "Summer" + RENAME_BOARD_SUCCESS +
         * "Travel" gives "Summer successfully renamed to Travel".
         */
        const val RENAME_BOARD_SUCCESS = " successfully renamed to "
        /**
         * Built with TO between the two board names: MOVE_IMAGES_ERROR + "A" + TO + "B" gives
         * "Failed to move images from A to B". MOVE_IMAGES_SUCCESS combines the same way.
         */
        const val MOVE_IMAGES_ERROR =
            "Failed to move images from "
        const val MOVE_IMAGES_SUCCESS = "Successfully moved images from "
        const val TO = " to "
        const val FETCH_BOARD_DETAIL_SUCCESS =
            "Successfully fetched collection detail for id: "
        const val FETCH_BOARD_DETAIL_ERROR = "Failed to fetch collection detail for id: "
        const val REMOVE_BOOKMARK_SUCCESS = "Successfully removed Bookmark"
        const val REMOVE_BOOKMARK_ERROR =
            "Failed to remove bookmark"
    }

    /**
     * Plain labels with no suffix. Start, complete and failed entries bracket avatar processing
     * and filter application, and the rest mark camera steps and taps.
     */
    object SnapChat {
        const val AVATAR_STATUS_CHANGE = "Avatar Status Change"
        const val CACHE_AVATAR_START = "Cache Avatar Start"
        const val CACHE_AVATAR_COMPLETE = "Cache Avatar Complete"
        const val AVATAR_PROCESSING_START = "Avatar Processing Start"
        const val AVATAR_PROCESSING_COMPLETE = "Avatar Processing Complete"
        const val AVATAR_PROCESSING_FAILED = "Avatar Processing Failed"
        const val APPLY_FILTER_START = "Apply Filter Start"
        const val APPLY_FILTER_COMPLETE = "Apply Filter Complete"
        const val APPLY_FILTER_FAILED = "Apply Filter Failed"
        const val APPLY_FILTER_RETRY_START = "Apply filter retry start"
        const val APPLY_FILTER_RETRY_END = "Apply filter retry end"
        const val CAMERA_SWITCH_BUTTON_CLICKED = "Camera switch button clicked"
        const val CAMERA_CAPTURE_BUTTON_CLICKED = "Camera capture image clicked"
        const val CAMERA_CLOSE_BUTTON_CLICKED = "Camera close button clicked"
        const val GALLERY_ICON_CLICKED = "Gallery icon clicked"
        const val CUSTOM_PERMISSION_DIALOG_DISPLAYED = "Custom permission dialog displayed"
        const val SETUP_CAMERA = "Setup camera"
        const val BIND_CAMERA_USE_CASE = "Bind camera use case"
        const val UPDATE_CAMERA_UI = "Update camera UI"
        const val SET_GALLERY_THUMBNAIL = "Set gallery thumbnail"
    }

    object ErrorMessage {
        const val BROWSER_ERROR = "Please enable at least one Browser to complete Sign-in."
        const val FAILED_TO_SHARE_IMAGE = "Failed to Load Image Preview for Share"
    }
}
