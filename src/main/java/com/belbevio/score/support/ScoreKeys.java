// Key holder read by decoder key methods.
package com.belbevio.score.support;

public class ScoreKeys {
    public static int seed;
}
