package com.belbevio.muse.desktop.feature.boot.launch;

/**
 * Boot launcher of the object graph, handed to the main view model.
 */
public class BootLauncher {
}
