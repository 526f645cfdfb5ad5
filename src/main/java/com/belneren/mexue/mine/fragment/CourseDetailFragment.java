/*
 * Shows one course's title, prices, teacher, HTML description and up to three comments.
 * newInstance stores the CourseDetailInfo, and initView strikes through the list price and calls
 * bindCourseInfo, which fills the views and then calls bindComments. Callers may call bindComments
 * again later to refresh the comment section, and may register an OnMoreCommentListener that is
 * told after the full comment page is started. The lifecycle overrides pass resume, pause and
 * destroy on to the WebView and restore the scroll position when the fragment is shown again.
 */
package com.belneren.mexue.mine.fragment;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseFragment;
import com.belneren.mexue.mine.bean.Course;
import com.belneren.mexue.mine.bean.CourseComment;
import com.belneren.mexue.mine.bean.CourseDetailInfo;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.web.WebLauncher;

import java.util.List;

public class CourseDetailFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_buy_num)
    TextView tv_buy_num;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_sale_price)
    TextView tv_sale_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.paid_member_price)
    TextView paidMemberPriceView;
    @BindView(R.id.iv_teacher_avatar)
    ImageView iv_teacher_avatar;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tv_teacher_info)
    TextView tv_teacher_info;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_comment_num2)
    TextView tv_comment_num2;
    @BindView(R.id.bt_all_comment)
    Button bt_all_comment;
    @BindView(R.id.ll_comment)
    LinearLayout mLayout;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Set only by newInstance; when null, bindCourseInfo leaves every view as the layout defines
     * it.
     */
    private CourseDetailInfo courseDetail;
    /**
     * Optional; notified only after the all-comments page has actually been launched.
     */
    private OnMoreCommentListener listener;

    public interface OnMoreCommentListener {
        void onMoreComment();
    }

    public static CourseDetailFragment newInstance(CourseDetailInfo courseDetail) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.courseDetail = courseDetail;
        return fragment;
    }

    public void setOnMoreCommentListener(OnMoreCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        // Strike-through is added to the paint's existing flags to cross out the original price.
        tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        bindCourseInfo();
    }

    private void bindCourseInfo() {
        final CourseDetailInfo info = this.courseDetail;
        if (info != null) {
            final Course course = info.getCourse();
            tv_title.setText(course.getTitle());
            tv_price.setText(course.getPrice());
            tv_sale_price.setText(course.getSalePrice());

            // The member price row is only ever made visible here, never hidden, so with the flag
            // off it keeps the visibility the layout gives it.
            if (course.isOpenMemberPrice()) {
                paidMemberPriceView.setVisibility(View.VISIBLE);
                paidMemberPriceView.setText("超级会员价 " + courseDetail.getCourse().getSalePriceMember());
            }
            tv_teacher_name.setText(course.getTeacherName());
            tv_teacher_info.setText(course.getTeacherInfo());
            // An empty photo URL skips the load, so the avatar keeps its layout image.
            if (!"".equals(course.getTeacherPhoto()))
                GlideImageUtils.load(course.getTeacherPhoto(), iv_teacher_avatar);
            // Counts are joined to fixed suffixes, so a buy count of 12 shows as 12 followed by
            // the suffix text.
            tv_buy_num.setText(course.getBuyNum() + "次购买");
            // A click opens the more-comment link in the in-app web page with a fixed title and
            // then notifies the listener; an empty or null link does nothing at all.
            bt_all_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String moreComment = info.getMoreComment();
                    if (!TextUtils.isEmpty(moreComment)) {
                        WebLauncher.from(getActivity())
                                .setUrl(moreComment)
                                .setTitle("评论")
                                .start();
                        if (listener != null) {
                            listener.onMoreComment();
                        }
                    }
                }
            });
            // The course content is treated as an HTML string and loaded with no base URL.
            mWebView.loadDataWithBaseURL(null, course.getContent(), "text/html", "utf-8", null);
            bindComments(info);
        }
    }


    /**
     * Null info is ignored; the two comment counts are set whenever a course is present, even when
     * the list holds no comments.
     */
    public void bindComments(CourseDetailInfo info) {
        if (info == null) {
            return;
        }
        Course course = info.getCourse();
        if (course != null) {
            tv_comment_num.setText(course.getCommentNum() + "次评论");
            tv_comment_num2.setText("用户评论(" + course.getCommentNum() + ")");
        }
        List<CourseComment> commentList = info.getCommentList();
        // This return comes before removeAllViews, so rows from an earlier call stay when the new
        // list is null or empty.
        if (commentList == null || commentList.isEmpty()) {
            return;
        }
        // Show at most three comments
        int size = commentList.size() > 3 ? 3 : commentList.size();
        mLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < size; i++) {
            // Inflated with attachToRoot false and added explicitly, so rows and dividers land in
            // mLayout in order.
            View view = inflater.inflate(R.layout.item_comment, mLayout, false);
            ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            CourseComment comment = commentList.get(i);
            GlideImageUtils.load(comment.getPhoto(), iv_avatar);
            tv_name.setText(comment.getName());
            tv_time.setText(comment.getSimpleTime());
            tv_comment.setText(comment.getContent());
            mLayout.addView(view);
            // Dividers go only between rows: with three comments they follow rows 0 and 1 but not
            // row 2.
            if (i < size - 1) {
                View lineView = new View(getActivity());
                lineView.setBackgroundResource(R.drawable.inset_o1);
                // Height 2 is in pixels, a thin full-width line.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        2);
                mLayout.addView(lineView, params);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_courseware;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Skipped while hiding, and before the view fields are bound.
        if (mScrollView != null && !hidden) {
            final int scrollY = mScrollView.getScrollY();
            // The position read now is re-applied on a later UI-thread pass, after any pending
            // layout of the re-shown view, so the user returns to the same spot.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.setScrollY(scrollY);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover calls made while the view fields are unbound.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
