package com.evvavex.spc.model;

import org.litepal.crud.DataSupport;

/**
 * LitePal model for one client; each instance maps to a row of its own table.
 */
public class Client extends DataSupport {
    private int id;
    private String username;//客户名称
    private String lxr;//联系人
    private String tel;//联系方式
    private String userid;//录入时间

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
