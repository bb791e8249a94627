// Stand-in for ML Kit face detection (com.google.mlkit:face-detection is not served): a plain
// detector that finds no face, so face-cropping falls back to the image centre.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

object FaceDetection {
    @JvmStatic
    fun getClient() = FaceDetector()
}

class FaceDetector : Closeable {
    /**
     * Always completes with an empty list, unlike ML Kit, which returns the faces it detects in
     * the image.
     */
    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())

    override fun close() {}
}

class Face(val boundingBox: Rect)
