/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.xiaomi.ai.streamplayer;

class e_2 {
}
