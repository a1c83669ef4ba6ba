/*
 * Formats a millisecond duration as zero-padded minutes and seconds. For example, 125000 ms gives
 * 125 s, shown as "02:05". Minutes are not capped at 59.
 */
package com.welvatro.waimai.util;

/**
 * Elapsed time as mm:ss.
 */
public class TimeCount {
    public String showTimeCount(long time) {
        long seconds = time / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
