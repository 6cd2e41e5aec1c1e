package com.bellebex.rejuvanatenext.vlcc.mainmenu.bean;

/**
 * One tile of a grid menu: its title and picture.
 */
public class MenuItemBean {

    private String name;
    private int thumbnail;

    public MenuItemBean(String name, int thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
