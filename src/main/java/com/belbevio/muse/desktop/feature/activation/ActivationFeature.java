package com.belbevio.muse.desktop.feature.activation;

/** Activation of the box (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class ActivationFeature {
}
