/*
 * Maps each DisplayMode to the rubric colors and returns them already resolved against a context:
 * two as a ColorStateList and one as a packed color int.
 */
package co.belrovel.onereader.utils.ext

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import co.belrovel.onereader.R
import co.belrovel.onereader.data.DisplayMode

fun DisplayMode.getRubricBackgroundColors(context: Context): ColorStateList {
    val colorRes = when(this) {
        DisplayMode.AUTO -> R.color.or_rubric_background
        DisplayMode.LIGHT -> R.color.or_rubric_background_light
        DisplayMode.DARK -> R.color.or_rubric_background_dark
    }
    // The !! makes a null lookup throw a NullPointerException instead of returning null, which
    // keeps the return type non-null.
    return ContextCompat.getColorStateList(context, colorRes)!!
}

fun DisplayMode.getRubricLoadingBackgroundColors(context: Context): ColorStateList {
    val colorRes = when(this) {
        DisplayMode.AUTO -> R.color.or_loading_color
        DisplayMode.LIGHT -> R.color.or_loading_color_light
        DisplayMode.DARK -> R.color.or_loading_color_dark
    }
    // Wrapped with valueOf, the loading background is one color in every state.
    return ColorStateList.valueOf(
        ContextCompat.getColor(
            context,
            colorRes
        )
    )
}

fun DisplayMode.getRubricTintColor(context: Context): Int {
    val colorRes = when(this) {
        DisplayMode.AUTO -> R.color.or_rubric_tint
        DisplayMode.LIGHT -> R.color.or_rubric_tint_light
        DisplayMode.DARK -> R.color.or_rubric_tint_dark
    }
    return ContextCompat.getColor(context, colorRes)
}
