package com.pelmezo.ktv.tssystemapi.ethernet2;

import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

/**
 * Holds the interface of the bound system service; null when it is not bound.
 */
public class EthernetContext {
    ITSSystemAidlInterface aidlInterface;

    public EthernetContext(ITSSystemAidlInterface aidlInterface) {
        this.aidlInterface = aidlInterface;
    }
}
