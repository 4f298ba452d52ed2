/*
 * Resolves the activity class, starts it through Host, then alternates syncs and activity starts
 * until a round has neither. It then settles, prints the requests the backend served, and prints
 * the top activity's visible text tree; tearDown always calls Host.endOfRun.
 */
package com.sap.solheimcupandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test (surefire's default includes skip it): the start command (see RunApp). Starts the
 * stand-ins, then the launcher activity, or the one named by the system property solheim.activity,
 * as the system would; runs the syncs the app requests and the activities it starts, and prints
 * the text on the screen at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDump {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("solheim.activity");
        Intent intent;
        // Without the property, the class name is read from the launch intent's component, so the
        // Class.forName below loads the launcher activity.
        if (name == null || name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        }
        // The cast is unchecked, because Class.forName returns Class<?>, so the name must be an
        // Activity subclass.
        @SuppressWarnings("unchecked")
        Activity top = Host.start((Class<? extends Activity>) Class.forName(name), intent);
        System.out.println("started " + top.getClass().getName());
        // At most 20 rounds. For example, a round that runs 2 syncs and starts nothing continues,
        // while a round with 0 syncs and no new activity ends the loop.
        for (int round = 0; round < 20; round++) {
            int syncs = Host.runRequestedSyncs();
            Activity next = Host.startNext();
            if (next != null) {
                top = next;
                System.out.println("started " + top.getClass().getName());
            }
            if (syncs > 0) {
                System.out.println("ran " + syncs + " sync(s)");
            }
            if (syncs == 0 && next == null) {
                break;
            }
        }
        Host.settle(1000);
        System.out.println("stand-in served: " + Host.backend().requests());

        System.out.println("== " + top.getClass().getName() + " title=\"" + top.getTitle() + "\"");
        print(top.getWindow().getDecorView(), 0);
    }

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /**
     * Depth-first: an invisible view returns before its children, so its whole subtree is skipped.
     * Only a TextView with non-empty text prints a line, indented two spaces per level.
     */
    private static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                // getResourceEntryName throws for an id with no resource entry, such as a
                // generated one; the raw number is printed then.
                try {
                    line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (RuntimeException e) {
                    line.append(" #").append(v.getId());
                }
            }
            // getGlobalVisibleRect is false when no part of the view is visible in the window.
            line.append(v.getGlobalVisibleRect(new Rect()) ? " " : " (off screen) ");
            line.append('"').append(((TextView) v).getText()).append('"');
            System.out.println(line);
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
