/*
 * Robolectric tests that drive HomeActivity against the backend behind the AppTest base class.
 * Each test starts the activity, waits with waitFor for data that loads asynchronously, and then
 * checks adapters, label text, fragment visibility, back-press handling or the activities that get
 * launched. Tests that log in first make the home and Me tabs load that user's data. Tab tests
 * click a radio button and then idle the main looper, so the fragment transaction commits before
 * any fragment state is read.
 */
package com.welveRio.mb_52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.welveRio.mb_52.fragment.MakeTrafficFragment;
import com.welveRio.mb_52.fragment.MyFragment;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

public class HomeTest extends AppTest {

    @Test
    public void launcherShowsHomeFilledFromBackend() {
        HomeActivity home = start(HomeActivity.class);
        GridView activities = (GridView) home.findViewById(R.id.home_grid_huodong);
        GridView games = (GridView) home.findViewById(R.id.home_grid_game);
        ViewPager banners = (ViewPager) home.findViewById(R.id.tuijian_pager);
        // The three adapters are attached only after the backend replies, so reading getCount any
        // earlier would dereference null; the test polls until all three are present.
        waitFor(() -> activities.getAdapter() != null && games.getAdapter() != null
                && banners.getAdapter() != null);
        // The expected counts are the sizes of the lists the backend supplies for the banner,
        // activity and game sections.
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(3, activities.getAdapter().getCount());
        assertEquals(1, games.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row 0, whose label is then
        // read directly.
        assertEquals("流量大放送", text(activities.getAdapter().getView(0, null, activities), R.id.home_huodong_text));
    }

    @Test
    public void userWithoutSignInsSeesStateOnHomeAndMe() {
        login("13800000002", "123456");
        HomeActivity home = start(HomeActivity.class);
        View root = home.getWindow().getDecorView();
        waitFor(() -> "今日未签到".equals(text(root, R.id.qiandao)));
        // For this user the badge is INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.message_category_unread_count).getVisibility());
        home.findViewById(R.id.rb_friend).performClick();
        // The Me fragment's view exists only after its tab is clicked and the transaction runs, so
        // the test first waits for the view and then for its loaded text.
        waitFor(() -> root.findViewById(R.id.more_user_name) != null);
        waitFor(() -> "小明".equals(text(root, R.id.more_user_name)));
        settle();
    }

    @Test
    public void signInRecordWithAnEmptyDateListReadsAsNotSignedIn() {
        login("13800000002", "123456");
        // While the block runs, the signinhistory request gets a success result with an empty
        // datetime list, which must give the same label as having no sign-ins.
        serve("signinhistory", "{\"result\":\"200\",\"datetime\":[]}", () -> {
            HomeActivity home = start(HomeActivity.class);
            // The static field becomes non-null once the history reply has been handled, so the
            // label is checked only after that.
            waitFor(() -> MyFragment.signinDays != null);
            assertEquals("今日未签到", text(home.getWindow().getDecorView(), R.id.qiandao));
        });
    }

    @Test
    public void tabsSwitchReuseFragmentsAndBackTwiceLeaves() {
        // The activity is built through a controller instead of start, so the test can later drive
        // pause, stop and destroy itself.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        FragmentManager manager = home.getSupportFragmentManager();
        // The original home fragment is kept so the test can check by identity that it is reused
        // and not recreated.
        Fragment first = manager.findFragmentByTag("home");
        int[] tabs = {R.id.rb_lun, R.id.rb_message, R.id.rb_friend};
        String[] tags = {"maketraffic", "playingwithtraffic", "my"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Idling the main looper commits the pending fragment transaction; without it,
            // isVisible and isHidden would still report the old state.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(manager.findFragmentByTag(tags[i]).isVisible());
            assertTrue(first.isHidden());
        }
        home.findViewById(R.id.rb_shen).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // assertSame shows that returning to the first tab shows the hidden instance again instead
        // of adding a new one.
        assertSame(first, manager.findFragmentByTag("home"));
        assertTrue(first.isVisible());
        // The two "more" links on the home page open the first two other tabs, so more[i] is
        // paired with tags[i].
        int[] more = {R.id.huodongmore, R.id.gamemore};
        for (int i = 0; i < more.length; i++) {
            Fragment page = manager.findFragmentByTag(tags[i]);
            home.findViewById(more[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(page.isVisible());
            home.findViewById(R.id.rb_shen).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(first.isVisible());
        }
        // The first back press only shows the exit hint and keeps the activity alive; a second
        // press finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出程序 ", toast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // After destroy, no receiver may remain for either broadcast action, which checks that
        // both fragments unregister during teardown.
        assertFalse(app.hasReceiverForIntent(new Intent("com.welveRio.mb_52.fragment.HomeFragment")));
        assertFalse(app.hasReceiverForIntent(new Intent("com.welveRio.mb_52.fragment.MyFragment")));
    }

    @Test
    public void scanButtonsOpenScanner() {
        HomeActivity home = start(HomeActivity.class);
        int[] tabs = {R.id.rb_shen, R.id.rb_lun, R.id.rb_message, R.id.rb_friend};
        String[] tags = {"home", "maketraffic", "playingwithtraffic", "my"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Every tab has its own capture button with the same id, so the lookup goes through
            // that tab's fragment view; home.findViewById would return the first match in the
            // hierarchy, which may belong to a hidden fragment.
            manager(home).findFragmentByTag(tags[i]).getView().findViewById(R.id.home_capture_button).performClick();
            assertNotNull(next(home, CaptureActivity.class));
        }
    }

    /**
     * Short helper so the loop body fits on one line.
     */
    private static FragmentManager manager(HomeActivity home) {
        return home.getSupportFragmentManager();
    }
}
