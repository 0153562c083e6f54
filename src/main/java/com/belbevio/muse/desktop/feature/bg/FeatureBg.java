package com.belbevio.muse.desktop.feature.bg;

/** A feature of the object graph held by BeFeatureComponent (BeFeatureFactory makes it); nothing is asked of it yet. */
public class FeatureBg {
}
