package com.talmevel.dynamicicon.view.act.aboutlogin.bean;

/**
 * Reply of the bind-password request: {"status":true|false,"msg"}.
 */
public class ReqBean {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
