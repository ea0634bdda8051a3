/*
 * Tests for PK challenges. Accepting a task creates an invitation; its publisher sees an unread
 * badge, accepts through a dialog, then opens the chat page and the map; the loading dialogs close
 * when there is no task or no server; and a failed accept is reported. The list adapter's per-row
 * state rendering is also checked. Outcomes are checked both on screen and in the JSON returned by
 * Backend.state(). Tests that call Backend.stop restart it in a finally block, so a failed
 * assertion cannot leave later tests without a server.
 */
package com.welveRio.mb_52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.welveRio.mb_52.activity.HSBMapActivity;
import com.welveRio.mb_52.activity.HomeSportAvtivity;
import com.welveRio.mb_52.activity.PKSearchActivity;
import com.welveRio.mb_52.activity.PKSearchResulyActivity;
import com.welveRio.mb_52.activity.SportMessage;
import com.welveRio.mb_52.adapter.PKSearchAdapter;
import com.welveRio.mb_52.bean.PKData;
import com.welveRio.mb_52.httpclient.Http;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PkTest extends AppTest {

    private static String pkState(int index) {
        // Reads the state string of the entry at index in the backend's "pks" array; an index past
        // the end throws instead of returning a default.
        return Backend.state().getAsJsonArray("pks").get(index).getAsJsonObject().get("state").getAsString();
    }

    private static ListView pkList(PKSearchActivity pk) {
        ListView list = (ListView) pk.findViewById(R.id.my_listview);
        // The list is filled from an asynchronous request, so the test waits for the adapter
        // before any row is read.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void acceptingTheTaskMakesAnInvitationAndShowsWaiting() {
        login("13800000001", "123456");
        HomeSportAvtivity sport = start(HomeSportAvtivity.class);
        // The banner text on the sport screen opens the task detail screen.
        sport.findViewById(R.id.guanggaotxt).performClick();
        SportMessage task = next(sport, SportMessage.class);
        View root = task.getWindow().getDecorView();
        waitFor(() -> "万步PK挑战".equals(text(root, R.id.txttitle)));
        task.findViewById(R.id.btnjieshou).performClick();
        waitFor(() -> "挑战已发出".equals(toast()));
        // The new invitation becomes the second pks entry (index 1), stored with pid 3 and state
        // "1", the state the adapter test below renders as waiting for the other side.
        assertEquals("3", Backend.state().getAsJsonArray("pks").get(1).getAsJsonObject().get("pid").getAsString());
        assertEquals("1", pkState(1));
        // A fresh screen reloads the task from the backend, so the button text must come from the
        // stored invitation and not from the click on the first screen.
        SportMessage again = start(SportMessage.class);
        waitFor(() -> "等待挑战".equals(text(again.getWindow().getDecorView(), R.id.btnjieshou)));
    }

    @Test
    public void publisherSeesBadgeAcceptsOpensChatAndMap() {
        // Seeds a pending invitation through the acceptchallenge endpoint before logging in, so
        // the user who logs in next starts with one unread item.
        new Http().getData("http://app.sportsapp.example:8086/open.php/Home/Sportjson/acceptchallenge/?uid=1&tid=1");
        login("13800000003", "123456");
        HomeActivity home = start(HomeActivity.class);
        View homeRoot = home.getWindow().getDecorView();
        waitFor(() -> "1".equals(text(homeRoot, R.id.message_category_unread_count)));
        assertEquals(View.VISIBLE, homeRoot.findViewById(R.id.message_category_unread_count).getVisibility());
        home.findViewById(R.id.home_sport).performClick();
        HomeSportAvtivity sport = next(home, HomeSportAvtivity.class);
        waitFor(() -> "1".equals(text(sport.getWindow().getDecorView(), R.id.home_unread_count)));
        sport.findViewById(R.id.pkbtn).performClick();
        PKSearchActivity pk = next(sport, PKSearchActivity.class);
        ListView list = pkList(pk);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("点击接受邀请", text(row, R.id.zhuangtai));
        // Clicking the row's inner view opens a confirmation AlertDialog; its positive button
        // sends the acceptance, which moves the backend state from "1" to "2".
        row.findViewById(R.id.main).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2".equals(pkState(1)));
        // A newly started list activity re-renders from the backend, so the row text must reflect
        // state "2".
        ListView reloaded = pkList(start(PKSearchActivity.class));
        assertEquals("即将开始", text(reloaded.getAdapter().getView(0, null, reloaded), R.id.zhuangtai));

        // A click on the list item itself, rather than its inner view, opens the chat screen.
        list.performItemClick(row, 0, 0);
        PKSearchResulyActivity chat = next(pk, PKSearchResulyActivity.class);
        String url = shadowOf((WebView) chat.findViewById(R.id.pk_webview)).getLastLoadedUrl();
        // The WebView under Robolectric does not fetch pages, so the last loaded URL is fetched
        // with Http to check the content served.
        assertTrue(new Http().getData(url).contains("运动达人"));

        // A last-known GPS fix is placed on the shadow LocationManager; the map screen shows it as
        // latitude and longitude.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        LocationManager locations = (LocationManager) pk.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        pk.findViewById(R.id.my_tv).performClick();
        HSBMapActivity map = next(pk, HSBMapActivity.class);
        // Idling lets the position text be set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("纬度：31.23\n经度：121.47", text(map.getWindow().getDecorView(), R.id.map_position));
    }

    @Test
    public void taskScreenStopsLoadingWithNoTaskOrNoServer() {
        // With the tasks collection empty, the loading dialog must still be dismissed instead of
        // spinning forever.
        Backend.clear("tasks");
        start(SportMessage.class);
        // The latest dialog right after start is the screen's loading dialog, captured so its
        // isShowing can be polled.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // Stopping the backend makes the next load fail; the dialog must close in that case too.
        Backend.stop();
        try {
            start(SportMessage.class);
            Dialog offline = ShadowDialog.getLatestDialog();
            waitFor(() -> !offline.isShowing());
        } finally {
            Backend.start();
        }
    }

    @Test
    public void acceptThatCannotReachTheServerIsReported() {
        new Http().getData("http://app.sportsapp.example:8086/open.php/Home/Sportjson/acceptchallenge/?uid=1&tid=1");
        login("13800000003", "123456");
        ListView list = pkList(start(PKSearchActivity.class));
        // The dialog is opened while the server is still up, and the server is stopped before
        // confirming, so only the accept request fails.
        list.getAdapter().getView(0, null, list).findViewById(R.id.main).performClick();
        Backend.stop();
        try {
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> ShadowToast.showedToast("网络异常，请稍后再试！"));
        } finally {
            Backend.start();
        }
    }

    /**
     * Builds one row; pktime is stored as the decimal string of epoch seconds.
     */
    private static PKData pk(String uid, String pid, String state, long pktime, String usteps, String psteps) {
        PKData d = new PKData();
        d.setUid(uid);
        d.setPid(pid);
        d.setState(state);
        d.setPktime(String.valueOf(pktime));
        d.setUsteps(usteps);
        d.setPsteps(psteps);
        return d;
    }

    @Test
    public void pkRowsShowTheStateFromTheUsersSide() {
        login("13800000001", "123456");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Local midnight in epoch seconds. Milliseconds are not cleared, but the division
        // truncates them. If midnight is 1,000,000,000, then tomorrow is 1,000,086,400 and past is
        // 999,740,800.
        long today = midnight.getTimeInMillis() / 1000;
        long tomorrow = today + 86400;
        long past = today - 3 * 86400;
        // The test is logged in as uid 1, so rows with uid 1 are the user's own challenges and
        // rows with pid 1 are the other side's. State "1" with a future time is waiting for the
        // other side or needs the user to accept, and state "1" dated yesterday is invalid. State
        // "2" ahead is about to start, while state "2" in the past shows win, lose or draw as an
        // image. Steps 900 against 100 is a win for uid 1, a loss when the user is pid, and 500
        // against 500 is a draw.
        List<PKData> rows = List.of(
                pk("1", "2", "1", tomorrow, "0", "0"),
                pk("2", "1", "1", tomorrow, "0", "0"),
                pk("1", "2", "1", today - 86400, "0", "0"),
                pk("1", "2", "2", tomorrow, "0", "0"),
                pk("1", "2", "2", past, "900", "100"),
                pk("2", "1", "2", past, "900", "100"),
                pk("1", "2", "2", past, "500", "500"));
        String[] texts = {"等待对方接受", "点击接受邀请", "PK无效", "即将开始", "", "", ""};
        // 0 means the state view has no background, which is expected for the four text-only rows.
        int[] images = {0, 0, 0, 0, R.drawable.sheng, R.drawable.bai, R.drawable.ping};
        PKSearchAdapter adapter = new PKSearchAdapter(rows, RuntimeEnvironment.getApplication());
        for (int i = 0; i < rows.size(); i++) {
            View row = adapter.getView(i, null, null);
            TextView state = (TextView) row.findViewById(R.id.zhuangtai);
            assertEquals(texts[i], state.getText().toString());
            assertEquals(images[i], state.getBackground() == null ? 0 : shadowOf(state.getBackground()).getCreatedFromResId());
            // The row is measured at an exact 1000 px width, and pre-draw is then dispatched on
            // myname_ll. This runs the adapter's listener that sizes the two progress bars from
            // their step counts.
            row.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            row.findViewById(R.id.myname_ll).getViewTreeObserver().dispatchOnPreDraw();
            int mine = row.findViewById(R.id.myProgressBar).getLayoutParams().width;
            int theirs = row.findViewById(R.id.myProgressBar1).getLayoutParams().width;
            // The bar widths must order the same way as the displayed counts. For 900 against 100
            // both signums are 1; for 500 against 500 both are 0, so the bars are equal.
            assertEquals(Integer.signum(Integer.parseInt(text(row, R.id.mycount)) - Integer.parseInt(text(row, R.id.tacount))),
                    Integer.signum(mine - theirs));
        }
    }
}
