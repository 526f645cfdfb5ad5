/*
 * Runs the launch splash: it fades in the content, may show a cached ad image, and after a delay
 * hands off to the guide, login, main or a push-specific screen. onCreate reads the cached ad
 * settings, builds the views, reads the guide flag and push type, then posts jumpRunnable. The
 * skip button or a successful REQUEST_CODE result cancels that runnable and navigates at once, and
 * an ad tap with a jump URL opens the main screen instead. navigateNext chooses between the guide
 * and routeAfterLogin, which picks a target from login state, auto-login and pushType. onDestroy
 * removes any runnable still pending.
 */
package com.belneren.mexue.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.login.activity.VerifyMobileActivity;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.main.activity.HomeworkNoticeParentActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.main.activity.NoticeListActivity;
import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.mine.receiver.MessageReceiver;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.UrlUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.activity.MeXueWebActivity;
import com.belneren.mexue.web.WebLauncher;

import java.io.File;

public class WelComeActivity extends BaseActivity {
    /**
     * Matched in onActivityResult; a successful result with this code skips the rest of the splash
     * wait.
     */
    private static final int REQUEST_CODE = 0;

    SampleApplicationLike sampleApplication;
    private ImageView logoView;
    private Button jumpAdButton;
    private ImageView adImageView;
    private String deviceAccount;
    /**
     * Read from "version_4.0.0" with default true, so the guide is chosen until GuidePageActivity
     * clears the flag.
     */
    private boolean guideShown = false;
    private Context context;
    private UserInformation userInformation = null;
    /**
     * Set when view setup throws; it then suppresses the fade-in and sends navigation past the
     * guide to routeAfterLogin.
     */
    private boolean loadFailed = false;
    private View adLayout;
    private String adTitle;
    private String adJumpUrl;
    private String adId;
    private TextView schoolNameView;
    private View contentLayout;
    private String adPicType;
    /**
     * Push target name from the launch intent or the receiver's stored intent; it picks the screen
     * in routeAfterLogin.
     */
    private String pushType = "";
    private Handler handler;
    private Runnable jumpRunnable;
    /**
     * Splash length in milliseconds; initViews raises it to 5000 for a gif ad, which takes effect
     * only because initViews runs before the runnable is posted.
     */
    private int delayMillis = 3000;

    public static Intent newIntent(Context context,String type){
        Intent intent = new Intent(context,WelComeActivity.class);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When other activities sit below this one in its task, it closes at once and nothing else
        // here runs; handler stays null, which onDestroy allows for.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        this.context = WelComeActivity.this;
        sampleApplication = SampleApplicationLike.getInstance();
        try {
            userInformation = UserInformation.getInstance();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.welcome);
            // The ad settings are read before initViews, which tests adJumpUrl and adPicType.
            adPicType = SharedPreferenceUtil.getString("WELCOME_ADS_PICTYPE");
            adTitle = SharedPreferenceUtil.getString("WELCOME_ADS_TITLE");
            adJumpUrl = SharedPreferenceUtil.getString("WELCOME_ADS_JUMP_URL");
            adId = SharedPreferenceUtil.getString("WELCOME_ADS_ID");

            setGoneToobar(true);
            initViews();
        } catch (Exception e) {
            // Any failure in window, layout or view setup lands here; contentLayout may then be
            // unset, so the animation below is skipped.
            loadFailed = true;
        }

        handler = new Handler();
        deviceAccount = SharedPreferenceUtil.getString("deviceAccount");
        guideShown = SharedPreferenceUtil.getBoolean("version_4.0.0", true);
        /**设置推荐接收的数据***/
        pushType = getIntent().getStringExtra("type");
        // The receiver's stored intent supplies the type only when the launch intent carries none.
        if (StringUtils.isEmpty(pushType) && MessageReceiver.updateIntent != null) {
            pushType = MessageReceiver.updateIntent.getStringExtra("type");
        }

        if (!loadFailed) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            // The 2000 ms fade finishes before even the shorter 3000 ms splash delay.
            animation.setDuration(2000);
            contentLayout.startAnimation(animation);
        }

        // Kept in a field so removeCallbacks can cancel this exact runnable.
        jumpRunnable = () -> onSplashTimeout();
        handler.postDelayed(jumpRunnable, delayMillis);
    }

    private void onSplashTimeout(){
        navigateNext();
    }

    /**
     * The guide opens only when the flag is set and setup succeeded; otherwise routing goes to
     * routeAfterLogin. Any exception on the way falls back to the login screen.
     */
    private void navigateNext(){
        try {
            if (guideShown) {
                if (loadFailed == false) {
                    startActivity(GuidePageActivity.newIntent(this));
                    finish();
                } else{
                    routeAfterLogin();
                }
            } else {
                routeAfterLogin();
            }
        } catch (Exception e) {
            startActivity(LoginActivity.createIntent(WelComeActivity.this));
            finish();
        }
    }

    private void routeAfterLogin() {
        String mobile = SharedPreferenceUtil.getString("remember_number") ;
        String password = SharedPreferenceUtil.getString("remember_password");
        boolean isAutomaticlogin = SharedPreferenceUtil.getBoolean("isAutomatic", false);
        // If the main screen already has an instance, the splash just closes and starts nothing.
        if (MainActivity.instance != null) {
            finish();
        } else {
            boolean isCheck = LoginBean.getInstance().isVerified();
            // Not logged in or not verified ends at login; after this check isCheck is true.
            if (!isLogin() || !isCheck) {
                startActivity(LoginActivity.createIntent(WelComeActivity.this));
                finish();
                return;
            }
            if (isAutomaticlogin) { // 自动登录
                if (isCheck) {
                    // With auto-login on, a valid saved phone number routes by push type and an
                    // invalid one goes to login.
                    if (ToastUtils.isPhoneNumber(mobile)) {
                        // isEmpty runs first, so pushType is non-null in every equals call below;
                        // an empty type or push_notice opens the main screen.
                        if (TextUtils.isEmpty(pushType) || pushType.equals("push_notice")) {
                            startActivity(MainActivity.createIntent(WelComeActivity.this,""));
                        } else {
                            if (pushType.equals("inform")) {
                                //进入消息界面
                                startActivity(NoticeListActivity.createIntent(this));
                            }
                            else if (pushType.equals("homework")){
                                startActivity(HomeworkNoticeParentActivity.createIntent(this));
                            }  else if (pushType.equals("push_sendflower")) {
                                startActivity(MainActivity.createIntent(this, "push_sendflower"));
                            } else if ("push_mmath".equals(pushType)) {
                                // Opens the saved card URL in the web screen, or the main screen
                                // when none is saved.
                                String staminaCardUrl = SharedPreferenceUtil.getString("staminaCardUrl");
                                if (TextUtils.isEmpty(staminaCardUrl)) {
                                    startActivity(MainActivity.createIntent(this, ""));
                                } else {
                                    WebLauncher.from(context).setUrl(staminaCardUrl).start();
                                }
                            } else if ("push_mmath_homework".equals(pushType)) {
                                String url = SharedPreferenceUtil.getString("math_home_url");
                                WebLauncher.from(context).setUrl(url).start();
                            } else {
                                // A push type that matches no case above falls back to login.
                                startActivity(LoginActivity.createIntent(WelComeActivity.this));
                            }
                        }
                    } else {
                        startActivity(LoginActivity.createIntent(WelComeActivity.this));
                    }
                } else {
                    startActivity(VerifyMobileActivity.createIntent(WelComeActivity.this, mobile, password, "10010"));
                }
            } else {
                startActivity(LoginActivity.createIntent(WelComeActivity.this));
            }
            // Every branch after the login check ends by closing the splash.
            finish();
        }
    }


    @OnClick({R.id.back_view, R.id.right_btn1, R.id.right_btn2, R.id.right_btn3, R.id.desc_textView,
            R.id.bt_menu, R.id.title_view, R.id.left_desc_text})
    @Override
    public void onClick(View view) {
        // Only the two ad views reach a case; the other ids in the annotation match no case and do
        // nothing here.
        switch (view.getId()) {
            case R.id.bt_jump_advertisement:
                // Cancelling first stops the timer from navigating a second time.
                handler.removeCallbacks(jumpRunnable);
                navigateNext();
                StatUtils.logConfiguredEvent("start_Photo");
                finish();
                break;
            case R.id.iv_advertisement:
                // With a jump URL the timer is cancelled and the main screen opens with the webUrl
                // flag set.
                if(!TextUtils.isEmpty(adJumpUrl)) {
                    handler.removeCallbacks(jumpRunnable);
                    Intent intent = MainActivity.createIntent(WelComeActivity.this,"");
                    intent.putExtra("webUrl",true);
                    startActivity(intent);
                }
                StatUtils.logConfiguredEvent("start_pass");
                finish();
                break;
        }
    }

    /**
     * Returns null for an empty URL, otherwise a web-screen intent carrying the URL and the title
     * under "type".
     */
    private Intent createWebIntent(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(context, MeXueWebActivity.class);
        intent.putExtra("PARAMETER_URL", url);
        intent.putExtra("type", title);
        return intent;
    }

    /**
     * Appends the push param, when present, to the campus URL, then adds app parameters; a null
     * model gives null.
     */
    private Intent createPushIntent(Context context, PushModel pushModel) {
        if (pushModel == null) {
            return null;
        }
        Intent intent = new Intent(context, MeXueWebActivity.class);
        String url = UrlUtil.getCampusUrl(context);
        if (!TextUtils.isEmpty(pushModel.getParam())) {
            url += pushModel.getParam();
        }
        url = StringUtils.appendAppParams(context, url);
        intent.putExtra("PARAMETER_URL", url);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE cancels the wait and navigates at once.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            handler.removeCallbacks(jumpRunnable);
            navigateNext();
        }
    }

    @Override
    protected void onDestroy() {
        // The guard covers the early finish in onCreate, where no handler is created; removing the
        // runnable keeps it from starting screens after this one is gone.
        if (handler != null) {
            handler.removeCallbacks(jumpRunnable);
        }
        super.onDestroy();
    }

    private void initViews() {
        logoView = (ImageView) findViewById(R.id.Logo);
        adImageView = (ImageView) findViewById(R.id.iv_advertisement);
        // Both ad views use this activity as their click listener, so taps reach onClick's switch.
        adImageView.setOnClickListener(this);
        jumpAdButton = (Button) findViewById(R.id.bt_jump_advertisement);
        jumpAdButton.setOnClickListener(this);
        // The skip button shows only when an ad jump URL is cached.
        if(!TextUtils.isEmpty(adJumpUrl)){
            jumpAdButton.setVisibility(View.VISIBLE);
        }else {
            jumpAdButton.setVisibility(View.GONE);
        }
        adLayout = findViewById(R.id.fl_advertisement);
        File parent = FileHelper.getFilesDirectory(this);
        File file = new File(parent, "ads");
        // The ad image comes from a file named "ads" in the app files directory and is shown only
        // to a logged-in user.
        if (file.exists()) {
            if (!isLogin()) {
                adImageView.setVisibility(View.GONE);
            } else {
                adLayout.setVisibility(View.VISIBLE);
                adImageView.setVisibility(View.VISIBLE);
                if ("gif".equals(adPicType)) {
                    adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    delayMillis = 5 * 1000;
                    // A gif is fitted inside the view and loaded at screen width by screen width
                    // minus 97 dp; for example, 1080 pixels wide with 97 dp converting to 291
                    // pixels gives 1080 by 789.
                    GlideImageUtils.loadWithSize(file.getAbsolutePath(), adImageView, R.drawable.soffffff, ScreenUtils.getScreenWidth((Context) WelComeActivity.this),
                            ScreenUtils.getScreenWidth((Context) WelComeActivity.this) - ScreenUtils.dip2px(WelComeActivity.this, 97.0F));
                } else {
                    // Other images fill the view by cropping and keep the default splash delay.
                    adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideImageUtils.loadWithPlaceholder(file.getAbsolutePath(), adImageView, R.drawable.soffffff);
                }
            }
        } else {
            adImageView.setVisibility(View.GONE);
        }
        contentLayout = findViewById(R.id.layout);
        schoolNameView = (TextView) findViewById(R.id.school_name);
        // Relies on userInformation being set in onCreate's try block.
        schoolNameView.setText(userInformation.getSchoolName());
    }
}
