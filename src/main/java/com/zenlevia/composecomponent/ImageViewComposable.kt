/*
 * Loads an image from a URL string through Glide into a Compose image that fills the available
 * width, using the caller's alignment and scaling. If loading fails, the caller's
 * failurePlaceholder composable is drawn in its place, and a preview renders the component with a
 * sample URL.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ImageViewComposable (
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    imageUrl: String,
    failurePlaceholder: @Composable () -> Unit = {}){

    GlideImage(
        model = imageUrl,
        contentDescription = "fashionShowImage",
        modifier = modifier
            .fillMaxWidth(),
        alignment = alignment,
        contentScale = contentScale,
        failure = placeholder {
            failurePlaceholder()
        }
    )
}

@Preview
@Composable
fun ImageViewComposablePreview() {
     ImageViewComposable (
         imageUrl =  "https://images.example/photos/sample-look-01.jpg"
     )
   }
