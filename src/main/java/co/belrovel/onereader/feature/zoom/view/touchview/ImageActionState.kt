/*
 * NONE means idle. ANIMATE_ZOOM stays set through touch ups until its animation ends.
 */
package co.belrovel.onereader.feature.zoom.view.touchview

/**
 * What a TouchImageView is doing with its image.
 */
enum class ImageActionState {
    NONE,
    DRAG,
    ZOOM,
    ANIMATE_ZOOM
}
