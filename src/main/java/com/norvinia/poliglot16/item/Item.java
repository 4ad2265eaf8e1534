package com.norvinia.poliglot16.item;

/**
 * Пункт списка: заголовок раздела или обычная строка.
 */
public interface Item {

    boolean isSection();

}
