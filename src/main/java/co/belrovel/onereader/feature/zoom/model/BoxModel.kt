package co.belrovel.onereader.feature.zoom.model

import android.graphics.RectF
import co.belrovel.onereader.data.product.Box

/**
 * Represents the model of a box to be displayed on a page.
 *
 * Property box is the original box;
 * Property rectF keeps the rectangle used to display the box.
 * Property pageNumber defines the page number on which the box rectangle should be displayed.
 * Property color defines the color of this box.
 */
data class BoxModel(val box: Box, val rectF: RectF, val pageNumber: Int, val color: Int)
