/*
 * Defines the app's text styles: one font family built from three bundled font files, a
 * composition local whose default typography holds fourteen plain styles, and a set of composable
 * getters. Each getter builds a new TextStyle on every read from VogueTheme.dimensions, so sizes,
 * spacing and line heights follow whatever dimensions the theme supplies. Weight alone chooses
 * which font file renders a style. Because the getters are composable, they can only be read
 * during composition.
 */
package com.zenlevia.themelibrary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Each font file is registered under its own weight: W600 maps to demi bold, W400 to book, and 550
 * to medium. A style asking for any other weight is resolved by Compose's own matching among these
 * three files.
 */
val AppFontFamily = FontFamily(
    Font(R.font.vogue_avant_garde_demi_bold, FontWeight.W600),
    Font(R.font.vogue_avant_garde_book, FontWeight.W400),
    Font(R.font.vogue_avant_garde_medium, FontWeight(550))
)

/**
 * As a static local, this default is used only where no value is provided. Replacing a provided
 * value recomposes the whole subtree under the provider, not just the readers.
 */
val AppCustomTypography = staticCompositionLocalOf {
    // The arguments are positional, and every one of the fourteen slots receives the same unstyled
    // TextStyle.Default.
    AppTypography(
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default,
        TextStyle.Default
    )
}

/**
 * titles
 */
val title1: TextStyle
    /**
     * Weight W600 selects the demi bold file. Letter spacing and line height come from the theme,
     * just as the font size does.
     */
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.twelveSp,
            fontWeight = FontWeight.W600,
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.pointEightSp,
            lineHeight = VogueTheme.dimensions.sixteenSp
        )

val title2: TextStyle
    /**
     * Weight 550 has no named FontWeight constant, so it is built directly and resolves to the
     * medium file.
     */
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.thirteenSp,
            fontWeight = FontWeight(550),
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.pointThreeSp,
            lineHeight = VogueTheme.dimensions.seventeenSp
        )

val title3: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.sixteenSp,
            fontWeight = FontWeight(550),
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.pointTwoSp,
            lineHeight = VogueTheme.dimensions.twentyFourSp
        )

/**
 * This is the only title-group style at weight W400, so it renders with the book file.
 */
val subtitle: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.nineSp,
            fontWeight = FontWeight.W400,
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.onePointTwoSp,
            lineHeight = VogueTheme.dimensions.twelveSp,
        )

/**
 * labels
 */
val label1: TextStyle
    /**
     * This shares the W600 demi bold file with title1 but uses wider letter spacing.
     */
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.thirteenSp,
            fontWeight = FontWeight.W600,
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.onePointEightSp,
            lineHeight = VogueTheme.dimensions.sixteenSp
        )

val label2: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.elevenSp,
            fontWeight = FontWeight(550),
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.onePointEightSp,
            lineHeight = VogueTheme.dimensions.twelveSp
        )

val label3: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.tenSp,
            fontWeight = FontWeight(550),
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.onePointFourSp,
            lineHeight = VogueTheme.dimensions.fourteenSp
        )

/**
 * LINKS / CTA BUTTONS
 */
val link1: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.elevenSp,
            fontWeight = FontWeight.W600,
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.onePointEightSp,
            lineHeight = VogueTheme.dimensions.twelveSp
        )

/**
 * This differs from link1 only in font size and line height.
 */
val link2: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.fourteenSp,
            fontWeight = FontWeight.W600,
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.onePointEightSp,
            lineHeight = VogueTheme.dimensions.sixteenSp
        )

/**
 * Unlike the other two link styles, this one uses weight 550, so it renders with the medium file.
 */
val link3: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.twentySp,
            fontWeight = FontWeight(550),
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.pointFourSp,
            lineHeight = VogueTheme.dimensions.twentyFourSp
        )

/**
 * Body text
 */
val body: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.fourteenSp,
            fontWeight = FontWeight.W400,
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.zeroSp,
            lineHeight = VogueTheme.dimensions.twentyFourSp
        )


/**
 * Every field here matches body, so a change meant for both styles must be made in both places.
 */
val bodyLink: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.fourteenSp,
            fontWeight = FontWeight.W400,
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.zeroSp,
            lineHeight = VogueTheme.dimensions.twentyFourSp
        )

/**
 * Captions
 */
val caption1: TextStyle
    /**
     * This and caption2 differ only in weight: 550 selects the medium file here.
     */
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.elevenSp,
            fontWeight = FontWeight(550),
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.pointTwoSp,
            lineHeight = VogueTheme.dimensions.thirteenSp
        )


/**
 * W400 selects the book file, and all other fields match caption1.
 */
val caption2: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = VogueTheme.dimensions.elevenSp,
            fontWeight = FontWeight.W400,
            fontFamily = AppFontFamily,
            letterSpacing = VogueTheme.dimensions.pointTwoSp,
            lineHeight = VogueTheme.dimensions.thirteenSp
        )
