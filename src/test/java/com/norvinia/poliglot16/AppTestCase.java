package com.norvinia.poliglot16;

import com.norvinia.poliglot16.helpers.DBHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Each test gets a new application and so a new database; DBHelper keeps its database in static
 * fields for the life of the process, so they are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void closeDatabase() throws Exception {
        Field helper = DBHelper.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        if (DBHelper.database != null) DBHelper.database.close();
        helper.set(null, null);
    }
}
