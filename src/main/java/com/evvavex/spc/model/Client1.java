package com.evvavex.spc.model;

/**
 * Plain holder for one row of the client list; not stored. useid is the row's number in the list.
 */
public class Client1 {
    private int id;
    private int useid;
    private String username;
    private String lxr;
    private String tel;
    private String userid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUseid() {
        return useid;
    }

    public void setUseid(int useid) {
        this.useid = useid;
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
