/*
 * Cuts the text to the view's maximum line count and appends a clickable purple "展开" label,
 * measuring lines with a StaticLayout that uses the view's own paint, width, padding and spacing.
 * The first setExpandText call creates the span and a layout listener, and that listener reruns
 * setExpandText with the stored full text whenever the width changes. Clicks on the label go to
 * the listener given to setOnClickListener, which is kept here instead of being attached to the
 * view.
 */
package com.belbevio.muse.desktop.common.view.textview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.origjoy.local.ktv.R;

import timber.log.Timber;

//通过Layout计算文本展示行数，超出最大行数时截取文本并在后面添加 展开
public class ExpandLongTextView extends MuseTextView {

    /**
     * Fires only for taps on the label span, since setOnClickListener no longer registers a
     * view-wide listener.
     */
    private View.OnClickListener clickListener;
    private SpannableString expandSpan = null;
    /**
     * The full uncut text, kept so a width change can redo the truncation.
     */
    private String text;

    public ExpandLongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initExpandSpan() {
        expandSpan = new SpannableString("展开");
        ColoredClickableSpan clickSpan = new ColoredClickableSpan(getContext(), this::onExpandClick, R.color.color_purple_2);
        // The span covers offsets 0 to 2, exactly the two-character label.
        expandSpan.setSpan(clickSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Registered once, because expandSpan is non-null after this runs.
        addOnLayoutChangeListener(this::onLayoutChanged);
    }

    private void onExpandClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        Timber.d("ExpandLongTextView %d",v.getWidth());
        // Only a change in width redoes the cut, and a zero width is skipped because measurement
        // needs a real width.
        if(v.getWidth() > 0 && (right - left) != (oldRight - oldLeft)) {
            setExpandText(text);
        }
    }
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
    }

    public void setExpandText(CharSequence text) {
        if (text == null) return;
        if (expandSpan == null) {
            initExpandSpan();
        }
        this.text = text.toString();
        String displayText = this.text;
        boolean expand=false;
        int maxLine = getMaxLines();
        // When max lines is -1 or the view has no width yet, the full text is shown as is.
        if(maxLine != -1 && getWidth() > 0){
            Layout layout = buildLayout(this.text);
            int count = layout.getLineCount();
            if (count > maxLine) { //如果总行数大于限制行数，进行文本截取
                expand=true;
                // With maxLine 2 the text is cut at the end offset of line index 1, then trimmed.
                String newText = this.text.substring(0, layout.getLineEnd(maxLine-1)).trim();
                Layout indentLayout = buildLayout(newText + "..." + expandSpan);

                int i;
                // Drops one trailing character per pass until the text plus "..." and the label
                // fits in maxLine lines, and it stops on an empty string.
                for(i = 0; indentLayout.getLineCount() > maxLine; indentLayout = buildLayout(newText + "..." + this.expandSpan)) {
                    i = newText.length() - 1;
                    if (i == -1) {
                        break;
                    }
                    newText = newText.substring(0, i);
                }
                // The label is appended afterwards as a span rather than as plain text in this
                // string, so it stays clickable.
                displayText = newText+"...";
            }
        }
        setText(displayText);
        if(expand){
            append(expandSpan);
            // Without LinkMovementMethod the clickable span would receive no touches.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private Layout buildLayout(String desc) {
        // Padding is subtracted so that line breaks match the view's text area.
        return StaticLayout.Builder
                .obtain(desc, 0, desc.length(), getPaint(), getWidth() -  getPaddingLeft() - getPaddingRight())
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setBreakStrategy(StaticLayout.BREAK_STRATEGY_HIGH_QUALITY)
                .setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_FULL)
                .build();
    }
}
