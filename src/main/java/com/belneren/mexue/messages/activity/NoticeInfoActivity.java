/*
 * Shows one notice passed in the intent as a TeaInformItem: its time, title, content, sender and
 * avatar, a three-column grid of its images and, if there are any, a list of attached files.
 * onCreate binds the views and reads the item. showNotice then fills the views and builds the
 * image grid, and hands the attachments to showFiles. Tapping a grid image opens PicShowActivity
 * on the whole image list at that position, and tapping an attachment opens AccountFlieActivity
 * with that file's details.
 */
package com.belneren.mexue.messages.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.main.activity.AccountFlieActivity;
import com.belneren.mexue.main.activity.PicShowActivity;
import com.belneren.mexue.main.bean.TeaInformItem;
import com.belneren.mexue.messages.adapter.NoticeListFileAdapter;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NoticeInfoActivity extends BaseActivity {


    @BindView(R.id.accou_background)
    LinearLayout accouBackground;
    @BindView(R.id.account_list)
    RecyclerView accountList;
    @BindView(R.id.account_num)
    TextView accountNum;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set once in onCreate from the "pushBean" extra and read by showNotice, so the extra must be
     * present when the activity starts.
     */
    TeaInformItem informItem;
    /**
     * Screen size in pixels, written by the NoticeImgAdapter constructor; the fields stay 0 until
     * that adapter is built.
     */
    int screenWidth;
    int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_info);
        ButterKnife.bind(this);
        informItem = (TeaInformItem) getIntent().getSerializableExtra("pushBean");
        showNotice();

    }

    private void showNotice() {
        setTitle(R.string.important_notice);
        try {
            // The creation time is parsed and then re-formatted by DateUtils2; if parsing fails,
            // the stack trace is printed and tvTime keeps its layout text.
            tvTime.setText(DateUtils2.format(DateUtils2.parse(informItem.getCreateTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvContent.setText(informItem.getContent());
        tvTitle.setText(informItem.getTitle());
        tvSend.setText(informItem.getSender());
        GlideImageUtils.loadCircle(informItem.getPhotoUrl(), ivHead, R.drawable.grow_up_default_avatar_tea, null);
        // The field is assigned before the grid listener is attached, because that listener reads
        // it at tap time.
        files = informItem.getFiles();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(NoticeInfoActivity.this, 3);
        rvImg.setLayoutManager(gridLayoutManager);
        final NoticeImgAdapter adapter = new NoticeImgAdapter(NoticeInfoActivity.this);
        adapter.setList(files);
        rvImg.setAdapter(adapter);
        // Attachments come from getFileDown, a separate list from the images in getFiles.
        showFiles(informItem.getFileDown(), accouBackground, accountNum, accountList);
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder holder, int position) {
                List<PicShowBean> files = new ArrayList<PicShowBean>();
                // The local list shadows the files field, so the field is reached as
                // NoticeInfoActivity.this.files. The viewer list is built in grid order, which
                // lets position select the tapped image.
                for (int i = 0; i < NoticeInfoActivity.this.files.size(); i++) {
                    PicShowBean bean = new PicShowBean();
                    bean.setImgId(NoticeInfoActivity.this.files.get(i).getImgId());
                    // The grid shows images from getViewImgId while the viewer gets getUrl, both
                    // turned into URLs by ImageUrlUtils.toGrowthFileUrl.
                    bean.setImgUrl(ImageUrlUtils.toGrowthFileUrl(NoticeInfoActivity.this.files.get(i).getUrl()));
                    files.add(bean);
                }

                startActivity(PicShowActivity.createIntent(NoticeInfoActivity.this, (ArrayList) files,
                        position, "", ""));

            }
        });
    }

    /**
     * Image list of the current notice, shared by the grid adapter and its click handler.
     */
    private List<PicShowBean> files;

    /**
     * Takes the target views as parameters; here the activity passes its own attachment views. A
     * null or empty list hides the whole attachment section.
     */
    public void showFiles(List<PicShowBean> file, LinearLayout accouBackgroundTea, TextView accountNumTea,
                          RecyclerView accountListTea) {
        if (file != null && file.size() > 0) {
            accouBackgroundTea.setVisibility(View.VISIBLE);
            // Example: three attachments put the number 3 into the accou_file_all_num format
            // string.
            accountNumTea.setText(String.format(
                    getResources().getString(R.string.accou_file_all_num),
                    file.size()));
            final NoticeListFileAdapter adapter = new NoticeListFileAdapter(NoticeInfoActivity.this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NoticeInfoActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            accountListTea.setLayoutManager(linearLayoutManager);
            accountListTea.setAdapter(adapter);
            adapter.setList(file);
            adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(BaseAdapter2.BaseViewHolder holder, int position) {
                    // The size is parsed to a long only when AppUtil.isNumeric accepts the string,
                    // otherwise 0 is sent. If isNumeric accepts "2048", that gives 2048; a
                    // rejected value gives 0.
                    startActivity(AccountFlieActivity.newIntent(NoticeInfoActivity.this,
                            ((PicShowBean) adapter.getItem(position)).getUrl(),
                            ((PicShowBean) adapter.getItem(position)).getFileId(),
                            ((PicShowBean) adapter.getItem(position)).getvUrl(),
                            ((PicShowBean) adapter.getItem(position)).getFileName(),
                            ((PicShowBean) adapter.getItem(position)).getFileType(),
                            AppUtil.isNumeric(((PicShowBean) adapter.getItem(position)).getAttachmentFileSize()) ? Long.parseLong(((PicShowBean) adapter.getItem(position)).getAttachmentFileSize()) : 0));
                }
            });
        } else {
            accouBackgroundTea.setVisibility(View.GONE);
        }
    }


    /**
     * Inner rather than static, so it can read the activity's resources and write its screenWidth
     * and screenHeight.
     */
    public class NoticeImgAdapter extends BaseAdapter2 {

        public NoticeImgAdapter(Context context) {
            super(context);
            DisplayMetrics dm = NoticeInfoActivity.this.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        public BaseViewHolder inflateHolder(ViewGroup parent, int type) {
            // attachToRoot false applies the root's layout attributes against the parent without
            // adding the view; RecyclerView attaches it itself.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_img, parent, false);
            return new ViewHolder(itemView);
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onInitView(BaseViewHolder holder, Object inputData, int position) {
            // BaseAdapter2 hands items over as Object; the cast holds because showNotice fills
            // this adapter with PicShowBean items.
            bindImage(holder, (PicShowBean) inputData, position);
        }

        public void bindImage(BaseViewHolder holder, PicShowBean data, int position) {
            ViewHolder h = (ViewHolder) holder;
            ViewGroup.LayoutParams ivLP = h.ivNotice.getLayoutParams();
            // The cast requires the parent of iv_notice in layout_img to be a LinearLayout; any
            // other parent throws ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivLP;
            // three square cells per row, minus 90dp of margins
            lp.height = (screenWidth - ScreenUtils.dpToPx(mContext, 90)) / 3;
            // Example: with screenWidth 1080 and 90dp converting to 270px, each side is (1080 -
            // 270) / 3 = 270px; integer division drops any remainder.
            lp.width = (screenWidth - ScreenUtils.dpToPx(mContext, 90)) / 3;
            h.ivNotice.setLayoutParams(lp);
            String url = ImageUrlUtils.toGrowthFileUrl(data.getViewImgId());
            GlideImageUtils.load(url, h.ivNotice);
        }



        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.iv_notice)
            ImageView ivNotice;

            public ViewHolder(View view) {
                super(view);
            }
        }

    }
}
