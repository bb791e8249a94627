/*
 * Base for positioned rectangles, each with a changeable BoxType tag.
 */
package co.belrovel.onereader.data.product

abstract class Box(
    open val x: Float,
    open val y: Float,
    open val width: Float,
    open val height: Float,
    open var type: BoxType
)
