/*
 * Context helpers for toasts and sharing. shareIntent builds a generic ACTION_SEND and always
 * shows a system chooser. shareOnSocialMedia sends an app-specific intent straight to one package
 * and starts it for a result, so its receiver must be an Activity or the cast throws.
 */
package com.zenlevia.common.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.zenlevia.common.R

fun Context.toast(message: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, length).show()
}

fun Context.shareIntent(uri: Uri = Uri.EMPTY, text: String, mimeType: String, shareTo: String = "") {
    Intent(Intent.ACTION_SEND).apply {
        // Uri.EMPTY is the default and means a text-only share, so the stream extra is added only
        // for a real URI.
        if (uri != Uri.EMPTY) putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, text)
        // An empty shareTo leaves the package unset, so every matching app appears in the chooser.
        if (shareTo.isNotEmpty()) setPackage(shareTo)
        type = mimeType
    }.also {
        startActivity(Intent.createChooser(it, getString(R.string.share)))
    }
}

fun Context.shareOnSocialMedia(
    type: String,
    uri: Uri,
    content: String,
    packageName: String
) {
    val intent = Intent().apply {
        flags = 0
        setPackage(packageName)

        // For any other package no branch matches, so the intent carries only the package and has
        // no action.
        when (packageName) {

            "com.twitter.android" -> {
                action = Intent.ACTION_SEND_MULTIPLE
                this.type = if (type == "text/*") "image/jpeg" else type
                putExtra(Intent.EXTRA_TEXT, content)
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(uri))
            }

            "com.instagram.android" -> {
                action = "com.instagram.share.ADD_TO_STORY"
                putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
                setDataAndType(uri, type)
                // This assignment replaces the earlier zero flags and grants the target app read
                // access to the content URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            "com.pinterest" -> {
                action = Intent.ACTION_SEND
                this.type = type
                // With no URI the content goes as text, and otherwise only the stream is sent and
                // the content is dropped.
                if (uri == Uri.EMPTY) putExtra(Intent.EXTRA_TEXT, content)
                else putExtra(Intent.EXTRA_STREAM, uri)
            }
        }
    }
    (this as Activity).startActivityForResult(intent, 1)
}
