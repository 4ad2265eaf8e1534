/*
 * Checks KSSetting's SQLite-backed store and the MyFunctions preference helpers built on it.
 * Values of each kind round-trip, and repeated saves under one name update a single row. The first
 * read of a key copies its SharedPreferences value into the store; after that, SharedPreferences
 * edits no longer change what is read.
 */
package com.norvinia.poliglot16.helpers;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.preference.PreferenceManager;

import com.norvinia.poliglot16.AppTestCase;
import com.norvinia.poliglot16.MyFunctions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsStoreTest extends AppTestCase {

    @Test
    public void valuesRoundTripThroughSqlite() {
        KSSetting.saveSetting("s", "текст");
        KSSetting.saveIntSetting("i", -7);
        KSSetting.saveLongSetting("l", 5000000000L);
        KSSetting.saveArraySetting("a", new int[]{3, 1, 2});
        // An empty array must read back with length zero, which is distinct from a missing name: a
        // missing name gives null.
        KSSetting.saveArraySetting("e", new int[0]);
        assertEquals("текст", KSSetting.getSettingByName("s"));
        assertEquals(-7, KSSetting.getIntSettingByName("i"));
        assertEquals(5000000000L, KSSetting.getLongSettingByName("l"));
        assertArrayEquals(new int[]{3, 1, 2}, KSSetting.getArraySetting("a"));
        assertEquals(0, KSSetting.getArraySetting("e").length);
        assertNull(KSSetting.getArraySetting("none"));
        assertFalse(KSSetting.isSettingExist("none"));
    }

    @Test
    public void updatingKeepsOneRow() {
        KSSetting.saveIntSetting("k", 1);
        KSSetting.saveIntSetting("k", 2);
        // The boolean save writes to the same name the int used, and false reads back as 0 through
        // the int getter. Both helpers therefore share one row per name.
        MyFunctions.saveToPrefBoolean("k", false);
        assertEquals(0, KSSetting.getIntSettingByName("k"));
        // Counts rows for the name directly in the settings table, which proves that saves update
        // the row instead of inserting a new one.
        assertEquals(1, DatabaseUtils.queryNumEntries(DBHelper.getDatabase(), DBHelper.TABLE_SETTINGS, "name=?", new String[]{"k"}));
    }

    @Test
    public void firstReadMovesSharedPreferencesOver() {
        android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        sp.edit().putInt("n", 42).putBoolean("b", true).commit();
        assertEquals(42, MyFunctions.getFromPrefInt("n"));
        assertTrue(MyFunctions.getFromPrefBoolean("b"));

        // After the first read, changed SharedPreferences values are ignored. Only saves made
        // through MyFunctions change the result.
        sp.edit().putInt("n", 5).putBoolean("b", false).commit();
        assertEquals(42, MyFunctions.getFromPrefInt("n"));
        assertTrue(MyFunctions.getFromPrefBoolean("b"));
        MyFunctions.saveToPrefInt("n", 6);
        MyFunctions.saveToPrefBoolean("b", false);
        assertEquals(6, MyFunctions.getFromPrefInt("n"));
        assertFalse(MyFunctions.getFromPrefBoolean("b"));

        // Missing keys read as 0 and false. Reading the missing boolean also stores it, as the
        // string "0".
        assertEquals(0, MyFunctions.getFromPrefInt("missingInt"));
        assertFalse(MyFunctions.getFromPrefBoolean("missingBool"));
        assertEquals("0", KSSetting.getSettingByName("missingBool"));
    }
}
