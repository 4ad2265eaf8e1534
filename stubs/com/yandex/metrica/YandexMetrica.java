package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the analytics library: the served one refuses the key the app passes and then
 * every call, so the app could not start. It keeps the five calls the app makes and sends nothing.
 */
public class YandexMetrica {

    public static void activate(Context context, String apiKey) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void onResumeActivity(Activity activity) {
    }

    public static void onPauseActivity(Activity activity) {
    }

    public static void reportEvent(String eventName) {
    }
}
