// Key holder read by decoder key methods.
package com.belbevio.score.keys;

public class ScoreKeys {
    public static int seed;
}
