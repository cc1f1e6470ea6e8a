/*
 * Plain data holder with public fields and no logic; RightMenuAdapter reads iconId and text
 * straight from it.
 */
package com.midanor.dthybridlib.bean;

/**
 * One item of the header menu a page sets: id is reported back when the item is tapped, iconId
 * names an icon of Hybrid.MENU_ICON and text is its label in the drop-down list.
 */
public class MenuItemBean {

    public String id;
    public String iconId;
    public String text;
}
