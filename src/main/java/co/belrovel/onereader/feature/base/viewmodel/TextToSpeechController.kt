package co.belrovel.onereader.feature.base.viewmodel

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import co.belrovel.onereader.data.article.TextToPlayState
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.utils.runOnUiThread
import java.util.Locale

/**
 * Holds at most one TextToSpeech engine in tts; playText releases it and creates a new one, and
 * onStop releases it and clears the listener.
 */
class TextToSpeechController {
    private var tts: TextToSpeech? = null
    var isPlaying: Boolean = false
    var listener: BaseListener<TextToPlayState>? = null
        private set

    private fun onEngineReady(textToSpeechArray: List<String>, listener: BaseListener<TextToPlayState>, status: Int) {
        // An engine that failed to start speaks nothing, so the text is reported as stopped.
        if (status != TextToSpeech.SUCCESS) {
            runOnUiThread {
                listener.onSuccessListener(TextToPlayState.STOPPED)
            }
            return
        }
        tts?.let {
            it.setLanguage(Locale.getDefault())
            it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {
                    // Utterance callbacks arrive off the main thread, so listener calls are posted
                    // to the UI thread. onStart fires once per chunk, so STARTED is reported again
                    // at each chunk.
                    isPlaying = true
                    runOnUiThread {
                        listener.onSuccessListener(TextToPlayState.STARTED)
                    }
                }

                override fun onDone(utteranceId: String) {
                    // Each chunk is its own utterance: only the last one ends the text.
                    if (utteranceId != textToSpeechArray.lastIndex.toString()) return
                    isPlaying = false
                    runOnUiThread {
                        listener.onSuccessListener(TextToPlayState.COMPLETED)
                    }
                }

                @Deprecated("Deprecated in Java", ReplaceWith("Log.e(\"onError\", utteranceId)"))
                override fun onError(utteranceId: String) {
                    Log.e("onError", utteranceId)
                    isPlaying = false
                    runOnUiThread {
                        listener.onSuccessListener(TextToPlayState.STOPPED)
                    }
                }
            })
        }
        // QUEUE_FLUSH drops anything still queued, then the remaining chunks are appended in
        // order. splitText gives at least one chunk, so index 0 exists.
        tts?.speak(textToSpeechArray[0], TextToSpeech.QUEUE_FLUSH, null, "0")
        for (i in 1 ..< textToSpeechArray.size) {
            tts?.speak(textToSpeechArray[i], TextToSpeech.QUEUE_ADD, null, i.toString())
        }
    }

    // splits the text into chunks no longer than the engine accepts
    private fun splitText(text: String): List<String> {
        val result = mutableListOf<String>()
        var start = 0

        // An empty text gives one empty chunk, which the engine starts and completes at once.
        do {
            // With a limit of 4000, a 9000-character text gives chunks of 4000, 4000 and 1000.
            // Cuts fall at character positions, so a word can be split.
            val end = (start + TextToSpeech.getMaxSpeechInputLength()).coerceAtMost(text.length)
            result.add(text.substring(start, end))
            start += TextToSpeech.getMaxSpeechInputLength()
        } while (start < text.length)
        return result
    }

    /**
     * stop() discards queued chunks before shutdown() frees the engine. The shut-down engine stays
     * in tts until onStop clears it.
     */
    private fun release() {
        isPlaying = false
        tts?.let {
            it.stop()
            it.shutdown()
        }
    }

    fun onPause() {
        tts?.let {
            // Only a speaking engine is released and reported as STOPPED; an idle one is left as
            // is.
            if (it.isSpeaking) {
                release()
                runOnUiThread {
                    listener?.onSuccessListener(TextToPlayState.STOPPED)
                }
            }
        }
    }

    fun onStop() {
        release()
        tts = null
        runOnUiThread {
            listener?.onSuccessListener(TextToPlayState.STOPPED)
            // Cleared inside the posted block, so the STOPPED call above still reaches the
            // listener.
            listener = null
        }
    }

    fun playText(context: Context, textToPlay: String, listener: BaseListener<TextToPlayState>) {
        // The previous engine, idle or still starting, is released before its replacement.
        release()
        this.listener = listener
        val textList = splitText(textToPlay)
        // LOADING is reported right away; speaking starts only once the engine's init callback
        // runs onEngineReady.
        listener.onSuccessListener(TextToPlayState.LOADING)
        tts = TextToSpeech(context) {
            onEngineReady(textList, listener, it)
        }
    }
}
