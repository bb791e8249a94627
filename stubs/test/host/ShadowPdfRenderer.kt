// Stand-in for the host: android.graphics.pdf.PdfRenderer and its Page have no working
// implementation under Robolectric (the real ones throw), so these shadows, registered for every
// run in src/test/resources/robolectric.properties, hand the rendering on to PDFBox.
package host

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.awt.Color
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.FileInputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {

    @RealObject
    private lateinit var realRenderer: PdfRenderer
    private lateinit var input: ParcelFileDescriptor
    lateinit var document: PDDocument

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        document = PDDocument.load(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    protected fun getPageCount(): Int = document.numberOfPages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        // No check for a page that is still open, where the platform throws IllegalStateException.
        if (index !in 0 until document.numberOfPages) throw IllegalArgumentException("Invalid page index")
        return ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, realRenderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index)
        )
    }

    /** Like the real renderer, closing it closes the descriptor it was given. */
    @Implementation
    protected fun close() {
        document.close()
        input.close()
    }
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {

    private lateinit var document: PDDocument
    private var index = 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        document = Shadow.extract<ShadowPdfRenderer>(renderer).document
        this.index = index
    }

    @Implementation
    protected fun getIndex(): Int = index

    /** Sizes are in points, as the platform gives them. */
    @Implementation
    protected fun getWidth(): Int = document.getPage(index).cropBox.width.toInt()

    @Implementation
    protected fun getHeight(): Int = document.getPage(index).cropBox.height.toInt()

    /**
     * Draws the page over the bitmap's pixels: the transform maps page points to bitmap pixels
     * (null fits the page to the bitmap), the clip limits the bitmap area drawn.
     */
    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        // Neither renderMode nor the bitmap's config is checked, where the platform throws
        // IllegalArgumentException for an unknown mode or a config other than ARGB_8888.
        val w = destination.width
        val h = destination.height
        val pixels = IntArray(w * h)
        destination.getPixels(pixels, 0, w, 0, 0, w, h)
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        image.setRGB(0, 0, w, h, pixels, 0, w)
        val m = FloatArray(9)
        (transform ?: Matrix().apply { setScale(w / getWidth().toFloat(), h / getHeight().toFloat()) }).getValues(m)
        image.createGraphics().apply {
            destClip?.let { clipRect(it.left, it.top, it.width(), it.height()) }
            transform(AffineTransform(m[0], m[3], m[1], m[4], m[2], m[5]))
            background = Color.WHITE
            PDFRenderer(document).renderPageToGraphics(index, this)
            dispose()
        }
        image.getRGB(0, 0, w, h, pixels, 0, w)
        destination.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /**
     * Does nothing, where the platform's close frees the page so the next openPage can go ahead,
     * and throws if the page is already closed.
     */
    @Implementation
    protected fun close() {}
}
