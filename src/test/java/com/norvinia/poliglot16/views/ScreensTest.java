/*
 * Checks the smaller screens, each started under Robolectric with an optional Lesson extra. It
 * covers the rules text and its theme colours, the statistic screen before and after a training is
 * passed, and the Russian plural used for point counts. It also covers the preference screen with
 * the pref getters, the store and mail intents of the activate and in-app screens, and the about
 * screen's texts.
 */
package com.norvinia.poliglot16.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.norvinia.poliglot16.AppTestCase;
import com.norvinia.poliglot16.Constants;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.grammar.Lesson;
import com.norvinia.poliglot16.helpers.KSSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestCase {

    private static <T extends Activity> T start(Class<T> c, Lesson l) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // Adds the obj_lesson extra only when a Lesson is given. Screens that need none get a
        // plain intent.
        if (l != null) i.putExtra("obj_lesson", l);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Set<Integer> colours(Activity a) {
        Spanned s = (Spanned) ((TextView) a.findViewById(R.id.tvRules)).getText();
        Set<Integer> set = new HashSet<>();
        // Collects the foreground colour of every span in the rules text, masking off alpha so the
        // colours compare with 24-bit values.
        for (ForegroundColorSpan f : s.getSpans(0, s.length(), ForegroundColorSpan.class)) set.add(f.getForegroundColor() & 0xFFFFFF);
        return set;
    }

    private static Intent click(Activity a, View v) {
        // Asserts that the view had a click listener (performClick returns true), then returns the
        // activity it started, or null if none.
        assertTrue(v.performClick());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rulesShowTheLessonSummaryInTheThemeColours() {
        RulesActivity a = start(RulesActivity.class, lesson(1, 1));
        String t = text(a, R.id.tvRules);
        assertTrue(t, t.contains("2. Настоящее простое время") && t.contains("я - I [aɪ]"));
        // The rules are rendered from markup. The displayed text must contain no tags or colour
        // codes, and colour survives only as spans.
        assertFalse(t, t.contains("<") || t.contains("#"));
        assertTrue(colours(a).contains(0x8b181a));
        // Saving the dark theme name changes the span colours of a newly started screen, and
        // neither light colour may remain.
        KSSetting.saveSetting("current_theme", "PoliglotDarkTheme");
        Set<Integer> dark = colours(start(RulesActivity.class, lesson(1, 1)));
        assertTrue(dark.contains(0xC2843D));
        assertFalse(dark.contains(0x8b181a) || dark.contains(0x666666));
    }

    @Test
    public void statisticShowsProgressOrPassed() {
        Lesson l = lesson(1, 2);
        l.setCurrentScore(1);
        l.setCurrentRightAnswers(5);
        l.setCurrentWrongAnswers(4);
        l.setCurrentBestSeria(3);
        // Score 1 gives 33%, which is 1 of 3 points with integer division, and the remaining count
        // is 3 - 1 = 2 points.
        StatisticActivity a = start(StatisticActivity.class, l);
        assertEquals("Статистика урока 1.2", a.getTitle().toString());
        assertEquals("Выполнено 33%", text(a, R.id.tvPercent));
        assertEquals("Осталось набрать 2 очка", text(a, R.id.tvRemain));
        assertEquals("Всего правильных ответов:\n5\nВсего неправильных ответов:\n4\nЛучшая серия:\n3", text(a, R.id.tvCommonStat));
        l.setCurrentScore(2);
        // Once the training status is 1, the screen shows the passed text and the raw score, and
        // hides the tips view.
        l.setCurrentTrainingStatus(1);
        a = start(StatisticActivity.class, l);
        assertEquals("Тренировка пройдена!", text(a, R.id.tvRemain));
        assertEquals("Всего очков: 2", text(a, R.id.tvPercent));
        assertEquals(View.GONE, a.findViewById(R.id.tvTips).getVisibility());
    }

    @Test
    public void pointsTakeTheRussianPlural() {
        // The form is chosen by the last two digits. 11 to 14 take the third form; otherwise a
        // last digit of 1 takes the first, 2 to 4 take the second, and the rest take the third.
        // For example, 101 ends in 01, so it takes "очко".
        int[] n = {0, 1, 2, 4, 5, 11, 12, 14, 21, 22, 25, 101};
        int[] form = {2, 0, 1, 1, 2, 2, 2, 2, 0, 1, 2, 0};
        String[] w = {"очко", "очка", "очков"};
        for (int i = 0; i < n.length; i++) assertEquals(n[i] + " " + w[form[i]], MyFunctions.getStringNumScorePadeg(n[i]));
    }

    @Test
    public void settingsScreenOpensTtsInstallAndPrefsAreRead() {
        // With nothing stored, the visual tip and auto-advance are on and the delay is 1000 ms.
        assertTrue(MyFunctions.prefVisualTip() && MyFunctions.prefAutoToNext());
        assertEquals(1000, MyFunctions.prefTimeToNext());
        PrefActivity a = start(PrefActivity.class, null);
        for (String k : new String[]{"visualTip", "speechTTS", "speechTTS_word", "auto_to_next", "time_to_next"})
            assertNotNull(k, a.findPreference(k));
        Preference tts = a.findPreference("select_tts");
        // Calling the select_tts listener directly returns true, starts the TTS data install
        // action and shows a toast made of two labels.
        assertTrue(tts.getOnPreferenceClickListener().onPreferenceClick(tts));
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals("Выберите синтезатор речи & Синтезатор речи", ShadowToast.getTextOfLatestToast());
        // time_to_next is stored as a string and parsed by prefTimeToNext. The getters see the new
        // values, so they read current SharedPreferences rather than a copy.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("visualTip", false)
                .putBoolean("auto_to_next", false).putString("time_to_next", "2000").commit();
        assertFalse(MyFunctions.prefVisualTip() || MyFunctions.prefAutoToNext());
        assertEquals(2000, MyFunctions.prefTimeToNext());
    }

    @Test
    public void activateOpensTheStoreAndUnlocksByReview() {
        ActivateActivity a = start(ActivateActivity.class, null);
        assertFalse(MyFunctions.getFromPrefBoolean("review_unlock"));
        // The review button opens the store page and also sets review_unlock.
        Intent i = click(a, findByText(a.getWindow().getDecorView(), "Написать отзыв"));
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.norvinia.poliglot16", i.getDataString());
        assertTrue(MyFunctions.getFromPrefBoolean("review_unlock"));
        i = click(a, a.findViewById(R.id.btnGetFullVersion));
        assertEquals("market://details?id=com.norvinia.poliglot16.full", i.getDataString());
    }

    @Test
    public void inAppOffersFullVersionAndMail() {
        InAppActivity a = start(InAppActivity.class, null);
        Intent i = click(a, a.findViewById(R.id.btnGetFullVersion));
        assertEquals("market://details?id=com.norvinia.poliglot16_enru_full", i.getDataString());
        i = click(a, findByText(a.getWindow().getDecorView(), "Email the developer"));
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent mail = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Полиглот 16 Базовый на Android 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // A purchased marker written to SharedPreferences under the SKU key does not make
        // isPurchasedFullVersion return true.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString(Constants.SKU_FULL_VERSION, "purchased").commit();
        assertFalse(MyFunctions.isPurchasedFullVersion());
    }

    @Test
    public void aboutShowsWelcome() {
        // The about screen is started without a Lesson extra.
        IntroActivity a = start(IntroActivity.class, null);
        assertEquals("KB приветствует пользователей данного приложения", text(a, R.id.textWindow));
        assertEquals("Смотреть на YouTube", text(a, R.id.buttonGoToYoutube));
        assertEquals("О приложении", a.getTitle().toString());
    }
}
