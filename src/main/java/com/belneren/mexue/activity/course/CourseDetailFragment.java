/*
 * Shows a course's details from a CourseDetailInfo: title, prices, teacher, purchase count, HTML
 * content in a WebView and up to three comments. The info is stored in a field by newInstance and
 * applied in onViewCreated through initData, which also wires the all-comments button. That button
 * opens the more-comment URL and then notifies the optional listener. The WebView is paused,
 * resumed and destroyed along with the fragment's lifecycle, and onHiddenChanged restores the
 * scroll position when the fragment is shown.
 */
package com.belneren.mexue.activity.course;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.mine.bean.Course;
import com.belneren.mexue.mine.bean.CourseComment;
import com.belneren.sdk.model.CourseDetailInfo;

import java.util.List;

/**
 * 课件详情
 */
public class CourseDetailFragment extends BaseFragment {

    /**
     * Set only by newInstance. When it is null, initData fills nothing.
     */
    private CourseDetailInfo mInfo;
    private TextView tv_comment_num2;


    private WebView mWebView;
    private TextView tv_title,tv_buy_num,tv_comment_num,tv_sale_price,tv_price;
    private ImageView iv_teacher_avatar;
    private TextView tv_teacher_name,tv_teacher_info;
    private LinearLayout mLayout;
    private Button bt_all_comment;
    private ScrollView mScrollView;
    private TextView paidMemberPriceView;


    /**
     * 点击更多评论
     */
    private OnClickMoreCommentListener listener;
    /**
     * The info is kept in a field, not in the arguments bundle, so only fragments built here
     * receive it.
     */
    public static CourseDetailFragment newInstance(CourseDetailInfo info){
        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.mInfo=info;
        return fragment;
    }

    /**
     * The listener is optional. It is called only after a non-empty more-comment URL has been
     * opened.
     */
    public void setListener(OnClickMoreCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // attachToRoot is false because the fragment manager adds the returned view to the
         // container itself.
         return  inflater.inflate(R.layout.frag_courseware, container,false);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView=(WebView)view.findViewById(R.id.webView);
        tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_buy_num=(TextView)view.findViewById(R.id.tv_buy_num);
        tv_comment_num=(TextView)view.findViewById(R.id.tv_comment_num);
        tv_sale_price=(TextView)view.findViewById(R.id.tv_sale_price);
        tv_price=(TextView)view.findViewById(R.id.tv_price);

        iv_teacher_avatar=(ImageView)view.findViewById(R.id.iv_teacher_avatar);
        tv_teacher_name=(TextView)view.findViewById(R.id.tv_teacher_name);
        tv_teacher_info=(TextView)view.findViewById(R.id.tv_teacher_info);
        tv_comment_num2=(TextView)view.findViewById(R.id.tv_comment_num2);
        bt_all_comment=(Button)view.findViewById(R.id.bt_all_comment);
        mScrollView=(ScrollView)view.findViewById(R.id.scrollView);
        paidMemberPriceView=(TextView)view.findViewById(R.id.paid_member_price);

        // Strike-through is added to the paint's existing flags.
        tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mLayout=(LinearLayout)view.findViewById(R.id.ll_comment);
        // This must run after every findViewById above, because initData writes to those views.
        initData();

    }

    private void initData() {
      if(null!=mInfo){
          final CourseDetailInfo info = mInfo;
          Course course=info.getCourse();
          tv_title.setText(course.getTitle());
          tv_price.setText(course.getPrice());
          tv_sale_price.setText(course.getSalePrice());
          // The member price is shown only when isOpenMemberPrice is true. Otherwise the view
          // keeps the visibility set in the layout.
          if( course.isOpenMemberPrice()){
              paidMemberPriceView.setVisibility(View.VISIBLE);
              paidMemberPriceView.setText("超级会员价 "+mInfo.getCourse().getSalePriceMember());
          }
          tv_teacher_name.setText(course.getTeacherName());
          tv_teacher_info.setText(course.getTeacherInfo());
          // The avatar load is skipped for an empty photo URL, so the placeholder from the layout
          // remains.
          if(!TextUtils.isEmpty(course.getTeacherPhoto())){
              PicassoHelp.loadImage(getActivity(),course.getTeacherPhoto(),iv_teacher_avatar);
          }
          tv_buy_num.setText(String.valueOf(course.getBuyNum())+"次购买");
          bt_all_comment.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  String moreUrl=info.getMoreComment();
                  // With an empty URL the tap does nothing, and the listener is not called.
                  if(!TextUtils.isEmpty(moreUrl)){
                      WebViewLauncher.of(getActivity())

                              .setUrl(moreUrl).setTitleName("评论").startCommonActivity();
                      if(listener !=null){
                          listener.onListener();
                      }
                  }
              }
          });
          // A null base URL means the course content is rendered as standalone HTML text.
          mWebView.loadDataWithBaseURL(null, course.getContent(), "text/html", "utf-8", null);
          //加载评论信息
            processComment(info);

          }
      }

    /**
     * 显示评论
     */
    public  void processComment(CourseDetailInfo info) {
        if(null!=info){
            Course course1 =info.getCourse();
            if(null !=course1){
                tv_comment_num.setText(course1.getCommentNum()+"次评论");
                tv_comment_num2.setText("用户评论("+course1.getCommentNum()+")");
            }

            List<CourseComment> commentList = info.getCommentList();
            if (commentList != null && !commentList.isEmpty()) {
                int num;
                // This caps the rows at three, so num is the smaller of the list size and 3. For
                // example, 5 comments give 3 rows and 2 dividers.
                if (commentList.size() > 3) {
                    num = 3;
                } else {
                    num = commentList.size();
                }
                mLayout.removeAllViews();

                LayoutInflater mInflater = LayoutInflater.from(getActivity());

                for (int i = 0; i < num; i++) {

                    View commentView = mInflater.inflate(R.layout.item_comment, mLayout, false);

                    ImageView iv_avatar = (ImageView) commentView.findViewById(R.id.iv_avatar);
                    TextView tv_name = (TextView) commentView.findViewById(R.id.tv_name);
                    TextView tv_time = (TextView) commentView.findViewById(R.id.tv_time);
                    TextView tv_comment = (TextView) commentView.findViewById(R.id.tv_comment);

                    CourseComment mComment = commentList.get(i);
                    PicassoHelp.loadImage(getActivity(), mComment.getPhoto(), iv_avatar);
                    tv_name.setText(mComment.getName());
                    tv_time.setText(mComment.getSimpleTime());
                    tv_comment.setText(mComment.getContent());
                    mLayout.addView(commentView);

                    // A divider 2 pixels high goes between rows only, never after the last one.
                    if (i < num - 1) {
                        View line = new View(getActivity());
                        line.setBackgroundResource(R.drawable.inset_o1);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        mLayout.addView(line, params);
                    }
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (mScrollView != null && !hidden) {
            // The offset is read now and reapplied in a posted runnable, after the shown view has
            // been laid out.
            final int scrollY = mScrollView.getScrollY();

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
        if (mWebView != null) {
            // The WebView is paused and resumed with the fragment so its page activity follows the
            // fragment's visibility.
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
            // Destroys the WebView when the fragment is destroyed to release its resources.
            mWebView.destroy();
        }
    }


    /**
     * Callback invoked after the full comment list has been opened.
     */
    public interface OnClickMoreCommentListener{
        void onListener();
    }
}
