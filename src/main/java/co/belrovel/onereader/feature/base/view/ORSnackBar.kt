/*
 * Shows a Snackbar with empty text and a transparent layout. An inflated custom view sits at index
 * 0, ahead of the default content, with bottom padding of bottomPadding or 0 pixels.
 */
package co.belrovel.onereader.feature.base.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import co.belrovel.onereader.R
import com.google.android.material.snackbar.Snackbar

class ORSnackBar {
    companion object {
        fun showCustomSnackBar(parentView: View, duration: Int, bottomPadding: Int? = null) {
            val snackbar = Snackbar.make(parentView, "", duration)
            val snackBarLayout = snackbar.view as Snackbar.SnackbarLayout
            snackBarLayout.setPadding(0, 0, 0, bottomPadding ?: 0)
            snackBarLayout.setBackgroundColor(Color.TRANSPARENT)
            // Inflated against the snackbar layout for its layout params, but attached separately
            // by addView.
            val customSnackView: View = LayoutInflater.from(parentView.context).inflate(R.layout.or_snackbar_layout, snackBarLayout, false)
            snackBarLayout.addView(customSnackView, 0)
            snackbar.show()
        }
    }
}
