/*
 * Drives the account screens against the in-process backend. It covers registering with an SMS
 * code, the input checks on the register, reset and binding screens, password and third-party
 * logins, and what a login changes on the Me tab. Tests click real views, read the latest toast
 * and wait on the main looper for background answers. They then check both the screens and the
 * backend's stored users, codes, aliases and third-party records. Third-party sign-in uses
 * accounts set per platform on UMSocialService, which the After method clears.
 */
package com.welveRio.mb_52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import backend.Backend;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.welveRio.mb_52.activity.ForgetActivity;
import com.welveRio.mb_52.activity.LoginActivity;
import com.welveRio.mb_52.activity.MobilePhoneBindingActivity;
import com.welveRio.mb_52.activity.PersonalInformationActivity;
import com.welveRio.mb_52.activity.RegisterActivity;
import com.welveRio.mb_52.activity.SigninActivity;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.CheckPhone;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTest {

    @After
    public void forgetAccounts() {
        // Every platform is cleared, whichever one a test set, so no account carries over into the
        // next test.
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMSocialService.setAccount(platform, null);
        }
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        smsCode(register, R.id.register_edit_phone, R.id.register_text_check, R.id.register_edit_checknum, "13912345678");
        type(register, R.id.register_edit_password, "secret1");
        type(register, R.id.register_edit_repetition_password, "secret1");
        register.findViewById(R.id.register_btn_register).performClick();
        // Registration finishes only after the backend answers, so the test waits for the screen
        // to close before reading the toast.
        waitFor(register::isFinishing);
        assertEquals("注册成功", toast());
        // Logging in with the new phone and password shows the backend stored the account. The
        // helper also waits for user mode "1".
        login("13912345678", "secret1");
    }

    @Test
    public void registerChecksEachInput() {
        RegisterActivity register = start(RegisterActivity.class);
        // Each row holds phone, code, password, repeated password and the expected toast. These
        // are refused before any code was requested, so each toast is read right after the click
        // with no wait.
        String[][] cases = {
                {"12345", "1", "p", "p", "手机号输入有误"},
                {"13912345678", "", "p", "p", "验证码不能为空！"},
                {"13912345678", "1", "p", "p", "您没有获取验证码！"},
        };
        for (String[] c : cases) {
            fill(register, c);
            register.findViewById(R.id.register_btn_register).performClick();
            assertEquals(c[4], toast());
        }
        smsCode(register, R.id.register_edit_phone, R.id.register_text_check, R.id.register_edit_checknum, "13912345678");
        String code = Backend.smsCode("13912345678");
        // Picks a code that cannot match: if the sent code is 000000, then 111111 is used.
        String wrong = code.equals("000000") ? "111111" : "000000";
        fill(register, new String[] {"13912345678", wrong, "p", "p"});
        register.findViewById(R.id.register_btn_register).performClick();
        // The wrong code is refused only by the backend's answer, so this toast needs a wait,
        // unlike the local checks above.
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        // Even with the right code these are refused on the spot. An empty password in either
        // field gives 密码不能为空！, and a mismatch (p against q) gives 注册失败！.
        String[][] after = {
                {"13912345678", code, "", "p", "密码不能为空！"},
                {"13912345678", code, "p", "", "密码不能为空！"},
                {"13912345678", code, "p", "q", "注册失败！"},
        };
        for (String[] c : after) {
            fill(register, c);
            register.findViewById(R.id.register_btn_register).performClick();
            assertEquals(c[4], toast());
        }
        ((CheckBox) register.findViewById(R.id.register_text_read)).setChecked(false);
        fill(register, new String[] {"13912345678", code, "p", "p"});
        register.findViewById(R.id.register_btn_register).performClick();
        assertEquals("请阅读服务条款！", toast());
        assertNull(user("13912345678"));
        ((CheckBox) register.findViewById(R.id.register_text_read)).setChecked(true);
        register.findViewById(R.id.register_btn_register).performClick();
        waitFor(register::isFinishing);
        assertNotNull(user("13912345678"));
    }

    @Test
    public void smsCodeIsNotInTheAnswer() {
        // Asks the phone-check API directly, with no screen. The test checks that the answer does
        // not contain the SMS code the backend generated for that phone.
        CheckPhone ask = new CheckPhone();
        ask.setPhone("13912345678");
        JSONObject[] answer = new JSONObject[1];
        new ApiUtils(RuntimeEnvironment.getApplication()).HPCheckPhone(ask, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                answer[0] = jsonObject;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
        // onFailure stores nothing, so a failed request ends here in a timeout.
        waitFor(() -> answer[0] != null);
        assertFalse(answer[0].toString().contains(Backend.smsCode("13912345678")));
    }

    /**
     * Types the first four entries of a case row; the fifth, the expected toast, is not used here.
     */
    private static void fill(RegisterActivity register, String[] c) {
        type(register, R.id.register_edit_phone, c[0]);
        type(register, R.id.register_edit_checknum, c[1]);
        type(register, R.id.register_edit_password, c[2]);
        type(register, R.id.register_edit_repetition_password, c[3]);
    }

    @Test
    public void loginRefreshesMeTabAndSendsPushAlias() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rb_friend).performClick();
        // The Me tab's view exists only after its button is clicked and the looper runs, so the
        // test waits for the name field before reading it.
        waitFor(() -> home.findViewById(R.id.more_user_name) != null);
        assertEquals("用户名", text(home.getWindow().getDecorView(), R.id.more_user_name));
        login("13800000001", "123456");
        // The home screen that is already open refreshes its Me tab after the login finishes
        // elsewhere, with no restart.
        waitFor(() -> "小萌".equals(text(home.getWindow().getDecorView(), R.id.more_user_name)));
        assertEquals("200", text(home.getWindow().getDecorView(), R.id.relativeLayout1_ll_tv));
        // Login also sends a push alias to the backend, recorded under key "1" for this seeded
        // user.
        waitFor(() -> Backend.state().getAsJsonObject("aliases").has("1"));
        SharedPreferences state = RuntimeEnvironment.getApplication().getSharedPreferences("state", Context.MODE_PRIVATE);
        assertEquals("13800000001", state.getString("userId", null));
        // The phone is kept as userId in the "state" preferences, while mobileNum stays unset.
        assertNull(state.getString("mobileNum", null));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_et_ema, "13800000001");
        type(login, R.id.et_login_password, "nope");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A refused login leaves the screen open and stores no user mode.
        assertNull(mode());
    }

    /** Gives the sign-in stand-in an account for the platform and logs in with its button. */
    private static void thirdPartyLogin(SHARE_MEDIA platform, int buttonId, String... account) {
        Map<String, Object> info = new HashMap<>();
        // The varargs alternate key and value. For example, "openid", "qq-openid-1",
        // "screen_name", "QQ用户" gives a map of two entries. An odd count throws on the last key.
        for (int i = 0; i < account.length; i += 2) {
            info.put(account[i], account[i + 1]);
        }
        UMSocialService.setAccount(platform, info);
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(buttonId).performClick();
        // No other input is needed after the button; the login screen closes by itself once the
        // third-party path completes.
        waitFor(login::isFinishing);
    }

    @Test
    public void newQqUserMustBindPhone() {
        // The Me tab is opened before the login so that it can show the QQ name once the login
        // ends.
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rb_friend).performClick();
        thirdPartyLogin(SHARE_MEDIA.QQ, R.id.btn_login_qq,
                "openid", "qq-openid-1", "screen_name", "QQ用户", "profile_image_url", "http://app.service.example:8086/img/avatar2.png");
        // A third-party login leaves user mode "3".
        assertEquals("3", mode());
        waitFor(() -> "QQ用户".equals(text(home.getWindow().getDecorView(), R.id.more_user_name)));
        // With this account, tapping more_bill opens the phone binding screen.
        home.findViewById(R.id.more_bill).performClick();
        next(home, MobilePhoneBindingActivity.class);
    }

    @Test
    public void weixinAccountBindsPhoneThenSignsIn() {
        // Logs in by phone and then out through the screens, so the WeChat login follows a logout.
        login("13800000001", "123456");
        HomeActivity home = start(HomeActivity.class);
        logout(home);
        thirdPartyLogin(SHARE_MEDIA.WEIXIN, R.id.btn_login_weixin,
                "unionid", "wx-union-1", "nickname", "微信用户", "headimgurl", "http://app.service.example:8086/img/avatar1.png");
        assertEquals("3", mode());
        home.findViewById(R.id.more_user).performClick();
        PersonalInformationActivity profile = next(home, PersonalInformationActivity.class);
        settle();
        // The new WeChat account has no phone yet, so the profile shows an empty phone field.
        assertEquals("", text(profile.getWindow().getDecorView(), R.id.personal_phone));
        profile.findViewById(R.id.personal_bind_rl).performClick();
        MobilePhoneBindingActivity bind = next(profile, MobilePhoneBindingActivity.class);
        // With no phone typed, asking for a code gives 手机号输入有误, and binding with empty fields
        // gives 输入有误. Both come without waiting.
        bind.findViewById(R.id.r_rl1_tv).performClick();
        assertEquals("手机号输入有误", toast());
        bind.findViewById(R.id.btn_login).performClick();
        assertEquals("输入有误", toast());
        smsCode(bind, R.id.r_rl_et, R.id.r_rl1_tv, R.id.r_rl1_et, "13700000007");
        // A wrong code is refused by the backend first; the real code then completes the binding.
        type(bind, R.id.r_rl1_et, "x");
        bind.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        type(bind, R.id.r_rl1_et, Backend.smsCode("13700000007"));
        bind.findViewById(R.id.btn_login).performClick();
        waitFor(bind::isFinishing);
        // Binding switches the mode to "1", and the app's UID becomes the uid of the backend user
        // that holds the bound phone.
        assertEquals("1", mode());
        assertEquals(user("13700000007").get("uid").getAsString(),
                new DateApplication(RuntimeEnvironment.getApplication()).getUID());
        // The profile screen, still open underneath, updates its phone to the bound number.
        waitFor(() -> "13700000007".equals(text(profile.getWindow().getDecorView(), R.id.personal_phone)));
        start(SigninActivity.class).findViewById(R.id.Imgbtn).performClick();
        // Signing in on the sign-in screen credits 5 points to the bound user's record.
        waitFor(() -> points("13700000007") == 5);
    }

    @Test
    public void sinaLoginAuthorisesOnce() {
        thirdPartyLogin(SHARE_MEDIA.SINA, R.id.btn_login_sina,
                "uid", "sina-uid-1", "screen_name", "微博用户", "profile_image_url", "http://app.service.example:8086/img/avatar3.png");
        assertEquals("3", mode());
        // One Sina login leaves exactly one entry in the backend's third-party records.
        assertEquals(1, Backend.state().getAsJsonArray("third").size());
    }

    @Test
    public void forgottenPasswordIsReset() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_forget).performClick();
        ForgetActivity forget = next(login, ForgetActivity.class);
        smsCode(forget, R.id.forget_edit_phone, R.id.forget_text_check, R.id.forget_edit_checknum, "13800000002");
        type(forget, R.id.forget_edit_password, "newpass");
        type(forget, R.id.forget_edit_repetition_password, "newpass");
        forget.findViewById(R.id.forget_btn_register).performClick();
        // The reset is sent in the background, so the test waits until the backend's stored
        // password changes.
        waitFor(() -> "newpass".equals(user("13800000002").get("password").getAsString()));
        login("13800000002", "newpass");
        // The forget screen has closed after the successful reset.
        assertTrue(forget.isFinishing());
    }

    @Test
    public void resetChecksInputs() {
        ForgetActivity forget = start(ForgetActivity.class);
        type(forget, R.id.forget_edit_phone, "1234");
        forget.findViewById(R.id.forget_btn_register).performClick();
        assertEquals("手机号输入有误", toast());
        type(forget, R.id.forget_edit_phone, "13800000002");
        type(forget, R.id.forget_edit_checknum, "1");
        type(forget, R.id.forget_edit_password, "a");
        type(forget, R.id.forget_edit_repetition_password, "a");
        forget.findViewById(R.id.forget_btn_register).performClick();
        // A code typed without ever requesting one is refused locally with 您没有获取验证码！.
        assertEquals("您没有获取验证码！", toast());
        smsCode(forget, R.id.forget_edit_phone, R.id.forget_text_check, R.id.forget_edit_checknum, "13800000002");
        // After a real request, a repeated password b against a is refused locally with 修改失败！.
        type(forget, R.id.forget_edit_repetition_password, "b");
        forget.findViewById(R.id.forget_btn_register).performClick();
        assertEquals("修改失败！", toast());
        type(forget, R.id.forget_edit_repetition_password, "a");
        // The same wrong-code pick as in registration. The backend refuses it, and the seeded
        // password 123456 is left unchanged.
        type(forget, R.id.forget_edit_checknum, Backend.smsCode("13800000002").equals("000000") ? "111111" : "000000");
        forget.findViewById(R.id.forget_btn_register).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(forget.isFinishing());
        assertEquals("123456", user("13800000002").get("password").getAsString());
    }
}
