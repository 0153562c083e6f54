package com.belbevio.muse.desktop.common.event;

/** The U-disk enable/disable setting was applied. */
public class EventUDiskDisableSuccess {
}
