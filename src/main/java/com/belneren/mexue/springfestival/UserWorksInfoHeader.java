/*
 * Works header that shows the entry's video thumbnail, duration and title, and gives the page
 * owner controls to replace the video and edit the title. setData picks edit mode from
 * canEditInfo, switching between an editable and a read-only title and showing the change
 * controls. UserInfoActivity calls updateVideo after a video is recorded or picked, to show the
 * local preview. Tapping the video area opens a menu whose two items start the recorder or the
 * gallery picker on the host activity with VIDEORECORD or VIDEONATIVE. Tapping the change area
 * asks for confirmation before resetting the preview, and getWorksTitle supplies the title for the
 * save request.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.growth.activity.VideoScanActivity;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.video.ShortTetVideoActivity;
import com.belneren.mexue.view.VideoManagerPopu;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.NormalRemindDialog;
import com.squareup.picasso.Picasso;

import java.io.File;

public class UserWorksInfoHeader extends LinearLayout implements View.OnClickListener {
    private View view;
    private Context context;
    private TextView worksTitleView;
    private LinearLayout worksUpdateView;
    private TextView worksDescView;
    private TextView nameShow;
    private EditText nameEdit;
    private RelativeLayout videoContainer;
    private ImageView videoView;
    private TextView videoTimeView;
    private ImageView videoTypeBtn;
    private TextView videoType;
    private boolean canEditInfo;
    private OnSpecialIntroductionListener listener;
    private String videoPath;

    /**
     * The context must be a UserInfoActivity, because the video menu casts it to start child
     * activities.
     */
    public UserWorksInfoHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_works_info, this);
        worksTitleView = (TextView) view.findViewById(R.id.entry_works_title);
        worksUpdateView = (LinearLayout) view.findViewById(R.id.works_update_container);
        worksDescView = (TextView) view.findViewById(R.id.entry_works_desc);
        nameShow = (TextView) view.findViewById(R.id.works_title_show);
        nameEdit = (EditText) view.findViewById(R.id.works_title_edit);
        videoContainer = (RelativeLayout) view.findViewById(R.id.video_container);
        videoView = (ImageView) view.findViewById(R.id.entry_video);
        videoTimeView = (TextView) view.findViewById(R.id.video_time);
        videoTypeBtn = (ImageView) view.findViewById(R.id.works_type_btn);
        videoType = (TextView) view.findViewById(R.id.works_type);
        worksUpdateView.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        videoTypeBtn.setOnClickListener(this);
    }

    public void setData(UserInfo userInfo, boolean canEditInfo) {
        this.canEditInfo = canEditInfo;
        // Visibility of the edit controls is set before the null check, so it follows canEditInfo
        // even when userInfo is null.
        if (canEditInfo) {
            videoTypeBtn.setVisibility(VISIBLE);
            worksUpdateView.setVisibility(VISIBLE);
        } else {
            videoTypeBtn.setVisibility(GONE);
            worksUpdateView.setVisibility(GONE);
        }
        if (userInfo != null) {
            videoPath = userInfo.getVideoUrl();
            if (!TextUtils.isEmpty(userInfo.getVideoImg())) {
                // The remote thumbnail is resized to 160 by 90 dp, center-cropped and given 6 dp
                // rounded corners, with the default list image shown while loading or on error.
                Picasso.with(context).
                        load(userInfo.getVideoImg()).
                        transform(new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0)).
                        resize(ConvertUtils.dp2px(context, 160), ConvertUtils.dp2px(context, 90)).
                        centerCrop().
                        placeholder(R.drawable.sf_list_default).
                        error(R.drawable.sf_list_default).
                        into(videoView);
            } else {
                // Without a thumbnail URL, the upload drawable is used as background, placeholder
                // and error image, so the slot shows an upload prompt.
                videoView.setBackgroundResource(R.drawable.sf_upload);
                Picasso.with(context).
                        load("mexue").
                        transform(new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0)).
                        resize(ConvertUtils.dp2px(context, 160), ConvertUtils.dp2px(context, 90)).
                        centerCrop().
                        placeholder(R.drawable.sf_upload).
                        error(R.drawable.sf_upload).
                        into(videoView);
            }
            // The duration label is hidden when the server sends no duration.
            if (!TextUtils.isEmpty(userInfo.getDuration())) {
                videoTimeView.setVisibility(VISIBLE);
                videoTimeView.setText(userInfo.getDuration());
            } else {
                videoTimeView.setVisibility(GONE);
            }
            // Only one title view is visible at a time; both get the same text, so either mode
            // shows the current title.
            if (canEditInfo) {
                nameEdit.setVisibility(VISIBLE);
                nameShow.setVisibility(GONE);
            } else {
                nameEdit.setVisibility(GONE);
                nameShow.setVisibility(VISIBLE);
            }
            nameShow.setText(userInfo.getWorkTitle());
            nameEdit.setText(userInfo.getWorkTitle());
        }
    }

    /**
     * The preview loads from a local file; an empty logoPath keeps the old thumbnail, while an
     * empty duration hides the label.
     */
    public void updateVideo(String videoPath, String logoPath, String duration) {
        this.videoPath = videoPath;
        if (!TextUtils.isEmpty(logoPath)) {
            Picasso.with(context).
                    load(new File(logoPath)).
                    transform(new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0)).
                    resize(ConvertUtils.dp2px(context, 160), ConvertUtils.dp2px(context, 90)).
                    centerCrop().
                    placeholder(R.drawable.sf_list_default).
                    error(R.drawable.sf_list_default).
                    into(videoView);
        }
        if (!TextUtils.isEmpty(duration)) {
            videoTimeView.setText(duration);
            videoTimeView.setVisibility(VISIBLE);
        } else {
            videoTimeView.setVisibility(GONE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.works_update_container:
                showRemindDialog(context, "修改作品，需要重新审核\n同时票数清零，请慎重选择", "确认", "取消");
                break;
            case R.id.video_container:
                showVideoPopu();
                break;
        }
    }

    /**
     * Reads the title from whichever view is visible, so an owner's unsaved edits are included;
     * the result is trimmed.
     */
    public String getWorksTitle() {
        return canEditInfo ? nameEdit.getText().toString().trim() : nameShow.getText().toString().trim();
    }

    private void showVideoPopu() {
        // The two menu labels offer recording a video or picking one from the phone's album.
        VideoManagerPopu popu = new VideoManagerPopu(context, "拍摄", "从手机相册选择", new VideoManagerPopu.IListener() {

            @Override
            public void onItemClicked(View v) {
                switch (v.getId()) {
                    // The popup's button ids are reused: delete_btn opens the gallery picker with
                    // 100, and change_name_btn opens the recorder with 30 and three flags.
                    case R.id.delete_btn:
                        ((UserInfoActivity) context).startActivityForResult(VideoScanActivity.createIntent(context, 100), UserInfoActivity.VIDEONATIVE);
                        break;
                    case R.id.change_name_btn:
                        ((UserInfoActivity) context).startActivityForResult(ShortTetVideoActivity.getIntent(context, 30, false, false, true), UserInfoActivity.VIDEORECORD);
                        break;
                }
            }
        });
        popu.show();
    }

    /**
     * The context parameter shadows the field; both refer to the same host in the one call from
     * onClick.
     */
    private void showRemindDialog(Context context, String content, String sureText, String cancelText) {
        NormalRemindDialog remindDialog = new NormalRemindDialog(context, "", content, sureText, cancelText, new NormalRemindDialog.OnNormalRemindListener() {
            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    // Only the confirm button acts: loading a null path makes Picasso start no
                    // request and show the placeholder, which resets the preview to the upload
                    // prompt, while videoPath and the titles stay unchanged.
                    case R.id.sure_btn:
                        Picasso.with(context).
                                load((String) null).
                                transform(new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0)).
                                resize(ConvertUtils.dp2px(context, 160), ConvertUtils.dp2px(context, 90)).
                                centerCrop().
                                placeholder(R.drawable.sf_upload).
                                error(R.drawable.sf_upload).
                                into(videoView);
                        break;
                }
            }
        });
        remindDialog.show();
    }

    public void setOnSpecialIntroductionListener(OnSpecialIntroductionListener listener) {
        this.listener = listener;
    }

    public interface OnSpecialIntroductionListener {
        void onSpecialIntroduction();
    }
}
