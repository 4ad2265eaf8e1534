/*
 * Runs the app's main screen with two lists: tab 1 holds the lessons and tab 2 holds feedback and
 * other-app entries. onResume rebuilds whichever list currentTabSelected names, and onClickTab
 * switches lists, building one only if it is still empty. loadMainMenu reads the lesson plist for
 * the current language type, puts a continue row first when Lesson.getCurrentTraining() is
 * non-null, and marks each lesson open or locked from its "lesson_completed<i>" preference.
 * onItemClick sends taps to itemSelectedTab_1 or itemSelectedTab_2, again by currentTabSelected.
 * Opening a lesson starts ListTrainingsActivity for a result, and onActivityResult reloads the
 * screen when ThemeHelper reports a theme change.
 */
package com.norvinia.poliglot16.views;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvinia.poliglot16.AppController;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.grammar.Lesson;
import com.norvinia.poliglot16.helpers.CommonHelper;
import com.norvinia.poliglot16.helpers.ThemeHelper;
import com.norvinia.poliglot16.item.EntryAdapter;
import com.norvinia.poliglot16.item.EntryItem;
import com.norvinia.poliglot16.item.Item;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Both list views use this activity as their item click listener, so one onItemClick serves both
 * tabs.
 */
public class MainMenuActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvMainMenu_tab1; //Основное меню
    private ListView lvMainMenu_tab2; //ещё приложения
    /**
     * Replaced with a new adapter on every loadMainMenu call.
     */
    private LessonListViewItem adapter; //лист уроков
    /**
     * Kept so that itemSelectedTab_2 can look up the tapped EntryItem by its list position.
     */
    private ArrayList<Item> arItemsDopMenu; //лист ещё приложения
    private int lastPosition = 0;
    /**
     * First visible row of the lesson list, saved just before a lesson opens and passed to
     * setSelection after either list is rebuilt.
     */
    private int lastFirstPosition = 0;
    /**
     * Either 1 or 2: it picks which list onResume rebuilds and which handler onItemClick calls.
     */
    private int currentTabSelected = 1;
    /**
     * Set on every loadMainMenu call; itemSelectedTab_1 uses it to turn a row position into a
     * lesson number.
     */
    private boolean isContinueRow; // the lessons list starts with the continue row


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the views inflate
        // with it.
        ThemeHelper.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        ActionBar b = getActionBar();
        b.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#604886"))); // Для верхней панели
        b.setLogo(R.drawable.bar_logo); // Лого на экшн бар
        b.setDisplayShowHomeEnabled(true);
        b.setDisplayUseLogoEnabled(true);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_menu);

        // For SpEn and EnRu the tab bar is hidden, which leaves only the lesson tab reachable.
        if (MyFunctions.getTypeLanguage().equalsIgnoreCase("SpEn")
                || MyFunctions.getTypeLanguage().equalsIgnoreCase("EnRu")) {
            findViewById(R.id.lay_tabbar).setVisibility(View.GONE);
        }

        // Phones are locked to portrait, while tablets may rotate.
        if (!MyFunctions.isTablet(AppController.getAppContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        lvMainMenu_tab1 = (ListView) findViewById(R.id.lvMainMenu_tab1);
        lvMainMenu_tab2 = (ListView) findViewById(R.id.lvMainMenu_tab2);

        //при первом запуске открываем доступ к урокам
        if (!MyFunctions.getFromPrefBoolean("lesson_completed1")) {
            // The "lesson_completed1" flag also marks the first run, so this block runs only while
            // it is unset. It opens lessons 1, 2, 3, 6, 11 and 14 for every language type, and for
            // RuEnPro, RuSp and EnRu the loop sets all sixteen keys.
            MyFunctions.saveToPrefBoolean("lesson_completed1", true);
            MyFunctions.saveToPrefBoolean("lesson_completed2", true);
            MyFunctions.saveToPrefBoolean("lesson_completed3", true);
            MyFunctions.saveToPrefBoolean("lesson_completed6", true);
            MyFunctions.saveToPrefBoolean("lesson_completed11", true);
            MyFunctions.saveToPrefBoolean("lesson_completed14", true); // для всех
            MyFunctions.saveToPrefBoolean("visualTip", true);
            if (MyFunctions.getTypeLanguage().equalsIgnoreCase("RuEnPro")
                    || MyFunctions.getTypeLanguage().equalsIgnoreCase("RuSp")
                    || MyFunctions.getTypeLanguage().equalsIgnoreCase("EnRu")) {
                for (int i = 1; i <= 16; i++) {
                    MyFunctions.saveToPrefBoolean("lesson_completed" + i, true);
                }
            }
        }
        setTitle(getResources().getString(R.string.app_name) + " " + AppController.appVersion);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached when ListTrainingsActivity (request code 1000) returns. The flag is cleared
        // after the reload so that later results do not reload the screen again.
        if (ThemeHelper.bThemeChanged) {
            ThemeHelper.reloadActivity(this);
            ThemeHelper.bThemeChanged = false;
        }
    }

    @Override
    protected void onResume() {
        // The visible list is rebuilt on every resume so that unlock flags and the continue row
        // show progress made in other screens.
        if (currentTabSelected == 1) {
            lvMainMenu_tab2.setVisibility(View.GONE);
            lvMainMenu_tab1.setVisibility(View.VISIBLE);
            loadMainMenu();
        } else {
            lvMainMenu_tab1.setVisibility(View.GONE);
            lvMainMenu_tab2.setVisibility(View.VISIBLE);
            loadDopMenu();
        }
        super.onResume();
        YandexMetrica.onResumeActivity(this);
    }

    @Override
    protected void onPause() {
        YandexMetrica.onPauseActivity(this);
        super.onPause();
    }

    /**
     * Переход на полную версию.
     */
    public void onClickGetFullVersion(View v) {
        // Logs an analytics event, then opens the store page of the full-version package through
        // CommonHelper.
        YandexMetrica.reportEvent("Click Go to Full version");
        CommonHelper.goToPlayMarket(this, "com.norvinia.poliglot16.full");
    }

    /**
     * Переход на полную версию.
     */
    public void onClickGetFullVersion_EnRu(View v) {
        YandexMetrica.reportEvent("Click Go to Full version ENRU");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri
                .parse("market://details?id=com.norvinia.poliglot16_enru_full"));
        startActivity(marketIntent);
    }

    /**
     * Написать отзыв в Google Play.
     */
    public void onClickWriteReview(View v) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // Uses this build's own package name, so the review page matches the installed app.
        String sPackName = this.getPackageName();
        marketIntent.setData(Uri
                .parse("market://details?id=" + sPackName));
        startActivity(marketIntent);
    }

    /**
     * Вызов шаблона mail, for sending offer to developers
     */
    public void onClickSendOffer(View v) {

        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "subject");
        email.putExtra(Intent.EXTRA_TEXT, "message");

        //need this to prompts email client only
        email.setType("message/rfc822");

        // The chooser lets the user pick among the apps that accept the message/rfc822 type.
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }

    /**
     * Таб бар, меню. Кнопка нажата
     * TAG указывает номер кнопки  - 1, 2 что 1 что 2
     */
    public void onClickTab(View v) {

        // The button's tag is "1" or "2". Any other tag still resets both buttons and highlights
        // the tapped one, but neither list changes.
        Button b = (Button) v;
        String tagTab = b.getTag().toString(); //получаем номер табы

        Button bTmp;
        // Both tab buttons return to the unselected background first; the tapped one gets the
        // selected background at the end.
        bTmp = (Button) findViewById(R.id.button_tab_1);
        bTmp.setBackgroundResource(R.drawable.button_tab);
        bTmp = (Button) findViewById(R.id.button_tab_2);
        bTmp.setBackgroundResource(R.drawable.button_tab);

        if (tagTab.equalsIgnoreCase("1")) {
            // A list is built here only when it is empty, whereas onResume rebuilds it every time.
            if (lvMainMenu_tab1.getCount() == 0) {
                loadMainMenu();
            }
            lvMainMenu_tab1.setVisibility(View.VISIBLE);
            lvMainMenu_tab2.setVisibility(View.GONE);
            currentTabSelected = 1;
        } else if (tagTab.equalsIgnoreCase("2")) {
            if (lvMainMenu_tab2.getCount() == 0) {
                loadDopMenu();
            }
            lvMainMenu_tab2.setVisibility(View.VISIBLE);
            lvMainMenu_tab1.setVisibility(View.GONE);
            currentTabSelected = 2;
        }
        b.setBackgroundResource(R.drawable.button_tab_selected);
    }

    /**
     * Заполнение вкладки с другими приложениями.
     */
    private void loadDopMenu() {

        //получаем массив с ещё приложениями для заполнения меню
        arItemsDopMenu = CommonHelper.getMoreAppsForMenu();

        //передем его адаптеру
        EntryAdapter adapter = new EntryAdapter(this, arItemsDopMenu);
        lvMainMenu_tab2.setAdapter(adapter);
        // Scrolls to lastFirstPosition, the value saved from the lesson list.
        lvMainMenu_tab2.setSelection(lastFirstPosition);
        // слушатель для ListView
        lvMainMenu_tab2.setOnItemClickListener(this);


    }

    /**
     * Запускаем из таб бара отправку письма разработчикам
     */
    private void sendEmail() {
        CommonHelper.sendEmail(this);
    }

    /**
     * Отрисовка главного меню.
     */
    private void loadMainMenu() {
        //загружаем таблицу уроков с инфой об уроках / название / краткое описание
        ArrayList<?> arLessonsList = MyFunctions.getArrayFromFile(MyFunctions.getTypeLanguage() + "_lessons.plist");
        // Each row is {name, description, access}, where access "1" means open and "" means
        // locked.
        ArrayList<String[]> arDataForMenu = new ArrayList<>();

        int countLesson;
        TextView tvLabelLite = (TextView) findViewById(R.id.tvLabelLite);
        Button btnFullVersion = (Button) findViewById(R.id.btnWriteReviewActivate);
        // The lite build lists only lesson 1. RuEn shows the lite label and the full-version
        // button, SpEn hides them, and any other type keeps the layout's visibility.
        if (MyFunctions.isLite()) {
            countLesson = 1;
            if (MyFunctions.getTypeLanguage().equalsIgnoreCase("RuEn")) {
                tvLabelLite.setVisibility(View.VISIBLE);
                btnFullVersion.setVisibility(View.VISIBLE);
            } else if (MyFunctions.getTypeLanguage().equalsIgnoreCase("SpEn")) {
                tvLabelLite.setVisibility(View.INVISIBLE);
                btnFullVersion.setVisibility(View.INVISIBLE);
            }
        } else {
            // The loop starts at plist index 1, so entry 0 is skipped. For example, 17 entries
            // give lessons 1 to 16.
            countLesson = arLessonsList.size() - 1;
            tvLabelLite.setVisibility(View.INVISIBLE);
            btnFullVersion.setVisibility(View.INVISIBLE);
        }

        Lesson objLessonTmp = Lesson.getCurrentTraining();
        isContinueRow = objLessonTmp != null;
        // A training in progress adds a continue row at position 0. Lesson i then sits at position
        // i; without it, at i - 1, and itemSelectedTab_1 maps both.
        if (objLessonTmp != null) {

            // The level number is 1-based, so level 3 picks element 2 of the first array returned
            // by getListTrainingsForMenu.
            int nTrainingNum = objLessonTmp.currentNumLevel; // порядковый номер
            String sName = MyFunctions.getStringById(R.string.contin_lesson) + objLessonTmp.currentNumLesson;
            String[] arDescTraining = (String[]) objLessonTmp.getListTrainingsForMenu().get(0);
            String sDesc = arDescTraining[nTrainingNum - 1];

            // The continue row is always shown as open.
            String sAccess = "1";
            arDataForMenu.add(new String[]{sName, sDesc, sAccess});
        }
        for (int i = 1; i <= countLesson; i++) {
            HashMap<String, String> hashTmp = (HashMap<String, String>) arLessonsList.get(i);

            String sName = hashTmp.get("nameLesson");
            String sDesc = hashTmp.get("shortDescription");

            //проверяем доступность урока
            String sAccess = "";
            // The key uses the same lesson number i that itemSelectedTab_1 checks when the row is
            // tapped.
            if (MyFunctions.getFromPrefBoolean("lesson_completed" + i)) {
                sAccess = "1";
            }

            arDataForMenu.add(new String[]{sName, sDesc, sAccess});
        }

        //заполнение списка
        adapter = new LessonListViewItem(this, arDataForMenu);
        lvMainMenu_tab1.setAdapter(adapter);
        lvMainMenu_tab1.setSelection(lastFirstPosition);

        // слушатель для ListView
        lvMainMenu_tab1.setOnItemClickListener(this);
    }

    /**
     * Переходит на текущий, начатый Урок.
     */
    private void goToCurrentTraining() {
        // Sends the current training's Lesson under "obj_lesson"; the screen opens the training
        // directly and skips the lesson list.
        Intent intent = new Intent(this, TrainingActivity.class);
        intent.putExtra("obj_lesson", Lesson.getCurrentTraining());
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tab is chosen by currentTabSelected, not by the parent list.
        if (currentTabSelected == 1) {
            itemSelectedTab_1(position);
        } else {
            itemSelectedTab_2(position);
        }

    }

    private void itemSelectedTab_2(int position) {

        // Positions are fixed: 1 sends the feedback email, 2 opens this app's store page, and 4
        // and above open the package held in the EntryItem's info. Positions 0 and 3 start
        // nothing.
        if (position == 1) {
            sendEmail();
        }
        else if (position == 2){
            CommonHelper.goToPlayMarket(this, getApplicationContext().getPackageName());
        }
        else if (position > 3) {
            // The list position indexes arItemsDopMenu directly, because the adapter was built
            // from that same list.
            EntryItem objItem = (EntryItem) arItemsDopMenu.get(position);

            CommonHelper.goToPlayMarket(this, objItem.info);
        }
    }

    private void itemSelectedTab_1(int position) {
        // With no training in progress there is no continue row, and lesson i sits at i - 1.
        if (!isContinueRow) position++;
        if (lastPosition == position) {
            lastPosition = position;
        }

        // on selecting a single training. переходим на урок
        if (position == 0) {
            goToCurrentTraining();
        } else if (MyFunctions.getFromPrefBoolean("lesson_completed" + position) || MyFunctions.getFromPrefBoolean("debugLessons")) {

            // Saved before leaving so that the rebuild in onResume scrolls back to the same place.
            lastFirstPosition = lvMainMenu_tab1.getFirstVisiblePosition();

            Intent intent = new Intent(this, ListTrainingsActivity.class);
            intent.putExtra("num_lesson", position);
            // The request code makes the return pass through onActivityResult and its theme check.
            startActivityForResult(intent, 1000);

        } else {
            // Shown when the lesson is locked and the "debugLessons" preference is off.
            Toast.makeText(AppController.getAppContext(), "Выполните предыдущий урок!", Toast.LENGTH_SHORT).show();

        }
    }

}
