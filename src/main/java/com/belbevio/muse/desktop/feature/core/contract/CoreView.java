package com.belbevio.muse.desktop.feature.core.contract;

/**
 * The base contract of the app's screens; MainView builds on it.
 */
public interface CoreView {
}
