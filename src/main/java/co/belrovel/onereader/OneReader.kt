/*
 * Holds reader sessions in memory under random UUID keys, so callers register a session, fetch it
 * by key, then remove it, which closes its file repository.
 */
package co.belrovel.onereader

import android.content.res.Resources
import co.belrovel.onereader.data.session.ReaderSession
import java.util.UUID

object OneReader {

    val TAG: String = OneReader::class.java.simpleName

    private val readerSessions: MutableMap<String, ReaderSession> = mutableMapOf()

    fun addReaderSession(readerSession: ReaderSession): String {
        return UUID.randomUUID().toString().also {
            readerSessions[it] = readerSession
        }
    }

    fun getReaderSession(id: String): ReaderSession {
        // Unknown or already removed ids throw rather than return null.
        return readerSessions[id] ?: throw Resources.NotFoundException()
    }

    fun removeReaderSession(id: String) {
        readerSessions.remove(id)?.fileRepository?.close()
    }
}
