/*
 * Full-size overlay showing one text line, styled once from XML attributes with built-in
 * fallbacks. After that it only switches between VISIBLE and GONE.
 */
package com.belbevio.muse.desktop.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.belbevio.muse.common.utils.DisplayUtils
import com.belbevio.muse.common.view.base.MuseTextView
import com.belbevio.muse.desktop.DesktopR
import com.origjoy.local.ktv.R

/**
 * Loading View
 */
class LoadingView constructor(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val textView: MuseTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_loading_view, this, true)
        textView = findViewById(com.player.sc.R.id.text)
        // Styleable index 0 is the text resource, 1 the color and 2 the size. Missing attributes
        // fall back to the loading string, color_white_50 and 14sp converted to pixels. The typed
        // array is recycled once all three are read.
        context.obtainStyledAttributes(attributeSet, DesktopR.Styleables.LoadingView)
            .apply {
                // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX or the
                // size would be scaled a second time.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getDimension(2, DisplayUtils.spToPx(context, 14f))
                )
                textView.setTextColor(
                    getColor(
                        1,
                        this@LoadingView.resources.getColor(R.color.color_white_50)
                    )
                )
                textView.setTextResId(getResourceId(0, R.string.loading))
            }.recycle()
    }

    fun setText(resId: Int) {
        textView.setText(resId)
    }

    fun setText(text: String) {
        textView.text = text
    }

    private val showRunnable = Runnable { makeVisible(this) }

    fun show() {
        // Drops any pending post of showRunnable before showing at once, so no queued show stays
        // behind.
        removeCallbacks(showRunnable)
        makeVisible(this)
    }

    fun hide() {
        // Removing the pending runnable first keeps a queued show from making the view visible
        // again after it was hidden.
        removeCallbacks(showRunnable)
        visibility = View.GONE
    }

    companion object {
        private fun makeVisible(view: LoadingView) {
            view.visibility = View.VISIBLE
        }

    }
}
