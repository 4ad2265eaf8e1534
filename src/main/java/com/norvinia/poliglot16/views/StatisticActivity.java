/*
 * Shows the results of a finished training from the Lesson passed as "obj_lesson": a title with
 * lesson and level, a score or progress line, a points-remaining line, and totals of right
 * answers, wrong answers and the best streak. The branches run in order, and later ones overwrite
 * text set by earlier ones. Which branches apply depends on freeTraining, spokenMode,
 * currentTrainingStatus and how the score compares with levelUp.
 */
package com.norvinia.poliglot16.views;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvinia.poliglot16.AppController;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.grammar.Lesson;
import com.norvinia.poliglot16.helpers.ThemeHelper;

public class StatisticActivity extends Activity {

    private TextView tvPercent;
    private TextView tvRemain;
    private TextView tvTips;
    private TextView tvCommonStat; // общая инфа
    private TextView tvCurrenLevel;
    private Lesson objLesson;
    /**
     * Reused as a scratch string for the remaining-points text and then for the final totals.
     */
    private String sTmpStatistic = "";

    /**
     * Показ статистики пройденной тренировки: очки, правильные и неправильные ответы, лучшая серия.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.onActivityCreateSetTheme(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_statistic);
        ActionBar b = getActionBar();
        b.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#604886"))); //для верхней панели
        if (!MyFunctions.isTablet(AppController.getAppContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        objLesson = (Lesson) getIntent().getSerializableExtra("obj_lesson");
        // For example, lesson 5 at level 2 gives a title ending in "5.2".
        setTitle(getString(R.string.stat_uroka) + " " + objLesson.currentNumLesson + "." + objLesson.currentNumLevel);

        tvPercent = (TextView) findViewById(R.id.tvPercent);
        tvRemain = (TextView) findViewById(R.id.tvRemain);
        tvCommonStat = (TextView) findViewById(R.id.tvCommonStat);
        tvCurrenLevel = (TextView) findViewById(R.id.tvCurrenLevel);
        tvTips = (TextView) findViewById(R.id.tvTips);

        // Both lines start empty, so they stay blank when no later branch sets them.
        tvPercent.setText("");
        tvRemain.setText("");

        int intWrongAnswers = objLesson.currentWrongAnswers;
        int intRightAnswers = objLesson.currentRightAnswers;
        int intBestSeria = objLesson.currentBestSeria;
        int intScore = objLesson.currentScore;



        //Свободная тренировка
        if (objLesson.freeTraining) {
            // Free training shows only the total score; the passed and progress branches below
            // both exclude it.
            tvCurrenLevel.setText("Свободная тренировка");
            tvPercent.setText("Всего очков: " + intScore);
        }

        // Spoken mode hides the level label and clears the remaining line.
        if (objLesson.spokenMode) {

            intScore = objLesson.currentScore;
            tvCurrenLevel.setText("Устный режим");
            tvCurrenLevel.setVisibility(View.GONE);
            tvRemain.setText("");
        }

        // Status 1 means the training was passed: the passed text replaces the remaining line,
        // tips are hidden and the total score is shown.
        if (objLesson.currentTrainingStatus == 1 && !objLesson.freeTraining) {
            tvRemain.setText(R.string.stat_tren_proidena);
            tvTips.setVisibility(View.GONE);

            if (objLesson.spokenMode) {
                sTmpStatistic = "Устный режим.";
            }
            tvPercent.setText("Всего очков: " + intScore);
        }
        // Если Очки недостигли обектива.
        if (intScore < objLesson.levelUp && !objLesson.spokenMode && !objLesson.freeTraining && objLesson.currentTrainingStatus != 1) {

            /*
             * сколько очков ненабрал pupile для достижения success level
			 * pupileIntPercent - сколько процентов выполнил pupile
			 * scoreTotal - сколько нужно набрать очков для success level
			 */
            int scoreTotal = objLesson.levelUp - intScore;
            // The float division keeps the fraction, since integer division would give 0 for every
            // score below levelUp. For example, 45 of 60 gives 0.75, which shows as 75% with 15
            // points left; the int cast truncates.
            float fDone = (float) intScore / objLesson.levelUp;
            float pupilePercent = fDone * 100;
            int pupileIntPercent = (int) pupilePercent;

            tvPercent.setText(getString(R.string.vipolneno) + " " + pupileIntPercent + "%");
            // EnRu puts the point count before the "ostalos" text, and every other type puts it
            // after.
            if (MyFunctions.getTypeLanguage().equalsIgnoreCase("EnRu")) {
                sTmpStatistic = MyFunctions.getStringNumScorePadeg(scoreTotal)
                        + " " + getString(R.string.ostalos);
            } else {
                sTmpStatistic = getString(R.string.ostalos) + " "
                        + MyFunctions.getStringNumScorePadeg(scoreTotal);
            }

            tvRemain.setText(sTmpStatistic);
        }
        // Four labels and values, each on its own line; this replaces any earlier sTmpStatistic
        // text.
        sTmpStatistic = getString(R.string.vsego_prav) + "\n"
                + intRightAnswers + "\n" + getString(R.string.vsego_neprav)
                + "\n" + intWrongAnswers + "\n" + getString(R.string.best_seria)
                + "\n" + intBestSeria;

        tvCommonStat.setText(sTmpStatistic);
    }

}
