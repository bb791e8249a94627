/*
 * Renders the reader's first screen in a Robolectric test. It opens the sample reader, waits until
 * page 1 reports shown, logs a description of every view on screen, then draws the whole window
 * into a bitmap and writes it out as a PNG.
 */
package co.belrovel.onereader

import android.graphics.Bitmap
import android.graphics.Canvas
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.feature.reader.describe
import co.belrovel.onereader.feature.reader.openSampleReader
import co.belrovel.onereader.feature.reader.pagesView
import co.belrovel.onereader.feature.reader.shown
import co.belrovel.onereader.feature.reader.waitUntil
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The reader's start under Robolectric, its host here: opens the sample release in
 * OneReaderActivity, prints what the screen shows and saves it to target/reader-start.png.
 * Run: mvn -B -o test -Dtest=ReaderStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderStart {
    @Test
    fun start() {
        val activity = openSampleReader().get()
        val reader = activity.supportFragmentManager.findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment
        // shown() yields a pair, and the screen is captured only once its second value is true, so
        // page 1 has been shown and is not still loading.
        waitUntil { reader.pagesView(0)?.shown()?.second == true }
        val screen = activity.window.decorView
        describe(screen).forEach { println("screen: $it") }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        // Drawing the decor view onto a canvas backed by the bitmap captures the whole window, and
        // NATIVE graphics mode makes Robolectric paint real pixels.
        screen.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        File("target/reader-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to target/reader-start.png")
    }
}
