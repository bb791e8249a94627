/*
 * Implemented by whatever draws the zoom layers. Its single callback takes no arguments.
 */
package co.belrovel.onereader.feature.zoom.view.listener

/**
 * Told by the layers to redraw once new content, such as a loaded tile, is ready.
 */
interface OnZoomListener {
    fun invalidate()
}
