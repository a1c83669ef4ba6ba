package com.welvatro.waimai.model;

/**
 * order/preinfo: the delivery address, and the shop info.
 */
public class AddrInfos {
    public String addr;
    public String house;
    public String addr_id;
    public String contact;
    public String mobile;
    public String lat;
    public String lng;
    /** 配送距离 (km) */
    public String pei_distance;
    public String yy_stime;
    public String yy_ltime;
    public String is_ziti;
    /** 商家名称 */
    public String titleString;
    public String online_pay;
    public String is_daofu;
}
