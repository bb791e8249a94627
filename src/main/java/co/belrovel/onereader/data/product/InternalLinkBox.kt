/*
 * Box defaulting to type INTERNAL_LINK that stores a page number, and its type can still be
 * changed after construction.
 */
package co.belrovel.onereader.data.product

data class InternalLinkBox(
	override val x: Float,
	override val y: Float,
	override val width: Float,
	override val height: Float,
	override var type: BoxType = BoxType.INTERNAL_LINK,
	val page: Int
) : Box(x, y, width, height, type)
