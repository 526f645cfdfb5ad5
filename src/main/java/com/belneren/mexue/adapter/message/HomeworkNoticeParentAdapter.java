/*
 * Binds a list of homework and activity notices. Each row shows the sender's avatar and name, a
 * relative time, the title and body, an image grid, an attachment list and an optional
 * submit/check button. getView fills a cached ViewHold for each recycled row, leaves the button to
 * handleCheckOrSubmitButton, and gives attachments to the row's own ListFileAdapter and images to
 * a new ListShowImage. For activity notices it cuts a "$**text&&&url**$" marker out of the body,
 * stores both parts back on the item, and shows the text as a tappable detail link. Taps open
 * ReadMoreActivity, a web page, or the hosting activity's submit and check screens.
 */
package com.belneren.mexue.adapter.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.homework.HomeworkNoticeParentActivity;
import com.belneren.mexue.main.activity.ReadMoreActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.messsage.HomeWorkItem;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.widget.MexueUrlTextView;
import com.belneren.mexue.widge.calendar.CopyPopWin;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeworkNoticeParentAdapter extends BaseAdapter {

    private HomeworkNoticeParentActivity context;
    private List<HomeWorkItem> homeWorkItem;
    private LayoutInflater inflater;
    /**
     * Overwritten on every row bind, so it only ever holds the files of the row bound last.
     */
    private List<FileModel> fileDate;
    /**
     * Prefix and suffix placed around the attachment count, e.g. mFirst + 3 + mFileNum.
     */
    private String mFirst;
    private String mFileNum;
    /**
     * A new ListShowImage is created on each bind of a row with images and kept here until the
     * next one.
     */
    private ListShowImage imageAdpapter;
    /**
     * Non-greedy match of a "$**...**$" block in the body, so two blocks in one body match
     * separately instead of as one long span.
     */
    private static String MALL_CHECK = "\\$\\*\\*.+?\\*\\*\\$";

    /**
     * Copies the given list into the adapter's own ArrayList, so later changes to the caller's
     * list don't show until setAdapter is called.
     */
    public HomeworkNoticeParentAdapter(HomeworkNoticeParentActivity context, List<HomeWorkItem> homeWorkItem) {
        this.context = context;
        initAdapterData(homeWorkItem);
        inflater = LayoutInflater.from(this.context);
        mFirst = this.context.getResources().getString(R.string.accou_file_all);
        mFileNum = this.context.getResources().getString(R.string.accou_file_all_num);
    }

    @Override
    public int getCount() {
        // Returns 0 for an empty list; the null check only matters before initAdapterData has run.
        int count = 0;
        if (homeWorkItem != null && !homeWorkItem.isEmpty()) {
            count = homeWorkItem.size();
        }
        return count;
    }

    @Override
    public HomeWorkItem getItem(int position) {
        // An index outside the list throws IndexOutOfBoundsException.
        return homeWorkItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // Views are inflated and looked up only for a new row; recycled rows reuse the ViewHold
        // stored in the tag.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = inflater.inflate(R.layout.history_notice_parent_item, null);
            viewHold.title = (TextView) convertView.findViewById(R.id.history_notice_item_p_title);
            viewHold.contentView = (TextView) convertView.findViewById(R.id.content);
            viewHold.detailView = (TextView) convertView.findViewById(R.id.detail);
            viewHold.teacherName = (TextView) convertView.findViewById(R.id.history_notice_item_p_tea_name);
            viewHold.send_time = (TextView) convertView.findViewById(R.id.history_notice_item_p_time);
            viewHold.mGridView = (MGridView) convertView.findViewById(R.id.history_notice_item_p_pic);
            viewHold.avatar = (ImageView) convertView.findViewById(R.id.history_notice_item_p_head);
            viewHold.bottomLine = convertView.findViewById(R.id.notice_bott_view);
            viewHold.mLineTwo = convertView.findViewById(R.id.notice_bott_view_two);
            viewHold.readMoreTv = (TextView) convertView.findViewById(R.id.tv_read_more);
            viewHold.accLin = (LinearLayout) convertView.findViewById(R.id.accou_background);
            viewHold.accouNum = (TextView) convertView.findViewById(R.id.account_num);
            viewHold.accList = (CustomListView) convertView.findViewById(R.id.account_list);
            // Each row view gets one attachment adapter, created with an empty list and refilled
            // later through setAdapterData instead of being replaced.
            viewHold.commentAdapter = new ListFileAdapter(context, null);
            viewHold.submintOrCheckHomeWork = (Button) convertView.findViewById(R.id.submit_check_homework);
            viewHold.accList.setAdapter(viewHold.commentAdapter);
            viewHold.dottedLine = convertView.findViewById(R.id.dotted_line);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        //设置发布作业的按钮
        handleCheckOrSubmitButton(homeWorkItem.get(position), viewHold);
        // DateUtil.friendlyTime turns the creation time into the relative text shown in the row.
        String time = DateUtil.friendlyTime(homeWorkItem.get(position).getCreateTime());
        // A recycled row may still show "read more" from its previous item, so it is hidden first
        // and shown again only if the text turns out to be long.
        viewHold.readMoreTv.setVisibility(View.GONE);
        viewHold.send_time.setText(time);
        viewHold.teacherName.setText(homeWorkItem.get(position).getSender());
        viewHold.title.setText(homeWorkItem.get(position).getTitle());
        String content = homeWorkItem.get(position).getContent();
        // Hides the body, the detail link and "read more" together, so an empty notice shows only
        // its header.
        if (TextUtils.isEmpty(content)) {
            viewHold.contentView.setVisibility(View.GONE);
            viewHold.detailView.setVisibility(View.GONE);
            viewHold.readMoreTv.setVisibility(View.GONE);
        } else {
            viewHold.contentView.setVisibility(View.VISIBLE);
            String textString = "";
            // Only these two subject ids are checked for an embedded detail marker; other notices
            // show their body as it is.
            if (TextUtils.equals(getItem(position).getSubjectId(), "operaActivity")
                    || TextUtils.equals(getItem(position).getSubjectId(), "signUpActivity")) {
                //通知活动
                viewHold.detailView.setVisibility(View.VISIBLE);
                Matcher mallMathcer = getMatcher(MALL_CHECK, getItem(position).getContent());
                viewHold.contentView.setText(getItem(position).getContent());
                // Clears the detail text left over from a recycled row before the marker search
                // runs.
                viewHold.detailView.setText("");
                while (mallMathcer.find()) {
                    String innerContent = mallMathcer.group();
                    // Removes the three marker characters at each end and splits on "&&&";
                    // "$**Join&&&page**$" gives ["Join", "page"].
                    String[] contents = innerContent.substring(3, innerContent.length() - 3).split("&&&");
                    // A marker that does not split into exactly two parts hides the link and stops
                    // the search; text set by earlier matches stays.
                    if (contents.length != 2) {
                        viewHold.detailView.setVisibility(View.GONE);
                        break;
                    } else {
                        viewHold.detailView.setVisibility(View.VISIBLE);
                        // The parsed text and URL are written back onto the item, which is where
                        // the detail click listener reads them.
                        getItem(position).setDetailText(contents[0]);
                        getItem(position).setDetailUrl(contents[1]);
                        // Each match removes its own marker from the original body, so when there
                        // are several markers the last valid one decides both the shown text and
                        // the link.
                        viewHold.contentView.setText(getItem(position).getContent().replace(innerContent, ""));
                        textString = getItem(position).getContent().replace(innerContent, "");
                        viewHold.detailView.setText(contents[0]);
                    }
                }
            } else {
                //普通通知
                viewHold.detailView.setVisibility(View.GONE);
                viewHold.contentView.setText(getItem(position).getContent());
                textString = getItem(position).getContent();
            }
            // Estimates how many 14sp characters fit on one line after 18dp and 15dp of side
            // margins. For example, 981px of width and 42px glyphs give 23 per line.
            int txtWidth = context.getResources().getDimensionPixelOffset(R.dimen.text_14sp);
            int winWidth = DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 18) - ConvertUtils.dp2px(context, 15);
            int maxWords = winWidth / txtWidth;
            // Shows "read more" when the text is longer than about five lines; with 23 per line
            // that means more than 115 characters.
            if (textString.length() > maxWords * 5) {
                viewHold.readMoreTv.setVisibility(View.VISIBLE);
            } else {
                viewHold.readMoreTv.setVisibility(View.GONE);
            }
        }
        // The row position is stored on the view and read back when clicked, so the listener looks
        // up the item that is bound at click time.
        viewHold.detailView.setTag(position);
        viewHold.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                // A click does nothing when no URL was parsed. Otherwise "&userType=teacher" is
                // added to the end, which expects the URL to already have a query string.
                if (!TextUtils.isEmpty(getItem(tag).getDetailUrl())) {
                    WebViewLauncher.of(context).setTitleName(getItem(tag).getDetailText()).setUmengTag("mine.community")
                            .setUrl(getItem(tag).getDetailUrl() + "&userType=teacher").startAppendVersionUrlActivity();
                }
            }
        });

        viewHold.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onLongClick(View v) {
                // A long press offers to copy the shown text. Returning false leaves the long
                // click unconsumed.
                new CopyPopWin(context, v, ((TextView) v).getText().toString());
                return false;
            }
        });
        viewHold.readMoreTv.setTag(position);
        viewHold.readMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the full, unshortened body and the same header fields to ReadMoreActivity.
                int position = (Integer) v.getTag();
                Intent intent = new Intent(context, ReadMoreActivity.class);
                String time = DateUtil.friendlyTime(homeWorkItem.get(position).getCreateTime());
                intent.putExtra("photoUrl", homeWorkItem.get(position).getPhotoUrl());
                intent.putExtra("name", homeWorkItem.get(position).getSender());
                intent.putExtra("time", time);
                intent.putExtra("title", homeWorkItem.get(position).getTitle());
                intent.putExtra("content", homeWorkItem.get(position).getContent());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        // A null or empty file list hides the image grid.
        fileDate = homeWorkItem.get(position).getFiles();
        if (fileDate == null || fileDate.size() == 0) {
            viewHold.mGridView.setVisibility(View.GONE);
        } else {
            viewHold.mGridView.setVisibility(View.VISIBLE);
            imageAdpapter = new ListShowImage(context, fileDate);
            viewHold.mGridView.setAdapter(imageAdpapter);
        }

        // Relative photo URLs are made complete before loading the avatar.
        String avatarUrl = UrlUtil.getCompleteUrl(homeWorkItem.get(position).getPhotoUrl());
        PicassoHelp.loadImage(context, avatarUrl, viewHold.avatar);
        // The last row swaps the normal separator for the second bottom view; other rows show the
        // normal one.
        if (position == homeWorkItem.size() - 1) {
            viewHold.bottomLine.setVisibility(View.GONE);
            viewHold.mLineTwo.setVisibility(View.VISIBLE);
        } else {
            viewHold.bottomLine.setVisibility(View.VISIBLE);
            viewHold.mLineTwo.setVisibility(View.GONE);
        }

        // Attachments come from getFileDown, kept apart from the image files above.
        List<FileModel> fileDown = homeWorkItem.get(position).getFileDown();
        if (fileDown.size() > 0) {
            viewHold.accLin.setVisibility(View.VISIBLE);
            // The count label and the nested list are refreshed only when there are attachments;
            // otherwise the whole block is hidden.
            viewHold.accouNum.setText(mFirst + fileDown.size() + mFileNum);
            viewHold.commentAdapter.setAdapterData(fileDown);
        } else {
            viewHold.accLin.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    private class ViewHold {
        //title
        private TextView title;
        //content
        private MexueUrlTextView content;
        //content
        private TextView contentView;
        //detail
        private TextView detailView;
        //send_time
        private TextView send_time;
        //teacherName
        private TextView teacherName;
        //mGridView
        private MGridView mGridView;
        //avatar
        private ImageView avatar;
        //read_more
        private TextView readMoreTv;
        //bottom_line
        private View bottomLine;
        //bottom_line_two
        private View mLineTwo;
        private TextView accouNum;
        private LinearLayout accLin;
        private CustomListView accList;
        //文件下载的适配器
        private ListFileAdapter commentAdapter;
        private Button submintOrCheckHomeWork;
        private View dottedLine;
    }

    /**
     * Lets the text lay out with up to six lines, then checks the real line count. Text longer
     * than six lines is cut to five with an ellipsis and "read more" is shown.
     */
    private void readMore(final int position, ViewHold viewHold) {
        final TextView textContentTv = viewHold.content;
        final TextView readMoreTv = viewHold.readMoreTv;
        textContentTv.setMaxLines(6);
        textContentTv.setEllipsize(null);
        readMoreTv.setVisibility(View.GONE);
        // getLineCount is only valid after layout, so the check runs in a posted Runnable.
        textContentTv.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = textContentTv.getLineCount();
                if (lineCount > 6) {
                    textContentTv.setMaxLines(5);
                    textContentTv.setEllipsize(TextUtils.TruncateAt.END);
                    readMoreTv.setVisibility(View.VISIBLE);
                } else {
                    textContentTv.setMaxLines(6);
                    textContentTv.setEllipsize(null);
                    readMoreTv.setVisibility(View.GONE);
                }
            }
        });
        readMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReadMoreActivity.class);
                String time = DateUtil.friendlyTime(homeWorkItem.get(position).getCreateTime());
                intent.putExtra("photoUrl", homeWorkItem.get(position).getPhotoUrl());
                intent.putExtra("name", homeWorkItem.get(position).getSender());
                intent.putExtra("time", time);
                intent.putExtra("title", homeWorkItem.get(position).getTitle());
                intent.putExtra("content", homeWorkItem.get(position).getContent());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    /**
     * Keeps the first ten characters; shorter input throws StringIndexOutOfBoundsException.
     */
    private String InterceptDate(String date) {
        return date.substring(0, 10);
    }

    /**
     * Creates the backing list on first use. A non-null argument replaces its contents, while null
     * keeps the current items.
     */
    private void initAdapterData(List<HomeWorkItem> teaInformItem) {
        if (homeWorkItem == null) {
            homeWorkItem = new ArrayList<HomeWorkItem>();
        }
        if (teaInformItem != null && teaInformItem.size() >= 0) {
            homeWorkItem.clear();
            homeWorkItem.addAll(teaInformItem);
        }
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setAdapter(List<HomeWorkItem> teaInformItem) {
        initAdapterData(teaInformItem);
        this.notifyDataSetChanged();
    }

    /**
     * 根据作业内容设置交作业Button
     *
     * @param item
     * @param viewHold
     */
    private void handleCheckOrSubmitButton(final HomeWorkItem item, ViewHold viewHold) {
        // Read once so the click callback captures the id of the item bound at this time.
        final String homeworkId = item.getId();
        // Only items open for submission show the button and the dotted line above it.
        if (item.isIfOpenCommit()) {
            ButtonStatusWrapper buttonStatusWrapper = new ButtonStatusWrapper(viewHold.submintOrCheckHomeWork);
            buttonStatusWrapper.setAdapter(new ButtonStatusWrapper.Adapter() {
                @Override
                public void onClick(View view, int status) {
                    // Activity notices always open their activity page, whatever the button
                    // status.
                    if (TextUtils.equals(item.getSubjectId(), "operaActivity") || TextUtils.equals(item.getSubjectId(), "signUpActivity")) {
                        //进入活动详情
                        WebViewLauncher.of(context)
                                .setUrl(item.getOperaActivityUrl())
                                .startCommonActivity();
                    } else {
                        // Status 0 means nothing submitted yet and leads to submission; status 1
                        // leads to checking the submitted homework.
                        if (status == 0) {
                            context.startSubmitHomeworkActivity(homeworkId);
                        } else if (status == 1) {
                            context.startCheckHomeworkActivity(homeworkId);
                        }
                    }
                }

                @Override
                public void initView(Button button, int status) {
                    // The label depends on both status and subject, while colour and background
                    // depend on status only.
                    if (status == 0) {
                        if (TextUtils.equals(item.getSubjectId(), "operaActivity") || TextUtils.equals(item.getSubjectId(), "signUpActivity")) {
                            button.setText("参与活动");
                        } else {
                            button.setText(R.string.submission_homework);
                        }
                        button.setTextColor(context.getResources().getColor(R.color.white));
                        button.setBackgroundResource(R.drawable.shape_homework_check);
                    } else if (status == 1) {
                        if (TextUtils.equals(item.getSubjectId(), "operaActivity") || TextUtils.equals(item.getSubjectId(), "signUpActivity")) {
                            button.setText("查看活动");
                        } else {
                            button.setText(R.string.checking_my_homework);
                        }
                        button.setTextColor(context.getResources().getColor(R.color.main_content));
                        button.setBackgroundResource(R.drawable.shape_homework_check1);
                    }
                }
            });
            // The status follows whether this item's homework was already submitted.
            if (!item.getIfCommitedHomework()) {
                buttonStatusWrapper.setStatus(0);
            } else {
                buttonStatusWrapper.setStatus(1);
            }
            viewHold.dottedLine.setVisibility(View.VISIBLE);
            viewHold.submintOrCheckHomeWork.setVisibility(View.VISIBLE);
        } else {
            viewHold.dottedLine.setVisibility(View.GONE);
            viewHold.submintOrCheckHomeWork.setVisibility(View.GONE);
        }
    }

    /**
     * 获取通配符匹配
     *
     * @param parttern
     * @param content
     * @return
     * @Title: getMatcher
     */
    private Matcher getMatcher(String parttern, String content) {
        // Compiles the pattern on each call, which happens once for every activity row bound.
        Pattern pattern = Pattern.compile(parttern);
        Matcher matcher = pattern.matcher(content);
        return matcher;
    }
}
