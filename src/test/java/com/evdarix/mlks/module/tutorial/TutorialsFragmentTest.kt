package com.evdarix.mlks.module.tutorial

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.config.menu.KSMenuTypeItem
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TutorialsFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<KSApplication>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun content(activity: KSRootActivity) = activity.supportFragmentManager.findFragmentById(R.id.ks_content)

    /** Opens the tutorial as its settings entry does and returns the view of each page, paging through them. */
    private fun openTutorial(activity: KSRootActivity): List<View> {
        activity.onDisplayMenuAsked(KSMenuTypeItem.TUTORIAL)
        idle()
        assertTrue(content(activity) is TutorialsFragment)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(pager.adapter!!.itemCount, activity.findViewById<TabLayout>(R.id.intoTabLayout).tabCount)
        return (0 until pager.adapter!!.itemCount).map {
            pager.currentItem = it
            idle()
            (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(it)!!.itemView
        }
    }

    private fun start() = Robolectric.buildActivity(KSRootActivity::class.java).setup().get()

    @Test
    fun tutorialPagesThroughItsScreensSignInAndSkipCloseIt() {
        val activity = start()
        val pages = openTutorial(activity)
        assertEquals(6, pages.size)
        assertEquals("Welcome to The Monthly Review", pages[0].findViewById<TextView>(R.id.subtitle).text)
        assertTrue(pages[1].findViewById<TextView>(R.id.subtitle).text.startsWith("Every issue of The Monthly Review"))
        assertEquals("Already a subscriber to The Monthly Review? Sign in to read your issues.",
            pages[5].findViewById<TextView>(R.id.signInSurtitle).text)
        pages[5].findViewById<View>(R.id.signInButton).performClick()
        idle()
        assertFalse(content(activity) is TutorialsFragment)

        openTutorial(activity)
        activity.findViewById<View>(R.id.skipButton).performClick()
        idle()
        assertFalse(content(activity) is TutorialsFragment)
    }

    @Test
    fun withoutAuthenticationThereIsNoSignInPage() {
        app.appConfiguration = object : KSConfiguration(app) {
            override fun memberEnableAuthentication() = false
        }
        val pages = openTutorial(start())
        assertEquals(5, pages.size)
        assertTrue(pages.none { it.findViewById<View>(R.id.signInButton) != null })
    }
}
