/*
 * Exception that wraps XML parsing failures and can be built from a message, a cause, or both.
 */
package com.evdarix.reader.boxes.xmlwise

class XmlParseException : Exception {
	@JvmOverloads
	constructor(message: String?, cause: Throwable?) : super(message, cause) {
	}

	constructor(cause: Throwable?) : super(cause) {}
	constructor(message: String?) : super(message) {}

	companion object {
		private const val serialVersionUID = -3246260520113823143L
	}
}
