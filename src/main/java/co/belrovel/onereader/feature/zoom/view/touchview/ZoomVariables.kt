/*
 * Holds a zoom state: scale, focus point and optional image scale type.
 */
package co.belrovel.onereader.feature.zoom.view.touchview

import android.widget.ImageView

data class ZoomVariables(var scale: Float, var focusX: Float, var focusY: Float, var scaleType: ImageView.ScaleType?)
