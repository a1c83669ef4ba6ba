package com.welvatro.waimai.model;

/**
 * Share info of a mall product (mall/detail), or of the app (member/share).
 */
public class ShareInfos {
    public String title;
    public String content;
}
