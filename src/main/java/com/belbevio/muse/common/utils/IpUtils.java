/*
 * Checks dotted IPv4 strings part by part, and finds the box's first non-loopback IPv4 address by
 * walking its network interfaces.
 */
package com.belbevio.muse.common.utils;

/** IP address checks. */
public final class IpUtils {
    private IpUtils() {
    }

    /** A dotted IPv4 address: four numbers 0..255 without leading zeros. */
    public static boolean isValidIp(String ip) {
        if (ip == null) {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "1.2.3.4." gives five parts and fails.
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            // At most three characters keeps parseInt far from overflow; "01" is refused for its
            // leading zero.
            if (part.isEmpty() || part.length() > 3 || (part.length() > 1 && part.charAt(0) == '0')) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            // "256" passes the digit checks but is refused here.
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** The box's own IPv4 address on its network (not loopback); "" when it has none. */
    public static String getIpAddress(android.content.Context context) {
        try {
            java.util.Enumeration<java.net.NetworkInterface> nifs = java.net.NetworkInterface.getNetworkInterfaces();
            while (nifs != null && nifs.hasMoreElements()) {
                for (java.net.InetAddress address : java.util.Collections.list(nifs.nextElement().getInetAddresses())) {
                    // The first match in interface order wins; IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (java.net.SocketException e) {
            // no interfaces to list
        }
        return "";
    }
}
