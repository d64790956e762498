package com.galtevio.picstarai.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a tap on a RecyclerView item with the item's view and adapter position. It never takes
 * the touch, so the list still scrolls and its items still press.
 */
class AdjustListener(context: Context, private val onItemClick: (View, Int) -> Unit) :
    RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(e)) {
            rv.findChildViewUnder(e.x, e.y)?.let { onItemClick(it, rv.getChildAdapterPosition(it)) }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
