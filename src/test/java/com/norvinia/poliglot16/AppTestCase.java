package com.norvinia.poliglot16;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinia.poliglot16.grammar.Lesson;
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

    /** A lesson loaded at one of its levels, as the screens load it. */
    protected static Lesson lesson(int numLesson, int numLevel) {
        Lesson lesson = new Lesson();
        lesson.setCurrentNumLesson(numLesson);
        lesson.setCurrentNumLevel(numLevel);
        return lesson;
    }

    /** The view showing this text, for the views that the layouts bind by android:onClick alone. */
    protected static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
