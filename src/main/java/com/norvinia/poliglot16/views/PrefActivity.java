/*
 * Shows the settings screen from the prefs XML resource, with the app theme, a colored action bar
 * and a full-screen window, and reports resume and pause to the metrics library. Tapping the
 * "select_tts" preference starts the platform's install-TTS-data action and shows a toast that
 * joins the choose_tts string with that preference's title.
 */
package com.norvinia.poliglot16.views;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;
import android.widget.Toast;

import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.helpers.ThemeHelper;
import com.yandex.metrica.YandexMetrica;

public class PrefActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the preference screen is built with it.
        ThemeHelper.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        ActionBar b = getActionBar();
        b.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#604886"))); //для верхней панели
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The preferences are loaded before findPreference looks up "select_tts", because that
        // lookup searches only what has already been added.
        addPreferencesFromResource(R.xml.prefs);

        //обработчик клика на TTS
        findPreference("select_tts").setOnPreferenceClickListener(this);
    }




    @Override
    protected void onResume() {
        super.onResume();
        YandexMetrica.onResumeActivity(this);
    }

    @Override
    protected void onPause() {
        YandexMetrica.onPauseActivity(this);
        super.onPause();
    }

    /**
     * Клик по ТТС - вызываем выбор движка. (menu prefs.xml)
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {

        Intent installTTSIntent = new Intent();
        installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        startActivity(installTTSIntent);
        // The toast appears over the launched TTS screen and names the tapped preference.
        Toast.makeText(getApplicationContext(), getString(R.string.choose_tts) + " & " + preference.getTitle(), Toast.LENGTH_LONG).show();
        // Returning true marks the click as handled.
        return true;
    }

}
