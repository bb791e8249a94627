/*
 * Scales a bitmap to cover the requested output size and shifts it so that detected faces stay
 * inside the crop. transform works out the cover scale and gets a face point in source pixels from
 * detectFaceCenter. That point is the average of the face box centers, or the bitmap center when
 * no face is found. transform scales the point into output space and passes it to computeOffsetX
 * or computeOffsetY for the overflowing axis. Detection blocks on Tasks.await, so transform must
 * not run on the main thread. equals, hashCode and the disk cache key make every instance equal to
 * every other.
 */
package co.belrovel.onereader.feature.base.view.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import java.security.MessageDigest
import kotlin.math.max

class FaceCrop : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {

        val xScale = outWidth.toFloat() / toTransform.width
        val yScale = outHeight.toFloat() / toTransform.height

        // When the aspect ratios match exactly, the source is returned as is, with no resizing, no
        // pooled bitmap and no face detection.
        if (xScale == yScale) {
            return toTransform
        }

        val transformedBitmapWidth = outWidth
        val transformedBitmapHeight = outHeight
        var transformedScaledBitmapWidth: Float
        var transformedScaledBitmapHeight: Float
        var transformedXOffset: Float
        var transformedYOffset: Float

        // The output comes from Glide's pool at the exact requested size, and ARGB_8888 is used
        // when the source reports no config.
        val bitmap = pool.get(
            transformedBitmapWidth,
            transformedBitmapHeight,
            toTransform.config ?: Bitmap.Config.ARGB_8888
        )

        // The larger factor makes the image cover both dimensions, so one axis overflows and is
        // cropped. For example, a 200x100 source drawn at 100x100 gives xScale 0.5 and yScale 1.0,
        // so scale is 1.0, the scaled width is 200 and the height is 100.
        val scale = max(xScale, yScale)

        // Search for a face
        val faceCenter = detectFaceCenter(toTransform)

        // Try to offset to center face
        if (xScale < yScale) {
            // Width overflows here while the height fits exactly, so only a horizontal offset is
            // needed, with the face x scaled into output pixels.
            transformedScaledBitmapWidth = scale * toTransform.width
            transformedScaledBitmapHeight = transformedBitmapHeight.toFloat()
            transformedYOffset = 0.0f
            transformedXOffset = computeOffsetX(
                transformedBitmapWidth,
                transformedScaledBitmapWidth,
                faceCenter.x * scale
            )
        } else {
            // Height overflows, including the case where xScale is greater than yScale, so only a
            // vertical offset is used.
            transformedScaledBitmapWidth = transformedBitmapWidth.toFloat()
            transformedScaledBitmapHeight = scale * toTransform.height
            transformedYOffset = computeOffsetY(
                transformedBitmapHeight,
                transformedScaledBitmapHeight,
                faceCenter.y * scale
            )
            transformedXOffset = 0.0f
        }

        val destRect = RectF(
            transformedXOffset,
            transformedYOffset,
            transformedScaledBitmapWidth + transformedXOffset,
            transformedScaledBitmapHeight + transformedYOffset
        )
        val canvas = Canvas(bitmap)
        // A null source rect draws the whole bitmap stretched into destRect, and a negative offset
        // pushes the overflow off the canvas.
        canvas.drawBitmap(toTransform, null, destRect, null)
        // Detaches the pooled bitmap from the canvas before it is returned.
        canvas.setBitmap(null)
        return bitmap
    }

    /**
     * Returns a point in source pixel coordinates, using rotation 0 and a new default detector
     * client that is closed after each call. Two faces centered at (100,50) and (300,150) give
     * (200,100).
     */
    fun detectFaceCenter(bitmap: Bitmap): PointF {
        val image = InputImage.fromBitmap(bitmap, 0)
        val detector = FaceDetection.getClient()

        var faceCenter = PointF()

        //face detection should run in background thread
        val faces = Tasks.await(detector.process(image))
        detector.close()

        // Average the centers of all detected faces
        if (!faces.isNullOrEmpty()) {

            var totalCenterX = 0.0f
            var totalCenterY = 0.0f

            for (faceIndex in 0 until faces.count()) {
                var currentFaceCenter = PointF()
                currentFaceCenter.set(
                    faces[faceIndex].boundingBox.exactCenterX(),
                    faces[faceIndex].boundingBox.exactCenterY()
                )
                totalCenterX += currentFaceCenter.x
                totalCenterY += currentFaceCenter.y
            }

            faceCenter.set(totalCenterX / faces.count(), totalCenterY / faces.count())

        } else {
            // Integer division floors odd sizes, so a width of 201 gives 100.
            faceCenter.set((bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat())
        }

        return faceCenter
    }

    /**
     * Returns the left offset, zero or negative. A face within half the output width of the left
     * edge keeps the image left-aligned, and one that close to the right edge aligns the right
     * edges. Any other face is centered. With newWidth 100 and scaledWidth 200, a face at 150
     * leaves 50, which is not more than 50, so the result is -100. A face at 120 gives 50 - 120 =
     * -70, which places the face at x 50.
     */
    fun computeOffsetX(newWidth: Int, scaledWidth: Float, faceCenterWidth: Float): Float {
        val halfNewWidth = newWidth / 2

        return when {
            faceCenterWidth <= halfNewWidth -> {
                0.0f
            }
            scaledWidth - faceCenterWidth <= halfNewWidth -> {
                newWidth - scaledWidth
            }
            else -> {
                halfNewWidth - faceCenterWidth
            }
        }
    }

    /**
     * Same rules as computeOffsetX, applied to the vertical axis.
     */
    fun computeOffsetY(newHeight: Int, scaledHeight: Float, faceCenterHeight: Float): Float {
        val halfNewHeight = newHeight / 2

        return when {
            faceCenterHeight <= halfNewHeight -> {
                0.0f
            }
            scaledHeight - faceCenterHeight <= halfNewHeight -> {
                newHeight - scaledHeight
            }
            else -> {
                halfNewHeight - faceCenterHeight
            }
        }
    }

    /**
     * The fixed bytes give every instance one cache key, which matches equals and hashCode.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean {
        return other is FaceCrop
    }

    override fun hashCode(): Int {
        return -421561765
    }

    companion object {
        private const val ID = "co.belrovel.onereader.feature.base.view.image.1"
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }
}
