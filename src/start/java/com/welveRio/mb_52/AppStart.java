/*
 * Starts the in-process backend, launches the app's launcher activity under Robolectric and prints
 * what its home tab shows. The activity class comes from the package's launch intent and is built
 * through setup. The main looper then runs until the banner pager and both grids have adapters, or
 * until 15 seconds pass. Finally it prints the banner count, each grid row's text and the step
 * count, then stops the backend.
 */
package com.welveRio.mb_52;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the backend replacement, launches the manifest's LAUNCHER
 * activity under Robolectric and prints what the home screen shows once its data has loaded.
 * Not part of the test run: its name matches none of Surefire's test patterns.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by the name in the launch intent, so whichever activity the manifest
        // marks as launcher is the one started.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, launch).setup().get();
        ViewPager banners = (ViewPager) home.findViewById(R.id.tuijian_pager);
        GridView activities = (GridView) home.findViewById(R.id.home_grid_huodong);
        GridView games = (GridView) home.findViewById(R.id.home_grid_game);
        long end = System.currentTimeMillis() + 15000;
        // Adapters appear only after background answers are posted to the main looper, so it is
        // idled repeatedly. On timeout nothing fails; the prints below show zero banners or empty
        // lists.
        while ((banners.getAdapter() == null || activities.getAdapter() == null || games.getAdapter() == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + type.getSimpleName() + " (home tab) ==");
        System.out.println("banners: " + (banners.getAdapter() == null ? 0 : banners.getAdapter().getCount()));
        print("hot activities", activities.getAdapter(), activities, R.id.home_huodong_text);
        print("games", games.getAdapter(), games, R.id.game_huodong_text);
        System.out.println("steps today: " + ((TextView) home.findViewById(R.id.zoudebushu)).getText());
        Backend.stop();
    }

    private static void print(String title, Adapter adapter, ViewGroup parent, int textId) {
        System.out.println(title + ":");
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built fresh by getView with no recycled view, and its text is read from
            // the TextView with the given id.
            System.out.println("  - " + ((TextView) adapter.getView(i, null, parent).findViewById(textId)).getText());
        }
    }
}
