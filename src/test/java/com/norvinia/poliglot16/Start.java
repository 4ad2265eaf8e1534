/*
 * Starts the app under Robolectric the way a launcher would: it resolves the launcher activity
 * from the package's launch intent, runs it into a visible window, prints its title and every row
 * of the first main-menu list, then draws the whole window into a PNG under target/.
 */
package com.norvinia.poliglot16;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does: the application first, then the launcher activity of the
 * manifest in a visible window. Prints the main menu and writes a picture of it to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launch intent, and it is loaded and checked to
        // be an Activity subclass before it is built.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through creation to the resumed state, and visible() attaches
        // its window so views get real sizes for drawing.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        System.out.println(activity.getTitle());
        ListView lessons = activity.findViewById(R.id.lvMainMenu_tab1);
        for (int i = 0; i < lessons.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, detached
            // from the list.
            View row = lessons.getAdapter().getView(i, null, lessons);
            System.out.println(((TextView) row.findViewById(R.id.txtViewTitle)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.txtViewDescription)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("target/main-menu.png");
    }
}
