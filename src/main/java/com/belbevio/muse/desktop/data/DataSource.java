package com.belbevio.muse.desktop.data;

/**
 * The presenter's data source of the object graph, handed to the presenter.
 */
public class DataSource {
}
