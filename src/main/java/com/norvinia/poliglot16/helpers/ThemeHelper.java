/*
 * Stores the chosen theme name as a setting and applies it. changeToTheme saves the name and
 * restarts the activity, and onActivityCreateSetTheme maps the saved name to a style resource by
 * name as an activity is created. bThemeChanged records that the switch happened somewhere other
 * than MainMenuActivity.
 */
package com.norvinia.poliglot16.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.views.MainMenuActivity;

public class ThemeHelper {

    private static final String SETTING_CURRENT_THEME = "current_theme";
    public static final String DARK_THEME = "PoliglotDarkTheme";
    public static final String LIGHT_THEME = "PoliglotLightTheme";
    public static boolean bThemeChanged;
    public static final String COLOR_GRAMMAR_HEADER_DARKTHEME = "C2843D";

    public static void changeToTheme(Activity activity, String theme) {
        KSSetting.saveSetting(SETTING_CURRENT_THEME, theme);
        reloadActivity(activity);

        if (!activity.getClass().equals(MainMenuActivity.class)) {
            bThemeChanged = true;
        }
    }



    /**
     * Finishes the activity and starts a fresh instance of the same class so the new theme applies
     * on creation, with a fade instead of the default transition.
     */
    public static void reloadActivity(Activity activity) {
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Must run before the activity inflates its views, since setTheme only affects views created
     * afterwards.
     */
    public static void onActivityCreateSetTheme(Activity activity)
    {
        String sTheme = KSSetting.getSettingByName(SETTING_CURRENT_THEME);
        if(sTheme!=null && sTheme.length()>0)
        {
            // The stored name is looked up as a style resource, so it must match a style name such
            // as DARK_THEME or LIGHT_THEME.
            int themeId = activity.getResources().getIdentifier(sTheme, "style", activity.getPackageName());
            activity.setTheme(themeId);
        }
        else {activity.setTheme(R.style.PoliglotLightTheme);}

    }

    /**
     * Resolves an attribute by name against the context's current theme, following references, and
     * returns the raw data, which for a color attribute is the color value.
     */
    public static int getAttrColor(Context context, String sNameAttr){
        TypedValue value = new TypedValue();
        int attrId = context.getResources().getIdentifier(sNameAttr, "attr", context.getPackageName());
        context.getTheme().resolveAttribute(attrId, value, true);

        return value.data;
    }

    /**
     * With nothing stored, the light theme counts as current.
     */
    private static String getCurrentTheme(){
        String sCurrentTheme = KSSetting.getSettingByName(SETTING_CURRENT_THEME);
        if (sCurrentTheme == null){sCurrentTheme = LIGHT_THEME;}

        return sCurrentTheme;
    }

    public static boolean isDarkCurrentTheme() {
        // The comparison ignores case.
        return getCurrentTheme().equalsIgnoreCase(DARK_THEME);
    }

}
