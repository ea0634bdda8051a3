/*
 * Tests for points. They cover daily sign-in with its calendar marks, a refused second sign-in,
 * the bill list, buying points, exchanging them for traffic, handling an error page, the traffic
 * store page and giving points to another user. After each action the balances are read back from
 * the backend. Helpers open the home tiles, which host fragments by tag in HomeActionActivity, and
 * record which calendar days are drawn marked by replaying the card onto a recording Canvas.
 */
package com.welveRio.mb_52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import backend.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welveRio.mb_52.activity.BillActivity;
import com.welveRio.mb_52.activity.HomeActionActivity;
import com.welveRio.mb_52.activity.SigninActivity;
import com.welveRio.mb_52.adapter.CalendarViewAdapter;
import com.welveRio.mb_52.bean.DateUtil;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.CalendarCard;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PointsTest extends AppTest {

    /** Opens one of the four points tiles of the home tab; returns the fragment's view. */
    private static View action(HomeActivity home, int tileId, String tag, HomeActionActivity[] out) {
        // The one-element array hands the started activity back to the caller alongside the
        // returned fragment view; the tag selects which fragment the tile opened.
        home.findViewById(tileId).performClick();
        out[0] = next(home, HomeActionActivity.class);
        return out[0].getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void pick(AdapterView<?> grid, int position) {
        waitFor(() -> grid.getAdapter() != null);
        // Advancing the main looper 100 ms lets the grid lay out its children;
        // getChildAt(position) is null until that layout has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    /** Records the day numbers that the calendar draws on a filled circle. */
    private static final class Marks extends Canvas {
        final List<String> days = new ArrayList<>();
        /**
         * NaN never equals any float, so no text counts as marked until a filled circle has been
         * drawn.
         */
        float filledX = Float.NaN;

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Only FILL-style circles record their centre; circles of any other style leave the
            // previous value untouched.
            filledX = paint.getStyle() == Paint.Style.FILL ? cx : filledX;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // A day counts as marked only when its text is drawn at exactly the x of the circle
            // drawn just before it, so the calendar must centre the number on the circle.
            if (x == filledX) {
                days.add(text);
            }
            // Resetting after every text means only the first text after a filled circle can
            // match.
            filledX = Float.NaN;
        }
    }

    /** The day numbers that the calendar page draws marked. */
    private static List<String> marks(View card) {
        // A fixed 700 by 600 layout gives the card a size, so draw actually renders the cells.
        card.layout(0, 0, 700, 600);
        Marks marks = new Marks();
        card.draw(marks);
        return marks.days;
    }

    @Test
    public void dailySignInAddsPointsAndMarksToday() {
        // A sign-in dated one month ago for the same user must not appear on the current month's
        // page.
        JsonObject lastMonth = new JsonObject();
        lastMonth.addProperty("uid", "2");
        lastMonth.addProperty("time", String.valueOf(ZonedDateTime.now().minusMonths(1).toEpochSecond()));
        Backend.insert("signins", lastMonth);
        login("13800000002", "123456");
        HomeActivity home = start(HomeActivity.class);
        View root = home.getWindow().getDecorView();
        waitFor(() -> "今日未签到".equals(text(root, R.id.qiandao)));
        home.findViewById(R.id.home_signin).performClick();
        SigninActivity signin = next(home, SigninActivity.class);
        signin.findViewById(R.id.Imgbtn).performClick();
        waitFor(() -> "今日已签到".equals(text(root, R.id.qiandao)));
        // Sign-in adds 5 points: this user holds 50 before (see the gift test, 50 + 20 = 70), so
        // 50 becomes 55.
        assertEquals(55, points("13800000002"));
        assertFalse(signin.findViewById(R.id.Imgbtn).isClickable());
        ViewPager pager = (ViewPager) signin.findViewById(R.id.vp_calendar);
        // Exactly one day is marked on the current page, today's number, so last month's record
        // does not show here.
        assertEquals(List.of(String.valueOf(DateUtil.getCurrentMonthDay())), marks(pager.getChildAt(0)));
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter reuses a fixed array of cards, so the card for the current page is the one
        // at currentItem modulo the array length. The next page shows no marks.
        CalendarCard[] cards = ((CalendarViewAdapter<CalendarCard>) pager.getAdapter()).getAllItems();
        assertEquals(List.of(), marks(cards[pager.getCurrentItem() % cards.length]));
    }

    @Test
    public void secondSignInSameDayIsRefused() {
        login("13800000002", "123456");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.home_signin).performClick();
        next(home, SigninActivity.class).findViewById(R.id.Imgbtn).performClick();
        waitFor(() -> "今日已签到".equals(text(home.getWindow().getDecorView(), R.id.qiandao)));
        home.findViewById(R.id.home_signin).performClick();
        SigninActivity again = next(home, SigninActivity.class);
        // Reopening the sign-in screen on the same day shows the button disabled, and the balance
        // stays at 55.
        assertFalse(again.findViewById(R.id.Imgbtn).isClickable());
        settle();
        assertEquals(55, points("13800000002"));
        // After logging out and in as another user, returning to the home tab reloads its state,
        // and that user can still sign in, so the once-a-day rule is per user.
        logout(home);
        login("13800000001", "123456");
        home.findViewById(R.id.rb_shen).performClick();
        waitFor(() -> "今日未签到".equals(text(home.getWindow().getDecorView(), R.id.qiandao)));
        home.findViewById(R.id.home_signin).performClick();
        assertTrue(next(home, SigninActivity.class).findViewById(R.id.Imgbtn).isClickable());
    }

    /** Opens the bill from the Me tab as a logged-in user does, with its list loaded. */
    private static BillActivity openBill(HomeActivity home) {
        home.findViewById(R.id.rb_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting until the name differs from the placeholder means the profile has loaded before
        // the bill is opened.
        waitFor(() -> !"用户名".equals(text(home.getWindow().getDecorView(), R.id.more_user_name)));
        home.getSupportFragmentManager().findFragmentByTag("my").getView().findViewById(R.id.more_bill).performClick();
        BillActivity bill = next(home, BillActivity.class);
        waitFor(() -> ((ListView) bill.findViewById(R.id.bill_listview)).getAdapter() != null);
        return bill;
    }

    @Test
    public void billShowsEachCategoryWithItsLabelAndSign() {
        // the oldest entry is of a category that the app has no label or icon for
        Backend.insert("logs", JsonParser.parseString("{\"uid\":\"1\",\"mid\":\"99\",\"mp_type\":\"0\",\"mp_action\":\"7\","
                + "\"mp_content\":\"新\",\"mp_adddate\":\"2000-01-01 00:00:00\",\"category\":\"12\"}").getAsJsonObject());
        login("13800000001", "123456");
        BillActivity bill = openBill(start(HomeActivity.class));
        assertEquals("小萌", text(bill.getWindow().getDecorView(), R.id.bill_rl_ll1_tv));
        ListView list = (ListView) bill.findViewById(R.id.bill_listview);
        // Rows are expected in this order, with the unknown-category entry, the oldest, last; its
        // label is empty and its amount still carries the sign.
        String[][] rows = {{"签到", "+5"}, {"PK运动", "+10"}, {"购买", "+100"}, {"玩游戏", "+20"}, {"参与活动", "+30"}, {"", "+7"}};
        int[] icons = {R.drawable.qd, R.drawable.p1k2x, R.drawable.gm};
        assertEquals(rows.length, list.getAdapter().getCount());
        View row = null;
        for (int i = 0; i < rows.length; i++) {
            // The previous row is passed back as convertView, so each position also checks that a
            // recycled row has its label, amount and icon overwritten.
            row = list.getAdapter().getView(i, row, list);
            assertEquals(rows[i][0], text(row, R.id.bill_listview_ll_ll_tv));
            assertEquals(rows[i][1], text(row, R.id.bill_listview_rl_tv));
            if (i < icons.length) {
                ImageView icon = (ImageView) row.findViewById(R.id.bill_listview_img);
                assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        // The last, unknown-category row must clear the icon left on the recycled view rather than
        // keep the previous one.
        assertNull(((ImageView) row.findViewById(R.id.bill_listview_img)).getDrawable());
    }

    @Test
    public void buyMengbiMakesAnUnpaidOrderAndOpensPayPage() {
        login("13800000001", "123456");
        HomeActionActivity[] action = new HomeActionActivity[1];
        View buy = action(start(HomeActivity.class), R.id.home_buy_mengbi, "maimengbi", action);
        AdapterView<?> grid = (AdapterView<?>) buy.findViewById(R.id.sewdwedw);
        pick(grid, 1);
        buy.findViewById(R.id.swsdwdew).performClick();
        WebView page = (WebView) buy.findViewById(R.id.buymengbi);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The pay page URL carries the new order's id, 1 for the first order.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("Payjson/pay/?order=1"));
        JsonObject order = Backend.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("1", order.get("uid").getAsString());
        // The order is unpaid, so the balance stays at its starting 200.
        assertEquals(200, points("13800000001"));
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void exchangeMengbiForTrafficOrRefuseWithoutPoints() {
        login("13800000001", "123456");
        HomeActivity home = start(HomeActivity.class);
        HomeActionActivity[] action = new HomeActionActivity[1];
        View exchange = action(home, R.id.home_exchange, "duiliuliang", action);
        AdapterView<?> grid = (AdapterView<?>) exchange.findViewById(R.id.mengbiexchange_liuliang);
        // The third option costs more than the 200 held and is refused with no change; the second
        // costs 100, leaving 100 and setting the user's mbpoints field to 30.
        pick(grid, 2);
        exchange.findViewById(R.id.btnduihuan).performClick();
        waitFor(() -> "萌币不足".equals(toast()));
        assertEquals(200, points("13800000001"));
        pick(grid, 1);
        exchange.findViewById(R.id.btnduihuan).performClick();
        waitFor(() -> "兑换成功".equals(toast()));
        assertEquals(100, points("13800000001"));
        assertEquals("30", user("13800000001").get("mbpoints").getAsString());
        ListView list = (ListView) openBill(home).findViewById(R.id.bill_listview);
        // The exchange is the newest entry, so it is row 0 and shows a negative amount.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("兑换流量", text(row, R.id.bill_listview_ll_ll_tv));
        assertEquals("-100", text(row, R.id.bill_listview_rl_tv));
    }

    /** The server answers an error page: exchanging crashes nothing; sign-in and bill close their spinners. */
    @Test
    public void errorPageInsteadOfJson() {
        login("13800000001", "123456");
        HomeActivity home = start(HomeActivity.class);
        // While the block runs, every request path is answered with an error page. Each step waits
        // until loading has finished, so none of the three screens may hang or crash. Only the
        // sign-in failure is checked for its toast.
        serve("/", ERROR_PAGE, () -> {
            action(home, R.id.home_exchange, "duiliuliang", new HomeActionActivity[1]).findViewById(R.id.btnduihuan).performClick();
            waitFor(AppTest::loaded);
            home.findViewById(R.id.home_signin).performClick();
            next(home, SigninActivity.class).findViewById(R.id.Imgbtn).performClick();
            waitFor(AppTest::loaded);
            assertEquals("网络异常，请稍后再试！", toast());
            home.findViewById(R.id.rb_friend).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            home.getSupportFragmentManager().findFragmentByTag("my").getView().findViewById(R.id.more_bill).performClick();
            next(home, BillActivity.class);
            waitFor(AppTest::loaded);
        });
    }

    @Test
    public void buyTrafficOpensStorePage() {
        login("13800000001", "123456");
        HomeActionActivity[] action = new HomeActionActivity[1];
        action(start(HomeActivity.class), R.id.home_buy_mengbi, "maimengbi", action);
        action[0].findViewById(R.id.action_buy_liuliang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView store = (WebView) action[0].getSupportFragmentManager().findFragmentByTag("mailiuliang")
                .getView().findViewById(R.id.buyliuliang);
        String url = "http://m.sample-store.example/huodong.php/Home/App";
        // The store page is loaded from a fixed URL; fetching it with Http checks the price line
        // the page serves.
        assertEquals(url, shadowOf(store).getLastLoadedUrl());
        assertTrue(new Http().getData(url).contains("<p>30MB流量：100萌币</p>"));
    }

    @Test
    public void giveMengbiToAFriend() {
        login("13800000001", "123456");
        HomeActionActivity[] action = new HomeActionActivity[1];
        View give = action(start(HomeActivity.class), R.id.home_present_mengbi, "zengmengbi", action);
        ((android.widget.TextView) give.findViewById(R.id.present_phone)).setText("13800000002");
        ((android.widget.TextView) give.findViewById(R.id.present_points)).setText("20");
        give.findViewById(R.id.btnzengsong).performClick();
        waitFor(() -> "赠送成功".equals(toast()));
        // The giver goes from 200 to 180 and the receiver from 50 to 70, so the 20 points move
        // across exactly.
        assertEquals(180, points("13800000001"));
        assertEquals(70, points("13800000002"));
    }
}
