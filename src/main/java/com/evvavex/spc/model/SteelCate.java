package com.evvavex.spc.model;

import java.io.Serializable;

/**
 * One kind of steel: the calculator it opens is chosen by signName. Travels in Intents and
 * Bundles, so it is Serializable.
 */
public class SteelCate implements Serializable {
    private int id;
    private String cateName;//名称
    private String signName;//标识
    private String bzw;//修改标志

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getBzw() {
        return bzw;
    }

    public void setBzw(String bzw) {
        this.bzw = bzw;
    }
}
