/*
 * Another LitePal record with the same fields as DuXingInfo plus an item_count. Because it is a
 * separate class, LitePal gives it its own table, and rows are never shared with DuXingInfo.
 * ListDuXingInfo groups lists of this type.
 */
package com.evvavex.spc.model;

import org.litepal.crud.DataSupport;

/**
 * Saving goes through DataSupport, as in DuXingInfo. Nothing links the two classes, so a value
 * copied from one to the other has to be moved field by field.
 */
public class DuXingInfo1 extends DataSupport {
    /**
     * LitePal's own row key, kept apart from dxi_id.
     */
    private  int id;
    /**
     * This is a primitive int, so it reads 0 until it is set. That makes an unset count look the
     * same as a count of zero.
     */
    private int item_count;
    private int dxi_id;   //唯一id
    private String dxi_dm;//代码
    private String dxi_guige;//规格
    private String dxi_thinkness;//厚度
    private String dxi_width;//宽度
    private String dxi_weight;//重量
    /**
     * Length, like the other sizes, is stored as text and must be parsed before it can be compared
     * as a number.
     */
    private String dxi_longdata;//长度
    private String dxi_changjia;//厂家
    private String dxi_cangku;//仓库
    private String dxi_lxrdh;//联系人电话
    private String dxi_lxrname;//联系人名称/地址
    private String dxi_bz;//备注

    /**
     * Kept as text, so its order follows the characters of the string rather than calendar order
     * unless every value uses one fixed format.
     */
    private String dxi_rq;//日期

    public String getDxi_guige() {
        return dxi_guige;
    }

    public void setDxi_guige(String dxi_guige) {
        this.dxi_guige = dxi_guige;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public int getDxi_id() {
        return dxi_id;
    }

    public void setDxi_id(int dxi_id) {
        this.dxi_id = dxi_id;
    }



    public String getDxi_thinkness() {
        return dxi_thinkness;
    }

    public void setDxi_thinkness(String dxi_thinkness) {
        this.dxi_thinkness = dxi_thinkness;
    }

    public String getDxi_width() {
        return dxi_width;
    }

    public void setDxi_width(String dxi_width) {
        this.dxi_width = dxi_width;
    }

    public String getDxi_weight() {
        return dxi_weight;
    }

    public void setDxi_weight(String dxi_weight) {
        this.dxi_weight = dxi_weight;
    }

    public String getDxi_longdata() {
        return dxi_longdata;
    }

    public void setDxi_longdata(String dxi_longdata) {
        this.dxi_longdata = dxi_longdata;
    }

    public String getDxi_changjia() {
        return dxi_changjia;
    }

    public void setDxi_changjia(String dxi_changjia) {
        this.dxi_changjia = dxi_changjia;
    }

    public String getDxi_cangku() {
        return dxi_cangku;
    }

    public void setDxi_cangku(String dxi_cangku) {
        this.dxi_cangku = dxi_cangku;
    }

    public String getDxi_lxrdh() {
        return dxi_lxrdh;
    }

    public void setDxi_lxrdh(String dxi_lxrdh) {
        this.dxi_lxrdh = dxi_lxrdh;
    }

    public String getDxi_lxrname() {
        return dxi_lxrname;
    }

    public void setDxi_lxrname(String dxi_lxrname) {
        this.dxi_lxrname = dxi_lxrname;
    }

    public String getDxi_bz() {
        return dxi_bz;
    }

    public void setDxi_bz(String dxi_bz) {
        this.dxi_bz = dxi_bz;
    }

    public String getDxi_dm() {
        return dxi_dm;
    }

    public void setDxi_dm(String dxi_dm) {
        this.dxi_dm = dxi_dm;
    }

    public String getDxi_rq() {
        return dxi_rq;
    }

    public void setDxi_rq(String dxi_rq) {
        this.dxi_rq = dxi_rq;
    }
}
