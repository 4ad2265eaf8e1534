/*
 * Checks how Lesson sets itself up for a lesson and level: which source flags and levelUp
 * threshold it takes, how progress is saved per lesson and level through KSSetting, when later
 * levels open in the menu, how the last training is restored, and the HTML it builds for rules,
 * verbs and words. Each test relies on the bundled lesson data and a fresh database.
 */
package com.norvinia.poliglot16.grammar;

import static org.junit.Assert.*;

import com.norvinia.poliglot16.AppTestCase;
import com.norvinia.poliglot16.helpers.KSSetting;

import org.junit.Test;

public class LessonTest extends AppTestCase {

    /**
     * typeSource is followed by one letter per flag that is set, so "verbsG" means typeSource
     * "verbs" with only isGenerateSource set.
     */
    private static String flags(Lesson l) {
        return l.typeSource + (l.isGenerateSource ? "G" : "") + (l.isSentencesSource ? "S" : "")
                + (l.isWordsSource ? "W" : "") + (l.isCollocationsSource ? "C" : "");
    }

    @Test
    public void levelSourcesAndLevelUp() {
        String[] f = {"wordsW", "wordsW", "sentencesS", "collocationsC", "verbsG"};
        // The expected levelUp for each of levels 0 to 4 of lesson 1.
        int[] up = {6, 3, 3, 2, 3};
        for (int i = 0; i < 5; i++) {
            Lesson l = lesson(1, i);
            assertEquals(f[i], flags(l));
            assertEquals("level " + i, up[i], l.levelUp);
        }
        assertEquals("shortHelpSimple", lesson(1, 4).shortHelpType);
        assertEquals(2, lesson(2, 1).levelUp);
        assertEquals(3, lesson(2, 0).levelUp);
        assertEquals(4, lesson(4, 2).levelUp);
        assertEquals(40, lesson(4, 3).levelUp);
        assertTrue(lesson(1, 2).arMiskWordsLesson.contains("London"));
        assertFalse(lesson(1, 1).arMiskWordsLesson.contains("[aɪ]"));
    }

    @Test
    public void progressIsKeptPerLessonAndLevel() {
        Lesson l = lesson(1, 2);
        l.setCurrentScore(2);
        l.setCurrentRightAnswers(5);
        l.setCurrentTrainingStatus(1);
        // Progress is stored under "score_<lesson>_<level>", here "score_1_2".
        assertEquals(2, KSSetting.getIntSettingByName("score_1_2"));
        // A new Lesson with the same numbers reads the values back, so progress lives in the
        // settings, not in the object.
        Lesson again = lesson(1, 2);
        assertEquals(2, again.currentScore);
        assertEquals(5, again.currentRightAnswers);
        assertEquals(1, again.currentTrainingStatus);
        // Another level or another lesson starts from zero.
        assertEquals(0, lesson(1, 3).currentScore);
        assertEquals(0, lesson(2, 2).currentScore);
    }

    @Test
    public void laterLevelsOpenAfterThePreviousOne() {
        Lesson l = lesson(1, 1);
        // Item 2 of the menu list is an Integer[] of access flags and item 1 a String[] of
        // subtitles.
        Integer[] access = (Integer[]) l.getListTrainingsForMenu().get(2);
        assertArrayEquals(new Integer[]{1, 1, 0, 0}, access);
        assertEquals("I work, he works", ((String[]) l.getListTrainingsForMenu().get(1))[1]);

        lesson(1, 2).setCurrentScore(2);
        // A score of 2 on level 2 leaves the third slot closed; 3, level 2's levelUp, opens it.
        assertArrayEquals(new Integer[]{1, 1, 0, 0}, (Integer[]) lesson(1, 1).getListTrainingsForMenu().get(2));
        lesson(1, 2).setCurrentScore(3);
        assertArrayEquals(new Integer[]{1, 1, 1, 0}, (Integer[]) lesson(1, 1).getListTrainingsForMenu().get(2));
        // With the score back at 0, training status 1 alone on levels 2 and 3 opens both of the
        // following slots.
        lesson(1, 2).setCurrentScore(0);
        lesson(1, 2).setCurrentTrainingStatus(1);
        lesson(1, 3).setCurrentTrainingStatus(1);
        assertArrayEquals(new Integer[]{1, 1, 1, 1}, (Integer[]) lesson(1, 1).getListTrainingsForMenu().get(2));
    }

    @Test
    public void currentTrainingFollowsTheLastOne() {
        // With nothing saved, the current training defaults to lesson 1, level 1.
        Lesson l = Lesson.getCurrentTraining();
        assertEquals(1, l.currentNumLesson);
        assertEquals(1, l.currentNumLevel);
        // The last training is read from "last_lesson" and "last_training"; lesson 3 lists "go" as
        // its first verb.
        KSSetting.saveIntSetting("last_lesson", 3);
        KSSetting.saveIntSetting("last_training", 2);
        l = Lesson.getCurrentTraining();
        assertEquals(3, l.currentNumLesson);
        assertEquals("go", l.arVerbsLesson[0]);
        // A saved lesson number of 0 gives no current training.
        KSSetting.saveIntSetting("last_lesson", 0);
        assertNull(Lesson.getCurrentTraining());
    }

    @Test
    public void rulesVerbsAndWords() {
        Lesson l = lesson(1, 1);
        String rules = l.getSumUnitRules();
        assertTrue(rules, rules.startsWith("\n<p align=center> <font face=") && rules.contains("'#8b181a'><b>1. Новые слова</b></font><br><br><b>я - I [aɪ]<br/>ты"));
        int p2 = rules.indexOf("<b>2. Настоящее простое время</b></font>");
        int p3 = rules.indexOf("<b>3. Слова места и времени</b>");
        int p4 = rules.indexOf("<b>4. Простые времена</b>");
        // The unit headings must follow one another in order 1 to 4.
        assertTrue(rules, 0 < p2 && p2 < p3 && p3 < p4);
        assertTrue(rules.contains("<b><i>I work</i></b>"));
        assertTrue(rules.contains("времени</b></font></p><br/>Слова"));
        // None of these source markers may remain in the rendered text.
        assertFalse(rules.contains("#№") || rules.contains("#words") || rules.contains("<bi>") || rules.contains("▸"));
        // Levels 1 and 2 of lesson 1 share the same rules, while currentGrammarUnit for level 2
        // starts at unit 2.
        assertEquals(rules, lesson(1, 2).getSumUnitRules());
        assertTrue(lesson(1, 2).currentGrammarUnit.startsWith("<p align=center><font size=18 color='#8b181a'><b>2. Настоящее"));

        String words = lesson(4, 1).getSumUnitRules();
        assertTrue(words, words.contains("<b>1. Новые слова</b></font><br><br><b>дом - house [haʊs]<br/>город"));

        // The verb line joins the getStringVerb text of each verb with <br/>.
        assertEquals("work - worked - работать<br/>live - lived - жить<br/>love - loved - любить<br/>know - knew - знать",
                lesson(1, 4).getVerbsInLevel());
        assertEquals("я - I [aɪ]<br/>ты - you [juː]<br/>он - he [hiː]<br/>она - she [ʃiː]<br/>оно - it [ɪt]<br/>мы - we [wiː]<br/>они - they [ðeɪ]",
                lesson(1, 1).getWordsInLevel());
    }
}
