/*
 * Builds one checkbox per mounted device. On confirm it writes each box's state back into its
 * device with setSelected, closes the dialog, and reports the devices along with whether every box
 * was checked. Boxes and devices are matched by index, so setDevices rebuilds both lists together.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick the devices to add songs from. Confirm reports the devices (each marked
 * selected or not) and whether all of them are ticked.
 */
public class UdiskDeviceSelectDialog extends BaseDialog {

    public interface OnSelectListener {
        void onSelect(boolean isAll, List<MountedDevice> devices);
    }

    private final LinearLayout listView;
    private final List<CheckBox> boxes = new ArrayList<>();
    private List<MountedDevice> devices = new ArrayList<>();
    private OnSelectListener listener;

    public UdiskDeviceSelectDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ott_dialog_udisk_device_select, null);
        listView = view.findViewById(R.id.list_device);
        view.findViewById(R.id.button_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.button_confirm).setOnClickListener(v -> confirm());
        setContentView(view);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** One row per device, every device ticked to start with. */
    public void setDevices(List<MountedDevice> devices) {
        // Copying the list keeps the indexes fixed if the caller's list changes, but the
        // MountedDevice objects are shared, so setSelected in confirm changes the caller's
        // devices.
        this.devices = new ArrayList<>(devices);
        listView.removeAllViews();
        boxes.clear();
        for (MountedDevice device : this.devices) {
            CheckBox box = new CheckBox(getContext());
            box.setText(device.getName() + "  " + device.getAvailableSize() + " / " + device.getTotalSize());
            // Only supported devices are enabled and ticked. An unsupported one stays unticked and
            // cannot be changed, so confirm then reports all as false.
            box.setEnabled(device.isSupported());
            box.setChecked(device.isSupported());
            boxes.add(box);
            listView.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void confirm() {
        // Starts as true, so an empty device list reports all as true along with an empty list.
        boolean all = true;
        for (int i = 0; i < devices.size(); i++) {
            boolean checked = boxes.get(i).isChecked();
            devices.get(i).setSelected(checked);
            all &= checked;
        }
        // The dialog closes before the listener runs; with no listener set, confirm only updates
        // the devices and closes.
        dismiss();
        if (listener != null) {
            listener.onSelect(all, devices);
        }
    }
}
