package com.belbevio.muse.desktop.feature.q;

/** A feature of the object graph held by BeFeatureComponent (BeFeatureFactory makes it); nothing is asked of it yet. */
public class FeatureQ {
}
