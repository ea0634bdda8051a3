/*
 * Robolectric tests for the sport screens: a pedometer fed with shadow accelerometer readings, the
 * step totals it shows, saves in preferences and sends to the in-memory backend, receiver cleanup
 * when screens close, and the history chart. shake sends readings straight to the listeners the
 * app registered. Each pedometer test adds the shared sensor before starting a screen. Drawn
 * stands in for a real canvas, so chart tests compare where points land and how many lines are
 * drawn instead of pixels. findChart locates the chart, which appears inside its layout only once
 * the history data is there, so tests poll for it with waitFor.
 */
package com.welveRio.mb_52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welveRio.mb_52.activity.HomeSportAvtivity;
import com.welveRio.mb_52.activity.PKSearchActivity;
import com.welveRio.mb_52.activity.YunDongLiuLiang;
import com.welveRio.mb_52.view.ChartView;

import backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class SportTest extends AppTest {

    /**
     * One shadow accelerometer shared by every test; addSensor has to be called in each pedometer
     * test before the screen starts so the app can find it.
     */
    private static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /**
     * Looks up the application's sensor manager on each call and returns its Robolectric shadow.
     */
    private static ShadowSensorManager sensors() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        return shadowOf(manager);
    }

    /** Shakes the phone: each value is one accelerometer reading's magnitude along z. */
    private static void shake(float... magnitudes) {
        // Each reading goes to the listeners one at a time, in order, so a test can read the step
        // count as soon as shake returns.
        for (float m : magnitudes) {
            sensors().sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(ACCELEROMETER, new float[] {0, 0, m}).build());
        }
    }

    @Test
    public void pedometerIgnoresSmallShakes() {
        sensors().addSensor(ACCELEROMETER);
        login("13800000001", "123456");
        HomeSportAvtivity sport = start(HomeSportAvtivity.class);
        // Swings between 9.8 and 11.5 must not count as a step.
        shake(9.8f, 11f, 9.8f, 11.5f, 10f, 11.5f, 9.8f);
        assertEquals("0", text(sport.getWindow().getDecorView(), R.id.step_value));
        // Two rises to 13 around 9.8 count one step.
        shake(13f, 9.8f, 13f);
        assertEquals("1", text(sport.getWindow().getDecorView(), R.id.step_value));
    }

    @Test
    public void pedometerCountsStepsShowsKeepsAndUploadsThem() {
        sensors().addSensor(ACCELEROMETER);
        login("13800000001", "123456");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.home_sport).performClick();
        HomeSportAvtivity sport = next(home, HomeSportAvtivity.class);
        // Four rises to 13 here are expected to show as 2 steps, both in the big circle and in the
        // step field.
        shake(9.8f, 13f, 9.8f, 13f, 9.8f, 13f, 9.8f, 13f);
        View root = sport.getWindow().getDecorView();
        assertEquals("2", text(root, R.id.pageview_circle_big_tv));
        assertEquals("2", text(root, R.id.step_value));
        // Switching to the weather page and back must keep the step count shown in the circle.
        sport.findViewById(R.id.pageview_tianqi_container).performClick();
        sport.findViewById(R.id.pageview_steps_container).performClick();
        assertEquals("2", text(root, R.id.pageview_circle_big_tv));
        // The total is also saved in the "test" preferences under bubaonum, as a string.
        assertEquals("2", sport.getSharedPreferences("test", Context.MODE_PRIVATE).getString("bubaonum", null));
        // Polls the backend's state copy until a sports row for uid 1 (the test takes this to be
        // the logged-in account) holds 2 steps.
        waitFor(() -> {
            for (JsonElement e : Backend.state().getAsJsonArray("sports")) {
                JsonObject r = e.getAsJsonObject();
                if ("1".equals(r.get("uid").getAsString()) && "2".equals(r.get("ms_steps").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        // A new home screen shows the saved total.
        HomeActivity again = start(HomeActivity.class);
        assertEquals("2", text(again.getWindow().getDecorView(), R.id.zoudebushu));
    }

    @Test
    public void earlierTotalsAreShownAndKeptWhenWalkingAgain() {
        sensors().addSensor(ACCELEROMETER);
        login("13800000001", "123456");
        // Seeds earlier totals before the screen starts; commit writes synchronously, so the
        // values are in place when it reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE).edit()
                .putString("bubaonum", "3000").putString("gonglinum", "4").putString("kalulinum", "307").commit();
        HomeSportAvtivity sport = start(HomeSportAvtivity.class);
        // Two readings of 13 add one step to the saved 3000, which gives 3001.
        shake(9.8f, 13f, 9.8f, 13f);
        assertEquals("3001", text(sport.getWindow().getDecorView(), R.id.step_value));
        // A second sport screen still shows the seeded distance and calorie values after the walk.
        View again = start(HomeSportAvtivity.class).getWindow().getDecorView();
        assertEquals("4", text(again, R.id.salt_value));
        assertEquals("307", text(again, R.id.activity_value));
    }

    @Test
    public void closedSportScreensLeaveNoReceiverBehind() {
        login("13800000001", "123456");
        // Number of receivers registered on the application before any sport screen opens.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        for (Class<? extends Activity> screen : List.of(HomeSportAvtivity.class, YunDongLiuLiang.class, PKSearchActivity.class)) {
            // Runs each screen through setup to destroy, so every receiver it registers should be
            // unregistered by the end.
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        }
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    /** Records the points and lines a chart draws. */
    private static final class Drawn extends Canvas {
        /**
         * The y of each drawCircle call, in call order; the chart tests take each one as a data
         * point.
         */
        final List<Float> pointYs = new ArrayList<>();
        /**
         * Number of drawLine calls; used to compare the two chart modes.
         */
        int lines;

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            pointYs.add(cy);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
        }
    }

    @Test
    public void historyChartShowsTouchedDayAndMenuActsOnChart() {
        login("13800000001", "123456");
        HomeSportAvtivity sport = start(HomeSportAvtivity.class);
        sport.findViewById(R.id.lishibtn).performClick();
        YunDongLiuLiang history = next(sport, YunDongLiuLiang.class);
        RelativeLayout rela = (RelativeLayout) history.findViewById(R.id.rela);
        ListView points = (ListView) history.findViewById(R.id.yd_listview);
        // Waits for both the chart to be added to the layout and the list to get its adapter,
        // since they may arrive at different times.
        waitFor(() -> findChart(rela) != null && points.getAdapter() != null);
        // Builds the first list row directly from the adapter and checks the field shown in it.
        assertEquals("10", text(points.getAdapter().getView(0, null, points), R.id.yd_ll_tv3));
        ChartView chart = findChart(rela);
        Drawn drawn = new Drawn();
        chart.draw(drawn);
        // Expected steps per day, in draw order; a day with more steps must be drawn higher, with
        // a smaller y. For example 11200 is the largest, so its point has the smallest y of the
        // five.
        int[] steps = {4200, 7600, 11200, 6000, 8900};
        assertEquals(steps.length, drawn.pointYs.size());
        for (int i = 0; i < steps.length; i++) {
            for (int j = 0; j < steps.length; j++) {
                assertEquals(steps[i] > steps[j], drawn.pointYs.get(i) < drawn.pointYs.get(j));
            }
        }
        float density = history.getResources().getDisplayMetrics().density;
        // x of the third day: 30dp of left margin plus 2 of 6 equal steps across the width that is
        // left after 60dp. For example, at density 1 and a width of 360 that gives 30 + 2 * 300 /
        // 6 = 130.
        float x = 30 * density + 2 * (chart.getMeasuredWidth() - 60 * density) / 6;
        // A lone ACTION_UP at that x (y 50) is taken as a tap on the day with 11200 steps.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View root = history.getWindow().getDecorView();
        // The summary fields show the tapped day's values: 11200 steps, 420 and 8.2.
        assertEquals("11200", text(root, R.id.salt_icon_desc));
        assertEquals("420", text(root, R.id.step_icon_desc));
        assertEquals("8.2", text(root, R.id.activity_icon_desc));

        View tu = history.findViewById(R.id.chart);
        // Switches the chart to one menu mode and records a draw of it, then does the same for the
        // other mode.
        shadowOf(history).clickMenuItem(R.id.menu_ch);
        Drawn curve = new Drawn();
        tu.draw(curve);
        shadowOf(history).clickMenuItem(R.id.menu_ch2);
        Drawn line = new Drawn();
        tu.draw(line);
        // The menu_ch mode draws more line segments than the menu_ch2 mode.
        assertTrue(curve.lines > line.lines);
        // The settings item shows a "success" toast and writes a non-empty chart.png to external
        // storage.
        shadowOf(history).clickMenuItem(R.id.menu_settings);
        assertEquals("success", toast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "chart.png").length() > 0);
    }

    @Test
    public void historyChartDrawsDaysWithoutSteps() {
        // Replaces all sports rows with one day of zeros for uid 1, stamped with the current time
        // in epoch seconds as a string.
        Backend.clear("sports");
        JsonObject day = new JsonObject();
        day.addProperty("uid", "1");
        day.addProperty("ms_time", String.valueOf(System.currentTimeMillis() / 1000));
        for (String k : new String[] {"ms_steps", "ms_heat", "ms_km"}) {
            day.addProperty(k, "0");
        }
        Backend.insert("sports", day);
        login("13800000001", "123456");
        RelativeLayout rela = (RelativeLayout) start(YunDongLiuLiang.class).findViewById(R.id.rela);
        waitFor(() -> findChart(rela) != null);
        Drawn drawn = new Drawn();
        findChart(rela).draw(drawn);
        // A day with no steps, heat or distance still gives exactly one point, and its y must be a
        // real number.
        assertEquals(1, drawn.pointYs.size());
        assertFalse(Float.isNaN(drawn.pointYs.get(0)));
    }

    /**
     * Checks direct children only and returns the first ChartView, or null while none has been
     * added; waitFor relies on that null.
     */
    private static ChartView findChart(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ChartView) {
                return (ChartView) group.getChildAt(i);
            }
        }
        return null;
    }
}
