/*
 * Shows homework notices as RecyclerView rows, each with avatar, sender, time, optional title,
 * text content and nested lists of voice clips, pictures and document attachments. bindItem passes
 * each non-null bean to bindNoticeRow, which sets every view and splits the bean's files into
 * document and image lists by file type. It then builds a fresh child adapter for each nested
 * list. Every user action is forwarded to one optional NoticeListener, and each forwarding method
 * checks it for null. Whether the content text is truncated is measured once after layout and
 * reported through onEllipsisChanged. Later binds read bean.getHasEllipsis() instead of measuring
 * again.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.HomeWorkFilesBean;
import com.belneren.mexue.main.bean.HomeWorkListRowsBean;
import com.belneren.mexue.main.bean.MediaUrlsBean;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeWorkNoticeAdapter extends BaseAdapter2 {
    /**
     * Optional receiver of every row event. When it is null, clicks and long presses are ignored
     * and the truncation state is never reported.
     */
    NoticeListener listener;
    /**
     * Starts at -1 and is only stored and returned here. Row binding in this class does not read
     * it.
     */
    private int selectedPosition =-1;
    /**
     * Kept only for callers through its getter and setter. bindMediaList creates its own
     * VoiceRecyclerViewAdapter per row and does not use this field.
     */
    private VoiceRecyclerViewAdapter voiceAdapter = null;

    /**
     * Line count above which the content counts as truncated in the post-layout check. For
     * example, 7 lines counts as truncated even if the last line shows no ellipsis.
     */
    private static final int maxLines = 5;
    // Matches an embedded "$**text&&&url**$" detail link in the content
    private static String detailPattern = "\\$\\*\\*.+?\\*\\*\\$";



    public void setNoticeListener(NoticeListener noticeListener) {
        this.listener = noticeListener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setVoiceAdapter(VoiceRecyclerViewAdapter voiceAdapter) {
        this.voiceAdapter = voiceAdapter;
    }

    public VoiceRecyclerViewAdapter getVoiceAdapter() {
        return voiceAdapter;
    }

    public HomeWorkNoticeAdapter(Context context) {
        super(context);
    }

    /**
     * Each callback's position argument is the adapter position captured when the row was bound,
     * not looked up at click time.
     */
    public interface NoticeListener {
        void onEllipsisChanged(int position, Boolean hasEllipsis);//是否有省略号

        void onSelectAllClick(HomeWorkListRowsBean item);

        void onContentLongPress(View view, String msgContent);//长按文字

        void onDetailClick(HomeWorkListRowsBean bean);//查看详情

        void onCheckHomeworkClick(HomeWorkListRowsBean bean,int position);//查看作业

        void onSubmitClick(HomeWorkListRowsBean bean,int position);//提交作业

        void onMediaClick(VoiceRecyclerViewAdapter voiceAdapter,VoiceRecyclerViewAdapter.ViewHolder vholder, MediaUrlsBean file, int index, int pos, int posm);//点击语音

        void onPictureItemClick(List<HomeWorkFilesBean> files,int position,int pos);//点击图片

        void onFileItemClick(HomeWorkFilesBean file, int position, int index);//点击附件
    }

    /**
     * viewType is ignored, so every row is the same ViewHolder built from home_work_notice_items.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * data must be a HomeWorkListRowsBean. Any other object makes this cast throw
     * ClassCastException.
     */
    @Override
    public void onInitView(BaseViewHolder view, Object data, int position) {
        bindItem(view, (HomeWorkListRowsBean) data, position);
    }

    /**
     * A null bean leaves the holder as it was. A holder that is not a ViewHolder, such as
     * PlainViewHolder, is also skipped.
     */
    public void bindItem(BaseViewHolder holder, HomeWorkListRowsBean bean, int position) {
        if (bean == null) {
            return;
        }
        if (holder instanceof ViewHolder) {
            bindNoticeRow((ViewHolder) holder, bean, position);

        }
    }

    private void bindNoticeRow(final ViewHolder holder, final HomeWorkListRowsBean bean, final int position) {

        // Records which bean the recycled holder now shows, so the delayed truncation check can
        // tell whether it still applies.
        holder.boundBean = bean;
        holder.pictureRecyclerView.setFocusableInTouchMode(false);
        holder.fileRecyclerView.setFocusableInTouchMode(false);
        holder.mediaRecyclerView.setFocusableInTouchMode(false);
        GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(bean.getPhotoUrl()),
                holder.imagePhoto, R.drawable.teacher_avatar_default, new GlideImageUtils.CircleCropTransformation());
        holder.tvName.setText(bean.getSender());

        String s=DateUtils2.formatDateTime(bean.getCreateTime());
        holder.tvTime.setText(s);
        String ud=bean.getTitle();
        // The title's visibility is set in both branches because the holder is reused. GONE
        // removes the title's space when it is empty.
        if(!StringUtils.isEmpty(ud)){
            holder.tvProjectName.setVisibility(View.VISIBLE);
            holder.tvProjectName.setText(ud);
        }else
            holder.tvProjectName.setVisibility(View.GONE);
        // Submit shows only when the notice is enabled, open for commit and not yet committed.
        // Check-my-homework shows only when it is enabled, open and already committed. Every other
        // case hides both, and each branch sets both buttons so a recycled row keeps no earlier
        // state.
        if (bean.isEnabled()){
            if (bean.isIfOpenCommit()){
                if (bean.isIfCommitedHomework()){
                    holder.btnSubmit.setVisibility(View.GONE);
                    holder.checkMyHomeWorkBtn.setVisibility(View.VISIBLE);
                }else {
                    holder.btnSubmit.setVisibility(View.VISIBLE);
                    holder.checkMyHomeWorkBtn.setVisibility(View.GONE);
                }
            }else {
                holder.btnSubmit.setVisibility(View.GONE);
                holder.checkMyHomeWorkBtn.setVisibility(View.GONE);
            }
        }else {
            holder.btnSubmit.setVisibility(View.GONE);
            holder.checkMyHomeWorkBtn.setVisibility(View.GONE);
        }
        // With no content, the select-all view is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (TextUtils.isEmpty(bean.getContent())) {

            holder.tvContent.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
            holder.tvSelectAll.setVisibility(View.INVISIBLE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            // Only these two subject ids get embedded detail links parsed out of the content, and
            // both also have their buttons hidden below, whatever the earlier branch chose.
            if(TextUtils.equals(bean.getSubjectId(),"operaActivity")||
                    TextUtils.equals(bean.getSubjectId(),"signUpActivity")){
                holder.detailView.setVisibility(View.GONE);
                String content = bean.getContent();
                holder.tvContent.setText(content);
                // The matcher scans the bean's original content, while the local content string
                // loses each matched link in turn.
                Matcher detailMatch = matchPattern(detailPattern, bean.getContent());
                while (detailMatch.find()) {
                    String detailString =detailMatch.group();
                    // Cutting three characters from each end removes the "$**" and "**$" markers.
                    // For example, "$**Read more&&&page1**$" becomes "Read more&&&page1", which
                    // splits into the text "Read more" and the target "page1".
                    String[] details = detailString.substring(3, detailString.length() - 3).split("&&&");

                    // A match that does not split into exactly two parts hides the detail view and
                    // stops the scan. Links removed by earlier passes stay removed, and later
                    // markers stay in the shown text. When several matches are valid, the last one
                    // sets the detail text and the bean's detail fields.
                    if (details.length != 2) {
                        holder.detailView.setVisibility(View.GONE);
                        break;
                    } else {
                        holder.detailView.setVisibility(View.VISIBLE);
                        bean.setDetailText(details[0]);
                        bean.setDetailUrl(details[1]);
                        // Each pass removes the current match from the content left by earlier
                        // passes.
                        content = content.replace(detailString, "");
                        holder.tvContent.setText(content);
                        holder.detailView.setText(details[0]);
                    }
                }
                // These subject ids never show submit or check buttons, overriding the result of
                // the enabled/commit branch above.
                holder.btnSubmit.setVisibility(View.GONE);
                holder.checkMyHomeWorkBtn.setVisibility(View.GONE);
            }else {
                holder.detailView.setVisibility(View.GONE);
                holder.tvContent.setText(bean.getContent());
            }

            if (holder.tvContent != null) {
                // A null flag means truncation has not been measured for this bean yet. Select-all
                // stays INVISIBLE until the measurement runs.
                if (bean.getHasEllipsis() == null) {
                  final   ViewHolder  h=holder;
                    holder.tvSelectAll.setVisibility(View.INVISIBLE);
                    // Measure after layout to find out whether the content is truncated
                    holder.tvContent.post(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // The holder may have been rebound to another bean before this
                                // runnable runs, and then the stale measurement is dropped.
                                if (h.boundBean != bean) {
                                    return;
                                }
                                final Layout layout = h.tvContent.getLayout();
                                int lines = h.tvContent.getLineCount();
                                // A non-zero ellipsis count on the last line means the TextView
                                // cut its text. A null layout or a zero line count throws here,
                                // and the catch below hides select-all.
                                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                Boolean hasEllipsis = bean.getHasEllipsis();
                                if (hasEllipsis == null && listener != null) {
                                    // Reports truncated when there are more than maxLines lines or
                                    // the last line is ellipsized.
                                    Boolean isEllipsised = holder.tvContent.getLineCount() > maxLines || ellipsisCount != 0;
                                    listener.onEllipsisChanged(position, isEllipsised);
                                }
                                // Reads the flag back from the bean. If the listener is absent or
                                // did not store a value, getHasEllipsis() is null, the unboxing
                                // throws, and the catch hides select-all.
                                holder.tvSelectAll.setVisibility(bean.getHasEllipsis() ? View.VISIBLE : View.INVISIBLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.tvSelectAll.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else {

                    // The known state is applied directly, with no second measurement.
                    holder.tvSelectAll.setVisibility(bean.getHasEllipsis() ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                holder.tvSelectAll.setVisibility(View.INVISIBLE);
            }
        }
        // Listeners are reassigned on every bind so they use this bean and position, not those of
        // the row the holder showed before.
        holder.tvSelectAll.setOnClickListener(v -> onSelectAllClick(bean, v));
        holder.detailView.setOnClickListener(v -> onDetailClick(bean, v));
        holder.tvContent.setOnLongClickListener(v -> onContentLongClick(v));
        holder.imaginaryLine.setVisibility(View.GONE);
        holder.checkMyHomeWorkBtn.setOnClickListener(v -> onCheckHomeworkClick(bean,position,v));
        holder.btnSubmit.setOnClickListener(v -> onSubmitClick(bean,position,v));
        List<HomeWorkFilesBean> imageList = new ArrayList<>();

        List<HomeWorkFilesBean> fileList = new ArrayList<>();
        // getFiles() must not be null, and a file with a null type throws at the image check
        // below. Type matching is case-sensitive, so "PDF" fits neither list.
        for (int i = 0; i < bean.getFiles().size(); i++) {
            String dot = bean.getFiles().get(i).getFileType();
            if ("doc".equals(dot) || "docx".equals(dot) || "xls".equals(dot) || "xlsx".equals(dot)
                    || "ppt".equals(dot) || "pptx".equals(dot) || "pdf".equals(dot) || "txt".equals(dot)) {
                fileList.add(bean.getFiles().get(i));
            }

            // A file counts as an image when its type equals its file name or is one of these
            // types. "WMF" matches only in upper case. A file that fits neither list is not shown
            // in this row.
            if (dot.equals(bean.getFiles().get(i).getFileName()) || "png".equals(dot) || "jpg".equals(dot) || "gif".equals(dot) || "bmp".equals(dot) || "tif".equals(dot)
                    || "pcx".equals(dot) || "psd".equals(dot) || "cdr".equals(dot)|| "pcd".equals(dot)|| "dxf".equals(dot)|| "svg".equals(dot)|| "WMF".equals(dot)
                    || "webp".equals(dot) || "jpeg".equals(dot) || "tiff".equals(dot)) {

                imageList.add(bean.getFiles().get(i));
            }
        }
        bindMediaList(bean.getMediaUrls(), holder, position);
        bindPictureList(imageList, holder, position);
        bindFileList(fileList, holder, position);

    }

    private void onSelectAllClick(HomeWorkListRowsBean bean, View v) {
        if (listener != null) listener.onSelectAllClick(bean);
    }

    private void onDetailClick(HomeWorkListRowsBean bean, View v) {
        if (listener != null) listener.onDetailClick(bean);
    }

    /**
     * Returning false reports the long press as not consumed by this handler.
     */
    private boolean onContentLongClick(View v) {
        if (listener != null){
            listener.onContentLongPress(v, ((TextView) v).getText().toString());
        }
        return false;
    }

    private void onCheckHomeworkClick(HomeWorkListRowsBean bean, int position,View v ) {
        if (listener != null){
            listener.onCheckHomeworkClick(bean,position);
        }
    }

    private void onSubmitClick(HomeWorkListRowsBean bean, int position,View v ) {
        if (listener != null){
            listener.onSubmitClick(bean,position);
        }

    }

    /**
     * 绑定语音列表
     */
    private void bindMediaList(List<MediaUrlsBean> list, final ViewHolder holder, final int position) {
        // A new adapter is built on every bind. Vertical scrolling is turned off on the nested
        // list so vertical drags are left to the outer list.
        if (list != null && list.size() > 0) {
            holder.mediaRecyclerView.setVisibility(View.VISIBLE);
            final VoiceRecyclerViewAdapter adapter = new VoiceRecyclerViewAdapter(mContext);
            LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.mediaRecyclerView.setLayoutManager(manager);
            holder.mediaRecyclerView.setAdapter(adapter);
            adapter.setList(list);
            // The click carries this row's position along with the clip and indexes reported by
            // the voice adapter.
            adapter.setVoiceClickListener((vholder, file, index, posm) -> onMediaItemClick(adapter, position, vholder, file, index, posm));
        } else {
            holder.mediaRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onMediaItemClick(VoiceRecyclerViewAdapter adapter, int position, VoiceRecyclerViewAdapter.ViewHolder vholder, MediaUrlsBean file, int index, int posm) {
        if (listener != null) listener.onMediaClick(adapter, vholder, file, index, position, posm);
    }

    /**
     * 绑定图片列表
     */
    private void bindPictureList(final List<HomeWorkFilesBean> list, final ViewHolder holder1, final int position) {
        if (list != null && list.size() > 0) {
            holder1.pictureRecyclerView.setVisibility(View.VISIBLE);
            // One picture gets a single 200dp-wide column, two or four pictures get two columns,
            // and three or five or more get three. For example, on a 1080px screen where 25dp is
            // 75px, each of two columns is (1080 − 75) / 2 = 502px.
            int pricount = 2;
            int width = ScreenUtils.getScreenWidth(mContext);
            int imageWidth = 0;
            switch (list.size()) {
                case 4:
                    pricount = 2;
                    imageWidth = (width - ScreenUtils.dip2px(mContext, 25f)) / 2;
                    break;
                case 1:
                    pricount = 1;
                    imageWidth = ScreenUtils.dip2px(mContext, 200f);
                    break;
                case 2:
                    pricount = 2;
                    imageWidth = (width - ScreenUtils.dip2px(mContext, 25f)) / 2;
                    break;
                default:
                    pricount = 3;
                    imageWidth = (width - ScreenUtils.dip2px(mContext, 35f)) / 3;
                    break;
            }

            final PicturesRecyclerViewAdapter adapter = new PicturesRecyclerViewAdapter(mContext);
            // The cell width is handed to the picture adapter before the list is set.
            adapter.setImageSize(imageWidth);
            GridLayoutManager mManager = new GridLayoutManager(mContext, pricount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder1.pictureRecyclerView.setLayoutManager(mManager);
            holder1.pictureRecyclerView.setAdapter(adapter);
            adapter.setList(list);
            // A picture click forwards the whole image list, this row's position and the tapped
            // index.
            adapter.setOnItemClickListener((vholder, pos) -> onPictureClick(list, position, vholder, pos));
        } else {
            holder1.pictureRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onPictureClick(List list, int position, BaseViewHolder vholder, int pos) {
        if (listener != null) listener.onPictureItemClick(list, position, pos);
    }

    /**
     * 绑定文件列表
     */
    private void bindFileList(final List<HomeWorkFilesBean> list, final ViewHolder holder1, final int position) {
        if (list != null && list.size() > 0) {
            holder1.accouLayout.setVisibility(View.VISIBLE);
            // The attachment count comes from list.size() through the accou_file_all_num format
            // string. accouLayout is hidden when there are no documents.
            holder1.accountNum.setText(String.format(mContext.getResources().getString(R.string.accou_file_all_num), list.size()));
            final AccessoryRecylerViewAdapter adapter = new AccessoryRecylerViewAdapter(mContext);
            LinearLayoutManager mManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder1.fileRecyclerView.setLayoutManager(mManager);
            holder1.fileRecyclerView.setAdapter(adapter);
            adapter.setList(list);
            adapter.setOnItemClickListener((vholder, pos) -> onFileClick(list, position, vholder, pos));
        } else {
            holder1.accouLayout.setVisibility(View.GONE);
        }
    }

    /**
     * pos indexes into the row's document list, so it must come from this list's adapter.
     */
    private void onFileClick(List list, int position, BaseViewHolder vholder, int pos) {
        if (listener != null)
            listener.onFileItemClick((HomeWorkFilesBean) list.get(pos), position, pos);
    }

    /**
     * The pattern is compiled again on every call, which happens once per bind of an activity row.
     */
    private Matcher matchPattern(String pattern, String origin) {
        return Pattern.compile(pattern).matcher(origin);
    }

    /**
     * Inflated with attachToRoot false because RecyclerView adds the item view to the parent
     * itself.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.home_work_notice_items,
                parent, false));

    }

    /**
     * This class never creates a PlainViewHolder, and bindItem skips any holder of this type.
     */
    class PlainViewHolder extends BaseViewHolder {
        public PlainViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.hwni_photo)
        ImageView imagePhoto;

        @BindView(R.id.hwni_name)
        TextView tvName;

        @BindView(R.id.hwni_time)
        TextView tvTime;

        @BindView(R.id.hwni_project_name)
        TextView tvProjectName;

        @BindView(R.id.hwni_content)
        public TextView tvContent;

        @BindView(R.id.detail)
        TextView detailView;

        @BindView(R.id.hwni_selected_all_content)
        TextView tvSelectAll;

        @BindView(R.id.hwni_media_recyclerview)
        RecyclerView mediaRecyclerView;

        @BindView(R.id.hwni_picture_recyclerView)
        RecyclerView pictureRecyclerView;

        @BindView(R.id.accou_background)
        LinearLayout accouLayout;
        @BindView(R.id.hwni_account_num)
        TextView accountNum;
        @BindView(R.id.hwni_file_recyclerview)
        RecyclerView fileRecyclerView;

        @BindView(R.id.hwni_submit)
        Button btnSubmit;

        @BindView(R.id.hwni_checking_my_homework)
        Button checkMyHomeWorkBtn;

        @BindView(R.id.imaginary_line)
        View imaginaryLine;

        /**
         * Not a view. bindNoticeRow sets it at the start of each bind, and the posted measurement
         * compares against it.
         */
        HomeWorkListRowsBean boundBean;
    }

}
