/*
 * A rectangle that links to a url, typed LINK unless another type is given.
 */
package co.belrovel.onereader.data.product

data class ExternalLinkBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.LINK,
    val url: String
) : Box(x, y, width, height, type)
