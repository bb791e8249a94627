/*
 * Lets a RecyclerView in an expanded bottom sheet keep vertical drags while it can still scroll.
 * Downward drags go back to the sheet once the list is at its top. lastYPosition carries the
 * previous y between events, so an ACTION_DOWN must come before the first ACTION_MOVE for the
 * direction test to mean anything.
 */
package co.belrovel.onereader.feature.summary.view.listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A touch listener that decides, while the [BottomSheetBehavior] is expanded, whether the parent
 * of a [RecyclerView] may intercept its touch events.
 */
class MiniSummaryTouchListener(private val sheet: BottomSheetBehavior<*>) : View.OnTouchListener {
    /**
     * Y of the last ACTION_DOWN or ACTION_MOVE event, in the view's own coordinates.
     */
    var lastYPosition = 0F

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (sheet.state == BottomSheetBehavior.STATE_EXPANDED && event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastYPosition = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    if (view is RecyclerView) {
                        // Finger moving up, e.g. from y 400 to 380: the list scrolls on, so the
                        // parent must not take the gesture.
                        if (lastYPosition > event.y) {
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Moving down with a scroll offset of 0 lets the parent take the drag,
                            // so the sheet can be pulled down.
                            if (view.computeVerticalScrollOffset() == 0) {
                                view.parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                view.parent.requestDisallowInterceptTouchEvent(true)
                            }
                        }
                    }
                    lastYPosition = event.y
                }

                MotionEvent.ACTION_UP -> {
                    view?.parent?.requestDisallowInterceptTouchEvent(false)
                }

                else -> Unit
            }
        }
        // Returning false leaves the event to the view's own handling, so the list still scrolls.
        return false
    }
}
