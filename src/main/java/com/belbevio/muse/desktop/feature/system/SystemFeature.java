package com.belbevio.muse.desktop.feature.system;

/** The box's system functions (held by MainActivity; nothing is asked of it yet). */
public class SystemFeature {
}
