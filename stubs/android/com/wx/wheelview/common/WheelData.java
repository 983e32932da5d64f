// Stand-in for WheelView (com.wx.wheelview), which no registry here serves: written from this
// app's calls. One choice of a wheel: an id and the name it shows.
package com.wx.wheelview.common;

public class WheelData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
