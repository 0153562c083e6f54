/*
 * Dialog fragment that adds songs from mounted storage devices. Confirm checks which devices are
 * supported, asks the user to choose when more than one is usable, and starts the view model's
 * addSongs request. Progress and the final outcome arrive later as UdiskAddSongRequest events
 * through songListener, which hands each one to UdiskHandler; the event's success value of 1, 0 or
 * -1 picks the finished, progress or failed handler. The view model's adding and finished flags
 * carry the state between steps, and its busy LiveData keeps the dialog from being cancelled while
 * work runs. The disclaimer and format notices are read from assets on an IO thread and then kept
 * as dialogs.
 */
package com.belbevio.muse.desktop.ui.ott.setting.udisk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.common.utils.FileUtils;
import com.belbevio.muse.common.utils.TextConverter;
import com.belbevio.muse.common.utils.ToastUtils;
import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.common.fragment.FragmentLauncher;
import com.belbevio.muse.desktop.component.UdiskAddSongViewModel;
import com.belbevio.muse.desktop.feature.be.di.BeFeatureComponent;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpEventListener;
import com.belbevio.muse.desktop.network.httpserver.UdiskAddSongCallback;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskAddSongRequest;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.belbevio.muse.desktop.ui.base.mobile.MainPanel;
import com.belbevio.muse.desktop.ui.base.dialog.MessageDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.device.UdiskDeviceSelectDialog;
import com.origjoy.local.ktv.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OttUdiskAddSongFragment extends BaseFragment {
    /**
     * Shows the formatted tip strings used when no device is found or adding fails to start.
     */
    MainPanel tipPresenter;
    /**
     * Notified when adding starts and when it ends, whether it finished or failed.
     */
    BeFeatureComponent playbackController;
    /**
     * Turns an event's code and args into the text shown in contentText.
     */
    ErrorCodeMapper errorMessageProvider;
    private TextView cancelButton;
    private UdiskAddSongViewModel viewModel;
    private TextView confirmButton;
    private ProgressBar loadingBar;
    private TextView contentText;

    CommonSettingsProvider settingsProvider;
    private MessageDialog disclaimerDialog;
    private MessageDialog formatDialog;

    private UdiskDeviceSelectDialog deviceDialog;

    /**
     * Registered in onViewCreated and removed in onDestroyView. Every event is wrapped in a
     * Message, so the UI changes run on the handler's looper and not on whichever thread raised
     * the event.
     */
    private HttpEventListener songListener = new UdiskAddSongCallback() {
        @Override
        public void onEvent(UdiskAddSongRequest response) {
            Message message = new Message();
            message.obj = response;
            handler.sendMessage(message);
        }
    };
    /**
     * Created in onViewCreated before songListener is registered, so songListener never sends to a
     * null handler.
     */
    private UdiskHandler handler;

    public static void launch(FragmentManager fragmentManager) {
        FragmentLauncher.show(fragmentManager, OttUdiskAddSongFragment.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before the listener is added to it and before observeData
        // reads it.
        viewModel = getViewModel(UdiskAddSongViewModel.class);
        handler = new UdiskHandler(this);
        viewModel.addListener(songListener);
        // The dialog starts out not cancelable; onBusyChanged then sets the flag from the busy
        // state.
        setCancelable(false);
    }

    @Override
    public void initView() {
        findView(R.id.text_disclaimer).setOnClickListener(this::onDisclaimerClick);
        findView(R.id.text_notice).setOnClickListener(this::onTextNoticeClick);
        findView(R.id.image_notice).setOnClickListener(this::onImageNoticeClick);

        loadingBar = (ProgressBar) findView(R.id.loading);
        contentText = (TextView) findView(R.id.text_content);
        cancelButton = (TextView) findView(R.id.button_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton = (TextView) findView(R.id.button_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // Gives confirm the first focus, so the default action is to start adding.
        confirmButton.requestFocus();
    }

    @Override
    public void observeData() {
        // Both flags are reset whenever data is observed, so a reopened dialog shows confirm as
        // "start" rather than "close".
        viewModel.setAdding(false);
        viewModel.setFinished(false);
        viewModel.getBusyState().observe(this, this::onBusyChanged);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ott_dialog_fragment_udisk_add_song;
    }

    private void onDisclaimerClick(View view) {
        showDisclaimerDialog();
    }

    private void onTextNoticeClick(View view) {
        showFormatDialog();
    }

    private void onImageNoticeClick(View view) {
        showFormatDialog();
    }

    private void onCancelClick(View view) {
        close();
    }

    private void onConfirmClick(View view) {
        // After finish or failure the confirm button only closes the dialog; before that it starts
        // device selection.
        if (viewModel.isFinished()) {
            close();
        } else {
            selectDevicesAndUpload();
        }
    }

    private void onBusyChanged(Boolean isBusy) {
        // Busy true makes the dialog non-cancelable, and busy false allows cancelling again.
        setCancelable(!isBusy);
    }

    private void showDisclaimerDialog() {
        // The first tap reads the text and builds the dialog; later taps reuse the cached dialog.
        if (disclaimerDialog == null) {
            Observable.create(this::loadDisclaimerText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            //empty block
                        }

                        @Override
                        public void onNext(Object o) {
                            showDisclaimer((String) o);
                        }

                        // A read failure shows nothing and leaves disclaimerDialog null, so the
                        // next tap tries to load again.
                        @Override
                        public void onError(Throwable e) {
                            //empty block
                        }

                        @Override
                        public void onComplete() {
                            //empty block
                        }

                        void showDisclaimer(String message) {
                            disclaimerDialog = new MessageDialog(
                                    getActivity(),
                                    R.string.setting_udisk_add_song_disclaimer,
                                    message
                            );
                            disclaimerDialog.show();
                        }
                    });
        } else {
            disclaimerDialog.show();
        }
    }

    private void loadDisclaimerText(ObservableEmitter<String> emitter) {
        String text = FileUtils.readAsset(
                requireContext(),
                "udisk/add_song_disclaimer.txt",
                true
        );
        // Only language value 2 runs the text through TextConverter; any other value shows the
        // asset text unchanged.
        if (AppConfig.getLanguage() == 2) text = TextConverter.convert(text);
        // Emits exactly one string and then completes, so onNext runs once per load.
        emitter.onNext(text);
        emitter.onComplete();
    }

    private void showFormatDialog() {
        // Both notice views open this same dialog; it is built once from the loaded text.
        if (formatDialog == null) {
            Observable.create(this::loadNoticeText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            //empty block
                        }

                        @Override
                        public void onNext(Object o) {
                            showFormat((String) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            //empty block
                        }

                        @Override
                        public void onComplete() {
                            //empty block
                        }

                        void showFormat(String notice) {
                            formatDialog = new MessageDialog(
                                    getActivity(),
                                    R.string.setting_udisk_add_song_format,
                                    notice
                            );
                            formatDialog.show();
                        }
                    });
        } else {
            formatDialog.show();
        }
    }

    private void loadNoticeText(ObservableEmitter<String> emitter) {
        String text = FileUtils.readAsset(
                requireContext(),
                "udisk/add_song_notice.txt",
                true
        );
        // Same language check as the disclaimer, so both notices follow one language rule.
        if (AppConfig.getLanguage() == 2) text = TextConverter.convert(text);
        emitter.onNext(text);
        emitter.onComplete();
    }

    private void selectDevicesAndUpload() {
        // A request already being processed blocks a second start and shows a toast instead.
        if (viewModel.isProcessing()) {
            ToastUtils.show(requireContext(), R.string.setting_udisk_add_song_processing);
            return;
        }
        List<MountedDevice> devices = viewModel.getDevices();
        List<String> usableDevices = new ArrayList<>();
        // Without a supported device (an empty device list too) the not-found tip is shown;
        // unsupported devices beside usable ones are left out.
        for (MountedDevice item : devices) {
            if (item.isSupported()) {
                usableDevices.add(item.getPath());
            }
        }
        // Three cases follow. No usable device shows the not-found tip, more than one opens the
        // chooser, and exactly one uploads at once. For example, supported A with unsupported B
        // gives [A], so A is uploaded with no dialog.
        if (usableDevices.isEmpty()) {
            tipPresenter.showFormatted(R.string.setting_udisk_add_song_devices_not_found, new Object[0]);
        } else if (usableDevices.size() > 1) {
            // The dialog and its listener are set up once, but the device list is refreshed on
            // every call.
            if (deviceDialog == null) {
                deviceDialog = new UdiskDeviceSelectDialog(requireContext());
                deviceDialog.setOnSelectListener(this::onDevicesSelected);
            }
            // The chooser gets the full device list, including unsupported devices, not only the
            // usable paths.
            deviceDialog.setDevices(devices);
            deviceDialog.show();
        } else {
            uploadSongs(usableDevices);
        }
    }

    /**
     * Only items marked selected are sent; an empty selection still calls uploadSongs with an
     * empty list.
     */
    private void onDevicesSelected(boolean isAll, List<MountedDevice> selectedDevices) {
        List<String> usableDevices = new ArrayList<>();
        for (MountedDevice item : selectedDevices) {
            if (item.isSelected()) {
                usableDevices.add(item.getPath());
            }
        }
        uploadSongs(usableDevices);
    }

    /**
     * Adding is set before the request is made, and a rejected or failed request clears it again. The later
     * progress and the final result come through songListener, not through this subscriber.
     */
    private void uploadSongs(List<String> usableDevices) {
        viewModel.setAdding(true);
        // The result comes back on the main thread, because onResponse and onError change views
        // and show tips.
        viewModel.addSongs(usableDevices)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //empty block
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((BaseResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewModel.setAdding(false);
                        tipPresenter.showFormatted(R.string.setting_udisk_add_song_start_fail, new Object[0]);
                    }

                    @Override
                    public void onComplete() {
                        //empty block
                    }

                    void onResponse(BaseResponse response) {
                        // Success only means adding has started, so the loading view replaces the
                        // buttons until an event arrives.
                        if (response.isOK()) {
                            showMessageRes(R.string.setting_udisk_add_song_start);
                            playbackController.notifyAddSongStarted();
                        } else {
                            // A rejected start clears adding and keeps finished false, so confirm
                            // can retry.
                            viewModel.setAdding(false);
                            tipPresenter.showFormatted(R.string.setting_udisk_add_song_start_fail, new Object[0]);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops new events from reaching the handler after the views are gone.
        viewModel.removeListener(songListener);
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both buttons, so the user cannot cancel or confirm while adding runs;
     * showConfirmButton brings confirm back.
     */
    private void showMessageRes(int msg) {
        loadingBar.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(msg);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }

    private void showConfirmButton() {
        // Cancel stays hidden, which leaves confirm as the only way out, and that closes the
        // dialog because finished is set.
        loadingBar.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.confirm);
    }

    private void showMessageText(String msg) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(msg);
    }

    private void onAddSongFinished(UdiskAddSongRequest response) {
        // Setting finished before the buttons change makes the next confirm tap close the dialog.
        viewModel.setFinished(true);
        viewModel.setAdding(false);
        showConfirmButton();
        showMessageText(errorMessageProvider.getMessage(response.code, response.args));
        playbackController.notifyAddSongFinished();
    }

    private void onAddSongProgress(UdiskAddSongRequest response) {
        // Setting adding again on every progress event keeps the flag true even if an earlier step
        // cleared it.
        viewModel.setAdding(true);
        showLoading();
        showMessageText(errorMessageProvider.getMessage(response.code, response.args));
    }

    private void onAddSongFailed(UdiskAddSongRequest response) {
        // Failure ends the same way as finishing: finished is set, confirm returns, and the mapped
        // message is shown.
        viewModel.setFinished(true);
        viewModel.setAdding(false);
        showConfirmButton();
        showMessageText(errorMessageProvider.getMessage(response.code, response.args));
        playbackController.notifyAddSongFinished();
    }

    private static class UdiskHandler extends Handler {

        /**
         * Holds the fragment weakly, so queued messages do not keep a collected fragment alive.
         */
        private final WeakReference<OttUdiskAddSongFragment> fragmentRef;

        UdiskHandler(OttUdiskAddSongFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message comes from songListener, so obj is always a UdiskAddSongRequest.
            UdiskAddSongRequest response = (UdiskAddSongRequest) msg.obj;
            OttUdiskAddSongFragment fragment = fragmentRef.get();
            // A message that arrives after the fragment has been collected is dropped.
            if (fragment == null) {
                return;
            }
            // Any success value other than 1, 0 or -1 is ignored and leaves the view unchanged.
            if (response.success == 1) {
                fragment.onAddSongFinished(response);
            } else if (response.success == 0) {
                fragment.onAddSongProgress(response);
            } else if (response.success == -1) {
                fragment.onAddSongFailed(response);
            }
        }

    }

}
