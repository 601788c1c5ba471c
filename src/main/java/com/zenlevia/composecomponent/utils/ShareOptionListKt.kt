/*
 * Builds the share targets for a collection while composing, since it reads the context, theme and
 * string resources. The messages, copy-link and more options are always present. Instagram
 * stories, Twitter and Pinterest entries are added only when those packages are installed, and
 * stories also needs showStories. Each option pairs a theme-dependent icon and a localized label
 * with a click lambda that captures the context and shareData.
 */
@file:JvmName("ShareOptionListKt")

package com.zenlevia.composecomponent.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zenlevia.common.bottomSheet.CollectionDetailShare
import com.zenlevia.common.extensions.shareIntent
import com.zenlevia.common.extensions.shareOnSocialMedia
import com.zenlevia.common.utils.isAppInstalled
import com.zenlevia.composecomponent.R
import com.zenlevia.domain.models.ShareOption

@Composable
fun getShareOptionList(
    shareData: CollectionDetailShare,
    useSystemTheme: Boolean = true,
    showStories: Boolean = false,
): List<ShareOption> {
    // Captured by the click lambdas, which run later on user taps rather than during composition.
    val context =
        LocalContext.current
    // Fetched once per call and reused by the copy-link option's click.
    val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The plain drawable is chosen when the system is dark or useSystemTheme is false, so false
    // forces it regardless of the system; a light system with useSystemTheme true picks the _light
    // variant.
    val imgMsgIcon =
        if (isSystemInDarkTheme() || useSystemTheme == false) R.drawable.ic_message else R.drawable.ic_message_light
    val imgLinkIcon =
        if (isSystemInDarkTheme() || useSystemTheme == false) R.drawable.ic_link else R.drawable.ic_link_light

    // Insertion order is display order: messages, link, any installed social apps, then more.
    val shareOptionList = mutableListOf<ShareOption>()
    shareOptionList.add(
        ShareOption(
            icon = imgMsgIcon,
            label = stringResource(R.string.messages),
            onClick = {
                val uri: Uri = Uri.parse("sms:")
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.putExtra("sms_body", shareData.shareBody)
                context.startActivity(intent)
            },
        ),
    )
    shareOptionList.add(
        ShareOption(
            label = stringResource(R.string.link),
            icon = imgLinkIcon,
            onClick = {
                val clip =
                    ClipData.newPlainText("link", shareData.link)
                clipboardManager.setPrimaryClip(clip)
            },
        ),
    )
    // Keeps only the installed packages, rechecked on every call; later checks use contains, so
    // the list order does not matter.
    val installedCategoryList =
        listOf(
            "com.instagram.android",
            "com.twitter.android",
            "com.pinterest",
        ).filter {
            isAppInstalled(context, it)
        }

    // For example, with Instagram installed but showStories false, no stories entry is added.
    if (installedCategoryList.contains("com.instagram.android") && showStories) {
        shareOptionList.add(
            ShareOption(
                icon =
                    if (isSystemInDarkTheme() ||
                        useSystemTheme == false
                    ) {
                        R.drawable.ic_instagram
                    } else {
                        R.drawable.ic_instagram_light
                    },
                label = stringResource(R.string.stories),
                onClick = {
                    context.shareOnSocialMedia(
                        type = shareData.mimeType,
                        uri = shareData.uri ?: Uri.EMPTY,
                        content = shareData.shareBody,
                        packageName = "com.instagram.android",
                    )
                },
            ),
        )
    }

    // Added whenever the package is installed, with no flag like the stories entry has.
    if (installedCategoryList.contains("com.twitter.android")) {
        shareOptionList.add(
            ShareOption(
                icon =
                    if (isSystemInDarkTheme() ||
                        useSystemTheme == false
                    ) {
                        R.drawable.ic_twitter
                    } else {
                        R.drawable.ic_twitter_light
                    },
                label = stringResource(R.string.twitter),
                onClick = {
                    context.shareOnSocialMedia(
                        type = shareData.mimeType,
                        uri = shareData.uri ?: Uri.EMPTY,
                        content = shareData.shareBody,
                        packageName = "com.twitter.android",
                    )
                },
            ),
        )
    }
    if (installedCategoryList.contains("com.pinterest")) {
        shareOptionList.add(
            ShareOption(
                icon =
                    if (isSystemInDarkTheme() ||
                        useSystemTheme == false
                    ) {
                        R.drawable.ic_pintrest
                    } else {
                        R.drawable.ic_pintrest_light
                    },
                label = stringResource(R.string.pinterest),
                onClick = {
                    context.shareOnSocialMedia(
                        type = shareData.mimeType,
                        uri = shareData.uri ?: Uri.EMPTY,
                        content = shareData.shareBody,
                        packageName = "com.pinterest",
                    )
                },
            ),
        )
    }
    // Always appended last as the generic fallback, whatever apps are installed.
    shareOptionList.add(
        ShareOption(
            icon =
                if (isSystemInDarkTheme() ||
                    useSystemTheme == false
                ) {
                    R.drawable.ic_more
                } else {
                    R.drawable.ic_more_light
                },
            label = stringResource(R.string.more),
            onClick = {
                context.shareIntent(
                    uri = shareData.uri ?: Uri.EMPTY,
                    text = shareData.shareBody,
                    mimeType = shareData.mimeType,
                )
            },
        ),
    )
    return shareOptionList
}
