package com.belbevio.muse.desktop.feature.file;

/**
 * File manager of the object graph, handed to the presenter.
 */
public class FileManager {
}
