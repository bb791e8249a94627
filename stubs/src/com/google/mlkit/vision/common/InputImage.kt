// Stand-in for ML Kit's InputImage (com.google.mlkit:face-detection is not served): holds the
// bitmap given to the face detector stand-in.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmap: Bitmap, val rotationDegrees: Int) {
    companion object {
        /**
         * Accepts any rotation, unlike ML Kit, which allows only 0, 90, 180 or 270 degrees.
         */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap, rotationDegrees)
    }
}
