/*
 * Shows a first-run guide: a pager of four images, a raw video resource played on a SurfaceView,
 * and a button that leaves the guide. onCreate stores the app version, sets the "version_4.0.0"
 * flag, sets up the pager and registers for surface callbacks, so playback begins only once the
 * surface exists. The button appears when the player is prepared or the last page is selected, and
 * the pager hides it again on other pages. Tapping it clears the flag and opens the main or login
 * screen depending on "isAutomatic". The player is released on pause and on destroy.
 */
package com.belneren.mexue.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.AppUtils;
import com.belneren.mexue.util.ScreenUtils;

public class GuidePageActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Created in playVideo on each surfaceCreated and set back to null by releasePlayer, so null
     * means no live player.
     */
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    @BindView(R.id.viewsupport)
    ViewPager viewPager;
    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * One drawable per pager page; the array length is the page count, so the last page index is
     * 3.
     */
    private int[] guidePages={R.drawable.guide_page_one,
            R.drawable.guide_page_two,
            R.drawable.guide_page_three,
            R.drawable.guide_page_four};

    public static Intent newIntent(Context context){
        return new Intent(context,GuidePageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_page);
        setGoneToobar(true);
        ViewPager imageView = (ViewPager) findViewById(R.id.viewsupport);
        imageView.setAdapter(new GuidePagerAdapter());
        // Marks the guide flag true; WelComeActivity reads "version_4.0.0" with default true to
        // decide whether to route here.
        SharedPreferenceUtil.putInt("app_code", AppUtils.getVersionCode(GuidePageActivity.this));
        SharedPreferenceUtil.putBoolean("version_4.0.0", true);
        nextBtn.setOnClickListener(nextClickListener);
        // The surface starts white and turns transparent only after the first video frame is
        // drawn, in onInfo below.
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setBackgroundResource(R.color.white);
        surfaceHolder = surfaceView.getHolder();
        // Registering this callback is what later triggers playVideo, through surfaceCreated.
        surfaceHolder.addCallback(this);
        imageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the last of the four pages, so the button shows there and hides again
                // when the user swipes back.
                if (position == 3) {
                    nextBtn.setVisibility(View.VISIBLE);
                } else {
                    nextBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds each page on demand as a full-size ImageView; that view is also the key object the
     * pager tracks.
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guidePages.length;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the added view as its key, so an identity check matches page
            // and key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view the pager no longer keeps; a new one is built if that page comes
            // back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView temp = new ImageView(GuidePageActivity.this);
            temp.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
            temp.setScaleType(ImageView.ScaleType.FIT_XY);
            temp.setImageResource(guidePages[position]);
            container.addView(temp);
            return temp;
        }
    }

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the flag makes WelComeActivity route past the guide on later launches.
            SharedPreferenceUtil.putBoolean("version_4.0.0", false);
            if(SharedPreferenceUtil.getBoolean("isAutomatic",false)) {
                startActivity(MainActivity.createIntent(GuidePageActivity.this,""));
            }else {
                startActivity(LoginActivity.createIntent(GuidePageActivity.this));
            }
            finish();
            // Called right after finish so the slide animation applies to this exit.
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    };

    /**
     * The null check and the reset to null let both onPause and onDestroy call this without
     * releasing twice.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, playback comes back only if surfaceCreated fires again and builds a new
        // player.
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        playVideo();
    }

    private void playVideo() {
        // The display holder is set before preparation so decoded frames have a target.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(surfaceHolder);
        try {
            // The raw resource is read as a slice of the package file, hence the start offset and
            // length; the descriptor is closed once the source is set.
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.guide_video);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Preparation runs in the background and onPrepared starts playback. If any step above
            // throws, the exception is only printed, preparation never completes and the player
            // never shows the button.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
                // The button appears as soon as playback starts, so the user can leave without
                // waiting for the video or the last page.
                nextBtn.setVisibility(View.VISIBLE);
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // first video frame rendered: resize the surface to the video's 750x812 ratio
                        if (what == 3) {
                            surfaceView.setBackgroundResource(R.color.transparent);
                            // The cast requires the SurfaceView's parent to be a RelativeLayout.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                            layoutParams.width = ScreenUtils.getScreenWidth((Context) GuidePageActivity.this);
                            // Height keeps the 750 by 812 ratio: a 1080 pixel wide screen gives
                            // 1080 * 812 / 750 = 1169 after integer division; multiplying first
                            // keeps precision.
                            layoutParams.height = ScreenUtils.getScreenWidth((Context) GuidePageActivity.this) * 812 / 750;
                            layoutParams.bottomMargin = ScreenUtils.dip2px(GuidePageActivity.this, 50.0F);
                            surfaceView.setLayoutParams(layoutParams);
                        }
                        // Returning true marks every info event as handled, not just the
                        // first-frame one.
                        return true;
                    }
                });
            }
        });

        // Nothing happens when the single, non-looping pass ends; the button is already visible by
        // then.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Player cleanup is left to onPause and onDestroy rather than this callback.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
