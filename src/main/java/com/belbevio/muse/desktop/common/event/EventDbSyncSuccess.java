package com.belbevio.muse.desktop.common.event;

/** The song database finished a sync. */
public class EventDbSyncSuccess {
}
