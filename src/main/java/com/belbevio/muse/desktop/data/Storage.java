package com.belbevio.muse.desktop.data;

/**
 * The presenter's storage of the object graph, handed to the presenter.
 */
public class Storage {
}
