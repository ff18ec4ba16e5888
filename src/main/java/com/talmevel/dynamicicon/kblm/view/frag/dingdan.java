package com.talmevel.dynamicicon.kblm.view.frag;

/**
 * 口碑联盟“订单”页：订单网页 /userOrder（带登录 cookie），同 me 页只换地址
 */
public class dingdan extends me {

    @Override
    protected String url() {
        return "http://www.shop.example/userOrder";
    }
}
