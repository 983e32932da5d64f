/*
 * A serialisable, unpersisted view of a steel line, shaped for display and for passing between
 * components. Unlike SteelShop, it keeps prices, weight and count as Strings and adds totals, a
 * comparison value, a display name and a checked state. Copying between the two classes means
 * converting Float to String and back, field by field.
 */
package com.evvavex.spc.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go into a Bundle or Intent extra. Every field must
 * stay serialisable for that to keep working.
 */
public class SteelShop1 implements Serializable {

    private String zdyname;
    /**
     * Whole-list tonnage and price totals, held as text on each item.
     */
    private String alldun;
    private String allprice;
    private  int id;
    /**
     * An int user id, whereas SteelShop keeps userid as a String, so copying across needs a
     * conversion.
     */
    private int useid;
    private String username;
    private String orderid;
    private String name;//商品名
    private String bijiao;//比较
    private String loss;//损耗
    private String lilunweight;//理论重量
    private String differ;//差异
    private String lrdate;//录入日期
    private String lrman;//录入人员
    private String jtSize;//尺寸规格
    private String jtSort;//种类
    /**
     * Width, height, thickness and length stay Floats and start as null. Unboxing one before it is
     * set throws NullPointerException.
     */
    private Float width;//宽度
    private Float height;//高度
    private Float thickness;//厚度
    /**
     * Prices, weight, count and sumprice are Strings here, though they are Floats in SteelShop.
     * Arithmetic needs a parse first, and blank text throws NumberFormatException.
     */
    private String unitPrice;//单价
    private String unitDunPrice;//吨价
    private String weight;//重量
    private String count;//数量
    private Float longData;//长度
    private String sumprice;//总价
    private String sort;//类目编号

    private String flag;//类型

    /**
     * The boxed Boolean has three states: unset (null), true and false.
     */
    private Boolean isChecked;
    public String getAllprice() {
        return allprice;
    }
    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }
    public String getAlldun() {
        return alldun;
    }
    public void setAlldun(String alldun) {
        this.alldun = alldun;
    }
    public String getZdyname() {
        return zdyname;
    }
    public void setZdyname(String zdyname) {
        this.zdyname = zdyname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getUseid() {
        return useid;
    }

    public void setUseid(int useid) {
        this.useid = useid;
    }

    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getThickness() {
        return thickness;
    }

    public void setThickness(Float thickness) {
        this.thickness = thickness;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUnitDunPrice() {
        return unitDunPrice;
    }

    public void setUnitDunPrice(String unitDunPrice) {
        this.unitDunPrice = unitDunPrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setLilunweight(String lilunweight) {
        this.lilunweight = lilunweight;
    }

    public String getLilunweight() {
        return lilunweight;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Float getLongData() {
        return longData;
    }

    public void setLongData(Float longData) {
        this.longData = longData;
    }

    public String getSumprice() {
        return sumprice;
    }

    public void setSumprice(String sumprice) {
        this.sumprice = sumprice;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getJtSort() {
        return jtSort;
    }

    public void setJtSort(String jtSort) {
        this.jtSort = jtSort;
    }

    public String getJtSize() {
        return jtSize;
    }

    public void setJtSize(String jtSize) {
        this.jtSize = jtSize;
    }

    public String getLoss() {
        return loss;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public String getDiffer() {
        return differ;
    }

    public void setDiffer(String differ) {
        this.differ = differ;
    }

    public String getLrdate() {
        return lrdate;
    }

    public void setLrdate(String lrdate) {
        this.lrdate = lrdate;
    }

    public String getLrman() {
        return lrman;
    }

    public void setLrman(String lrman) {
        this.lrman = lrman;
    }

    public boolean isChecked() {
        // unset counts as not checked
        return isChecked != null && isChecked;
    }

    /**
     * Autoboxes the primitive, so after any call the field is never null again.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * The comparison value is text, so callers decide how to read it.
     */
    public void setBijiao(String bijiao) {
        this.bijiao = bijiao;
    }

    public String getBijiao() {
        return bijiao;
    }
}
