package com.belbevio.muse.desktop.data;

/**
 * The presenter's downloader of the object graph, handed to the presenter.
 */
public class Downloader {
}
