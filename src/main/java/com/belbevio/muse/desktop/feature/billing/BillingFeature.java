package com.belbevio.muse.desktop.feature.billing;

/** Paid features (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class BillingFeature {
}
