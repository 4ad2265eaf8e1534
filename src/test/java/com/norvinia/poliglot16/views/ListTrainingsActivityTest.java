/*
 * Drives ListTrainingsActivity under Robolectric for lesson 1. The list starts with a grammar
 * header, a summary row and a trainings header, followed by one row per training level; each level
 * row's access flag says whether it can be opened. Clicking an open row starts RulesActivity or
 * TrainingActivity with a Lesson extra, while a locked row only shows a toast. The second test
 * uses the reset button and its dialog: confirming clears the level's stored counters, and four
 * negative answers switch on the debug flags that open every lesson and training.
 */
package com.norvinia.poliglot16.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.norvinia.poliglot16.AppTestCase;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.grammar.Lesson;
import com.norvinia.poliglot16.item.EntryItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.norvinia.poliglot16.views.MainMenuActivityTest.clickRow;
import static com.norvinia.poliglot16.views.MainMenuActivityTest.title;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ListTrainingsActivityTest extends AppTestCase {

    private ListTrainingsActivity open(int numLesson) {
        // Passes the lesson number as the num_lesson extra. setup runs the full create, start and
        // resume cycle before the activity is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListTrainingsActivity.class).putExtra("num_lesson", numLesson);
        return Robolectric.buildActivity(ListTrainingsActivity.class, intent).setup().get();
    }

    private static int access(ListView list, int position) {
        // Reads the access flag from the adapter's EntryItem. In these tests 1 marks an open level
        // and 0 a locked one.
        return ((EntryItem) list.getAdapter().getItem(position)).access;
    }

    private static void answer(int which) {
        // Presses a button on the most recent dialog, then drains the main looper so the button's
        // handler and any toast run before the next assertion.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listShowsKonspektAndLevelsAndOpensTheOpenOnes() {
        ListTrainingsActivity activity = open(1);
        assertEquals("Тренировки урока 1", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.lvTrainings);
        // Seven rows: three fixed rows, then level rows at positions 3 to 6.
        assertEquals(7, list.getCount());
        assertEquals("Грамматическая справка", title(list, 0));
        assertEquals("Конспект", title(list, 1));
        assertEquals("Тренировки по теме", title(list, 2));
        assertEquals("Местоимения", title(list, 3));
        assertEquals(1, access(list, 3));
        assertEquals(1, access(list, 4));
        // Levels 1 and 2 start open. Level 3 stays locked until level 2 is marked passed, as the
        // second test shows.
        assertEquals(0, access(list, 5));

        ShadowActivity shadow = shadowOf(activity);
        clickRow(list, 0);
        // The grammar header row at position 0 starts nothing.
        assertNull(shadow.getNextStartedActivity());
        clickRow(list, 1);
        Intent rules = shadow.getNextStartedActivity();
        assertEquals(RulesActivity.class.getName(), rules.getComponent().getClassName());
        // The summary row opens RulesActivity with a Lesson whose currentNumLevel is 1.
        assertEquals(1, ((Lesson) rules.getSerializableExtra("obj_lesson")).currentNumLevel);
        clickRow(list, 4);
        Intent training = shadow.getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), training.getComponent().getClassName());
        // The level number is the row position minus 2, so row 4 carries level 2.
        assertEquals(2, ((Lesson) training.getSerializableExtra("obj_lesson")).currentNumLevel);
        clickRow(list, 5);
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Выполните предыдущую тренировку!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetZeroesTheLessonAndFourNoesOpenEverything() {
        Lesson lesson = lesson(1, 2);
        // Storing training status 1 for level 2 is what unlocks row 5 below.
        lesson.setCurrentScore(3);
        lesson.setCurrentRightAnswers(3);
        lesson.setCurrentTrainingStatus(1);
        ListTrainingsActivity activity = open(1);
        ListView list = activity.findViewById(R.id.lvTrainings);
        assertEquals(1, access(list, 5));

        Button reset = (Button) findByText(activity.findViewById(android.R.id.content), "Сбросить статистику");
        reset.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // The preference names follow name_lesson_level, so these are the lesson 1, level 2
        // counters.
        assertEquals(0, MyFunctions.getFromPrefInt("score_1_2"));
        assertEquals(0, MyFunctions.getFromPrefInt("right_1_2"));
        assertEquals(0, MyFunctions.getFromPrefInt("trainingStatus_1_2"));
        assertEquals(0, access(list, 5));
        assertEquals("Статистика сброшена", ShadowToast.getTextOfLatestToast());

        // Three negative answers leave the debug flag off. The fourth turns on both debugTrainings
        // and debugLessons.
        for (int i = 0; i < 3; i++) {
            reset.performClick();
            answer(AlertDialog.BUTTON_NEGATIVE);
        }
        assertFalse(MyFunctions.getFromPrefBoolean("debugTrainings"));
        reset.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(MyFunctions.getFromPrefBoolean("debugTrainings"));
        assertTrue(MyFunctions.getFromPrefBoolean("debugLessons"));
        assertEquals("Уроки открыты", ShadowToast.getTextOfLatestToast());

        // The locked verb level now opens, and its training still has its distractor words.
        clickRow(list, 6);
        // Row 6 is level 4, so the started Lesson has currentNumLevel 4 and twelve distractor
        // words.
        Lesson opened = (Lesson) shadowOf(activity).getNextStartedActivity().getSerializableExtra("obj_lesson");
        assertEquals(4, opened.currentNumLevel);
        assertEquals(12, opened.arMiskWordsFromPlist.size());
    }
}
