/*
 * Loads the common module's Franklin Gothic book and medium fonts through ResourcesCompat.getFont;
 * each function passes its nullable result straight back.
 */
package com.zenlevia.common.extensions

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.zenlevia.common.R

fun getFranklinGothicBookTypeFace(context: Context): Typeface? =
    ResourcesCompat.getFont(context, R.font.franklin_gothic_book)

fun getFranklinGothicMedTypeFace(context: Context): Typeface? =
    ResourcesCompat.getFont(context, R.font.franklin_gothic_medium)
