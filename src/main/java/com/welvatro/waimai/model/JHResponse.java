package com.welvatro.waimai.model;

/**
 * Reply of api.php: error "0" means OK, message is the server's text, data the payload.
 */
public class JHResponse {
    public String error;
    public String message;
    public Data data;
}
