package com.welvatro.waimai.model;

/**
 * The red packet order/preinfo offers; hongbao_id "0" means none.
 */
public class HongbaoInfos {
    public String hongbao_id;
    public String min_amount;
    public String amount;
}
