package com.belbevio.muse.desktop.device;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The box's identity: the hardware address of its network port, and the device number made from
 * it. The first interface in the given list that has an address wins; without one, any other
 * non-loopback interface with an address is used.
 */
public class DeviceRepository {
    /** deviceFlag values: where the identity came from. */
    public static final int FLAG_NONE = 0, FLAG_NAMED = 1, FLAG_OTHER = 2;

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
            for (String name : interfaceNames) {
                String address = format(NetworkInterface.getByName(name));
                if (address != null) {
                    return found(address, FLAG_NAMED);
                }
            }
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String address = ni.isLoopback() ? null : format(ni);
                if (address != null) {
                    return found(address, FLAG_OTHER);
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
