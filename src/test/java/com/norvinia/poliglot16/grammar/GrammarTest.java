/*
 * Checks the grammar generators against the lesson data loaded through DataPoliglot. It covers
 * random tasks on the verb level of lesson 1, fixed pairs on the other levels, the English tense
 * table for ordinary verbs and for "to be", third-person forms, end marks, the verb hint line and
 * Spanish conjugation.
 */
package com.norvinia.poliglot16.grammar;

import static org.junit.Assert.*;

import com.norvinia.poliglot16.AppTestCase;
import com.norvinia.poliglot16.DataPoliglot;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;

public class GrammarTest extends AppTestCase {

    /**
     * One generator serves a whole test; its scratch field is overwritten on every call.
     */
    private final GeneratorSentences gen = new GeneratorSentences();

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> verb(String v) {
        return (HashMap<String, Object>) DataPoliglot.getHashInoVerbs().get(v);
    }

    /**
     * A null verb selects the "to be" table (numTypeOfTense 2) with no verb map; otherwise the
     * simple tenses are built from that verb's dictionary.
     */
    private String en(String v, int tense, int lico, int type) {
        return gen.generateEngSentenceVerb(v == null ? null : verb(v), tense, lico, v == null ? 2 : 0, type);
    }

    @Test
    public void verbLevelBuildsRussianTaskAndEnglishAnswer() {
        Lesson l = lesson(1, 4);
        Grammar g = new Grammar();
        // Thirty random draws spread over tenses, persons and sentence types, though not every
        // combination is sure to appear.
        for (int i = 0; i < 30; i++) {
            TaskSentence t = g.generateLessonNumber(l);
            assertTrue(t.currentInoVerb, Arrays.asList("work", "live", "love", "know").contains(t.currentInoVerb));
            assertTrue(t.numTense >= 0 && t.numTense <= 2 && t.numLico >= 0 && t.numLico <= 6);
            assertTrue(t.typeSentence >= 0 && t.typeSentence <= 2);
            String end = t.typeSentence == 2 ? "?" : ".";
            assertEquals(t.sentenseTo + end, t.fullSentenseTo);
            assertEquals(t.sentenseFrom + end, t.fullSentenseFrom);
            // The Russian side must start with a capital and contain only Cyrillic letters and
            // spaces, so it carries no end mark.
            assertTrue(t.sentenseFrom, t.sentenseFrom.matches("[А-ЯЁ][а-яё ]+"));
            // " не " must appear exactly when the sentence is negative.
            assertEquals(t.sentenseFrom, t.typeSentence == 1, t.sentenseFrom.contains(" не "));
            String eng = t.sentenseTo.toLowerCase();
            assertEquals(t.sentenseTo, t.typeSentence == 1, eng.contains("n't ") || eng.contains(" not "));
            // The affirmative past uses pastForm, for example "worked"; every other form contains
            // the infinitive, and "works" contains "work".
            assertTrue(t.sentenseTo, eng.contains(t.currentInoVerb) || eng.contains(verb(t.currentInoVerb).get("pastForm").toString()));
        }
    }

    @Test
    public void otherLevelsTakeThePairAtCurrentSentence() {
        Grammar g = new Grammar();
        Lesson l = lesson(1, 2);
        // Numbers 0 and 8 lie outside 1..size, so getSentenceFromSentence falls back to the first
        // pair; the full sentences stay as stored, with no end mark added.
        for (int n : new int[]{0, 1, 8}) {
            l.currentNumSentence = n;
            TaskSentence t = g.generateLessonNumber(l);
            assertEquals("Я работаю здесь", t.fullSentenseFrom);
            assertEquals("I work here", t.fullSentenseTo);
        }
        l.currentNumSentence = 2;
        assertEquals("You live in London", g.generateLessonNumber(l).sentenseTo);
        l = lesson(1, 1);
        l.currentNumSentence = 2;
        // Pairs on level 1 carry a transcription after the word.
        assertEquals("you [juː]", g.generateLessonNumber(l).sentenseTo);
        l = lesson(1, 3);
        l.currentNumSentence = 6;
        assertEquals("in the city", g.generateLessonNumber(l).sentenseTo);
        l.currentNumSentence = 7;
        assertEquals("каждый день", g.generateLessonNumber(l).sentenseFrom);
    }

    @Test
    public void tenseTable() {
        String[] he = {"He worked", "He didn't work", "Did he work", "He works", "He doesn't work", "Does he work",
                "He will work", "He will not work", "Will he work"};
        // i / 3 gives the tense and i % 3 the sentence type, and person 2 is "he"; for example i =
        // 4 is present negative, "He doesn't work".
        for (int i = 0; i < 9; i++) assertEquals(he[i], en("work", i / 3, 2, i % 3));
        assertEquals("I work", en("work", 1, 0, 0));
        assertEquals("Do they work", en("work", 1, 6, 2));
        // "have" supplies "has" through its form3lico entry instead of the suffix rules.
        assertEquals("She has", en("have", 1, 3, 0));
        assertEquals("We went", en("go", 0, 4, 0));
        // A null verb outside the "to be" table gives an empty sentence.
        assertEquals("", gen.generateEngSentenceVerb(null, 1, 0, 0, 0));
        String[] be = {"I was", "They were not", "Was he", "I am", "She is not", "Are you",
                "We will be", "He will not be", "Will they be"};
        int[] lico = {0, 6, 2, 0, 3, 1, 4, 2, 6};
        // lico picks the person for each row; for example i = 5 is tense 1, person 1 ("you"), type
        // 2, giving "Are you".
        for (int i = 0; i < 9; i++) assertEquals(be[i], en(null, i / 3, lico[i], i % 3));
    }

    @Test
    public void thirdPersonEndMarksAndVerbLine() {
        String[] in = {"work", "go", "watch", "study", "have"};
        String[] out = {"works", "goes", "watches", "studies", "has"};
        for (int i = 0; i < in.length; i++) assertEquals(out[i], gen.getEng3licoVerb(verb(in[i])));
        HashMap<String, Object> play = new HashMap<>();
        play.put("engWord", "play");
        // "play" has a vowel before its y and no form3lico, so it only gains "s".
        assertEquals("plays", gen.getEng3licoVerb(play));

        Grammar g = new Grammar();
        // The sentence is trimmed before the mark is added.
        assertEquals("I work.", g.setEndChar(" I work ", 0));
        assertEquals("Do you work?", g.setEndChar("Do you work", 2));
        assertEquals("Do you work?", g.setEndChar("Do you work?", 2));
        assertEquals("¿Tú trabajas?", g.setEndChar("Tú trabajas", 2, "sp"));
        // With "sp", the opening ¿ is added only to questions.
        assertEquals("Tú no trabajas.", g.setEndChar("Tú no trabajas", 1, "sp"));

        assertEquals("work - worked - работать", g.getStringVerb("work"));
        assertEquals("", g.getStringVerb(null));
        // A verb absent from the dictionary gives an empty line.
        assertEquals("", g.getStringVerb("swim"));
    }

    @Test
    public void spanishConjugation() {
        String[] verb = {"trabajar", "trabajar", "trabajar", "vivir", "amar", "ir", "ir", "ir", "tener"};
        // Each row is {tense, person, type}; for example {2, 4, 2} is a future "nosotros"
        // question, returned without ¿ or ? because the generator adds no marks.
        int[][] tlt = {{1, 0, 0}, {0, 2, 1}, {2, 4, 2}, {1, 4, 0}, {0, 6, 0}, {0, 0, 0}, {1, 0, 1}, {2, 0, 0}, {1, 3, 1}};
        String[] want = {"Yo trabajo", "Él no trabajó", "Nosotros trabajaremos", "Nosotros vivimos",
                "Ellos amaron", "Yo fui", "Yo no voy", "Yo iré", "Ella no tiene"};
        for (int i = 0; i < verb.length; i++)
            assertEquals(want[i], gen.generateSpanishSentenceVerb(verb[i], tlt[i][0], tlt[i][1], 0, tlt[i][2]));
    }
}
