/*
 * Runs the main screen: a bottom RadioGroup picks one of four tagged fragments shown in
 * R.id.framelayout through FragTools, and the back key becomes a press-twice-to-exit gesture.
 * currentFragList is the state shared by display, addOtherFragment and removeother, with index 0
 * holding the fragment last put in view and later entries the hidden ones beneath it. The first
 * display call in initViews creates that list, so addOtherFragment and removeother must not run
 * before it, as neither checks it for null.
 */
package com.welveRio.mb_52;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.dialog.ExitDialog;
import com.welveRio.mb_52.utils.FragTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面activity
 *
 */
public class HomeActivity extends BaseActivity implements OnCheckedChangeListener {
    private FragmentManager manager = getSupportFragmentManager();
    private List<Fragment> currentFragList;
    private RadioGroup group;
    private ExitDialog dialog;
    private String pk;
    /**
     * Time of the last back press that only showed the toast; starting at 0 makes the first press
     * count as more than two seconds after it.
     */
    private long firstTime = 0;
    /**
     * Back-press flag for onBackPressed: 0 means no recent press, 1 means one within the last two
     * seconds.
     */
    private int mBackKeyPressedTimes = 0;
    public static boolean isForeground = false;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.home_main);
    }

    @Override
    protected void initViews() {
        super.initViews();
        group = (RadioGroup) findViewById(R.id.home_bottom_rg);

        // 初始化极光推送
        JPushInterface.init(getApplicationContext());

        display(FragTools.getInstance(manager, "home"), "home");

        if ("1".equals(new DateApplication(HomeActivity.this).getpk())) {
            pk = getIntent().getStringExtra("ISvs");
            if ("PK".equals(pk)) {
            }
        }

    }

    @Override
    protected void addListener() {
        super.addListener();
        group.setOnCheckedChangeListener(this);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: with firstTime at 10,000 ms, a press at 11,500 gives 1,500, not over
                // 2,000, so the process exits; a press at 12,500 gives 2,500, so the toast shows
                // again and firstTime becomes 12,500.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                    Toast.makeText(this, "再按一次退出我爱萌币", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;// 更新firstTime
                    // Returning true consumes the event, so default back handling does not run on
                    // this press.
                    return true;
                } else {// 两次按键小于2秒时，退出应用
                    System.exit(0);
                }
        }
        return super.onKeyUp(keyCode, event);
    }

    public void onBackPressed() {
        if (mBackKeyPressedTimes == 0) {
            Toast.makeText(this, "再按一次退出程序 ", Toast.LENGTH_SHORT).show();
            mBackKeyPressedTimes = 1;
            // The thread sets the flag back to 0 after two seconds, so a second press closes the
            // activity only inside that window; the reset sits in finally so an interrupted sleep
            // still clears it.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        mBackKeyPressedTimes = 0;
                    }
                }

            }.start();
            return;

        } else {
            finish();
            super.onBackPressed();
        }
    }


    /**
     * 从首页包含的fragment移除其他保留fragment
     */
    public void removeother(Fragment fragment) {
        // Expects fragment to be the one at index 0 and the list to hold at least two entries;
        // with one entry, get(1) throws IndexOutOfBoundsException.
        FragTools.removeFragmet(manager, fragment);
        FragTools.showFragment(manager, currentFragList.get(1));
        currentFragList.remove(0);

    }

    public void display(BaseFragment displayFrag, String tag) {
        if (displayFrag != null) {
            if (currentFragList == null) {
                FragTools.addFragmet(manager, displayFrag, R.id.framelayout, tag);
                currentFragList = new ArrayList<Fragment>();
                currentFragList.add(displayFrag);
            } else {
                // Reselecting the fragment already at index 0 does nothing, so tapping the current
                // tab neither re-adds nor re-animates it.
                if (currentFragList.get(0) != displayFrag) {
                    if (displayFrag.isAdded()) {
                        FragTools.showFragment(manager, displayFrag);
                    } else {
                        FragTools.addFragmetWithAnim(manager, displayFrag, R.id.framelayout, tag);
                    }

                    FragTools.hideFragment(manager, currentFragList.get(0));
                    // The list is reset to the new fragment alone, dropping any entries stacked by
                    // addOtherFragment; only the old index 0 was hidden above.
                    currentFragList.clear();
                    currentFragList.add(displayFrag);
                }
            }
        }

    }

    /**
     * 添加非菜单界面
     */
    public void addOtherFragment(Fragment displayFrag) {
        if (displayFrag != null) {
            // Added without a tag and pushed to index 0, so removeother can later pop it and show
            // the fragment beneath.
            FragTools.addFragmetWithAnim(manager, displayFrag, R.id.framelayout);
            FragTools.hideFragment(manager, currentFragList.get(0));
            currentFragList.add(0, displayFrag);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to one tag, used both as the FragTools.getInstance key and as the
        // fragment tag; ids not listed leave the screen as it is.
        switch (checkedId) {
            case R.id.rb_shen:
                display(FragTools.getInstance(manager, "home"), "home");
                break;
            case R.id.rb_lun:
                display(FragTools.getInstance(manager, "maketraffic"), "maketraffic");
                break;
            case R.id.rb_message:
                display(FragTools.getInstance(manager, "playingwithtraffic"), "playingwithtraffic");
                break;
            case R.id.rb_friend:
                // 我的
                display(FragTools.getInstance(manager, "my"), "my");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 强制竖屏显示
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both branches request portrait, so a turn to landscape is sent back; the orientation is
        // read from the current resources rather than from newConfig.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // 更改为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // 更改为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

}
