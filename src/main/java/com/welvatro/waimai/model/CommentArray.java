package com.welvatro.waimai.model;

/**
 * A shop's comment counts per kind.
 */
public class CommentArray {
    public String all_comment;
    public String good_comment;
    public String m_comment;
    public String bad_comment;
}
