/*
 * Wraps a SmoothRecyclerView that fills this ConstraintLayout, plus a loading overlay and a
 * centred empty-text view that are created only on first use. The list is built during
 * construction. The loading view appears only if 800 ms pass after scheduleLoading without a
 * hideLoading call. Because the overlays are added after the list, they draw above it in the
 * default child order.
 */
package com.belbevio.muse.desktop.common.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.belbevio.muse.common.utils.DisplayUtils
import com.belbevio.muse.common.view.base.MuseTextView
import com.belbevio.muse.desktop.DesktopR
import com.belbevio.muse.desktop.common.view.LoadingView
import com.origjoy.local.ktv.R

/**
 * 定制列表
 * 列表与加载Loading
 * 列表与空视图
 */
class MyRecyclerView constructor(context: Context?, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Read once from styleable index 0, with R.string.empty_song as the fallback. It only takes
     * effect when initEmptyView builds the empty view.
     */
    private var emptyTextResId: Int
    private var loadingView: LoadingView? = null
    private var emptyView: MuseTextView? = null
    /**
     * Assigned by initRecyclerView inside init, so it is set before any outside caller can read
     * it.
     */
    lateinit var recyclerView: SmoothRecyclerView

    init {
        val typedArray = this.context.obtainStyledAttributes(attrs, DesktopR.Styleables.MyRecyclerView)
        emptyTextResId = typedArray.getResourceId(0, R.string.empty_song)
        typedArray.recycle()
        initRecyclerView()
    }

    /**
     * Each call restarts the timer. For example, calls at 0 ms and 500 ms show loading at 1300 ms,
     * unless hideLoading runs first.
     */
    fun scheduleLoading() {
        removeCallbacks(showLoadingRunnable)
        postDelayed(showLoadingRunnable, 800)
    }

    /**
     * Cancels a show that has not fired yet. A loading view that already exists stays attached,
     * only set to GONE.
     */
    fun hideLoading() {
        removeCallbacks(showLoadingRunnable)
        loadingView?.visibility = GONE
    }

    fun showEmptyView() {
        if (emptyView == null) {
            initEmptyView()
        }
        emptyView?.visibility = VISIBLE
    }

    fun hideEmptyView() {
        emptyView?.visibility = GONE
    }

    fun isEmptyViewShowing(): Boolean {
        // Returns false while the empty view has never been created, because null is not equal to
        // VISIBLE.
        return emptyView?.visibility == VISIBLE
    }

    fun focusEmptyView() {
        emptyView?.requestFocus()
    }

    private fun initRecyclerView() {
        recyclerView = SmoothRecyclerView(context).apply {
            id = ConstraintLayout.generateViewId()
            overScrollMode = OVER_SCROLL_NEVER
            setPadding(0, 0, 0, 0)
            // A size of 0×0 with all four parent constraints means match-constraints, so the child
            // fills this layout.
            layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
            }
        }
        addView(recyclerView)
    }

    private fun initLoadingView() {
        loadingView = LoadingView(context, null).apply {
            layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
            }
        }
        addView(loadingView)
    }

    /**
     * Clickable and focusable so focusEmptyView can move focus onto it. The view is a fixed 200×24
     * dp and is centred by the four parent constraints.
     */
    private fun initEmptyView() {
        emptyView = MuseTextView(context).apply {
            setBackgroundResource(R.drawable.ott_bg_btn_transparent)
            isClickable = true
            isFocusable = true
            gravity = Gravity.CENTER
            setSupportDoubleLang(true)
            setTextResId(emptyTextResId)
            setTextColor(
                resources.getColor(R.color.color_white_5)
            )
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.spToPx(
                    context,
                    14f
                )
            )
            visibility = GONE
            layoutParams = ConstraintLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 200f),
                DisplayUtils.dpToPx(context, 24f)
            ).apply {
                topToTop = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
            }
        }
        addView(emptyView)
    }

    /**
     * Initialised after the init block because declaration order controls initialisation. Only
     * methods called after construction use it.
     */
    private val showLoadingRunnable = Runnable { runShowLoading(this@MyRecyclerView) }

    companion object {
        /**
         * Builds the loading view on the first delayed run, then shows it directly.
         */
        private fun runShowLoading(view: MyRecyclerView) {
            if (view.loadingView == null) {
                view.initLoadingView()
            }
            view.loadingView?.show()
        }
    }
}
