/*
 * Holds the profile section's shared text constants: screen labels, navigation route names, link
 * prefixes, and the fragments that ProfileUtil joins into support email bodies and device reports.
 * The four feedback titles at the end serve as both list item titles and getEmailData keys in
 * ShareFeedbackViewModel, so changing one value changes both sides together.
 */
package com.zenlevia.profile.util

const val UNABLE_TO_SIGN_IN = "Unable to sign in"
const val SHARE_FEEDBACK = "Share Feedback"
const val SHARE_FEEDBACK_ROUTE = "share_feedback"
const val SIGN_OUT = "Sign Out"
const val DELETE_ACCOUNT = "Delete Account"
const val PRIVACY_AND_TERMS = "Privacy & Terms"
const val PRIVACY_POLICY_URL = "https://www.publisher.example/privacy-policy"
const val PRIVACY_POLICY_ROUTE = "privacy_policy"
const val CHANGE_APPEARANCE = "Change Appearance"
const val CHANGE_APPEARANCE_ROUTE = "change_appearance"
const val PROFILE_HOME_ROUTE = "profile_home"
const val EMAIL = "Email"
const val EMAIL_CHARACTERS = 32
const val MAILTO = "mailto:"
const val VIEW_ALL_BOARDS = "View all boards"
const val DO_NOT_SELL_MY_INFO = "Do Not Sell My Personal Info"
const val YOUR_PRIVACY_CHOICES = "Your privacy choices"
const val EMPTY_STRING = " "
const val NEW_LINE = "\n"
const val TWO_NEW_LINES = "\n\n"
const val FOUR_NEW_LINES = "\n\n\n\n"
const val DEVICE_TYPE = "Device Type: "
const val OS = "OS: "
const val SESSION_ID = "SessionID: "
const val ANDROID = "Android "
const val PLEASE_TRY_AGAIN = "Please try again."
const val RATE_OUR_APP = "Rate Our App"
const val RATE_APP = "Rate App"
const val INVITE_FRIENDS = "Invite Friends"
const val EDIT_PROFILE = "Edit Profile"
const val EDIT_PROFILE_ROUTE = "edit_profile"
/**
 * Opens every support email body and ends with two line breaks, so the message line starts after a
 * blank line.
 */
const val DEAR_VOGUE = "Dear Vogue,\n\n"
/**
 * Used as subjects by getEmailData; the bug subject also serves as its fallback for unknown
 * titles.
 */
const val SUBJECT_REPORT_A_BUG = "Vogue Runway: Report a Bug"
const val SUBJECT_REQUEST_A_FEATURE = "Vogue Runway: Feature Request"
const val SUBJECT_ASK_A_QUESTION = "Vogue Runway: Questions"
const val SUBJECT_GENERAL = "Vogue Runway: General"
/**
 * Declared as val, not const, because Kotlin const allows only primitives and String. It holds the
 * recipients for every SupportDetails built in getEmailData.
 */
val ADDRESS = arrayOf("feedback@company.example")
const val LIGHT = "Light"
const val DARK = "Dark"
const val USE_SYSTEM_SETTINGS = "Use System Settings"
const val FILLER_STRING = "..."
/**
 * Private to this file and used only in the share message below; because both are const, the
 * template is resolved at compile time.
 */
private const val APP_URL =
    "https://play.google.com/store/apps/details?id=com.dorlador.zenlevia"
const val APP_URL_WITH_MESSAGE =
    "Check out the latest fashion shows with Vogue Runway: $APP_URL"
const val UUID = "UUID: "
const val BUILD = "Build: "
const val VERSION = "Version: "
const val REPORT_A_BUG = "Report A Bug"
const val REQUEST_A_FEATURE = "Request A Feature"
const val ASK_A_QUESTION = "Ask A Question"
const val ADD_A_GENERAL_COMMENT = "Add A General Comment"
