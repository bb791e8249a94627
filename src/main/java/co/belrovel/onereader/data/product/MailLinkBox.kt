/*
 * Box defaulting to type MAIL_LINK that holds optional recipient arrays, a subject and a body that
 * can change; the generated equals compares the arrays by reference, not by content.
 */
package co.belrovel.onereader.data.product

data class MailLinkBox(
	override val x: Float,
	override val y: Float,
	override val width: Float,
	override val height: Float,
	override var type: BoxType = BoxType.MAIL_LINK,
	val to: Array<String>?,
	val cc: Array<String>?,
	val bcc: Array<String>?,
	val subject: String?,
	var body: String?
) : Box(x, y, width, height, type)
