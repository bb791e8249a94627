/*
 * Builds the launcher activity under Robolectric with a stub server behind it, then follows a
 * '>'-separated path of menu names, dumps the visible texts and renders the window to a PNG. Each
 * name goes through open(), which tries the drawer first and then any visible TextView whose text
 * matches. If that click starts an activity of this package, it replaces `activity`, so the next
 * name and the final dump use the new screen. The server must be up before the activity is built,
 * because the app reads the same api_port.
 */
package com.evdarix.mlks

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.evdarix.mlks.core.KSRootActivity
import com.google.android.material.navigation.NavigationView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.LocalServer

/**
 * The app's start (README): starts the local server on the app's api_port, launches the
 * manifest's launcher activity, opens the menu entries
 * named in -Dmenu (a drawer entry, or a line of the screen shown; "Settings>Legal notice" opens
 * one after the other), prints the texts the screen shows and saves it as target/start.png. Not
 * a test: surefire runs it only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The data folder is resolved against the working directory. The port comes from the app's
        // own resources, so the app's requests land on this server.
        val server = LocalServer.start(File("stubs/server/data"), app.resources.getInteger(R.integer.api_port))
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(KSRootActivity::class.java, launcher).setup().get()
        // -Dmenu="Settings>Legal notice" gives ["Settings", "Legal notice"]. When the property is
        // unset, split yields [""], which the blank filter drops, so no navigation happens.
        System.getProperty("menu").orEmpty().split('>').filter { it.isNotBlank() }.forEach { name ->
            open(activity, name.trim())
            // nextStartedActivity consumes the intent the click queued, or is null when the click
            // started nothing.
            val started = shadowOf(activity).nextStartedActivity
            if (started?.component?.packageName == app.packageName) {
                // The new activity is built with the very intent it was started with, so its
                // extras arrive as the app sent them.
                activity = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
            } else if (started != null) {
                println("Started: $started ${started.extras?.keySet()?.associateWith { started.extras!!.get(it) }.orEmpty()}")
            }
        }
        // Drains queued main-thread work so the last screen is laid out before its texts and
        // pixels are read.
        shadowOf(Looper.getMainLooper()).idle()
        println("Title: ${activity.title}")
        texts(activity.window.decorView).forEach { println(it) }
        val decor = activity.window.decorView
        // The bitmap takes the decor's laid-out size. A zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start.png")
        server.stop()
    }

    private fun open(activity: Activity, name: String) {
        val menu = activity.findViewById<NavigationView?>(R.id.ks_drawer_menu)?.menu
        val item = menu?.let { (0 until it.size()).map(it::getItem).firstOrNull { item -> item.title == name } }
        if (item != null) {
            menu.performIdentifierAction(item.itemId, 0)
        } else {
            // first() throws NoSuchElementException when no visible line matches exactly, which
            // ends the run.
            lines(activity.window.decorView).first { it.text.toString() == name }.performClick()
        }
        // 40 rounds of 25 ms let about one second pass both in real time, for background threads,
        // and on the looper clock.
        repeat(40) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25)) } // background loads (news feeds) arrive
    }

    /**
     * Walks depth-first in child order. A view that is not shown (isShown also checks its
     * ancestors) prunes its whole subtree, so hidden screens never match a name.
     */
    private fun lines(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lines(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View) = lines(view).map { it.text.toString() }.filter { it.isNotBlank() }
}
