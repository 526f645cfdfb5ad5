/*
 * Shows a swipeable set of pictures and, when selection is enabled, lets the user mark up to
 * maxCount of them before handing the marked ones back to the caller. createIntent packs the list,
 * start page, limit and selection flag as extras, and onCreate reads them back. When the list is
 * empty, onCreate instead rebuilds it from a comma-separated URL string in shared preferences.
 * currentIndex follows the visible page and is read by the title, the select button and onClick.
 * Each exit goes through finishWithResult with RESULT_OK, and only the completion button sets
 * "isFinish" to true.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.picshowview.CustomViewPager;
import com.belneren.mexue.widget.picshowview.PicEditAdapter;

import java.util.ArrayList;

public class PicEditActivity extends BaseActivity {

    /**
     * Appended to a stored URL to mark that picture as selected; onCreate strips it, so
     * "a.jpg&selected=true" becomes URL "a.jpg" with selected set.
     */
    public static final String SELECTED_SUFFIX = "&selected=true";

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.select_container)
    LinearLayout selectContainer;

    @BindView(R.id.select_btn)
    TextView selectBtn;

    private ArrayList<PicShowBean> picList;

    private PicEditAdapter adapter;

    /**
     * Index of the page on screen; the title, the select button state and the toggle in onClick
     * all read it, so it must stay inside picList.
     */
    private int currentIndex;

    /**
     * Upper bound on marked pictures, 0 when the extra is absent; it is also shown as the
     * denominator of the completion text.
     */
    private int maxCount;

    private boolean canSelect;
    /**
     * The extra keys here must match the ones onCreate reads; the list travels as a Serializable
     * extra.
     */
    public static Intent createIntent(Context context, ArrayList<PicShowBean> picList, int index, int maxCount, boolean canSelect) {
        Intent intent = new Intent(context, PicEditActivity.class);
        intent.putExtra("urls", picList);
        intent.putExtra("index", index);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("canSelect", canSelect);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_edit);
        Intent intent = getIntent();
        picList = (ArrayList<PicShowBean>) intent.getSerializableExtra("urls");
        currentIndex = intent.getIntExtra("index", 0);
        maxCount = intent.getIntExtra("maxCount", 0);
        canSelect =  intent.getBooleanExtra("canSelect", false);
        if(picList == null){
            picList = new ArrayList<>();
        }
        // Each comma-separated entry becomes one bean; a missing or empty stored string leaves the
        // list empty, so the pager shows nothing and the select button cannot toggle.
        if (picList.size() == 0) { //参数列表为空时，便使用本地保存的图片列表
            picList = new ArrayList<>();
            String urlStr = SharedPreferenceUtil.getString("native_pic_file_url");
            if (!TextUtils.isEmpty(urlStr)) {
                String[] urlArr = urlStr.split(",");
                for (int i = 0; i < urlArr.length; i++) {
                    PicShowBean showBean = new PicShowBean();
                    if (urlArr[i].contains(SELECTED_SUFFIX)) {
                        showBean.setImgUrl(urlArr[i].substring(0, urlArr[i].indexOf(SELECTED_SUFFIX)));
                        showBean.setSelected(true);
                    } else {
                        showBean.setImgUrl(urlArr[i]);
                    }
                    picList.add(showBean);
                }
            }
        }
        if (canSelect) { //传进参数可否选择图片，设置可选按钮的显示
            setDescText(getCompleteDesc());
            selectContainer.setVisibility(View.VISIBLE);
        }
        // The adapter gets the same list instance, so selection flags changed in onClick are the
        // ones filterSelected later reads.
        adapter = new PicEditAdapter(this, picList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        //设置顶部标题
        updateTitle();
        // Sync the button with the starting picture; with a non-empty list, currentIndex must be
        // inside picList or this throws.
        selectBtn.setSelected(!picList.isEmpty() && picList.get(currentIndex).isSelected());
        //滑动图片的Listener
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeping currentIndex in step with swipes makes onClick toggle the picture
                // actually shown.
                currentIndex = i;
                updateTitle();
                //切换图片时，按钮状态跟随该图片的选中状态
                selectBtn.setSelected(picList.get(i).isSelected());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onClickDescView() {  //顶部完成后的回调
        super.onClickDescView();
        // With nothing marked, the completion button does nothing and the activity stays open.
        ArrayList<PicShowBean> selectedPics = filterSelected(picList);
        if(selectedPics.size() == 0) return;
        // Passing true tells the caller the user confirmed, as opposed to leaving by back.
        finishWithResult(selectedPics, true);
    }

    @Override
    @OnClick({R.id.select_btn})
    public void onClick(View v) {//“可选“按钮的回调
        super.onClick(v);
        // The empty-list guard is needed because currentIndex would point at no picture.
        if(v.getId() == R.id.select_btn && !picList.isEmpty()){
            if (picList.get(currentIndex).isSelected()) { //图片是被选中状态时，点击去除选中状态
                picList.get(currentIndex).setSelected(false);
                selectBtn.setSelected(false);
            } else {
                // Adding is refused once the marked count equals maxCount, e.g. with maxCount 3
                // and three marked, a fourth tap only shows the toast formatted with 3. With
                // maxCount 0 the check matches at zero marked, so no picture can be marked.
                if (maxCount == filterSelected(picList).size()) { //判断可选数量的上限与已选择图片数量是否一致
                    ToastUtil.showToast(String.format(getResources().getString(R.string.select_pic_count_remind), maxCount));
                    return;
                }
                picList.get(currentIndex).setSelected(true);
                selectBtn.setSelected(true);
            }
            // Refreshes the completion text after either a mark or an unmark.
            setDescText(getCompleteDesc());
        }
    }

    private void updateTitle(){
        // The title is 1-based, so currentIndex 0 of 5 pictures reads "1 / 5".
        setTitle(new StringBuffer().append(currentIndex + 1).append(" / ").append(picList.size()).toString());
    }

    /**
     * Recounts marked beans on every call, e.g. 2 marked with maxCount 9 gives the complete string
     * followed by "(2/9)".
     */
    public String getCompleteDesc() {
        int selectedCount = 0;
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).isSelected()) {
                selectedCount++;
            }
        }
        return getResources().getString(R.string.complete) + "(" + selectedCount + "/" + maxCount + ")";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back still returns the current marks, with "isFinish" false.
        finishWithResult(filterSelected(picList), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the caller receives the marks with "isFinish" false
        // and onBackPressed is not reached from this key.
        if(keyCode ==KeyEvent.KEYCODE_BACK){
            finishWithResult(filterSelected(picList), false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result code is always RESULT_OK; callers tell confirm from back only by the "isFinish"
     * extra.
     */
    private void finishWithResult(ArrayList<PicShowBean> selectedPics, boolean isSelected){
        Intent intent = new Intent();
        intent.putExtra("selectedPics", selectedPics);
        intent.putExtra("isFinish", isSelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns a new list holding the same bean objects in their original order; it is empty when
     * nothing is marked.
     */
    public ArrayList<PicShowBean> filterSelected(ArrayList<PicShowBean> source) {
        ArrayList<PicShowBean> pics = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).isSelected()) {
                pics.add(source.get(i));
            }
        }
        return pics;
    }
}
