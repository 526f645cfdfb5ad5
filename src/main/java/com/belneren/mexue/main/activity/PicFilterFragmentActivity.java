/*
 * Lets the user choose one of nine filter styles for each picture in a list and returns the list
 * with the chosen styles. onCreate reads the list, then renderFilters copies each picture not yet
 * in the compress directory there on a background thread. On the UI thread it points each picture
 * at its compressed copy and only then calls initViews, which builds one fragment per picture and
 * the style thumbnail strip. A picture's filterStyleType is both its chosen style and the position
 * of its thumbnail, so page changes and style taps keep the strip's mark, its scroll position and
 * the shown image in step with it. Confirming returns the list with RESULT_OK, and back returns
 * RESULT_CANCELED.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.PicFilterThumbnailAdapter;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.FilterStyleBean;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.adapter.PicFilterFragmentAdapter;
import com.belneren.mexue.main.fragment.PicFilterFragment;
import com.belneren.mexue.util.FilterHelper;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.widget.picshowview.CustomViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片滤镜 页面
 * 采用ViewPager+Fragment 实现
 */
public class PicFilterFragmentActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PicFilterThumbnailAdapter.OnStyleSelectListener {
    /**
     * Index of the page on screen; onStyleSelect applies the tapped style to the picture at this
     * index.
     */
    private int currentPosition;
    private PicFilterFragmentAdapter pagerAdapter;
    /**
     * The same bean instances are handed to renderFilters, which changes their URLs in place;
     * onStyleSelect sets their styles, and the list is what confirm returns.
     */
    private ArrayList<PicShowBean> pics;
    /**
     * File names already in the compress directory; filled on the worker thread in renderFilters.
     */
    private List<String> compressedPaths;

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PicFilterThumbnailAdapter thumbnailAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Index-aligned with pics, so fragments.get(i) shows pics.get(i); it stays empty until
     * renderFilters finishes.
     */
    private List<PicFilterFragment> fragments = new ArrayList<>();

    public static Intent createIntent(Context context, ArrayList<PicShowBean> picList, int index) {
        Intent intent = new Intent(context, PicFilterFragmentActivity.class);
        intent.putExtra("urls", picList);
        intent.putExtra("currentPosition", index);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_filter);
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("currentPosition", 0);
        pics = (ArrayList<PicShowBean>) intent.getSerializableExtra("urls");
        // Views are built only after the background copy completes, so page callbacks and the
        // style listener are not attached before then.
        renderFilters(pics);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateTitle();
        // The thumbnails preview each style on the newly selected picture, so they are pointed at
        // its URL and redrawn.
        thumbnailAdapter.setImageUrl(pics.get(position).getImgUrl());
        thumbnailAdapter.notifyDataSetChanged();
        //定位到指定item
        layoutManager.scrollToPositionWithOffset(pics.get(position).getFilterStyleType(), 0);
        for (int i = 0; i < thumbnailAdapter.getItemCount(); i++) {
            if (i == pics.get(position).getFilterStyleType()) {
                ((FilterStyleBean)thumbnailAdapter.getItem(i)).setSelect(true);
            } else {
                ((FilterStyleBean)thumbnailAdapter.getItem(i)).setSelect(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStyleSelect(int postion) {
        // A style above 0 means the image view holds a bitmap from FilterHelper, which is recycled
        // before being replaced; style 0 shows an image loaded from the URL, which is left alone.
        if (pics.get(currentPosition).getFilterStyleType() > 0) {
            recycleBitmap(fragments.get(currentPosition).getImageView());
        }
        // The style is stored first, so later page changes and the returned list see it.
        pics.get(currentPosition).setFilterStyleType(postion);

        // Style 0 reloads the unfiltered picture from its URL with a placeholder. Other styles get
        // a bitmap from FilterHelper, and the call blocks the UI thread until that bitmap is
        // returned.
        if(postion == 0){
            GlideImageUtils.loadWithPlaceholder(pics.get(currentPosition).getImgUrl(), fragments.get(currentPosition).getImageView(), R.drawable.sof5f8f9ra6);
        } else {
            fragments.get(currentPosition).setFilterIndex(pics.get(currentPosition).getFilterStyleType());
            Bitmap bitmap = FilterHelper.loadFilteredBitmap(PicFilterFragmentActivity.this, pics.get(currentPosition).getImgUrl(), pics.get(currentPosition).getFilterStyleType());
            fragments.get(currentPosition).getImageView().setImageBitmap(bitmap);
        }

        // Only the tapped thumbnail stays marked, and the strip is redrawn to show it.
        for (int i = 0; i < thumbnailAdapter.getItemCount(); i++) {
            if (i == postion) {
                ((FilterStyleBean)thumbnailAdapter.getItem(i)).setSelect(true);
            } else {
                ((FilterStyleBean)thumbnailAdapter.getItem(i)).setSelect(false);
            }
        }
        thumbnailAdapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        // The title is 1-based, e.g. position 2 of 4 pictures reads "3 / 4".
        setTitle(new StringBuffer().append(currentPosition + 1).append(" / ").append(pics.size()).toString());
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        //处理页面传递数据
        showSmallDialog();
        // The "urls" extra carries the beans with their chosen styles and with URLs that may point
        // at compressed copies.
        Intent intent = new Intent();
        intent.putExtra("urls",pics);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Copies each picture into the compress directory, then switches to the UI thread to rewrite
     * URLs and build the views; showSmallDialog stays up for the whole run.
     */
    private void renderFilters(final List<PicShowBean> list){
        showSmallDialog("正在渲染...");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Lists names already present, so a picture whose file name is found is not loaded
                // and saved again.
                compressedPaths = ImageUtil.listFileNames("/compressFilterImage");
                for (int i = 0; i < list.size(); i++) {
                    File file = new File(list.get(i).getImgUrl());
                    if(!compressedPaths.contains(file.getName())){
                        // Loads the picture from its URL and writes it into the directory under
                        // the same file name.
                        ImageUtil.saveBitmap("/compressFilterImage", file.getName(), ImageUtil.loadBitmap(list.get(i).getImgUrl()));
                    }
                }

                // Changes to the views and to the list shown by them must run on the UI thread, so
                // the rest of the work is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each picture takes the compressed file of its own name; a picture
                        // without one, or a null or empty listing, keeps its URL.
                        List<String> compressedPaths = ImageUtil.listFilePaths("/compressFilterImage");
                        if(compressedPaths != null && compressedPaths.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Builds the full path where the copy was saved, so it can be
                                // compared against entries of the full-path listing.
                                String path = new File(ImageUtil.getAppDir("/compressFilterImage"), ImageUtil.getFileName(list.get(i).getImgUrl())).getAbsolutePath();
                                if(compressedPaths.contains(path)){
                                    list.get(i).setImgUrl(path);
                                }
                            }
                        }
                        dismissSmallDialog();
                        initViews(list);
                        setDescText(R.string.determine);
                    }
                });
            }
        }.start();
    }

    private void initViews(List<PicShowBean> list) {

        // A null or empty list leaves the pager and strip without adapters; only the page listener
        // is attached.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PicFilterFragment fragment = new PicFilterFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("picShowBean", list.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            pagerAdapter = new PicFilterFragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // currentPosition must be inside the list, because the thumbnail setup below reads
            // list.get(currentPosition).
            viewPager.setCurrentItem(currentPosition);
            updateTitle();

            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            thumbnailAdapter = new PicFilterThumbnailAdapter(this);
            recyclerView.setAdapter(thumbnailAdapter);
            thumbnailAdapter.setOnStyleSelectListener(this);

            getResources().getStringArray(R.array.pic_filter_title);//读取数组列表的字符串数据
            List<FilterStyleBean> styleList = new ArrayList<>();
            // Nine styles, 0 to 8: style 0 is labelled as the original picture and each other
            // style by its number, e.g. style 4 is named "4".
            for (int i = 0; i < 9; i++) {
                FilterStyleBean bean = new FilterStyleBean();
                bean.setStyleName(i+"");
                if (i == 0) {
                    bean.setStyleName("原图");
                }
                // Only the style of the starting picture is marked.
                if(i == list.get(currentPosition).getFilterStyleType()){
                    bean.setSelect(true);
                }
                styleList.add(bean);
            }

            thumbnailAdapter.setImageUrl(list.get(currentPosition).getImgUrl());
            thumbnailAdapter.setList(styleList);

            //定位到指定item
            layoutManager.scrollToPositionWithOffset(list.get(currentPosition).getFilterStyleType(), 0);//定位默认显示

        }
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Recycles filtered bitmaps of pictures with a style above 0; any exception is swallowed,
        // so the dialog is still dismissed and super.onDestroy still runs.
        try {
            for (int i = 0; i < fragments.size(); i++) {
                if(pics.get(i).getFilterStyleType() > 0){
                    recycleBitmap(fragments.get(i).getImageView());
                }
            }
        }catch (Exception e){

        }
        dismissSmallDialog();
        super.onDestroy();
    }

    /**
     * Recycles the bitmap behind the view's drawable only when the drawable is a BitmapDrawable
     * with a bitmap not yet recycled; a null view, a missing drawable or another drawable type
     * returns without effect.
     */
    public void recycleBitmap(ImageView imageView){
        if (null == imageView) return;
        if (null == imageView.getDrawable()) return;
        if (!(imageView.getDrawable() instanceof BitmapDrawable)) return;
        BitmapDrawable d = (BitmapDrawable) imageView.getDrawable();
        if (null == d) return;
        Bitmap bitmap = d.getBitmap();
        if(bitmap != null){
            if(!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
    @Override public void onBackPressed() {
        // Back returns RESULT_CANCELED with an empty intent, so the caller gets no list.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed, so both ways out cancel in the same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
