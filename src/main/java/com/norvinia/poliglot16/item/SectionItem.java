/*
 * Immutable list header holding a title; isSection returns true, so the adapter treats it as a
 * header.
 */
package com.norvinia.poliglot16.item;

/**
 * Заголовок раздела в списке.
 */
public class SectionItem implements Item {

    public final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return true;
    }

}
