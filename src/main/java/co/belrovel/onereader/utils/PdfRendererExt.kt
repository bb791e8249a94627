/*
 * Kotlin wrapper over PdfRenderer.Page.render that defaults the clip and transform to null and the
 * mode to display rendering.
 */
package co.belrovel.onereader.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer

internal fun PdfRenderer.Page.renderKt(
    bitmap: Bitmap,
    clip: Rect? = null,
    transform: Matrix? = null,
    renderMode: Int = PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
) = render(
    bitmap,
    clip,
    transform,
    renderMode
)
