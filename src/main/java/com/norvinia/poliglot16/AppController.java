/*
 * Application subclass that records the process-wide instance and application context, starts
 * Yandex Metrica analytics, stores the app version name and seeds the lesson and training progress
 * on first run. Other classes reach the context through getAppContext(), so anything that uses it
 * must run after onCreate() has assigned it.
 */
package com.norvinia.poliglot16;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvinia.poliglot16.helpers.KSSetting;
import com.yandex.metrica.YandexMetrica;

@SuppressWarnings("ALL")
public class AppController extends Application {

       /**
        * Set in the constructor, so get() returns the instance even before onCreate() runs.
        */
       private static AppController sInstance;
     /**
      * Null until onCreate(); getAppContext() and every helper built on it depend on this
      * assignment.
      */
     private static Context context;
     public static String appVersion;


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before getAppVersion(), which reads the context through getAppContext().
        AppController.context = getApplicationContext();

        YandexMetrica.activate(getApplicationContext(), "YANDEX_METRICA_API_KEY");
        // Отслеживание активности пользователей.
        YandexMetrica.enableActivityAutoTracking(this);
        getAppVersion();
        // A stored LAST_TRAINING of 0 is treated as a first launch, and both lesson and training
        // progress start at 1.
        if(KSSetting.getIntSettingByName(Constants.LAST_TRAINING)==0){
            KSSetting.saveIntSetting(Constants.LAST_LESSON, 1);
            KSSetting.saveIntSetting(Constants.LAST_TRAINING, 1);
        }
    }

    private void getAppVersion(){

        PackageInfo pInfo = null;
        // The flags argument 0 asks for basic package info only; versionName is the only field
        // used.
        try {
            pInfo = AppController.getAppContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion = pInfo.versionName;
    }

    public AppController() {
       sInstance = this;

    }

    public static Context getAppContext() {
        return AppController.context;
    }
    public static AppController get(){
        return sInstance;
    }

}
