/*
 * Robolectric tests that drive the profile screens of a logged-in account and check both the views
 * and the stored user record. openProfile gets from a started home screen to the personal
 * information screen. The first test edits the nickname and the sex, and the second changes the
 * password, logs in again with the new one and logs out. Each screen a click opens is taken with
 * next from the screen that opened it, so clicks have to happen in the order a user would make
 * them.
 */
package com.welveRio.mb_52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.welveRio.mb_52.activity.LoginActivity;
import com.welveRio.mb_52.activity.MessageActivity;
import com.welveRio.mb_52.activity.ModificationMiMiActivity;
import com.welveRio.mb_52.activity.PersonalInformationActivity;
import com.welveRio.mb_52.activity.SexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends AppTest {

    /**
     * Opens the friend tab, then the user row, and returns only after the profile shows the
     * account's data, so callers click on filled views.
     */
    private static PersonalInformationActivity openProfile(HomeActivity home) {
        home.findViewById(R.id.rb_friend).performClick();
        // Runs the main looper's queued work from the tab click before the name is polled.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls until the header shows the account's name, 小萌; the user row is clicked only after
        // that.
        waitFor(() -> "小萌".equals(text(home.getWindow().getDecorView(), R.id.more_user_name)));
        home.findViewById(R.id.more_user).performClick();
        PersonalInformationActivity profile = next(home, PersonalInformationActivity.class);
        // The sex field reading 女 shows the profile has received the account's fields.
        waitFor(() -> "女".equals(text(profile.getWindow().getDecorView(), R.id.personal_sex)));
        return profile;
    }

    @Test
    public void editNicknameAndSex() {
        login("13800000001", "123456");
        PersonalInformationActivity profile = openProfile(start(HomeActivity.class));
        View root = profile.getWindow().getDecorView();
        // The phone row shows the number used to log in.
        assertEquals("13800000001", text(root, R.id.personal_phone));
        profile.findViewById(R.id.personal_name_rl).performClick();
        MessageActivity nickname = next(profile, MessageActivity.class);
        type(nickname, R.id.message_et, "萌萌");
        nickname.findViewById(R.id.message_tv).performClick();
        // The profile's name row picks up the new nickname without being reopened.
        waitFor(() -> "萌萌".equals(text(root, R.id.personal_name)));
        // Saving the nickname also closes its editing screen.
        assertTrue(nickname.isFinishing());
        profile.findViewById(R.id.personal_sex_rl).performClick();
        SexActivity sex = next(profile, SexActivity.class);
        sex.findViewById(R.id.sex_rl1).performClick();
        waitFor(() -> "男".equals(text(root, R.id.personal_sex)));
        // Checks the stored user record as well as the view: choosing the first sex row stores sex
        // "1".
        assertEquals("1", user("13800000001").get("sex").getAsString());
    }

    @Test
    public void changePasswordThenLogInAgainAndLogOut() {
        login("13800000001", "123456");
        HomeActivity home = start(HomeActivity.class);
        PersonalInformationActivity profile = openProfile(home);
        profile.findViewById(R.id.personal_pwd_rl).performClick();
        ModificationMiMiActivity password = next(profile, ModificationMiMiActivity.class);
        type(password, R.id.modificationmimi_et, "123456");
        type(password, R.id.modificationmimi_et1, "654321");
        type(password, R.id.modificationmimi_et2, "654321");
        password.findViewById(R.id.modificationmimi_tv).performClick();
        // A successful change brings up a dialog; pressing its positive button goes on with the
        // change.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the dialog button run before mode and the screen states are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", mode());
        // The profile screen is closing and the password screen has opened the login screen.
        assertTrue(profile.isFinishing());
        next(password, LoginActivity.class);
        login("13800000001", "654321");
        // The same home instance is reused after the second login, so it must reload the account's
        // data.
        PersonalInformationActivity again = openProfile(home);
        again.findViewById(R.id.personal_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", mode());
        // After logout the home header falls back to the placeholder 用户名.
        assertEquals("用户名", text(home.getWindow().getDecorView(), R.id.more_user_name));
    }
}
