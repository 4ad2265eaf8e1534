/*
 * Stores named settings as rows of the settings table and reads them back as strings, ints, longs
 * or int arrays. Every value, whatever its type, is written as text to string_value, and each
 * typed getter parses that text back. Lookups go through getObjectSettingByName, which opens the
 * database via DBHelper.getDatabase, so saveSetting's lookup prepares the connection its write
 * needs.
 */
package com.norvinia.poliglot16.helpers;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;
import java.util.StringTokenizer;

public class KSSetting {

    Integer id_setting;
    String settingName;
    String stringValue;
    /**
     * Not filled by getSettingObjectFromCursor; values read from the table live in stringValue.
     */
    Integer numValue;

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Integer getIntValue() {
        return numValue;
    }

    public void setNumValue(Integer numValue) {
        this.numValue = numValue;
    }

    public Integer getId_setting() {
        return id_setting;
    }

    public void setId_setting(Integer id_setting) {
        this.id_setting = id_setting;
    }

    /**
     * Updates the row with that name when one exists, otherwise inserts a new row carrying the
     * name; an update changes only the string value and the timestamp.
     */
    public static void saveSetting(String sName, String stringValue) {
        KSSetting objSetting = getObjectSettingByName(sName);

        ContentValues cv = new ContentValues();
        int id_setting = 0;
        cv.put(DBHelper.KEY_SETTINGS_STRING_VALUE, stringValue);

        if (objSetting != null) {
            id_setting = objSetting.getId_setting();
        } else {
            cv.put(DBHelper.KEY_SETTINGS_NAME, sName);
        }
        DBHelper.saveRecord(cv, id_setting, DBHelper.TABLE_SETTINGS);
    }

    public static void saveIntSetting(String sName, int intValue) {
        saveSetting(sName, "" + intValue);
    }
    public static void saveLongSetting(String sName, long longValue) {
        saveSetting(sName, "" + longValue);
    }

    /**
     * Stored in Arrays.toString form, so {1, 2, 3} becomes "[1, 2, 3]".
     */
    public static void saveArraySetting(String sNameSetting, int[] arInts) {
        String sArray = Arrays.toString(arInts);
        saveSetting(sNameSetting, sArray);
    }

    public static int[] getArraySetting(String sNameSetting) {
        String sValue = getSettingByName(sNameSetting);
        int[] savedList = null;
        if (sValue != null) {
            // Strips brackets and spaces, then splits on commas: "[1, 2, 3]" becomes "1,2,3" and
            // then {1, 2, 3}. "[]" gives an empty array, a missing setting gives null, and a
            // non-number throws NumberFormatException.
            sValue = sValue.replace("[","").replace("]", "").replace(" ", "");
            StringTokenizer st = new StringTokenizer(sValue, ",");
            savedList = new int[st.countTokens()];
            for (int i = 0; i < savedList.length; i++)
            {
                savedList[i] = Integer.parseInt(st.nextToken());
            }
        }

        return savedList;
    }

    public static String getSettingByName(String sNameSetting) {
        KSSetting objSetting = getObjectSettingByName(sNameSetting);
        String sResult = null;
        if (objSetting != null) {
            sResult = objSetting.getStringValue();
        }

        return sResult;
    }

    public static boolean isSettingExist(String sNameSetting) {
        KSSetting objSetting = getObjectSettingByName(sNameSetting);

        return objSetting != null;
    }

    /**
     * A missing setting gives 0; stored text that is not an int throws NumberFormatException.
     */
    public static int getIntSettingByName(String sNameSetting) {
        KSSetting objSetting = getObjectSettingByName(sNameSetting);
        int nResult = 0;
        if (objSetting != null) {
            nResult = Integer.parseInt(objSetting.getStringValue());
        }

        return nResult;
    }

    /**
     * Same rules as getIntSettingByName, parsed as a long.
     */
    public static long getLongSettingByName(String sNameSetting) {
        KSSetting objSetting = getObjectSettingByName(sNameSetting);
        long nResult = 0;
        if (objSetting != null) {
            nResult = Long.parseLong(objSetting.getStringValue());
        }

        return nResult;
    }

    public static KSSetting getObjectSettingByName(String sNameSetting) {
        KSSetting objSetting = null;

        // имя передается параметром, а не вставляется в текст запроса
        String selectQuery = "SELECT * FROM  " + DBHelper.TABLE_SETTINGS + " WHERE " + DBHelper.KEY_SETTINGS_NAME + "=?";
        Cursor cursor = DBHelper.getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(sNameSetting)});

        // If several rows share the name, only the first row returned is used.
        if (cursor.moveToFirst()) {
            objSetting = getSettingObjectFromCursor(cursor);
        }
        cursor.close();

        return objSetting;
    }

    public static KSSetting getSettingObjectFromCursor(Cursor cursor) {
        KSSetting objOneObject = new KSSetting();
        objOneObject.setSettingName(cursor.getString(cursor.getColumnIndex(DBHelper.KEY_SETTINGS_NAME)));
        objOneObject.setStringValue(cursor.getString(cursor.getColumnIndex(DBHelper.KEY_SETTINGS_STRING_VALUE)));
        // Column 0 is _id, since SELECT * returns columns in table order and _id is declared
        // first.
        Integer id = cursor.getInt(0);
        objOneObject.setId_setting(id);

        return objOneObject;
    }
}
