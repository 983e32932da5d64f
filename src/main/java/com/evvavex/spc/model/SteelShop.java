/*
 * A LitePal record for one steel purchase line. It holds its dimensions, prices, weight and count,
 * plus who entered it, when, and to which order it belongs. Sizes and money are boxed Floats,
 * while loss, theoretical weight, difference and dates are Strings. Each saved instance is one
 * row.
 */
package com.evvavex.spc.model;

import org.litepal.crud.DataSupport;

/**
 * Persisting and querying go through the DataSupport methods this inherits.
 */
public class SteelShop extends DataSupport {

    /**
     * LitePal's own row key. It is separate from userid and orderid, which are plain text here.
     */
    private  int id;
    private String userid;

    private String username;//拥有者姓名
    /**
     * The selection state is kept as a String rather than a boolean, so callers must agree on
     * which text means selected.
     */
    private String selcolor;//是否选中
    /**
     * Loss, theoretical weight and difference are text. Comparing them against the Float weight
     * needs a parse first, and a parse of blank text throws NumberFormatException.
     */
    private String loss;//损耗
    private String lilunweight;//理论重量
    private String differ;//差异
    private String lrdate;//录入日期
    private String lrman;//录入人员
    private String hmzj;//花名字集合
    private String czj;//操作集合
    private String lxfs;//联系方式
    /**
     * These are boxed Floats and start as null. Unboxing a null in arithmetic, such as width *
     * height, throws NullPointerException, so check each one before using it.
     */
    private Float width;//宽度
    private Float height;//高度
    private Float thickness;//厚度
    /**
     * Both a unit price and a per-tonne price are kept. Nothing here keeps them, weight, count and
     * sumprice consistent with one another.
     */
    private Float unitPrice;//单价
    private Float unitDunPrice;//吨价
    private Float weight;//重量
    /**
     * Count is a Float, so fractional quantities such as 2.5 can be stored.
     */
    private Float count;//数量
    private Float longData;//长度
    private Float sumprice;//总价
    /**
     * Category number as text. It can be compared with a SteelCate id only after parsing.
     */
    private String sort;//类目编号
    /**
     * The fields from here to orderid have no comment in the code, and the class gives them no
     * meaning beyond storage.
     */
    private String jtsort;
    private String jtsize;
    private String isdxd;
    private String isdx;
    private String flag;
    private String zdyname;
    private String qrdate;
    private String orderid;


    public String getZdyname() {
        return zdyname;
    }

    public void setZdyname(String zdyname) {
        this.zdyname = zdyname;
    }

    public String getSelcolor() {
        return selcolor;
    }

    public void setSelcolor(String selcolor) {
        this.selcolor = selcolor;
    }

    public String getIsdxd() {
        return isdxd;
    }

    public void setIsdxd(String isdxd) {
        this.isdxd = isdxd;
    }

    public String getIsdx() {
        return isdx;
    }

    public void setIsdx(String isdx) {
        this.isdx = isdx;
    }

    public String getQrdate() {
        return qrdate;
    }

    public void setQrdate(String qrdate) {
        this.qrdate = qrdate;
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

    public Float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Float getUnitDunPrice() {
        return unitDunPrice;
    }

    public void setUnitDunPrice(Float unitDunPrice) {
        this.unitDunPrice = unitDunPrice;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public void setLilunweight(String lilunweight) {
        this.lilunweight = lilunweight;
    }

    public String getLilunweight() {
        return lilunweight;
    }

    public Float getCount() {
        return count;
    }

    public void setCount(Float count) {
        this.count = count;
    }

    public Float getLongData() {
        return longData;
    }

    public void setLongData(Float longData) {
        this.longData = longData;
    }

    public Float getSumprice() {
        return sumprice;
    }

    public void setSumprice(Float sumprice) {
        this.sumprice = sumprice;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * The accessor is spelled JtSort while the field it reads and writes is jtsort.
     */
    public String getJtSort() {
        return jtsort;
    }

    public void setJtSort(String jtsort) {
        this.jtsort = jtsort;
    }

    /**
     * The accessor is spelled JtSize while the field it reads and writes is jtsize.
     */
    public String getJtSize() {
        return jtsize;
    }

    public void setJtSize(String jtsize) {
        this.jtsize = jtsize;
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

    public String getHmzj() {
        return hmzj;
    }

    public void setHmzj(String hmzj) {
        this.hmzj = hmzj;
    }

    public String getCzj() {
        return czj;
    }

    public void setCzj(String czj) {
        this.czj = czj;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLxfs() {
        return lxfs;
    }

    public void setLxfs(String lxfs) {
        this.lxfs = lxfs;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
