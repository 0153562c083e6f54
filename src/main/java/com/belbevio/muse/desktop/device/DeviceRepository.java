package com.belbevio.muse.desktop.device;

import java.net.NetworkInterface;
import java.util.Locale;

/**
 * The box's identity: the hardware address of its network port, and the device number made from
 * it. The first interface in the given list (e.g. the Ethernet port, then Wi-Fi) that has an
 * address wins; deviceFlag tells which one (its place in the list, from 1).
 */
public class DeviceRepository {
    /** deviceFlag before a successful init. */
    public static final int FLAG_NONE = 0;

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private final String[] interfaceNames;
    private volatile String mac;
    private volatile int deviceFlag = FLAG_NONE;

    public DeviceRepository(String... interfaceNames) {
        this.interfaceNames = interfaceNames;
    }

    /** Reads the identity off the main thread; the callback comes on that thread. */
    public void init(final Callback callback) {
        new Thread(() -> {
            if (readIdentity()) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }, "device-init").start();
    }

    private boolean readIdentity() {
        try {
            for (int i = 0; i < interfaceNames.length; i++) {
                String address = format(NetworkInterface.getByName(interfaceNames[i]));
                if (address != null) {
                    return found(address, i + 1);
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "device identity");
        }
        return false;
    }

    private boolean found(String address, int flag) {
        mac = address;
        deviceFlag = flag;
        return true;
    }

    private static String format(NetworkInterface ni) throws java.net.SocketException {
        byte[] hw = ni == null ? null : ni.getHardwareAddress();
        if (hw == null || hw.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean zero = true;
        for (byte b : hw) {
            sb.append(sb.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02X", b));
            zero &= b == 0;
        }
        return zero ? null : sb.toString();
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }

    /** "AA:BB:CC:DD:EE:FF", or null before a successful init. */
    public String getMac() {
        return mac;
    }

    /** The MAC without separators, e.g. "AABBCCDDEEFF"; null before a successful init. */
    public String getDeviceNo() {
        return mac == null ? null : mac.replace(":", "");
    }
}
