/*
 * Holds the display data and callbacks for one settings row, read by SettingAdapter's row binder
 * and built through the nested Builder. The constructor is private, so items come from
 * Builder.build. build copies every builder field into a new item and then sets tipText
 * separately, because the constructor has no parameter for it. After building, only text, endText,
 * checked and visible change, through their setters. The adapter writes checked back when the
 * switch is toggled, and a changed item shows once it is passed to the adapter's updateItem or
 * setItems.
 */
package com.belbevio.muse.desktop.ui.ott.setting.settings.adapter;

import android.view.View;
import android.widget.CompoundButton;

public class SettingItem {
    /**
     * 资源
     */
    private int iconRes;
    /**
     * 标题内容（选其一）
     */
    private String text;
    /**
     * id（选其一）
     */
    private int id;

    /**
     * 标题内容字体大小
     */
    private int textSize;

    /**
     * String resource for the tip under the title. The tip shows only when this is positive, and
     * tipTextSize is applied only when it too is positive.
     */
    private int tipRes;
    private String tipText;
    private int tipTextSize;

    /**
     * Text resource of the row button. A positive value shows the button; zero or less hides it.
     */
    private int buttonTextRes;

    /**
     * When true the button wraps its text; otherwise its width is fixed at 130dp.
     */
    private boolean buttonWrap;
    private boolean redDotVisible;
    private boolean switchVisible;
    private boolean dividerVisible;
    /**
     * Switch state. The adapter's switch listener updates it so the state survives rebinding.
     */
    private boolean checked;

    private String endText;
    private String endTip;
    private int endTextSize;
    /**
     * Aligns the end text to Gravity.END; false keeps the layout's own gravity.
     */
    private boolean endGravityRight;
    /**
     * Tall rows are 72dp high; others wrap their content with 4dp of vertical padding.
     */
    private boolean tall;
    /**
     * A hidden item stays in the list but binds as a collapsed GONE row, so setVisible followed by
     * updateItem can toggle a row without shifting positions.
     */
    private boolean visible;
    /**
     * When true, button clicks are throttled to the first in each two-second window.
     */
    private boolean debounced;

    /**
     * Runs on button clicks, and only when buttonTextRes is positive. If it is null, bind attaches
     * no listener of its own.
     */
    private View.OnClickListener clickListener;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    private SettingItem(int iconRes, String text, int id, int textSize, int tipRes, int tipTextSize, int buttonTextRes,
                        boolean buttonWrap, boolean redDotVisible, boolean switchVisible, boolean dividerVisible,
                        boolean checked, String endText, String endTip,int endTextSize, boolean endGravityRight,
                        boolean tall, boolean visible, boolean debounced,
                        View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
        this.iconRes = iconRes;
        this.text = text;
        this.id = id;
        this.textSize = textSize;
        this.tipRes = tipRes;
        this.tipTextSize = tipTextSize;
        this.buttonTextRes = buttonTextRes;
        this.buttonWrap = buttonWrap;
        this.redDotVisible = redDotVisible;
        this.switchVisible = switchVisible;
        this.dividerVisible = dividerVisible;
        this.checked = checked;
        this.endText = endText;
        this.endTip = endTip;
        this.endTextSize = endTextSize;
        this.endGravityRight = endGravityRight;
        this.tall = tall;
        this.visible = visible;
        this.debounced = debounced;
        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
    }

    public boolean isEndGravityRight() {
        return endGravityRight;
    }
    public int getIconRes() {
        return iconRes;
    }

    public int getEndTextSize(){
        return endTextSize;
    }
    public String getEndText() {
        return endText;
    }

    public String getText() {
        return text;
    }

    public String getEndTip() {
        return endTip;
    }

    /**
     * The id is used both as the title string resource when text is empty and as the key that the
     * adapter's updateItem matches on. Items in one list therefore need distinct ids for an update
     * to reach the right row.
     */
    public int getId() {
        return id;
    }

    public boolean isDebounced() {
        return debounced;
    }

    public int getButtonTextRes() {
        return buttonTextRes;
    }

    public boolean isRedDotVisible() {
        return redDotVisible;
    }

    public boolean isSwitchVisible() {
        return switchVisible;
    }

    public boolean isTall() {
        return tall;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isButtonWrap() {
        return buttonWrap;
    }

    public int getTextSize() {
        return textSize;
    }
    public int getTipTextSize() {
        return tipTextSize;
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public int getTipRes() {
        return tipRes;
    }

    public String getTipText() {
        return tipText;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public CompoundButton.OnCheckedChangeListener getCheckedListener() {
        return checkedListener;
    }

    public static class Builder {
        private int iconRes;
        private String text;
        private int id;
        private int textSize;

        private int tipRes;
        private String tipText;

        private int tipTextSize;

        private int buttonTextRes;

        private boolean buttonWrap;
        private boolean redDotVisible;
        private boolean switchVisible;
        private boolean dividerVisible;
        private boolean checked;

        private String endText;

        private String endTip;

        private int endTextSize;

        private boolean endGravityRight;
        /**
         * Rows are tall and visible unless the caller says otherwise. Every other field starts at
         * zero, false or null.
         */
        private boolean tall = true;
        private boolean visible = true;
        private boolean debounced;

        private View.OnClickListener clickListener;
        private CompoundButton.OnCheckedChangeListener checkedListener;

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTipRes(int tipRes) {
            this.tipRes = tipRes;
            return this;
        }

        /**
         * The single format argument of tipRes.
         */
        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public Builder setTipTextSize(int tipTextSize) {
            this.tipTextSize = tipTextSize;
            return this;
        }

        public Builder setButtonTextRes(int buttonTextRes) {
            this.buttonTextRes = buttonTextRes;
            return this;
        }

        public Builder setSwitchVisible(boolean switcher) {
            this.switchVisible = switcher;
            return this;
        }

        public Builder setDividerVisible(boolean divider) {
            this.dividerVisible = divider;
            return this;
        }

        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setEndText(String endText) {
            this.endText = endText;
            return this;
        }

        public Builder setEndTextSize(int endTextSize) {
            this.endTextSize = endTextSize;
            return this;
        }

        public Builder setEndGravityRight(boolean endGravityRight) {
            this.endGravityRight = endGravityRight;
            return this;
        }

        public Builder setTall(boolean tall) {
            this.tall = tall;
            return this;
        }

        public Builder setDebounced(boolean debounced) {
            this.debounced = debounced;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
            this.checkedListener = checkedListener;
            return this;
        }

        /**
         * build can be called repeatedly, and each call gives a new item that shares the same
         * listeners.
         */
        public SettingItem build() {
            SettingItem item = new SettingItem(iconRes, text, id, textSize,  tipRes, tipTextSize, buttonTextRes,
                    buttonWrap, redDotVisible, switchVisible, dividerVisible, checked,
                    endText,endTip,endTextSize,endGravityRight, tall, visible, debounced, clickListener, checkedListener);
            item.tipText = tipText;
            return item;
        }
    }
}
