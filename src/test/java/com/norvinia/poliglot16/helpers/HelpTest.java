/*
 * Checks that CommonHelper.getHelp returns the help text as question and answer pairs in a fixed
 * order. The text must start with the first question, end with the last answer's closing words,
 * and each listed fragment must appear after the one before it.
 */
package com.norvinia.poliglot16.helpers;

import static org.junit.Assert.*;

import com.norvinia.poliglot16.AppTestCase;

import org.junit.Test;

public class HelpTest extends AppTestCase {

    @Test
    public void helpListsEveryQuestionThenItsAnswer() {
        String help = CommonHelper.getHelp();
        String[] parts = {
                "Как проходит тренировка?\nПрочитайте русское предложение", "кнопка отмены.\n\n",
                "Как открыть следующую тренировку?\nЗа верный ответ", "следующий урок.\n\n",
                "Где посмотреть правила?\nВ списке тренировок", "кнопка подсказки.\n\n",
                "Можно ли отвечать голосом?\nДа: нажмите на микрофон", "включают в настройках.\n\n"};
        assertTrue(help.startsWith(parts[0]));
        assertTrue(help.endsWith(parts[7]));
        int at = -1;
        for (String p : parts) {
            // indexOf finds the first occurrence, so a missing or out-of-order fragment fails with
            // that fragment as the assertion message.
            int next = help.indexOf(p);
            assertTrue(p, next > at);
            at = next;
        }
    }
}
