/*
 * Drives a FallbackView through loading, message and cancel states in one sequence, checking child
 * visibility and the loading text at each step.
 */
package com.evdarix.components

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.evdarix.components.view.FallbackView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FallbackViewTest {
    @Test
    fun loadingThenMessageThenCancel() {
        val view = FallbackView(ApplicationProvider.getApplicationContext())
        val binding = view.binding
        // The layout is inflated once: four children, not eight.
        assertEquals(4, view.childCount)

        view.showLoading()
        assertEquals(View.VISIBLE, binding.fallbackViewProgressBar.visibility)
        assertEquals(View.GONE, binding.fallbackViewMessageGroup.visibility)
        assertEquals(view.context.getString(R.string.fallback_view_loading_description), binding.fallbackViewDescription.text.toString())

        // Only a title is given, so the image and description stay hidden.
        view.showMessage(title = R.string.fallback_view_loading_description)
        assertEquals(View.GONE, binding.fallbackViewProgressBar.visibility)
        assertEquals(View.VISIBLE, binding.fallbackViewTitle.visibility)
        assertEquals(View.GONE, binding.fallbackViewImage.visibility)
        assertEquals(View.GONE, binding.fallbackViewDescription.visibility)

        var cancelled = false
        view.showCancelButton { cancelled = true }
        // performClick returns true only when a click listener is attached, so this also proves
        // the action was wired.
        assertTrue(binding.fallbackViewCancelButton.performClick())
        assertTrue(cancelled)
        // Passing null hides the button again.
        view.showCancelButton(null)
        assertEquals(View.GONE, binding.fallbackViewCancelButton.visibility)
    }
}
