/*
 * Box defaulting to type HTML that holds a zip file path and a file name within it.
 */
package co.belrovel.onereader.data.product

data class HTMLBox(
	override val x: Float,
	override val y: Float,
	override val width: Float,
	override val height: Float,
	override var type: BoxType = BoxType.HTML,
	val htmlZipFilePath: String,
	val htmlFileName: String
) : Box(x, y, width, height, type)
