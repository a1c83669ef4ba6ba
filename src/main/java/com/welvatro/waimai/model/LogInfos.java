package com.welvatro.waimai.model;

/**
 * An order log row; dateline in Unix seconds.
 */
public class LogInfos {
    public String from;
    public String log;
    public long dateline;
}
