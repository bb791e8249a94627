/*
 * Intent extensions that store a reader session's id under one private extra key and read it back.
 */
package co.belrovel.onereader.utils.ext

import android.content.Intent
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.data.session.ReaderSession

private const val READER_SESSION_ID_KEY = "READER_SESSION_ID_KEY"

/**
 * Registers the session with OneReader and carries its id.
 */
fun Intent.setSession(readerSession: ReaderSession) {
    putExtra(READER_SESSION_ID_KEY, OneReader.addReaderSession(readerSession))
}

/**
 * Without the extra, the result is an empty string, not null.
 */
fun Intent.getSessionId(): String = getStringExtra(READER_SESSION_ID_KEY) ?: ""
