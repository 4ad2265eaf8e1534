/*
 * Shows the grammar rules of the Lesson passed as "obj_lesson" by rendering getSumUnitRules() as
 * HTML in a TextView. Under a dark theme, two fixed hex colors in the markup are replaced with the
 * dark-theme header color before rendering. It also inflates the rules menu into the action bar.
 */
package com.norvinia.poliglot16.views;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.grammar.Lesson;
import com.norvinia.poliglot16.helpers.ThemeHelper;

public class RulesActivity extends Activity {

    /**
     * Holds the rule markup between building it and rendering it; it is used only inside onCreate.
     */
    private String sTmp_rules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The starting intent must carry a Lesson under "obj_lesson", because its rules are read
        // at once.
        Lesson objLesson = (Lesson) getIntent().getSerializableExtra("obj_lesson");
        TextView tvRules = (TextView) findViewById(R.id.tvRules);

        sTmp_rules = objLesson.getSumUnitRules();

        // The swap works on the raw markup before parsing. String.replace matches
        // case-sensitively, so only these exact lowercase hex codes change.
        if (ThemeHelper.isDarkCurrentTheme()) {
            sTmp_rules = sTmp_rules.replace("#8b181a", "#" + ThemeHelper.COLOR_GRAMMAR_HEADER_DARKTHEME); // сменить стандартный красный цвет темы
            sTmp_rules = sTmp_rules.replace("#666666", "#" + ThemeHelper.COLOR_GRAMMAR_HEADER_DARKTHEME); // сменить стандартный серый цвет темы
        }

        tvRules.setText(Html.fromHtml(sTmp_rules));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rules, menu);
        return true;
    }

}
