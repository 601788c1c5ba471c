/*
 * Provides two independent helpers: a composable that forwards each lifecycle event of the current
 * lifecycle owner to a callback, and a lookup that turns a gallery type string into an analytics
 * screen id and screen name pair.
 */
package com.zenlevia.common.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun handleOnLifecycleEvent(onEvent: (event: Lifecycle.Event) -> Unit) {
    // The observer reads this state, so a new onEvent lambda is used without re-registering.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a new owner removes the old observer and registers on its lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { _, event ->
            eventHandler.value(event)
        }

        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Matching is exact and case-sensitive: "detail" and "details" both give "details", while "Front
 * Row" returns null.
 */
fun getCollectionViewAnalyticEventID(galleryType: String): Map<String, String>? {
    return when (galleryType) {
        "collection" -> mapOf("screen_id" to "collection", "screen_name" to "Collection")
        "beauty" -> mapOf("screen_id" to "beauty", "screen_name" to "Beauty")
        "detail", "details" -> mapOf("screen_id" to "details", "screen_name" to "Details")
        "atmosphere" -> mapOf("screen_id" to "atmosphere", "screen_name" to "Atmosphere")
        "review" -> mapOf("screen_id" to "review", "screen_name" to "Review")
        "front row" -> mapOf("screen_id" to "frontRow", "screen_name" to "Front Row")
        "All Seasons" -> mapOf("screen_id" to "allSeasons", "screen_name" to "All Seasons")
        "livestream" -> mapOf("screen_id" to "livestream", "screen_name" to "Livestream")
        else -> null
    }
}
