/*
 * A plain, unpersisted holder that pairs a manufacturer, a warehouse and a specification with the
 * list of DuXingInfo1 rows filed under them.
 */
package com.evvavex.spc.model;

import java.util.List;

public class ListDuXingInfo {


    private String changjia;
    private String cangku;
    private String guige;
    /**
     * This stores the list it is given, so a change made through any other reference to that list
     * also shows here.
     */
    private List<DuXingInfo1> listduxing;


    public String getChangjia() {
        return changjia;
    }

    public void setChangjia(String changjia) {
        this.changjia = changjia;
    }

    public String getCangku() {
        return cangku;
    }

    public void setCangku(String cangku) {
        this.cangku = cangku;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public List<DuXingInfo1> getListduxing() {
        return listduxing;
    }

    public void setListduxing(List<DuXingInfo1> listduxing) {
        this.listduxing = listduxing;
    }
}
