/*
 * Static helpers shared across the app: they detect the edition and language pair from the package
 * name, read and write settings, load plist assets into maps or lists, and supply random numbers,
 * plural forms of a score and simple string tweaks. Most methods reach Android resources through
 * AppController.getAppContext(), so they need AppController.onCreate() to have run. The settings
 * helpers move values from the default SharedPreferences into KSSetting on first read and then use
 * KSSetting alone.
 */
package com.norvinia.poliglot16;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

import com.norvinia.poliglot16.grammar.Grammar;
import com.norvinia.poliglot16.helpers.KSSetting;
import com.norvinia.poliglot16.helpers.PListParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Класс для общих функций
 */

public class MyFunctions 
{
    public static String currentLang = "en"; // Текущий язык ВИД языков
    public static String currentVersion = "lite";


	public static final String NAME_APPSTORE = "google";
    /**
     * Holds the grammar object that loadGrammarObject() creates; it stays null until that call,
     * and each later call replaces it.
     */
    public static Grammar objGrammar;
    /*
    * Инициализируем cловарь
     */

    public static void loadGrammarObject(){


            	objGrammar = new Grammar();
    }


	/**
	 * Функция для получения ссылки на обзор приложения
	 */  
	public static String getUrl_review()
	{
		String sPackName = AppController.getAppContext().getPackageName();
		String sResult = "";
		// NAME_APPSTORE is the constant "google", so only this branch sets a value and the result
		// is the Play Store details link for the running package.
		if (NAME_APPSTORE.equalsIgnoreCase("google")){
            sResult = "market://details?id="+sPackName;
        }
		if (NAME_APPSTORE.equalsIgnoreCase("yandex")){

        }
		if (NAME_APPSTORE.equalsIgnoreCase("yandex")) 
		{
		}
		return sResult;
	}



	/**
	 * Функция для получения ссылки на Полную версию
	 */  
	public static String getFullVersionLink()
	{
		String sResult = "";
		if (NAME_APPSTORE.equalsIgnoreCase("google")) 
		{
			sResult = "com.norvinia.poliglot16.full";
		}
		if (NAME_APPSTORE.equalsIgnoreCase("yandex")) 
		{
		}
		
		return sResult;
	}

	/**
	 * Функции для определения версии приложения по имени пакета
	 */  
	public static boolean isLite()
	{	
		// Matching is case-insensitive on the whole package name, so a name holding both "lite"
		// and "full" would make both isLite() and isFull() true.
		return AppController.getAppContext().getPackageName().toLowerCase().contains("lite");
	}
	public static boolean isFull()
	{	
		return AppController.getAppContext().getPackageName().toLowerCase().contains("full");
	}
	
	/**
	 * Функция для выяснения планшет или смартфон
	 */  
	public static boolean isTablet(Context context) 
	{
		    // Masks out the size bits of screenLayout; sizes large and xlarge both count as a
		    // tablet.
		    return (context.getResources().getConfiguration().screenLayout
		            & Configuration.SCREENLAYOUT_SIZE_MASK) >= 
		            Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getTypeLanguage(){
		String sTypeLang = AppController.getAppContext().getPackageName();
        // The order of the checks matters because the first substring found wins: a package
        // holding "spen" gives "SpEn" even if it also holds "enru". Both "enru_full" and "enru"
        // give "EnRu", and anything unmatched gives "RuEn".
        if (sTypeLang.contains("spen")) {
            sTypeLang = "SpEn";
        }
		else
		if (sTypeLang.contains("16.pro")){
			sTypeLang = "RuEnPro";
		}
		else
		if (sTypeLang.contains("ru_spain")){
			sTypeLang = "RuSp";
		}
        else
        if (sTypeLang.contains("enru_full")){
            sTypeLang = "EnRu";
        }
        else
        if (sTypeLang.contains("enru")){
            sTypeLang = "EnRu";
        }
		else sTypeLang = "RuEn";

		return sTypeLang;
	}

	public static String getPrefixLanguage(){
		String sTypeLang;
		if(AppController.getAppContext().getPackageName().contains("spen"))sTypeLang = "spa";
		else sTypeLang = "rus";
		return sTypeLang;
	}

	/**
	 * Функция для получения строки по числу
	 * вида 1 очко 2 очка 5 очков
	 * 
	 * @param nScore - количество очков
	 * @return очко или очка или очков
	 */  
	public static String getStringNumScorePadeg(int nScore)
	{
		// The score is turned into text so that its last digits can pick the word form.
		String sNum = nScore+"";
		String sTmpFunction = "";
		/*
		 * 11 12 13 14 не склоняются
		 */
		if (sNum.endsWith("11") || sNum.endsWith("12") || sNum.endsWith("13") || sNum.endsWith("14")) 
		{
			sTmpFunction = sNum+" "+AppController.getAppContext().getString(R.string.ochkov_stat);
			return sTmpFunction;
		}
		
		// Since every decimal number ends in one of the ten digits, exactly one branch below
		// always sets the result.
		if (sNum.endsWith("0") || sNum.endsWith("5") || sNum.endsWith("6") || sNum.endsWith("7") || sNum.endsWith("8") || sNum.endsWith("9")) 
		{
			sTmpFunction = sNum+" "+AppController.getAppContext().getString(R.string.ochkov_stat);
		}		
		else if (sNum.endsWith("1"))
		{
			sTmpFunction = sNum+" "+AppController.getAppContext().getString(R.string.ochko_stat);
		}
		else if (sNum.endsWith("2") || sNum.endsWith("3") || sNum.endsWith("4")) 
		{
			sTmpFunction = sNum+" "+AppController.getAppContext().getString(R.string.ochka_stat);
		}
		
		return sTmpFunction;
	}

	/**
	 * хранение ключ - значение
	 */  
	public static void saveToPrefString(String sKey, String sValue)
	{
		KSSetting.saveSetting(sKey, sValue);
	}
	public static void saveToPrefBoolean(String sKey, boolean bValue)
	{
        // Booleans are stored in KSSetting as 1 for true and 0 for false.
        int val = (bValue)?1:0;
        KSSetting.saveIntSetting(sKey,val);
	}
	public static boolean getFromPrefBoolean(String sKey)
	{
		boolean val = false;
		SharedPreferences sPref;
		sPref = PreferenceManager.getDefaultSharedPreferences(AppController.getAppContext());
		// On first read of a key that KSSetting lacks, the old SharedPreferences value (default
		// false) is copied into KSSetting; later reads use KSSetting only.
		if(!KSSetting.isSettingExist(sKey)) {
            val = sPref.getBoolean(sKey, false);
            KSSetting.saveIntSetting(sKey, !val ? 0 : 1);
        }
        else{
            int nRes = KSSetting.getIntSettingByName(sKey);
            // Only a stored 1 reads as true; any other integer reads as false.
            val = (nRes==1)?true:false;
        }
		return val;
	}
	public static void saveToPrefInt(String sKey, int nValue)
	{
        KSSetting.saveIntSetting(sKey,nValue);
	}
	public static int getFromPrefInt(String sKey)
	{
		int nRes = 0;
		SharedPreferences sPref;
		sPref = PreferenceManager.getDefaultSharedPreferences(AppController.getAppContext());
		// Same one-time move as getFromPrefBoolean: a missing key is read from SharedPreferences
		// with default 0 and then saved into KSSetting.
		if(!KSSetting.isSettingExist(sKey)) {
            nRes = sPref.getInt(sKey,0);
            KSSetting.saveIntSetting(sKey, nRes);
        }
        else{
            nRes = KSSetting.getIntSettingByName(sKey);
        }
		return nRes;
	}

	 
	/** Функция для получения словаря из файла
	 * @param sFile - имя файла
	 */
	public static HashMap<String, Object> getHashFromFile(String sFile)
	{
		AssetManager assetManager = AppController.getAppContext().getAssets();
		InputStream input = null;
		try {
			input = assetManager.open(sFile);
		} catch (IOException ex) {
			Log.v("getHashFromFile", ex.getLocalizedMessage());
			ex.printStackTrace();
		}
		// The parser is built from the open stream, and the stream is closed only after the
		// constructor returns.
		PListParser parser = new PListParser(input);
		try {
			if (input != null) input.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// The cast succeeds only when the plist's root element is a dictionary; a root array
		// throws ClassCastException.
		HashMap<String,Object> hashTmp = (HashMap<String, Object>) parser.root;
		Log.v("load_plist","HashMap "+sFile);

		return hashTmp;
	}

	/** Функция для получения Массива из файла array
	 * @param sFile - имя файла
	 */
	public static ArrayList<Object> getArrayFromFile(String sFile)
	{
		return getArrayFromFile(sFile, "object");
	}
	
	public static ArrayList<Object> getArrayFromFile(String sFile, String returnType)
	{
		AssetManager assetManager = AppController.getAppContext().getAssets();
		InputStream input = null;
		try {
			input = assetManager.open(sFile);
		} catch (IOException e) {
			e.printStackTrace();
			Log.v("getArrayFromFile", e.getLocalizedMessage());
		}	
		// Built from the stream before it is closed, as in getHashFromFile.
		PListParser parser = new PListParser(input);
		try {
			if (input != null) input.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// The cast succeeds only when the plist's root element is an array.
		ArrayList<Object> arrayTmp = (ArrayList<Object>)parser.root;
		Log.v("load_plist","array "+sFile+" arrayTmp "+arrayTmp);
		
		return arrayTmp;
	}

	/**
	 * Функция для получения случайного числа из диапазона
	 * вида MyFunctions.getRnd(0, getTotalShortWord());
	 */
	public static int getRnd(int min, int max)
	{
		Random r = new Random();
		// Both bounds are inclusive: getRnd(0, 30) returns 0 to 30. nextInt throws
		// IllegalArgumentException when max is below min.
		return r.nextInt(max - min + 1) + min;
	}

	/**
	 * Функция для делания строки где первая буква в верхнем регистре
	 */
	public static String upcaseString(String sString) 
	{
		// Throws StringIndexOutOfBoundsException for an empty string. The trim runs after the
		// first character is upcased, so " abc" becomes "abc" with a lowercase first letter.
		String upperString = sString.substring(0, 1).toUpperCase() + sString.substring(1);
		return upperString.trim();
	}
	
	/**
	 * Функция, возвращающая true примерно в одном случае из пяти
	 */
	public static boolean getYesOrNo()
	{
		// tmp ranges over 1 to 31, and six of those values (5, 10, 15, 20, 25, 30) are multiples
		// of 5, so true comes back with chance 6/31.
		int tmp = MyFunctions.getRnd(0, 30)+1;
		if (tmp % 5 == 0) {
			return true;
		} else {
			return false;
		}
	}	
	
	/**
	 * Функция для возврата переменной визуальные подсказки или нет
	 */
	public static boolean prefVisualTip()
	{
		// Visual hints default to on when the preference has never been set.
		Boolean result = PreferenceManager.getDefaultSharedPreferences(AppController.getAppContext()).getBoolean("visualTip",  true);
			return result;
	}

	public static boolean prefSpeechTTS()
	{
		Boolean result = PreferenceManager.getDefaultSharedPreferences(AppController.getAppContext()).getBoolean("speechTTS",  false);
			return result;
	}
	public static boolean prefSpeechTTS_word()
	{
		Boolean result = PreferenceManager.getDefaultSharedPreferences(AppController.getAppContext()).getBoolean("speechTTS_word",  false);
			return result;
	}
    public static boolean prefAutoToNext()
    {
        Boolean result = PreferenceManager.getDefaultSharedPreferences(AppController.getAppContext()).getBoolean("auto_to_next",  true);
        return result;
    }
    public static int prefTimeToNext()
    {
        // The delay is stored as a string preference, with "1000" as the default; a non-numeric
        // stored value makes parseInt throw NumberFormatException.
        String sRes = PreferenceManager.getDefaultSharedPreferences(AppController.getAppContext()).getString("time_to_next",  "1000");
        int result = Integer.parseInt(sRes);
        return result;
    }

    public static boolean isPurchasedFullVersion()
    {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(AppController.getAppContext());
        sPref.getString(Constants.SKU_FULL_VERSION, "");
        return false;
    }

    /*
    * Функция получает строку по ее ресурсу
    * @param id ресурс #R.string
     */
    public static String getStringById(int resId){
        return AppController.getAppContext().getString(resId);
    }

    public static int getImageByName(String sName){
        // Only a ".png" suffix is removed before the name is looked up among the package's mipmap
        // resources; getIdentifier returns 0 when no resource matches.
        String s = sName.replace(".png","");

        int resID = AppController.getAppContext().getResources().getIdentifier(s, "mipmap", AppController.getAppContext().getPackageName());
        return  resID;
    }
}
