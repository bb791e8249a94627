/*
 * Box defaulting to type VIDEO that holds an Android Uri, and it passes its geometry and type on
 * to Box.
 */
package co.belrovel.onereader.data.product

import android.net.Uri

data class InternalVideoBox(
	override val x: Float,
	override val y: Float,
	override val width: Float,
	override val height: Float,
	override var type: BoxType = BoxType.VIDEO,
	val videoUri: Uri
) : Box(x, y, width, height, type)
