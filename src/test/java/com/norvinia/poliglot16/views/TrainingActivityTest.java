/*
 * Drives TrainingActivity for a given lesson and level under Robolectric. Each test opens the
 * activity with a Lesson extra and passes the intro with the start button. It then answers by
 * tapping the nine word buttons, by feeding speech results, or by gestures. Answers update the
 * percent on the statistic button and counters that are saved on stop, and enough points advance
 * the level or the lesson. The helpers keep the controller so tests can drive lifecycle steps, and
 * read the private current task by reflection so answers need not be written out.
 */
package com.norvinia.poliglot16.views;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvinia.poliglot16.AppTestCase;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.grammar.Lesson;
import com.norvinia.poliglot16.grammar.TaskSentence;
import com.norvinia.poliglot16.helpers.KSSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TrainingActivityTest extends AppTestCase {

    /**
     * Holds the controller from the last open(), so a test can pause and stop that same activity
     * to make it save.
     */
    private ActivityController<TrainingActivity> controller;

    private TrainingActivity open(int numLesson, int numLevel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingActivity.class).putExtra("obj_lesson", lesson(numLesson, numLevel));
        controller = Robolectric.buildActivity(TrainingActivity.class, intent).setup();
        return controller.get();
    }

    private static Button wordButton(Activity activity, int i) {
        // Word buttons are looked up at run time by resource name, btnWord_0 to btnWord_8.
        return activity.findViewById(activity.getResources().getIdentifier("btnWord_" + i, "id", activity.getPackageName()));
    }

    private static List<String> words(Activity activity) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Each button's tag must equal its index as a string. The returned labels serve as the
            // failure message in say().
            assertEquals("" + i, wordButton(activity, i).getTag());
            words.add(wordButton(activity, i).getText().toString());
        }
        return words;
    }

    /** Taps the word buttons of a sentence in order. */
    private static void say(Activity activity, String sentence) {
        // Drops any bracketed part after " [" and splits the rest on spaces. For each word it taps
        // the first enabled button whose text matches ignoring case, so disabled buttons are never
        // tapped.
        for (String word : sentence.split(" \\[")[0].split(" ")) {
            Button found = null;
            for (int i = 0; i < 9 && found == null; i++) {
                Button button = wordButton(activity, i);
                if (button.isEnabled() && button.getText().toString().equalsIgnoreCase(word)) found = button;
            }
            assertNotNull(word + " in " + words(activity), found);
            found.performClick();
        }
    }

    private static TaskSentence task(TrainingActivity activity) throws Exception {
        // Reads the private currentTaskSentence field by reflection. Renaming that field makes
        // these tests fail with NoSuchFieldException.
        Field field = TrainingActivity.class.getDeclaredField("currentTaskSentence");
        field.setAccessible(true);
        return (TaskSentence) field.get(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void start(TrainingActivity activity) {
        // Before the training starts the statistic button reads "Начать". Clicking it shows the
        // training layout, and from then on the button shows the percent.
        assertEquals("Начать", text(activity, R.id.btnStatistic));
        activity.findViewById(R.id.btnStatistic).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_training));
    }

    @Test
    public void introThenWordsBuildTheAnswerAndTheNextTaskFollows() {
        TrainingActivity activity = open(1, 2);
        // The title shows lesson.level, and the training layout stays invisible until start.
        assertEquals("Урок 1.2", activity.getTitle().toString());
        assertEquals(View.INVISIBLE, visibility(activity, R.id.layout_training));
        assertTrue(text(activity, R.id.tvHelpTask).contains("Тренировка 2"));
        // The intro names the level and the points it needs, with the Russian plural.
        assertTrue(text(activity, R.id.tvHelpTask).contains("3 очка"));
        start(activity);
        assertEquals("0%", text(activity, R.id.btnStatistic));
        assertEquals("Я работаю здесь", text(activity, R.id.tvRusSentence));
        assertTrue(words(activity).containsAll(Arrays.asList("I", "work", "here")));

        // Tapped words build the answer line. The erase button removes the last word, and
        // btnCancel clears the line.
        say(activity, "I work");
        assertEquals("I work", text(activity, R.id.tvInoSentence));
        findByText(activity.findViewById(android.R.id.content), "Стереть").performClick();
        assertEquals("I", text(activity, R.id.tvInoSentence).trim());
        activity.findViewById(R.id.btnCancel).performClick();
        assertEquals("", text(activity, R.id.tvInoSentence).trim());
        say(activity, "I work here");
        // One right answer out of three needed points shows 33%, with the right-answer image.
        assertEquals("33%", text(activity, R.id.btnStatistic));
        assertEquals(R.drawable.right_answer, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imageResultAnswer)).getDrawable()).getCreatedFromResId());

        // Advancing the looper by prefTimeToNext milliseconds runs the delayed move to the next
        // task.
        ShadowLooper.idleMainLooper(MyFunctions.prefTimeToNext(), TimeUnit.MILLISECONDS);
        assertEquals("Ты живёшь в Лондоне", text(activity, R.id.tvRusSentence));
        // Pausing and stopping saves the counters under name_lesson_level names. The next sentence
        // number is then 2, and the last lesson and training point at 1.2.
        controller.pause().stop();
        assertEquals(1, MyFunctions.getFromPrefInt("score_1_2"));
        assertEquals(1, MyFunctions.getFromPrefInt("right_1_2"));
        assertEquals(1, MyFunctions.getFromPrefInt("bestSeria_1_2"));
        assertEquals(2, KSSetting.getIntSettingByName("currentNumSentence_1_2"));
        assertEquals(1, KSSetting.getIntSettingByName("last_lesson"));
        assertEquals(2, KSSetting.getIntSettingByName("last_training"));
    }

    @Test
    public void wrongAnswersCostAPointDownToZeroAndRepeatTheTaskThenLevelUp() {
        TrainingActivity activity = open(1, 2);
        start(activity);
        say(activity, "I work here");
        // Lets the 1000 ms advance run, so the second task is showing.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        for (int i = 0; i < 2; i++) {
            // A wrong word order shows the answer window with the right sentence and hides the
            // word buttons. The score falls from 1 to 0 and stays at 0% on the second wrong
            // answer, and the task repeats with the same Russian sentence.
            say(activity, "London in live You");
            assertEquals(View.VISIBLE, visibility(activity, R.id.layout_window_ans));
            assertEquals(View.GONE, visibility(activity, R.id.lay_buttons));
            assertEquals("You live in London", text(activity, R.id.tvRightAnswer));
            assertEquals("0%", text(activity, R.id.btnStatistic));
            if (i == 0) activity.findViewById(R.id.layout_window_ans).performClick();
            assertEquals("Ты живёшь в Лондоне", text(activity, R.id.tvRusSentence));
        }
        // onLongPress with a null event raises the percent to 66%, which is 2 of 3 points, so one
        // more right answer completes the level.
        activity.onLongPress(null);
        assertEquals("66%", text(activity, R.id.btnStatistic));
        // Closing the answer window enables the word buttons again so the task can be answered.
        activity.findViewById(R.id.layout_window_ans).performClick();
        assertTrue(wordButton(activity, 0).isEnabled());
        say(activity, "You live in London");
        // The third point passes level 2. Status 1 is stored, the title moves to level 3, the two
        // wrong answers are counted, and maxLevel_1 becomes 3.
        assertEquals("Урок 1.3", activity.getTitle().toString());
        assertEquals(1, MyFunctions.getFromPrefInt("trainingStatus_1_2"));
        assertEquals(2, MyFunctions.getFromPrefInt("wrong_1_2"));
        assertEquals(3, MyFunctions.getFromPrefInt("maxLevel_1"));
    }

    @Test
    public void theLastLevelOpensTheNextLesson() throws Exception {
        // Two right answers pass lesson 3 level 2, each followed by the 1000 ms advance. This sets
        // lesson_completed4 and shows the all-done text, so this level ends its lesson.
        TrainingActivity activity = open(3, 2);
        start(activity);
        for (int i = 0; i < 2; i++) {
            // The answer comes from the current task's sentenseTo, so the test does not depend on
            // the order of tasks.
            say(activity, task(activity).sentenseTo);
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }
        assertTrue(MyFunctions.getFromPrefBoolean("lesson_completed4"));
        assertEquals(1, MyFunctions.getFromPrefInt("trainingStatus_3_2"));
        assertTrue(text(activity, R.id.tvHelp).contains("Все тренировки урока пройдены"));
    }

    @Test
    public void swipeLeftSkipsToTheNextTask() {
        TrainingActivity activity = open(1, 2);
        start(activity);
        // The two events differ only in the up point's x. Moving right (300 to 600) keeps the
        // task, while moving left (300 to 50) with negative velocity skips to the next task.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
        MotionEvent right = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 600, 100, 0);
        MotionEvent left = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 100, 0);
        activity.onFling(down, right, 1000, 0);
        assertEquals("Я работаю здесь", text(activity, R.id.tvRusSentence));
        activity.onFling(down, left, -1000, 0);
        assertEquals("Ты живёшь в Лондоне", text(activity, R.id.tvRusSentence));
    }

    @Test
    public void helpTogglesTheGrammarAndTheTableShowsTheVerbForms() throws Exception {
        // Lesson 1 level 4 has a verb table in its help.
        TrainingActivity activity = open(1, 4);
        start(activity);
        // btnHelp hides the training layout and shows the help radio group. The table stays hidden
        // until radio_table is chosen, and a second press restores the training layout.
        activity.findViewById(R.id.btnHelp).performClick();
        assertEquals(View.INVISIBLE, visibility(activity, R.id.layout_training));
        assertEquals(View.VISIBLE, visibility(activity, R.id.radioGroupHelp));
        assertEquals(View.GONE, visibility(activity, R.id.lay_table));

        activity.findViewById(R.id.radio_table).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.lay_table));
        TaskSentence task = task(activity);
        // The help text starts with the full source sentence, then the current verb and a dash.
        // The tense cells are named tvTense_row_column and hold the forms one word per line.
        assertTrue(text(activity, R.id.tvHelp).startsWith(task.fullSentenseFrom + "\n" + task.currentInoVerb + " - "));
        assertTrue(text(activity, R.id.tvTense_2_0).startsWith("Did\n"));
        assertTrue(text(activity, R.id.tvTense_1_2).contains("\nwill\nnot\n" + task.currentInoVerb));
        assertTrue(text(activity, R.id.tvTense_2_2).startsWith("Will\n"));

        activity.findViewById(R.id.btnHelp).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_training));
        assertEquals(View.GONE, visibility(activity, R.id.radioGroupHelp));

        // In lesson 3 level 2 the table cells end with "..." in place of a verb.
        activity = open(3, 2);
        start(activity);
        activity.findViewById(R.id.btnHelp).performClick();
        activity.findViewById(R.id.radio_table).performClick();
        assertTrue(text(activity, R.id.tvTense_0_2).endsWith("will\nbe\n..."));
        assertTrue(text(activity, R.id.tvTense_1_0).contains("\nnot\n..."));
    }

    @Test
    public void speechAnswersAndTheSettingsSteerTheTraining() {
        // These preferences are set before open so the activity reads them at creation. Speech on
        // shows the repeat button, visual tips off hides the tense image, and auto-advance off
        // keeps the answer window open until it is clicked.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("speechTTS", true).putBoolean("speechTTS_word", true)
                .putBoolean("auto_to_next", false).putBoolean("visualTip", false).commit();
        TrainingActivity activity = open(1, 2);
        assertEquals(View.VISIBLE, visibility(activity, R.id.btnRepeatSpeech));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.imageTensePos));
        start(activity);

        // The speak button starts a free-form recognition request for en-US.
        findByText(activity.findViewById(android.R.id.content), "Сказать").performClick();
        Intent recognize = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        assertEquals("en-US", recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        // One of the results, "i work here", matches the answer when case is ignored. The answer
        // is accepted at 33% and spoken through TTS in its stored capitalisation.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("i work here", "I walk here")));
        shadowOf(activity).receiveResult(recognize, Activity.RESULT_OK, result);
        assertEquals("33%", text(activity, R.id.btnStatistic));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("I work here", shadowOf(tts).getLastSpokenText());

        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_window_ans));
        activity.findViewById(R.id.layout_window_ans).performClick();
        assertEquals("Ты живёшь в Лондоне", text(activity, R.id.tvRusSentence));
        // A partial result only fills the answer line, capitalised as "You live". The erase button
        // then removes the last word.
        shadowOf(activity).receiveResult(recognize, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("you live"))));
        findByText(activity.findViewById(android.R.id.content), "Стереть").performClick();
        assertEquals("You", text(activity, R.id.tvInoSentence).trim());
        activity.findViewById(R.id.btnCancel).performClick();
        // With speechTTS_word on, tapping a single word makes TTS speak that word.
        say(activity, "You");
        assertEquals("You", shadowOf(tts).getLastSpokenText());
    }
}
