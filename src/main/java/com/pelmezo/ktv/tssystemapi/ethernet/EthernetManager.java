package com.pelmezo.ktv.tssystemapi.ethernet;

import service.client.api.ethernet.EthernetService;

/**
 * Holds the vendor Ethernet service; null when the device has none.
 */
public class EthernetManager {
    EthernetService ethernetService;

    public EthernetManager(EthernetService ethernetService) {
        this.ethernetService = ethernetService;
    }
}
