/*
 * Top-level compile-time constants shared across the module: broadcast and intent keys, route
 * names and path-parameter keys, MIME types, date patterns, sizes, limits and message fragments.
 * Being const val, each value is inlined where it is used, so changing one takes effect only after
 * the code that uses it is recompiled.
 */
package com.zenlevia.common.utils

const val BOARDS_UPDATED_BROADCAST = "User Board Updated"
const val BOARD_MESSAGE = "User Board Updated Message"
const val AIRSHIP_NOTIFICATION = "VogueAirShipNotification"
const val DEEPLINK = "Deeplink"
const val PUSH_DEEPLINK_BROADCAST = "Deeplink received"
const val BRANDS_PREFIX = "brands"
const val FASHION_SHOWS_PREFIX = "fashion-shows"
const val BOARDS = "boards"
const val USER_STATUS = "user_status"
const val USER_STATUS_ACCOUNT_CREATED = "user_status_account_created"
const val USER_STATUS_LOGIN = "user_status_login"
const val USER_STATUS_CANCEL = "user_status_cancel"
const val COLLECTION_DETAIL = "collection_detail"
const val ALL_SHOWS = "all_shows"
const val LATEST_SHOWS = "LATEST SHOWS"
const val DEFAULT_ROUTE = "latest_shows_home"
const val INTRO_VIDEOS_KEY = "introVideos"
const val INTRO_VIDEOS_DEFAULT_NAME = "IntroVideo_"
const val VIDEO_EXTENSION = ".mp4"
const val SHOW_INDEX_PATH_PARAM = "show_index_path_param"
const val ITEM_POSITION_PATH_PARAM = "item_position_path_param"
const val LOADING_STATE = "loading"
const val TEN = 10
const val TWO = 2
const val THREE = 3
const val FOUR = 4
const val ONE_POINT_FIVE = 1.5
const val COMMA = ","
const val COLLECTION_ID_PATH_PARAM = "collection-id-path-param"
const val SHOW_NAME_PATH_PARAM = "show-name-path-param"
const val SLUG_PATH_PARAM = "slug-path-param"
const val URI_PATH_PARAM = "uri-slug-path-param"
const val BRAND_SLUG_PATH_PARAM = "brand-slug-path-param"
const val SEASON_SLUG_PATH_PARAM = "season-slug-path-param"
const val STREET_STYLE_BASE = "https://www.fashion.example/slideshow/"
const val ZERO = 0
const val ZERO_POINT_ONE_FIVE = 0.15
const val ONE = 1
const val SEMI_COLON = ":"
const val FORWARD_SLASH = "/"
const val PROTOCOL_ANNOTATION = "://"
const val THUMBNAIL_DIMENSION = 15
/**
 * The text and video types use the wildcard subtype, so they match any text or video format, while
 * the image types name one exact format.
 */
const val MIME_TYPE_TEXT = "text/*"
const val MIME_TYPE_JPEG = "image/jpeg"
const val MIME_TYPE_VIDEO = "video/*"
const val MIME_TYPE_GIF = "image/gif"
/**
 * FileUtils.copy uses this as its buffer size, so files are copied in chunks of at most 1024
 * bytes.
 */
const val DEFAULT_BYTE_SIZE = 1024
const val MINUS_ONE = -1
const val HYPHEN = " - "
const val IMAGE_SELECTION_LIMIT = 20
/**
 * Shares the value -1 with MINUS_ONE and DEFAULT_THEME_CODE, so a comparison against -1 cannot
 * tell which of them was meant.
 */
const val INVALID_POSITIVE_INT = -1
const val PLUS = "+"
const val JPEG = ".jpeg"
const val NEW_LINE = "\n"
const val APOLLO_CACHE_DIR = "apollo_cache"
/**
 * Computed in Long arithmetic: 1024L * 1024L * 2 = 2,097,152 bytes.
 */
const val CACHE_SIZE = 1024L * 1024L * 2 // 2 mb
const val CACHE_RESULT = 16
const val SPACE = " "
/**
 * These fragments carry their own leading or trailing spaces and are meant to be joined with a
 * name, so "Spring" + BOARD_CREATED gives "Spring board created."
 */
const val BOARD_CREATED = " board created."
const val RENAMED_TO = "Renamed to "
const val WAS_DELETED = " was deleted."
const val SAVED_TO = "Saved to "
const val COULD_NOT_BE_DELETED = " could not be deleted. Please try again."
const val API_TIME_OUT = 30L
const val EDGE_PADDING_ONE = 60
const val EDGE_PADDING_TWO = 105
const val EDGE_PADDING_THREE = 160
const val ENABLE_CLICK = 500L
const val ANIMATION_SLOW_MILLIS = 10L
const val ANIMATION_FAST_MILLIS = 5L
const val GO_TO_BOARD = "Go To Board"
const val LIGHT_BOX = "light_box"
/**
 * MMMM is the full month name and dd is a zero-padded day number.
 */
const val REQUIRED_DATE_FORMAT = "MMMM dd, yyyy"
/**
 * The quoted 'T' is a literal separator, and the pattern has no time-zone or fractional-second
 * field.
 */
const val UMT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
const val DEFAULT_THEME_CODE = -1
const val ALL_SEASONS_FETCH_LIMIT = 100
const val PAGE_FETCH_LIMIT = 30
const val FETCH_BY_BRAND_PATH_PARAM = "fetch-by-brand"
const val DEFAULT_FREE_FASHION_SHOW = 3
const val COMPRESS_QUALITY = 90
const val GIF_EXTN = ".gif"
const val GIF = "GIF"
/**
 * When passed to FileProvider.getUriForFile, this must equal the authority declared for that
 * provider in the manifest, or the call throws IllegalArgumentException.
 */
const val PROVIDER = "com.dorlador.zenlevia.fileprovider"
const val GALLERY_TYPE_PATH_PARAM = "gallery-type-path-param"
const val GALLERY_PATH_PARAM = "gallery-path-param"
