/*
 * Describes one dashboard tile. Its MenuType and isAds flag are fixed at construction, and the
 * background colour may be too. The name, text colour and icon marked optional are set later
 * through setters. Any int left unset stays 0 and the name stays null, so readers see those
 * defaults rather than an error.
 */
package com.app.appoaholic.speakenglish.app.model;

import com.app.appoaholic.speakenglish.app.util.MenuType;

public class DashboardMenuEntity {

    private String menuName;/*----optional----*/
    private int menuBGColor;
    private int menuFrontColor;/*----optional----*/

    public MenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(MenuType menuType) {
        this.menuType = menuType;
    }

    private MenuType menuType;
    private int menuIcon;/*----optional----*/
    /**
     * Gson-style mappers that read fields see this as isAds, while the accessors are isAds() and
     * setAds().
     */
    private boolean isAds;

    /**
     * Leaves the background colour at 0; use the three-argument form to set it at once.
     */
    public DashboardMenuEntity(MenuType type, boolean isAds) {
        this.isAds = isAds;
        this.menuType = type;
    }
    public DashboardMenuEntity(MenuType type, boolean isAds, int menuBGColor) {
        this.isAds = isAds;
        this.menuType = type;
        this.menuBGColor = menuBGColor;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuBGColor() {
        return menuBGColor;
    }

    public void setMenuBGColor(int menuBGColor) {
        this.menuBGColor = menuBGColor;
    }

    public int getMenuFrontColor() {
        return menuFrontColor;
    }

    public void setMenuFrontColor(int menuFrontColor) {
        this.menuFrontColor = menuFrontColor;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public boolean isAds() {
        return isAds;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }
}
