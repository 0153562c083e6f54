package com.belbevio.score.core;

/** Takes the singing scores of the running song. */
public interface ScoreHandler {
}
