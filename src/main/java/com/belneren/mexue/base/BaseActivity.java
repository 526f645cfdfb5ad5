/*
 * Base screen that wraps every subclass layout in a shared frame holding a title bar, a normal
 * content container, a floating content container and a network-error view. setContentView
 * inflates the subclass layout into one of the two containers depending on the isSupernatant flag,
 * then binds the title widgets with ButterKnife and registers the activity. So setSupernatant must
 * be called before setContentView, and the title setters work only after it. Title-bar clicks go
 * through onClick to hook methods that subclasses override. showDefaultView and the reload button
 * check connectivity, then either call onReloadDate or show the error view.
 */
package com.belneren.mexue.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.mine.share.ActivityRegistry;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.permission.PermissionUtils;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public abstract class BaseActivity extends BaseLoadActivity implements View.OnClickListener {

    @BindView(R.id.back_view)                protected ImageView backView;               //返回按钮
    @BindView(R.id.right_btn1)               protected ImageView rightImage1;            //导航右侧按钮
    @BindView(R.id.right_btn2)               protected ImageView rightImage2;            //导航右侧按钮
    @BindView(R.id.right_btn3)               protected ImageView rightImage3;            //导航右侧按钮
    @BindView(R.id.title_all_view)           protected BaseTitleView baseTitleView;      //导航栏
    @BindView(R.id.desc_textView)            protected TextView descView;                //导航描述
    @BindView(R.id.title_container)          protected RelativeLayout titleContainer;    //导航容器
    @BindView(R.id.frame_container)          FrameLayout titleContainerView;             //导航容器view
    @BindView(R.id.title_view)               protected TextView titleView;               //导航标题
    @BindView(R.id.title_view_container)     protected LinearLayout titleViewContainer;  //导航标题容器
    @BindView(R.id.title_arrow)              protected ImageView titleArrow;             //标题右侧指针
    @BindView(R.id.view_line)                protected View viewLine;                    //中间线
    @BindView(R.id.bt_menu)                  protected ImageView menuBtn;                //右边按钮
    @BindView(R.id.right_remind_view1)       protected View rightRemindView1;            //右侧红点
    @BindView(R.id.right_remind_view2)       protected TextView rightRemindView2;        //右侧红点
    @BindView(R.id.web_close_view)           public ImageView webCloseView;              //Web关闭按钮
    @BindView(R.id.left_desc_text)           protected TextView leftDescView;            //左侧描述

    public FrameLayout baseContainer;           //底部容器
    public FrameLayout baseContainerFloat;      //悬浮对应的Container
    /**
     * Read when content is placed and whenever the error view is hidden again, to choose which
     * container becomes visible.
     */
    private boolean isSupernatant;              //是否为悬浮状态
    LinearLayout netErrowView;                  //网络连接失败容器
    protected LinearLayout reloadContainer;     //重新加载容器
    /**
     * start holds milliseconds since the epoch, set in onCreate; end holds the screen's lifetime
     * in whole seconds, set in onDestroy.
     */
    public  long start;                         //开始
    public long end;                            //结束；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Timestamp taken here is what onDestroy subtracts from.
        start=System.currentTimeMillis();
        SampleApplicationLike.setCurrActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // base_layout becomes the real content view; the subclass layout is inflated below and
        // placed inside one of its containers.
        super.setContentView(R.layout.base_layout);
        baseContainer = (FrameLayout) findViewById(R.id.base_container);
        baseContainerFloat = (FrameLayout) findViewById(R.id.base_container_float);
        netErrowView = (LinearLayout) findViewById(R.id.net_errow_view);            //网络错误显示
        reloadContainer = (LinearLayout) findViewById(R.id.reload_container);

        // No parent is given, so the layout_ attributes on the root of the subclass layout are not
        // applied when it is added below.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);

        if (isSupernatant) {
            baseContainerFloat.setVisibility(View.VISIBLE);
            baseContainerFloat.addView(view);
        } else {
            baseContainer.setVisibility(View.VISIBLE);
            baseContainer.addView(view);
        }

        // Binding runs after both base_layout and the child layout are attached, so the title-bar
        // ids and the subclass's own ids both resolve; a subclass that reads bound fields before
        // setContentView will find them null.
        ButterKnife.bind(this);
        ActivityRegistry.getInstance().addActivity(this);
    }

    /**
     * 显示数据是否显示提示网络错误提示
     * @param isShowNetError
     */
    public void showDefaultView(boolean isShowNetError) {
        // When online this only calls onReloadDate and does not change any visibility; when
        // offline, the argument chooses between showing the error view and restoring the content
        // container.
        if (NetworkUtil.isNetworkAvailable(this)) {
            onReloadDate();
        } else {
            showNetErrowView(isShowNetError);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics need the onResume and onPause calls paired.
        MobclickAgent.onResume(this);             //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionUtils after the framework handles them.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Integer division truncates, e.g. 2999 ms gives 2 seconds.
        end=(System.currentTimeMillis()-start)*1/1000;
        super.onDestroy();
        // Pairs with the addActivity call in setContentView.
        ActivityRegistry.getInstance().removeActivity(this);
    }

    @Override
    @OnClick({R.id.back_view, R.id.right_btn1, R.id.right_btn2, R.id.right_btn3,
            R.id.web_close_view, R.id.title_view_container, R.id.bt_menu,
            R.id.desc_textView, R.id.reload_container,R.id.left_desc_text})
    public void onClick(View view) {
        // ButterKnife routes only the ids listed in @OnClick here; any id not matched is ignored.
        switch (view.getId()) {
            case R.id.back_view: {
                onClickBack();
                break;
            }
            case R.id.right_btn1: {
                onClickRightBtn1();
                break;
            }
            case R.id.right_btn2: {
                onClickRightBtn2();
                break;
            }
            case R.id.right_btn3: {
                onClickRightBtn3();
                break;
            }
            case R.id.web_close_view: {
                onWebClose();
                break;
            }
            case R.id.title_view_container: {
                onClickTitleView(view);
                break;
            }
            case R.id.bt_menu: {
                onClickMenu();
                break;
            }
            case R.id.desc_textView: {
                onClickDescView();
                break;
            }
            case R.id.left_desc_text:{
                onClickLeftDescView();
                break;
            }
            // When still offline, getNetFail runs and the error view stays visible. When online,
            // the container matching isSupernatant is shown again, the error view is hidden and
            // onReloadDate runs, the same as showNetErrowView(false) followed by a reload.
            case R.id.reload_container: {
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    getNetFail();
                    showNetErrowView(true);
                } else {
                    if (isSupernatant) {
                        baseContainerFloat.setVisibility(View.VISIBLE);
                        baseContainer.setVisibility(View.GONE);
                    } else {
                        baseContainerFloat.setVisibility(View.GONE);
                        baseContainer.setVisibility(View.VISIBLE);
                    }
                    netErrowView.setVisibility(View.GONE);
                    onReloadDate();
                }
                break;
            }
        }
    }

    /**
     * Back and web-close both default to a normal back press; the other hooks do nothing until a
     * subclass overrides them.
     */
    protected void onClickBack() {
        onBackPressed();
    }
    protected void onClickDescView() {

    }
    protected void onClickLeftDescView() {

    }

    protected void onWebClose() {
        onBackPressed();
    }

    protected void onClickRightBtn1() {

    }

    protected void onClickRightBtn2() {

    }

    protected void onClickRightBtn3() {

    }

    protected void onClickTitleView(View view) {

    }

    protected void onClickMenu() {

    }

    /**
     * Any resId of 0 or below hides the view whatever visibility is passed; e.g. setBackground(v,
     * 0, View.VISIBLE) leaves v GONE.
     */
    protected void setBackground(ImageView imageView, int resId, int visibility) {
        if (resId > 0) {
            imageView.setVisibility(visibility);
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    protected void setBackground(ImageView imageView, int resId) {
        setBackground(imageView, resId, View.VISIBLE);
    }

    /**
     * Padding is applied even when resId is 0 and the view ends up hidden.
     */
    protected void setBackground(ImageView imageView, int resId, int left, int top, int right, int bottom) {
        imageView.setPadding(left, top, right, bottom);
        setBackground(imageView, resId);
    }

    protected void setBackgroundDrawable(View view, int dblId) {
        view.setBackground(ContextCompat.getDrawable(this, dblId));
    }

    protected void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * A resId of 0 or below leaves the description unchanged, while the String overload hides it
     * when given empty text.
     */
    protected void setDescText(int resId) {
        if (resId > 0) {
            setDescText(getResources().getString(resId));
        }
    }

    /**
     * Hook called by showDefaultView and the reload button when the network is available; it does
     * nothing by default.
     */
    public void onReloadDate() {

    }

    protected void setDescText(String text) {
        if (!TextUtils.isEmpty(text)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(text);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    protected void setLeftDescText(int resId){
        if (resId > 0) {
            setLeftDescText(getResources().getString(resId));
        }
    }
    protected void setLeftDescText(String text){
        if (!TextUtils.isEmpty(text)) {
            leftDescView.setVisibility(View.VISIBLE);
            leftDescView.setText(text);
        } else {
            leftDescView.setVisibility(View.GONE);
        }
    }

    /**
     * setCompoundDrawables draws only inside the drawable's bounds, so they are set to its minimum
     * size first. The drawable goes on the left, and a drawable id of 0 clears it.
     */
    protected void setDescDrawables(int resId, int drawable, int padding) {
        setDescText(resId);
        if (drawable > 0) {
            Drawable nav_up = getResources().getDrawable(drawable);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            descView.setCompoundDrawables(nav_up,
                    null, null, null);
            descView.setCompoundDrawablePadding(padding);
        } else {
            descView.setCompoundDrawables(null, null, null, null);
        }
    }

    protected void setDescDrawables(String text, int drawable, int padding) {
        setDescText(text);
        if (drawable > 0) {
            Drawable nav_up = getResources().getDrawable(drawable);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            descView.setCompoundDrawables(nav_up,
                    null, null, null);
            descView.setCompoundDrawablePadding(padding);
        } else {
            descView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Has an effect on placement only when called before setContentView.
     */
    protected void setSupernatant(boolean isSupernatant) {
        this.isSupernatant = isSupernatant;
    }

    public void setTitle(String title) {
        Log.i("aaaa",title);
        titleView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    /**
     * Returns an empty string instead of null when no title text is set.
     */
    public String getActivityTitle() {
        return !TextUtils.isEmpty(titleView.getText()) ? titleView.getText().toString() : "";
    }

    /**
     * A resId of 0 or below is ignored and keeps the current color.
     */
    protected void setTextColor(TextView textView, int resId) {
        if (resId > 0) {
            textView.setTextColor(getResources().getColor(resId));
        }
    }

    protected void setTextBg(TextView textView, int resId, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (resId > 0) {
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            textView.setBackgroundResource(resId);
        }
    }

    /**
     * Puts the drawable to the right of the title with 5 dp padding; resId 0 removes all title
     * drawables, which is how the no-argument overload clears them.
     */
    protected void setCompoundDrawables(int resId) {
        if (resId > 0) {
            Drawable nav_up = getResources().getDrawable(resId);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            titleView.setCompoundDrawables(null,
                    null, nav_up, null);
            titleView.setCompoundDrawablePadding(ScreenUtils.dip2px(BaseActivity.this, 5.0F));
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    protected void setCompoundDrawables() {
        setCompoundDrawables(0);
    }

    /**
     * Passing false does not show the title bar again; it only skips hiding it.
     */
    protected void setGoneToobar(boolean isGoneToobar) {
        if (isGoneToobar) {
            baseTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a color resource, while setTitleContainerBgDw expects a drawable resource.
     */
    protected void setTitleContainerBg(int dblId) {
        titleContainer.setBackgroundColor(getResources().getColor(dblId));
    }

    protected void setTitleContainerBgDw(int dblId) {
        titleContainer.setBackground(getResources().getDrawable(dblId));
    }

    /**
     * Each call adds one more child view to the container, so repeated calls stack views.
     */
    protected void setTitleContainerView(View view) {
        titleContainerView.setVisibility(View.VISIBLE);
        titleContainerView.addView(view);
    }

    public void setTitleClick(boolean isClick) {
        titleViewContainer.setClickable(isClick);
    }

    public void setTitleArrowVisibility(int visibility) {
        titleArrow.setVisibility(visibility);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so share and login flows started through the share API receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true hides both content containers behind the error view; false restores only the container
     * matching isSupernatant.
     */
    private void showNetErrowView(boolean isShowNetErrow) {
        if (isShowNetErrow) {
            baseContainer.setVisibility(View.GONE);
            baseContainerFloat.setVisibility(View.GONE);
            netErrowView.setVisibility(View.VISIBLE);
        } else {
            if (isSupernatant) {
                baseContainerFloat.setVisibility(View.VISIBLE);
                baseContainer.setVisibility(View.GONE);
            } else {
                baseContainerFloat.setVisibility(View.GONE);
                baseContainer.setVisibility(View.VISIBLE);
            }
            netErrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a fast repeat tap is detected, the down event is consumed here and never reaches
        // the view tree, so no view starts handling that gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(AppUtil.isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
