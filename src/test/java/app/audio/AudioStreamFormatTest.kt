/*
 * Checks that AudioStreamFormat derives a one-second duration, a 4096 buffer size and both time
 * conversions, before and after the time base, for 16-bit stereo at 44.1 kHz.
 */
package app.audio

import org.junit.Assert.assertEquals
import org.junit.Test

class AudioStreamFormatTest {
    @Test
    fun durationAndPositionsFollowTheSampleRate() {
        // 16-bit stereo at 44.1 kHz: one second is 44100 frames of 4 bytes.
        val format = AudioStreamFormat(2, 2, 44100, 4, 1024, 1411200)
        format.setTimeBase(44, 44100L * 4)

        assertEquals(1_000_000L, format.durationUs)
        assertEquals(4096, format.bufferSize)
        assertEquals(44 + 22048L, format.positionForTimeUs(500_000))
        assertEquals(500_000L, format.positionToTimeUs(22050))
    }
}
