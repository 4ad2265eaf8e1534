/*
 * Holds one non-section row of the entry list: a title, a subtitle and an access value. Icon and
 * info stay empty strings unless the five-argument constructor sets them, and isSection always
 * returns false.
 */
package com.norvinia.poliglot16.item;

public class EntryItem implements Item{

    public final String title;
    public final String subtitle;
    public final Integer access;
    public String icon = "";
    public String info = "";

    public EntryItem(String title, String subtitle, Integer access) {
        this.title = title;
        this.subtitle = subtitle;
        this.access = access;
    }
    public EntryItem(String title, String subtitle, Integer access, String icon, String info) {

        this.title = title;
        this.subtitle = subtitle;
        this.access = access;
        this.icon = icon;
        this.info = info;
    }

    @Override
    public boolean isSection() {
        return false;
    }

}
