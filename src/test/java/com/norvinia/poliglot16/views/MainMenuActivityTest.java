/*
 * Drives MainMenuActivity under Robolectric and provides row helpers that other view tests import.
 * The lessons tab lists lessons behind a continue row, whose target depends on the stored last
 * lesson and training. The second tab lists feedback, rating and other-app rows. Header buttons
 * and the options menu open store pages, mail, settings and a theme switch that restarts the
 * activity. Debug menu items appear only when a debugMode setting is stored.
 */
package com.norvinia.poliglot16.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvinia.poliglot16.AppTestCase;
import com.norvinia.poliglot16.Constants;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.grammar.Lesson;
import com.norvinia.poliglot16.helpers.KSSetting;
import com.norvinia.poliglot16.helpers.ThemeHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuActivityTest extends AppTestCase {

    private MainMenuActivity start() {
        // Each call builds a new activity through the full setup cycle, so settings saved
        // beforehand are read at creation.
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    static View row(ListView list, int position) {
        // Gets a fresh row view from the adapter, which lets tests inspect and click rows without
        // a laid-out ListView.
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(ListView list, int position) {
        // Passes the position as both position and id. The click listener receives the freshly
        // created row view.
        list.performItemClick(row(list, position), position, position);
    }

    static String title(ListView list, int position) {
        // Reads the row's txtViewTitle text. ListTrainingsActivityTest also uses this helper.
        return ((TextView) row(list, position).findViewById(R.id.txtViewTitle)).getText().toString();
    }

    @Test
    public void lessonsTabOpensLessonsAndContinuesTheLastTraining() {
        MainMenuActivity activity = start();
        assertEquals("Полиглот 16 1.0", activity.getTitle().toString());
        ListView lessons = activity.findViewById(R.id.lvMainMenu_tab1);
        // Five rows: the continue row at position 0, then one lesson per row from position 1.
        assertEquals(5, lessons.getCount());
        assertEquals("Продолжить урок 1", title(lessons, 0));
        assertEquals("Урок 1. Простые времена", title(lessons, 1));
        // These completion flags are already set at this point, so those lessons are open.
        // lesson_completed4 is not set, so row 4 shows the grey circle.
        for (int open : new int[]{1, 2, 3, 6, 11, 14}) assertTrue(MyFunctions.getFromPrefBoolean("lesson_completed" + open));
        assertFalse(MyFunctions.getFromPrefBoolean("lesson_completed4"));
        ImageView locked = row(lessons, 4).findViewById(R.id.imgViewAccess);
        assertEquals(R.drawable.circle_grey, shadowOf(locked.getDrawable()).getCreatedFromResId());

        ShadowActivity shadow = shadowOf(activity);
        // Row 2 is lesson 2, which arrives in ListTrainingsActivity as num_lesson 2.
        clickRow(lessons, 2);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ListTrainingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("num_lesson", 0));

        clickRow(lessons, 4);
        // A locked row starts nothing and shows a toast instead.
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Выполните предыдущий урок!", ShadowToast.getTextOfLatestToast());

        // With a stored last lesson and last training, the continue row goes straight to
        // TrainingActivity with lesson 3, level 2.
        KSSetting.saveIntSetting(Constants.LAST_LESSON, 3);
        KSSetting.saveIntSetting(Constants.LAST_TRAINING, 2);
        clickRow(lessons, 0);
        next = shadow.getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), next.getComponent().getClassName());
        Lesson lesson = (Lesson) next.getSerializableExtra("obj_lesson");
        assertEquals(3, lesson.currentNumLesson);
        assertEquals(2, lesson.currentNumLevel);

        // A last lesson of 0 leaves nothing to continue. A freshly started menu then shows lesson
        // 1 at position 0, and clicking it opens the trainings of lesson 1.
        KSSetting.saveIntSetting(Constants.LAST_LESSON, 0);
        lessons = start().findViewById(R.id.lvMainMenu_tab1);
        assertEquals("Урок 1. Простые времена", title(lessons, 0));
        clickRow(lessons, 0);
        // The new activity is reached through the list's context, because the result of start()
        // was not kept.
        next = shadowOf((android.app.Activity) lessons.getContext()).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("num_lesson", 0));
    }

    @Test
    public void moreAppsTabMailsRatesAndOpensOtherApps() {
        MainMenuActivity activity = start();
        // The tab buttons swap the two lists: one becomes VISIBLE and the other GONE.
        activity.findViewById(R.id.button_tab_2).performClick();
        ListView apps = activity.findViewById(R.id.lvMainMenu_tab2);
        assertEquals(View.VISIBLE, apps.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lvMainMenu_tab1).getVisibility());
        assertEquals(7, apps.getCount());
        // Row 4 shows an image in its access slot.
        assertNotNull(((ImageView) row(apps, 4).findViewById(R.id.imgViewAccess)).getDrawable());

        ShadowActivity shadow = shadowOf(activity);
        clickRow(apps, 0);
        clickRow(apps, 3);
        // Clicking rows 0 and 3 starts nothing.
        assertNull(shadow.getNextStartedActivity());

        // The mail row wraps an ACTION_SEND intent in a chooser, so the subject is read from the
        // wrapped EXTRA_INTENT.
        clickRow(apps, 1);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Полиглот 16 Базовый на Android 1.0", send.getStringExtra(Intent.EXTRA_SUBJECT));

        clickRow(apps, 2);
        // The rating row and the other-app row each open a store details page, told apart by the
        // package id in the data string.
        assertEquals("market://details?id=com.norvinia.poliglot16", shadow.getNextStartedActivity().getDataString());
        clickRow(apps, 4);
        assertEquals("market://details?id=com.norvinia.poliglot16.spen", shadow.getNextStartedActivity().getDataString());

        activity.findViewById(R.id.button_tab_1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvMainMenu_tab1).getVisibility());
        assertEquals(View.GONE, apps.getVisibility());
    }

    @Test
    public void menuButtonsOpenStorePagesAndMail() {
        MainMenuActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // findByText searches under the content root for the view with the given label.
        View root = activity.findViewById(android.R.id.content);

        // The activate, full-version, review and mail buttons each start their own intent. The
        // mail intent is wrapped in a chooser, so the recipient list is read from EXTRA_INTENT.
        activity.findViewById(R.id.btnWriteReviewActivate).performClick();
        assertEquals("market://details?id=com.norvinia.poliglot16.full", shadow.getNextStartedActivity().getDataString());
        findByText(root, "Full version").performClick();
        assertEquals("market://details?id=com.norvinia.poliglot16_enru_full", shadow.getNextStartedActivity().getDataString());
        findByText(root, "Отзыв").performClick();
        assertEquals("market://details?id=com.norvinia.poliglot16", shadow.getNextStartedActivity().getDataString());
        findByText(root, "Письмо").performClick();
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("feedback@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void optionsMenuOpensSettingsReviewMailAndSwitchesTheme() {
        MainMenuActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // onCreateOptionsMenu is called directly on a RoboMenu so that item ids and titles can be
        // checked.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Item 4 is the theme switch, titled after the theme it switches to. Item 5 exists only in
        // debug mode.
        assertEquals("Тёмная тема", menu.findItem(4).getTitle().toString());
        assertNull(menu.findItem(5));

        // clickMenuItem goes through the activity's item handler. Item 1 opens settings, item 2
        // shows a review dialog whose positive button opens the store page, and item 3 opens the
        // mail chooser.
        shadow.clickMenuItem(1);
        assertEquals(PrefActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(2);
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the dialog's click handling run before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.norvinia.poliglot16", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(3);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());

        // Switching the theme stores it, finishes this activity and starts MainMenuActivity again.
        // Activities created afterwards, here a new menu and a trainings list, use the dark theme.
        shadow.clickMenuItem(4);
        assertTrue(ThemeHelper.isDarkCurrentTheme());
        assertTrue(activity.isFinishing());
        assertEquals(MainMenuActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.style.PoliglotDarkTheme, start().getThemeResId());
        Intent trainings = new Intent(activity, ListTrainingsActivity.class).putExtra("num_lesson", 1);
        assertEquals(R.style.PoliglotDarkTheme, Robolectric.buildActivity(ListTrainingsActivity.class, trainings).setup().get().getThemeResId());

        // A menu rebuilt after the switch shows the opposite label, and clicking it again returns
        // to the light theme.
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Светлая тема", menu.findItem(4).getTitle().toString());
        shadow.clickMenuItem(4);
        assertFalse(ThemeHelper.isDarkCurrentTheme());
    }

    @Test
    public void debugItemsShowOnlyWhenDebugModeIsStoredAndToggle() {
        // debugMode is saved before the activity starts, so it is in place when the menu is built.
        KSSetting.saveIntSetting("debugMode", 1);
        MainMenuActivity activity = start();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(5));
        assertNotNull(menu.findItem(6));

        // Item 5 flips debugLessons on each click, while item 6 turns debugTrainings on.
        shadowOf(activity).clickMenuItem(5);
        assertTrue(MyFunctions.getFromPrefBoolean("debugLessons"));
        shadowOf(activity).clickMenuItem(5);
        assertFalse(MyFunctions.getFromPrefBoolean("debugLessons"));
        shadowOf(activity).clickMenuItem(6);
        assertTrue(MyFunctions.getFromPrefBoolean("debugTrainings"));
    }
}
