package com.talmevel.dynamicicon.kblm.view.frag;

/**
 * 口碑联盟“附近”页：附近商家的网页 /nearby（带登录 cookie 和定位），同 me 页只换地址
 */
public class fujin extends me {

    @Override
    protected String url() {
        return "http://www.shop.example/nearby";
    }
}
