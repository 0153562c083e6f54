/*
 * Builds a settings page whose buttons shrink, enlarge, move and reset the display through the
 * ScreenAdjuster singleton. initView shows three panels and registers this fragment as the click
 * listener of each of their buttons. onClick then routes each button id to the matching
 * ScreenAdjuster call. onStart wires the page into the host: it resets the top bar, binds the
 * host's router view to this fragment, passes the router margins as focus padding, and finally
 * refreshes the top bar.
 */
package com.belbevio.muse.desktop.ui.ott.setting.screen;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.origjoy.local.ktv.R;

public class OttSettingScreenFragment extends BaseFragment implements View.OnClickListener {

    public static OttSettingScreenFragment newInstance() {
        return new OttSettingScreenFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_settings_screen_fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.page_screen;
    }

    @Override
    protected void onPreLoad() {
    }

    @Override
    public void initView() {
        bindScaleLayout();
        bindMoveButtons();
        bindResetLayout();
    }

    /**
     * 缩放布局是否加上左侧偏移。
     */
    public boolean hasLeftOffset(){
        return true;
    }

    /**
     * 缩放布局绑定。
     */
    private void bindScaleLayout() {
        View v = findView(R.id.layout_scale);
        v.setVisibility(View.VISIBLE);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v.getLayoutParams();
        // The host's content offsets are added to the margins already set in the layout, so the
        // scale panel lines up with the host's content area. A subclass that returns false from
        // hasLeftOffset keeps only the layout's own left margin, while the top offset is always
        // added.
        if(hasLeftOffset()){
            params.leftMargin += host.getContentLeftMargin();
        }
        params.topMargin += host.getContentTopMargin();
        v.setLayoutParams(params);

        findView(R.id.image_shrink).setOnClickListener(this);
        findView(R.id.image_enlarge).setOnClickListener(this);
    }

    /**
     * 移动按钮布局绑定。
     */
    private void bindMoveButtons() {
        findView(R.id.layout_move).setVisibility(View.VISIBLE);

        findView(R.id.image_up).setOnClickListener(this);
        findView(R.id.image_down).setOnClickListener(this);
        findView(R.id.image_left).setOnClickListener(this);
        findView(R.id.image_right).setOnClickListener(this);
    }

    /**
     * 重置按钮布局绑定。
     */
    private void bindResetLayout() {
        findView(R.id.layout_reset).setVisibility(View.VISIBLE);

        findView(R.id.button_reset).setOnClickListener(this);
    }

    @Override
    protected void onPostLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();

        afterResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The top bar is reset first and updated last, with the router binding and focus padding
        // in between, so the update runs after this fragment's router view and padding are in
        // place.
        host.resetTopBar();
        attachRouterView();
        host.setFocusPadding(this,getRouterMargins());
        host.updateTopBar();
    }

    private void attachRouterView() {
        RouterView routerView = host.routerView;
        routerView.bindFragment(this);
        routerView.setVisibility(View.VISIBLE);
    }

    /**
     * These margins are handed to host.setFocusPadding in onStart. All four are zero here, and
     * subclasses can override this method to return other values.
     */
    protected int[] getRouterMargins() {
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to exactly one ScreenAdjuster call. Only the seven views bound in
        // initView get this listener, and any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.image_shrink:
                ScreenAdjuster.getInstance().shrink();
                break;
            case R.id.image_enlarge:
                ScreenAdjuster.getInstance().enlarge();
                break;
            case R.id.image_up:
                ScreenAdjuster.getInstance().moveUp();
                break;
            case R.id.image_down:
                ScreenAdjuster.getInstance().moveDown();
                break;
            case R.id.image_left:
                ScreenAdjuster.getInstance().moveLeft();
                break;
            case R.id.image_right:
                ScreenAdjuster.getInstance().moveRight();
                break;
            case R.id.button_reset:
                ScreenAdjuster.getInstance().reset();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back press is always reported as consumed. If the base class does not handle it, the
        // fragment closes itself instead of letting the press go further.
        if (!super.onBackPressed()) {
            close();
        }

        return true;
    }
}
