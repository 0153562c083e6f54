package com.belbevio.muse.desktop.feature.effect.core;

/**
 * Sound effect component of the object graph, kept in the service registry.
 */
public class EffectComponent {
}
