/*
 * Renders one tappable row of the profile list, plus a preview of it. The row shows the title
 * through Link2Composable. When the title equals a fixed string, a privacy icon is added in front
 * of it. When showIcon is set, a trailing tinted icon is pushed to the end. Tapping the row passes
 * the title back to onItemClick.
 */
package com.zenlevia.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zenlevia.composecomponent.Link2Composable
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun ProfileListItemComposable(
    title: String, icon: Int = R.drawable.ic_arrow,
    tintColor: Color = Color.Transparent,
    showIcon: Boolean = false,
    onItemClick: (String) -> Unit = {}
) {
    // Paired with indication = null below, so a tap draws no ripple or press highlight.
    val interactionSource = MutableInteractionSource()
    // Padding comes before clickable in the chain, so the 16dp above and below lies outside the
    // touch area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = VogueTheme.dimensions.sixteenDp,
                bottom = VogueTheme.dimensions.sixteenDp
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onItemClick(title) }
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The privacy choices row is matched by its literal title
            if(title == "Your privacy choices"){
                // The icon is placed before the title with a 12dp gap, and only on an exact,
                // case-sensitive match.
                Image(painter = painterResource(id = R.drawable.ic_privacy_choices_icon), contentDescription = stringResource(id = R.string.your_privacy_choices_icon_description))
                Spacer(modifier = Modifier.width(VogueTheme.dimensions.twelveDp))
            }
            Link2Composable(
                title = title
            )
            if (showIcon) {
                // The weighted spacer takes the leftover width, so the icon below sits at the
                // row's end.
                Spacer(modifier = Modifier.weight(VogueTheme.dimensions.oneF))
                // The tint recolours the drawable with tintColor.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = stringResource(R.string.profile_row_icon),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(color = tintColor)
                )
            }
        }
    }
}

@Preview(name = "profile item")
@Composable
fun ProfileListItemPreview() {
    // Leaves showIcon false, so this preview shows only the title.
    ProfileListItemComposable(title = "Edit Profile", onItemClick = {})
}
