/*
 * Walks the browsing screens against the in-process backend. It covers the message list and
 * detail, the earn-traffic tab's filters, search hits and the empty panel, a game's detail with
 * liking and launching, invitation and the about page. Tabs are opened with HomeActivity's buttons
 * and found by fragment tag; list rows are built with getView and clicked with performItemClick;
 * started activities are built with next. Some tests put serve's temporary server on the backend's
 * port, giving empty lists or an HTML error page, and check that the screens cope.
 */
package com.welveRio.mb_52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import backend.Backend;
import com.welveRio.mb_52.activity.AboutActivity;
import com.welveRio.mb_52.activity.GainInfoActivity;
import com.welveRio.mb_52.activity.HomeMessageActivity;
import com.welveRio.mb_52.activity.HomeMessageInfoActivity;
import com.welveRio.mb_52.activity.InvitationActivity;
import com.welveRio.mb_52.activity.PlayInfoActivity;
import com.welveRio.mb_52.activity.SearchResultActivity;
import com.welveRio.mb_52.activity.StartGame;
import com.welveRio.mb_52.activity.WeixinActivity;
import com.welveRio.mb_52.bean.Collect;
import com.welveRio.mb_52.cmanage.CollectManage;
import com.welveRio.mb_52.view.HTML5WebView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BrowseTest extends AppTest {

    /**
     * Clicks the tab's button and idles the main looper so the fragment transaction runs. It then
     * returns the view of the fragment with that tag; a tag the home screen does not use gives
     * null and the call throws.
     */
    private static View tab(HomeActivity home, int tabId, String tag) {
        home.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void click(ListView list, int position) {
        // Builds a fresh row for the position and passes it with id 0, so item listeners that read
        // the position or the view get a real row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void messagesListAndDetail() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.home_top_message).performClick();
        HomeMessageActivity messages = next(home, HomeMessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.homemessage_listView);
        waitFor(() -> list.getAdapter() != null);
        // The backend holds two messages, and the title of the first must reappear on its detail
        // screen.
        assertEquals(2, list.getAdapter().getCount());
        String title = text(list.getAdapter().getView(0, null, list), R.id.txtname_homemesage);
        click(list, 0);
        HomeMessageInfoActivity info = next(messages, HomeMessageInfoActivity.class);
        assertEquals(title, text(info.getWindow().getDecorView(), R.id.txtname_homemesageinfo));
        assertTrue(text(info.getWindow().getDecorView(), R.id.txtcontent_homemesageinfo).length() > 0);
        synchronized (Backend.class) { // the backend answers nothing meanwhile
            // A second list screen is created while its request cannot be answered. It is then
            // paused, stopped and destroyed, and its loading dialog must be closed anyway.
            ActivityController<HomeMessageActivity> again = Robolectric.buildActivity(HomeMessageActivity.class).setup();
            again.pause().stop().destroy();
            assertTrue(loaded());
        }
    }

    @Test
    public void earnTrafficFiltersAndDetail() {
        HomeActivity home = start(HomeActivity.class);
        View earn = tab(home, R.id.rb_lun, "maketraffic");
        ListView list = (ListView) earn.findViewById(R.id.play_huodong_listView_all);
        // All five activities must arrive before the filters are tried.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Each of the two filters narrows the list to three rows with 流量大放送 first. The all button
        // brings back five rows between them.
        int[] filters = {R.id.huodonggrtuijian, R.id.huodongyijingxinzhong};
        String[] firsts = {"流量大放送", "流量大放送"};
        for (int i = 0; i < filters.length; i++) {
            earn.findViewById(filters[i]).performClick();
            waitFor(() -> list.getAdapter().getCount() == 3);
            assertEquals(firsts[i], text(list.getAdapter().getView(0, null, list), R.id.item_gain_name));
            earn.findViewById(R.id.huodonggrall).performClick();
            waitFor(() -> list.getAdapter().getCount() == 5);
        }
        // The filter gets an empty list from the temporary server. Row 1 is read next, which holds
        // only if the empty answer leaves the earlier rows in place.
        serve("actlistnew", "{\"content\":[]}", () -> earn.findViewById(R.id.huodongyijingxinzhong).performClick());
        String name = text(list.getAdapter().getView(1, null, list), R.id.item_gain_name);
        click(list, 1);
        GainInfoActivity info = next(home, GainInfoActivity.class);
        assertEquals(name, text(info.getWindow().getDecorView(), R.id.gaininfo_name));
    }

    @Test
    public void searchShowsHitsOrTheEmptyPanel() {
        HomeActivity home = start(HomeActivity.class);
        tab(home, R.id.rb_lun, "maketraffic").findViewById(R.id.paly_et_top).performClick();
        SearchResultActivity search = next(home, SearchResultActivity.class);
        ListView list = (ListView) search.findViewById(R.id.search_huodong_listView);
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.searchresult_et_top));
        type(search, R.id.searchresult_et_top, "流量");
        search.findViewById(R.id.searchresult_btntxt).performClick();
        waitFor(() -> list.getAdapter() != null);
        assertTrue(text(list.getAdapter().getView(0, null, list), R.id.item_gain_name).contains("流量"));
        type(search, R.id.searchresult_et_top, "没有这个活动");
        search.findViewById(R.id.searchresult_btntxt).performClick();
        // A query with no hits shows the empty panel and hides the list as INVISIBLE rather than
        // GONE.
        waitFor(() -> search.findViewById(R.id.search_huodong_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, list.getVisibility());
        type(search, R.id.searchresult_et_top, "流量");
        search.findViewById(R.id.searchresult_btntxt).performClick();
        // A later query with hits makes the list visible again.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // An empty list from the server is handled like a search with no hits.
        serve("actlistall", "{\"content\":[]}", () -> {
            search.findViewById(R.id.searchresult_btntxt).performClick();
            waitFor(() -> search.findViewById(R.id.search_huodong_rl).getVisibility() == View.VISIBLE);
        });
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    /** Every answer is a proxy's error page: each screen closes its spinner and none crashes. */
    @Test
    public void errorPageInsteadOfJson() {
        // Every path contains "/", so every request gets the error page with status 200. Each
        // loaded check asserts that the latest dialog closed after that screen's request, and
        // serve fails if a background thread crashed.
        serve("/", ERROR_PAGE, () -> {
            HomeActivity home = start(HomeActivity.class);
            waitFor(AppTest::loaded);
            View earn = tab(home, R.id.rb_lun, "maketraffic");
            waitFor(AppTest::loaded);
            earn.findViewById(R.id.huodonggrtuijian).performClick();
            waitFor(AppTest::loaded);
            View games = tab(home, R.id.rb_message, "playingwithtraffic");
            waitFor(AppTest::loaded);
            games.findViewById(R.id.home_top_message).performClick();
            next(home, HomeMessageActivity.class);
            waitFor(AppTest::loaded);
            earn.findViewById(R.id.paly_et_top).performClick();
            SearchResultActivity search = next(home, SearchResultActivity.class);
            shadowOf(search).setCurrentFocus(search.findViewById(R.id.searchresult_et_top));
            type(search, R.id.searchresult_et_top, "流量");
            search.findViewById(R.id.searchresult_btntxt).performClick();
            waitFor(AppTest::loaded);
        });
    }

    @Test
    public void gameDetailLikeAndStart() {
        // The login makes user "1" the owner of the like stored below.
        login("13800000001", "123456");
        HomeActivity home = start(HomeActivity.class);
        ListView games = (ListView) tab(home, R.id.rb_message, "playingwithtraffic").findViewById(R.id.faxian_game_listView);
        waitFor(() -> games.getAdapter() != null);
        // The backend holds two games.
        assertEquals(2, games.getAdapter().getCount());
        click(games, 0);
        PlayInfoActivity info = next(home, PlayInfoActivity.class);
        ListView comments = (ListView) info.findViewById(R.id.playinfo_comments);
        waitFor(() -> comments.getAdapter() != null);
        View row = comments.getAdapter().getView(0, null, comments);
        // Tapping the like image on the first comment stores one local collect row with uid "1",
        // and a freshly built row then shows the liked drawable.
        row.findViewById(R.id.com_img).performClick();
        ArrayList<Collect> likes = new CollectManage(info).queryCollect();
        assertEquals(1, likes.size());
        assertEquals("1", likes.get(0).getUid());
        View again = comments.getAdapter().getView(0, null, comments);
        assertEquals(R.drawable.dianzan2x, shadowOf(again.findViewById(R.id.com_img).getBackground()).getCreatedFromResId());
        info.findViewById(R.id.playinfo_start).performClick();
        StartGame game = next(info, StartGame.class);
        // The game screen gets its URL as the "data" extra and loads it in the HTML5WebView that
        // is the first child of main_content.
        String url = game.getIntent().getStringExtra("data");
        assertTrue(url.contains("Gamejson/play"));
        HTML5WebView page = (HTML5WebView) ((ViewGroup) game.findViewById(R.id.main_content)).getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Once the page finishes loading, the client loads a javascript URL that sets ios to "1".
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals("javascript:var ios=\"1\"", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void inviteFriendsThenWeixinPage() {
        login("13800000001", "123456");
        HomeActivity home = start(HomeActivity.class);
        tab(home, R.id.rb_friend, "my").findViewById(R.id.more_invitation).performClick();
        InvitationActivity invite = next(home, InvitationActivity.class);
        // For this user the invitation screen shows code "1", and its WeChat button opens
        // WeixinActivity.
        assertEquals("1", text(invite.getWindow().getDecorView(), R.id.invitation_code));
        invite.findViewById(R.id.invitation_weixin).performClick();
        next(invite, WeixinActivity.class);
    }

    @Test
    public void aboutPage() {
        HomeActivity home = start(HomeActivity.class);
        tab(home, R.id.rb_friend, "my").findViewById(R.id.more_help).performClick();
        AboutActivity about = next(home, AboutActivity.class);
        // The about screen's text contains 我爱MB.
        assertTrue(text(about.getWindow().getDecorView(), R.id.woaimbtxt).contains("我爱MB"));
    }
}
