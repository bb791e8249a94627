/*
 * Data holder for a box region whose type defaults to OTHER; every field passes on to Box.
 */
package co.belrovel.onereader.data.product

data class OtherBox(override val x: Float,
                    override val y: Float,
                    override val width: Float,
                    override val height: Float,
                    override var type: BoxType = BoxType.OTHER): Box(x, y, width, height, type) {
}
