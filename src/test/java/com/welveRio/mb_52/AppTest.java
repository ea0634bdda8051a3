package com.welveRio.mb_52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.welveRio.mb_52.activity.LoginActivity;
import com.welveRio.mb_52.activity.PersonalInformationActivity;
import com.welveRio.mb_52.activity.SigninActivity;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.fragment.MyFragment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: the backend replacement runs in-process, reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** What a proxy answers in place of the backend's JSON. */
    protected static final String ERROR_PAGE = "<html><body>502 Bad Gateway</body></html>";

    @Before
    public void resetState() {
        Backend.start();
        Backend.reset();
        MyFragment.signedInToday = false;
        MyFragment.signinDays = null;
        SigninActivity.isBtn = 0;
        DateApplication.actionPage = -1;
    }

    /** Lets the answers still on their way reach this test's screens, not the next test's. */
    @After
    public void drain() {
        settle();
    }

    /** Runs the main looper until the condition holds (background work and HTTP answer meanwhile). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets answers already on their way arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 400;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Whether the loading dialog shown last is closed. */
    protected static boolean loaded() {
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * Runs the steps with another server on the backend's port, answering the paths that hold
     * route with body (others with 404). Fails if a background thread dies meanwhile, as that
     * ends the app.
     */
    protected static void serve(String route, String body, Runnable steps) {
        settle();
        Backend.stop();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        HttpServer server = null;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8086), 0);
            server.createContext("/", ex -> {
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(ex.getRequestURI().getPath().contains(route) ? 200 : 404, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            server.start();
            steps.run();
            settle();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            if (server != null) {
                server.stop(0);
            }
            Backend.start();
        }
        assertEquals(List.of(), crashes);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The backend's record of the user with this phone, or null. */
    protected static JsonObject user(String phone) {
        for (JsonElement u : Backend.state().getAsJsonArray("users")) {
            if (phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    protected static int points(String phone) {
        return user(phone).get("points").getAsInt();
    }

    protected static String mode() {
        return new DateApplication(RuntimeEnvironment.getApplication()).getUserMode();
    }

    /** Asks for an SMS code the way the screen does and types the code the backend sent. */
    protected static void smsCode(Activity activity, int phoneId, int askId, int codeId, String phone) {
        type(activity, phoneId, phone);
        activity.findViewById(askId).performClick();
        waitFor(() -> Backend.smsCode(phone) != null);
        settle();
        type(activity, codeId, Backend.smsCode(phone));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Logs out on the Me tab's personal information screen as a user does. */
    protected static void logout(HomeActivity home) {
        home.findViewById(R.id.rb_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.more_user).performClick();
        next(home, PersonalInformationActivity.class).findViewById(R.id.personal_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen as a user does. */
    protected static void login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_et_ema, phone);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        waitFor(() -> "1".equals(mode()));
    }
}
