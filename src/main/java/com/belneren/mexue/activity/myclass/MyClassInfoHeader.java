/*
 * Header for the class page: it inflates its layout into itself and caches its child views. From
 * the stored user it sets which sections show and which child's class is used.
 * getClassIndexSuccess later fills the views from a ClassIndex reply, attaching click listeners
 * only to sections that have content. onClick turns taps on those sections into activity launches
 * through the context, or into a dialog when a sub-account tries to open the classmate list.
 */
package com.belneren.mexue.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.message.HistoricalNoticeParentActivity;
import com.belneren.mexue.activity.message.contarecons.ThContactParActivity;
import com.belneren.mexue.activity.schedule.ScheduleActivity;
import com.belneren.mexue.model.myclass.BaseInfo;
import com.belneren.mexue.model.myclass.ClassIndex;
import com.belneren.mexue.model.myclass.ClassMate;
import com.belneren.mexue.model.myclass.ClassNews;
import com.belneren.mexue.model.myclass.Student;
import com.belneren.mexue.model.myclass.Syllabus;
import com.belneren.mexue.model.myclass.TeacherNotice;
import com.belneren.mexue.model.myclass.TeacherPhoto;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.VersionUtil;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widge.dialog.ClassMedalDialog;
import com.belneren.sdk.dialog.SimpleDialog;
import com.belneren.sdk.model.ScheduleItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.view.tablayout.CommonTabLayout2;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyClassInfoHeader extends LinearLayout implements View.OnClickListener{
	private TextView tv_class_name,tv_class_notice,tv_school_name,tv_name,tv_registration_time,tv_growth_num,tv_registration_days,tv_class_mate_num;
	private GridView gridview;
	private CommonTabLayout2 commonTabLayout;
	private FrameLayout fl_class_mate,fl_teacher_photo;
	private ImageView iv_avatar,iv_class_medal;
	private Button bt_go_schedule;
	private TextView tv_class_news;
	private LinearLayout ll_class_mate;
	private ViewPager viewPager;
	private View view;
    private Context context;
    private LinearLayout ll_my_grow_page;
    
    /**
     * user comes from UserInformation.getInstance() and userInformation from TokUseriChSingle;
     * classId and mIsSub are read from the first, the self-registration check from the second.
     */
    protected UserInformation user,userInformation;
    protected String classId = "", version;

    /**
     * A non-empty sub-user id marks a sub-account, which is shown a dialog instead of the
     * classmate list.
     */
    private String mIsSub;

	public MyClassInfoHeader(Context context) {
		super(context);
		init(context);
	}


	public MyClassInfoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyClassInfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
    /**
     * All three constructors route here; the layout is inflated with this view as parent, so view
     * is the header itself, and initData runs only after every field lookup.
     */
    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_my_class_header_base, this);
        tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);//班级名称
        tv_school_name = (TextView) view.findViewById(R.id.tv_school_name);//学校名称
        tv_class_notice = (TextView) view.findViewById(R.id.tv_class_notice);//班级通知
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);//头像
        tv_name = (TextView) view.findViewById(R.id.tv_name);//姓名
        tv_registration_time = (TextView) view.findViewById(R.id.tv_registration_time);//注册时间（年月日）
        tv_growth_num = (TextView) view.findViewById(R.id.tv_growth_num);//成长值
        tv_registration_days = (TextView) view.findViewById(R.id.tv_registration_days);//注册天数
        ll_class_mate = (LinearLayout) view.findViewById(R.id.ll_class_mate);//同学照片LL
        tv_class_mate_num = (TextView) view.findViewById(R.id.tv_class_mate_num);//同学数量

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // 10 dp gap between teacher photo pages.
        viewPager.setPageMargin(ConvertUtils.dp2px(viewPager.getContext(), 10));

        tv_class_news= (TextView) view.findViewById(R.id.tv_class_news);//班级动态


        commonTabLayout= (CommonTabLayout2) view.findViewById(R.id.commonTabLayout);

        gridview= (GridView) view.findViewById(R.id.gridview);//课程表

        bt_go_schedule= (Button) view.findViewById(R.id.bt_go_schedule);//查看
        // Listeners for the notice, photo and medal views are set only in getClassIndexSuccess,
        // once there is content for them.
        bt_go_schedule.setOnClickListener(this);

        fl_class_mate = (FrameLayout) view.findViewById(R.id.fl_class_mate);//同学
        fl_class_mate.setOnClickListener(this);

        fl_teacher_photo = (FrameLayout) view.findViewById(R.id.fl_teacher_photo);//班级相册

        iv_class_medal=(ImageView) view.findViewById(R.id.iv_class_medal);//班级勋章

        ll_my_grow_page = (LinearLayout) view.findViewById(R.id.ll_my_grow_page);
        ll_my_grow_page.setOnClickListener(this);
        view.findViewById(R.id.layout_class_news).setOnClickListener(this);
        initData();
    }

    /**
     * Reads the stored user to set visibility; it must run after the views are looked up, since it
     * touches ll_my_grow_page and the medal and document icons.
     */
    protected void initData() {
        user = UserInformation.getInstance();
        userInformation = TokUseriChSingle.getUserUtils(context);

        String gradeCode = PrefUtil.getUserVersionCode(context);
        // Code "1" shows the growth page entry, any other non-empty value hides it, and an empty
        // value leaves the layout default.
        if (!TextUtils.isEmpty(gradeCode)) {
            if ("1".equals(gradeCode)) {
                ll_my_grow_page.setVisibility(VISIBLE);
            } else{
                ll_my_grow_page.setVisibility(GONE);
            }
        }
        version = VersionUtil.getVersionName(context);

        mIsSub = user.getSubUserId();

        if (user.getChildList() != null && user.getChildList().size() > 0) {
            // Uses the first child's class; classId keeps its empty-string default when there are
            // no children.
            classId = ((UserInfoItem) user.getChildList().get(0)).getClassId();
        }

        if (userInformation != null) {
            //如果是自助注册
            if(userInformation.isPublicRegister()){
                view.findViewById(R.id.iv_pro_medal).setVisibility(GONE);
                view.findViewById(R.id.iv_pro_doc).setVisibility(GONE);
            }
            else{
                view.findViewById(R.id.iv_pro_medal).setVisibility(VISIBLE);
                view.findViewById(R.id.iv_pro_doc).setVisibility(VISIBLE);
            }
        }
    }
    public UserInformation   getUserInformation(){
   	 return user;
   }
    public String getClassId() {

        return classId;
    }

    //点击事件
	@Override
	public void onClick(View v) {
		// The cases for tv_class_notice and fl_teacher_photo only fire once getClassIndexSuccess
		// has attached this listener to those views.
		switch (v.getId()) {
		case R.id.tv_class_notice://班级通知
			startaHistoricalNoticeParentActivity();
			break;
		case R.id.fl_class_mate://班级同学
            // Sub-accounts get a notice dialog instead of the classmate contact list.
            if (!TextUtils.isEmpty(mIsSub)) {
                showSubNoChatDialog();
            } else {
                Intent intent=new Intent();
                intent.setClass(context, ThContactParActivity.class);
                intent.putExtra("type", "myclass");
                context.startActivity(intent);
            }
			
			break;
		case R.id.layout_class_news://班级动态
			Intent intent=new Intent();
			intent.setClass(context, MyClassDynamicActivity.class);
			context.startActivity(intent);
			
			break;
		case R.id.fl_teacher_photo://班级相册
			startActivity(ClassPhotosActivity.class);
			break;
		case R.id.bt_go_schedule://课程表
			Intent intent2=new Intent(context,ScheduleActivity.class);
			context.startActivity(intent2);
			break;
        case R.id.ll_my_grow_page:
            startChildrenGrowUp();
            break;
        default:
			break;
		}
	}
    /**
     * Opens the growth page for the logged-in user's own id, unlike the dynamic list rows, which
     * pass the posting user's id.
     */
    private void startChildrenGrowUp() {
        Intent intentGrow = new Intent();
        intentGrow.setClass(context, ChildrenGrowUp.class);

        String userId=TokUseriChSingle.getUserUtils(context).getUserId();
        intentGrow.putExtra("userId", userId);
        context.startActivity(intentGrow);
    }

    private void showSubNoChatDialog() {
        final SimpleDialog dialog = new SimpleDialog(context);
        dialog.setContent(context.getString(R.string.sub_no_chat));
        dialog.setSingleButton(context.getString(R.string.ok),
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
	/*
	 * 查看历史通知
	 */
	private void startaHistoricalNoticeParentActivity() {
			Intent intent=new Intent();
			intent.setClass(context, HistoricalNoticeParentActivity.class);
			intent.putExtra("type", "myclass");
			context.startActivity(intent);
		
		
	}
	/**
	 * Accepts only BaseActivity subclasses and starts them from the header's context with no
	 * extras.
	 */
	protected void startActivity(Class<? extends BaseActivity> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}
	/**
	 * Does nothing for a null index. Base info fills the names, avatar, registration and growth
	 * value; classmates, photos and the latest post follow. The syllabus is handled last, so its
	 * early return skips nothing else.
	 */
	public void getClassIndexSuccess(ClassIndex classIndex)
	{
		if (classIndex != null) {
			BaseInfo  baseInfo = classIndex.getBaseInfo();
			if (baseInfo != null) {
				
				tv_class_name.setText(baseInfo.getClassName());//班级名称
				tv_school_name.setText(baseInfo.getSchoolName());//学校名称

                PicassoHelp.loadImage(context, baseInfo.getChildPhotoUrl(), iv_avatar);//头像
				tv_name.setText(baseInfo.getChildName());//姓名
				tv_registration_time.setText(baseInfo.getRegisterTime());//注册时间（年月日）

                tv_registration_days.setText(baseInfo.getRegisterMsg());

                tv_growth_num.setText(String.valueOf(baseInfo.getGrowthNum()));
				// The medal icon is shown and made tappable only for status 1; other values leave
				// it as laid out. Its dialog needs the context to be a FragmentActivity for the
				// cast to succeed.
				if(baseInfo.getMedalStatus()==1){
					iv_class_medal.setVisibility(View.VISIBLE);
					iv_class_medal.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							ClassMedalDialog.newInstance().show(((FragmentActivity) context).getSupportFragmentManager(), "classMedal");
						}
					});
				}
				
				TeacherNotice teacherNotice=baseInfo.getTeacherNotice();
				// Notice text shows only when a notice exists, with 36 dp bottom padding, and only
				// then becomes clickable.
				if(teacherNotice!=null&&teacherNotice.isHasNotice()){
				tv_class_notice.setVisibility(View.VISIBLE);
                tv_class_notice.setPadding(0,0,0, ConvertUtils.dp2px(getContext(),36));
				tv_class_notice.setText(teacherNotice.getNoticeMsg());//班级通知

				tv_class_notice.setOnClickListener(this);
				}
			} 
			showClassMate(classIndex.getClassMate());//展示头像和数量
			
			showTeacherPhotoes(classIndex.getTeacherPhotoes());//班级相册展示
			
			ClassNews classNews=classIndex.getClassNews();
			if (classNews != null) {
				String userName = classNews.getUserName();//动态人姓名
				if (!TextUtils.isEmpty(userName)) {
					// Only the poster's name gets the colour span, ending at its length; a space
					// and the info text are appended after it without styling.
					ForegroundColorSpan span1 = new ForegroundColorSpan(
							0xff2bc2f4);
					SpannableString spannableStr = new SpannableString(userName);
					spannableStr.setSpan(span1, 0, userName.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					tv_class_news.setText(spannableStr);
					tv_class_news.append(" ");
					tv_class_news.append(classNews.getInfo());
				} else {
					tv_class_news.setText(classNews.getInfo());
				}
				
				
			}
			final List<Syllabus> syllabus = classIndex.getSyllabus();//课程表数据集合
			// Without entries the syllabus block stays hidden.
			if (syllabus == null || syllabus.isEmpty()) {//如果为空不显示
				return;
			}
			view.findViewById(R.id.ll_syllabus).setVisibility(VISIBLE);
			
			int size = syllabus.size();
            // Picks the first entry flagged current, else 0. Example: three weeks with the second
            // one current gives position 1, whose list fills the grid and whose tab is selected.
            int position=0;
			for(int i=0;i<size;i++){
				if(syllabus.get(i).isCurrent()){
                    position =i;
					break;
				}
			}
            gridview.setAdapter(new SyllabusAdapter(context,
                    syllabus.get(position).getSyllabusList(),R.layout.item_syllabus_item));
            commonTabLayout.setTabData(syllabus);
            commonTabLayout.setCurrentTab(position);

            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {//点击进入
                    Syllabus bal = syllabus.get(position);
                    List<ScheduleItem> data = bal.getSyllabusList();
                    gridview.setAdapter(new SyllabusAdapter(context,
                            data, R.layout.item_syllabus_item));
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
      
	}
	/*
	 * 班级相册展示
	 */
	private void showTeacherPhotoes(List<TeacherPhoto> list) {
		// A null or empty list leaves the photo frame and pager hidden and not clickable.
		if (list == null || list.isEmpty()) {
			return;
		}
		fl_teacher_photo.setVisibility(View.VISIBLE);
		fl_teacher_photo.setOnClickListener(this);
		viewPager.setVisibility(View.VISIBLE);
		
		// The cast requires the list to be an ArrayList at runtime.
		TeacherPhotoAdapter adapter = new TeacherPhotoAdapter(
				(ArrayList<TeacherPhoto>) list);
		viewPager.setAdapter(adapter);
	}
	/*
	 * 展示班级同学数量及头像
	 */
	private void showClassMate(ClassMate classMate) {
		// Nothing happens for a null classmate object; with an empty list the count text is still
		// set.
		if (classMate != null) {
			List<Student> list = classMate.getList();
			if (list != null && !list.isEmpty()) {
				LayoutInflater inflater=LayoutInflater.from(context);
				// Up to three avatars are added, then a "more" image whenever there are three or
				// more students: 5 gives three photos plus more, and 2 gives two photos only.
				// Views are appended without removing earlier children.
				for (int i = 0; i < list.size() && i < 3; i++) {//班级同学照片 3张
					Student student = list.get(i);
					ImageView item = (ImageView)inflater.inflate(R.layout.item_class_mate, ll_class_mate,false);
					ll_class_mate.addView(item);
	                PicassoHelp.loadImage(context, student.getChildPhotoUrl(),
	                        item);
				}
				if (list.size() >= 3) {
					ImageView item = (ImageView)inflater.inflate(R.layout.item_class_mate, ll_class_mate,false);
					ll_class_mate.addView(item);
					item.setImageResource(R.drawable.class_head_more);
				}
			}
			// The count comes from getClassMateNum, not from the list size.
			tv_class_mate_num.setText(String.format("查看全部%d位同学", classMate.getClassMateNum()));
		}
	}
    
}
