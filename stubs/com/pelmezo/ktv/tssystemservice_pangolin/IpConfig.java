// Stand-in for the vendor system service's IP configuration bean (mirrors android.net.IpConfiguration).
package com.pelmezo.ktv.tssystemservice_pangolin;

public class IpConfig {
    public enum IpAssignment { STATIC, DHCP, UNASSIGNED }

    public enum ProxySettings { NONE, STATIC, UNASSIGNED, PAC }

    private final IpAssignment ipAssignment;
    private final ProxySettings proxySettings;
    private final StaticIpConfig staticIpConfiguration;

    public IpConfig(IpAssignment ipAssignment, ProxySettings proxySettings, StaticIpConfig staticIpConfiguration) {
        this.ipAssignment = ipAssignment;
        this.proxySettings = proxySettings;
        this.staticIpConfiguration = staticIpConfiguration;
    }

    public IpAssignment getIpAssignment() {
        return ipAssignment;
    }

    public StaticIpConfig getStaticIpConfiguration() {
        return staticIpConfiguration;
    }
}
