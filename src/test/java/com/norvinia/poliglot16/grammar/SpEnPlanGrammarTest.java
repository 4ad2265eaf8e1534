/*
 * Checks SpEn_PlanGrammar on lessons built by hand rather than loaded from data. Verb levels must
 * give a Spanish task, an English answer and a fresh set of four misk words tied to the chosen
 * verb, while a sentence level must return the stored pair and leave that list alone.
 */
package com.norvinia.poliglot16.grammar;

import static org.junit.Assert.*;

import com.norvinia.poliglot16.AppTestCase;
import com.norvinia.poliglot16.DataPoliglot;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SpEnPlanGrammarTest extends AppTestCase {

    private static final List<String> VERBS = Arrays.asList("work", "live", "love", "know");

    /**
     * The fields are set directly, bypassing the setters, so no lesson data is loaded; only the
     * lesson number, the level, four verbs and the generate flag are set.
     */
    private static Lesson lesson(int level) {
        Lesson l = new Lesson();
        l.currentNumLesson = 1;
        l.currentNumLevel = level;
        l.arVerbsLesson = VERBS.toArray(new String[0]);
        l.isGenerateSource = true;
        return l;
    }

    @Test
    public void verbLevelsBuildSpanishTaskEnglishAnswerAndFourDistractors() {
        // Levels 2 to 4 fix the sentence type to level minus 2 (affirmative, negative, question);
        // levels 0 and 5 may give any type.
        for (int level : new int[]{0, 2, 3, 4, 5}) {
            Lesson l = lesson(level);
            // "old" is added first so that a size of exactly 4 afterwards shows the list was
            // replaced, not appended to.
            l.arMiskWordsFromPlist.add("old");
            SpEn_PlanGrammar plan = new SpEn_PlanGrammar(new Grammar());
            for (int i = 0; i < 30; i++) {
                TaskSentence t = plan.generateLessonNumber(l);
                String m = level + ": " + t.fullSentenseFrom + " / " + t.fullSentenseTo;
                assertTrue(m, VERBS.contains(t.currentInoVerb));
                int type = t.typeSentence;
                if (level >= 2 && level <= 4) assertEquals(m, level - 2, type);
                assertEquals(m, t.sentenseTo + (type == 2 ? "?" : "."), t.fullSentenseTo);
                // Spanish questions gain both ¿ and ?, as setEndChar does with "sp"; other types
                // gain only ".".
                assertEquals(m, type == 2 ? "¿" + t.sentenseFrom + "?" : t.sentenseFrom + ".", t.fullSentenseFrom);
                assertEquals(m, type == 1, t.sentenseFrom.contains(" no "));
                assertTrue(m, t.sentenseFrom.matches("(Yo|Tú|Él|Ella|Nosotros|Vosotros|Ellos) [a-záéíóú ]+"));

                HashMap<?, ?> dic = (HashMap<?, ?>) DataPoliglot.getHashInoVerbs().get(t.currentInoVerb);
                ArrayList<String> misk = l.arMiskWordsFromPlist;
                assertEquals(m, 4, misk.size());
                // For "work" the four words are "works", "worked", one of three auxiliaries, and
                // one of three pronouns.
                assertEquals(dic.get("engWord") + "s", misk.get(0));
                assertEquals(dic.get("pastForm"), misk.get(1));
                assertTrue(misk.get(2), Arrays.asList("doesn't", "didn't", "do").contains(misk.get(2)));
                assertTrue(misk.get(3), Arrays.asList("he", "she", "we").contains(misk.get(3)));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void sentenceLevelGivesTheLessonPair() {
        Lesson l = lesson(1);
        l.isGenerateSource = false;
        l.isSentencesSource = true;
        ArrayList raw = new ArrayList();
        // Pairs are stored as [Spanish, English]; currentNumSentence 2 selects the second,
        // counting from 1.
        raw.add(new ArrayList<>(Arrays.asList("Yo trabajo aquí", "I work here")));
        raw.add(new ArrayList<>(Arrays.asList("Tú vives en Madrid", "You live in Madrid")));
        l.arSentencesLevel = raw;
        l.currentNumSentence = 2;
        l.arMiskWordsFromPlist.add("kept");
        TaskSentence t = new SpEn_PlanGrammar(new Grammar()).generateLessonNumber(l);
        assertEquals("Tú vives en Madrid", t.sentenseFrom);
        assertEquals("You live in Madrid", t.sentenseTo);
        assertEquals("You live in Madrid.", t.fullSentenseTo);
        // On a sentence level the misk list keeps exactly what it held before.
        assertEquals(Arrays.asList("kept"), l.arMiskWordsFromPlist);
    }
}
