package com.bellebex.rejuvanatenext.vlcc.mainmenu;

/**
 * A module entry of the old main menu: its title and module code.
 */
public class MenuItemDisplayPojo {

    private String title;
    private String moduleCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }
}
