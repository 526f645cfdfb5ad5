/*
 * Shows a special-activity page as one list: a stack of header views (banner, introduction, two
 * entry sections, recommendation tabs) above article rows, with a footer that links to more.
 * onCreate builds the views and calls loadInfo. Its response, handled by the shared
 * requestListener, fills the headers and, when at least one tab exists, calls loadHotList for the
 * first tab. Article pages are fetched by pageNum for the tab at currentTab: tab switches, refresh
 * and load-more each adjust pageNum before calling loadHotList, and the list response either
 * replaces or adds to the adapter's rows depending on that number. The share, chat and footer
 * actions read the SpecialInfo and help URL kept from the info response.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.main.bean.SpecialRecommend;
import com.belneren.mexue.model.SpecialRecommendResponse;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UMengShareStatisticsListener;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.xhuanxin.activity.ChatActivity;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class ActivitysSpecialActivity extends BaseActivity implements XListView.IXListViewListener, HotRecommendationHeader.OnRecommendListener, LoadFooder.OnLoadFooderListener, SpecialIntroductionHeader.OnSpecialIntroductionListener{
    /**
     * Tags passed to RequestManager.post and handed back to requestListener, so one listener can
     * tell the info response from the article-list response.
     */
    private static final int LOADINFO=1;
    private static final int LOADLIST=2;
    /**
     * One-based page of the current tab's article list; the list response and onError step it back
     * when a later page fails or comes back empty.
     */
    private int pageNum=1;//首次请求的时候，pageNum必须设置为1
    private static final int PAGESIZE=10;
    
    private XListView mListView;
    
    private SpecialBannerHeader bannerHeader;//banner头部
    private SpecialIntroductionHeader introductionHeader;//活动介绍头部
    private SpecialContentHeader contentHeader;//活动内容
    /**
     * A second SpecialContentHeader, filled from the second activity entry when the info response
     * has one.
     */
    private SpecialContentHeader informationHeader;//活动资讯
    private HotRecommendationHeader recommendHeader;//推荐头部
    private LoadFooder loadFooder;//加载尾
    
    private ActivitysSpecialAdapter mAdapter;
    private UserInformation userInformation;
    private UserInfoItem userInfoItem;
    
    private String position,moduleCode;
    
    /**
     * Index into recommendHeader.getTabs(); it starts at 0, which matches the tab loaded first
     * after the info response.
     */
    private int currentTab;
    
    /**
     * Per-tab lists that onTabSelect checks for tab indexes 0 to 2 before it falls back to a
     * network load.
     */
    private List<SpecialRecommend> recommends1=new ArrayList<SpecialRecommend>();
    private List<SpecialRecommend> recommends2=new ArrayList<SpecialRecommend>();
    private List<SpecialRecommend> recommends3=new ArrayList<SpecialRecommend>();
    
    private AndroidShare share;
    
    /**
     * Help URL from the info response, passed to the chat screen; it stays null until that
     * response arrives.
     */
    private String help;
    
    /**
     * Kept from the info response; share and onLoadFooder read it and do nothing with it while it
     * is still null.
     */
    private SpecialInfo specialInfo;
    
    /**
     * Builds the launch intent; onCreate reads the same two extra keys, and onDestroy reports them
     * again in its broadcast.
     */
    public static Intent getIntent(Context context,String moduleCode,String position){
        Intent intent=new Intent(context,ActivitysSpecialActivity.class);
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("position", position);
        return intent;
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On teardown, broadcasts a statistics event carrying the module code and entry position
        // this screen was opened with.
        Intent sintent = new Intent();
        sintent.setAction("com.statistics.parent");
        sintent.putExtra("moduleCode", moduleCode);
        sintent.putExtra("entryCode", position);
        sintent.putExtra("number", end + "");
        sendBroadcast(sintent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitys_special);
        userInformation=TokUseriChSingle.getUserUtils(this);
        // The first class in the user's class list supplies the child id for both requests; with
        // no classes, the requests go out without childId.
        if(userInformation!=null&&userInformation.getClassList()!=null&&userInformation.getClassList().size()>0){
            userInfoItem=userInformation.getClassList().get(0);
        }

        position=getIntent().getStringExtra("position");
        moduleCode=getIntent().getStringExtra("moduleCode");
        // init must run before the listener is set on mListView, because init is what assigns it;
        // loadInfo comes last so its response finds every header already built.
        init();
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        mListView.setXListViewListener(this);
        loadInfo();
    }
   
    private void init() {
        mListView=(XListView) findViewById(R.id.mlistview);
        // Both pull gestures start off; the list response turns on pull-to-load once a full page
        // arrives.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        bannerHeader=new SpecialBannerHeader(this);
        
        introductionHeader=new SpecialIntroductionHeader(this);
        introductionHeader.setOnSpecialIntroductionListener(this);
        
        contentHeader=new SpecialContentHeader(this);
        
        informationHeader=new SpecialContentHeader(this);
        
        recommendHeader=new HotRecommendationHeader(this);
        recommendHeader.setOnRecommendListener(this);
        
        loadFooder=new LoadFooder(this);
        loadFooder.setOnLoadFooderListener(this);
        
        // Headers are added in display order, so their count sets the offset between list
        // positions and adapter indexes in the item click handler below.
        mListView.addHeaderView(bannerHeader);
        mListView.addHeaderView(introductionHeader);
        mListView.addHeaderView(contentHeader);
        mListView.addHeaderView(informationHeader);
        mListView.addHeaderView(recommendHeader);
        mListView.addFooterView(loadFooder);
        
        mAdapter=new ActivitysSpecialAdapter(this);
        mListView.setAdapter(mAdapter);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headerNum=mListView.getHeaderViewsCount();
                int footNum=mListView.getFooterViewsCount();
                int count=mListView.getCount();
                // Only list items between headers and footers open an article
                if(position>=headerNum&&count-footNum>position){
                    // The click position counts header views, so subtracting headerNum gives the
                    // adapter index: with h headers, position h opens item 0.
                    WebViewLauncher.of(ActivitysSpecialActivity.this).setUrl(((SpecialRecommend) mAdapter.getItem(position-headerNum)).getH5Url()).startCommonActivity();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.back_btn:
            this.finish();
            break;
        case R.id.right_btn:
            // Opens chat with the customer-service account only when Communal.isCanChat allows it
            // for this user.
            if (Communal.isCanChat(this,userInformation)) {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", "xiqu_kefu");
                intent.putExtra("chatType", 1);
                intent.putExtra("whichPage", 1);
                intent.putExtra("nickName",
                        this.getString(R.string.mexue_kefu));
                intent.putExtra("imageUrl", "");
                intent.putExtra("helpUrl", help);
                startActivity(intent);
            }
            break;
        case R.id.share_btn:
            share();
            break;

        default:
            break;
        }
        
    }
    
    @Override
    public void onRefresh() {
        // Refresh restarts at page 1; the size check skips loading when no tab exists at
        // currentTab, for example before the info response has set the tabs.
        pageNum=1;
        if(recommendHeader.getTabs().size()>currentTab ){
            loadHotList(recommendHeader.getTabs().get(currentTab).getType());
        }
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request; if the new page fails or is empty, the response
        // handlers lower it again.
        pageNum++;
        if(recommendHeader.getTabs().size()>currentTab ){
            loadHotList(recommendHeader.getTabs().get(currentTab).getType());
        }
    }
    
    protected void loadInfo() {
          // Requests the page's info as userType "parent"; user, term and school fields are added
          // only when the cached user exists.
          RequestMap params = new RequestMapChild(this);
          params.put("m", "getDramaInfo");
          params.put("userType", "parent");
          if(userInformation != null){
              params.put("userId", userInformation.getUserId());
          }
          if(userInfoItem != null){
              params.put("childId", userInfoItem.getChildId());
          }
          if(userInformation != null){
              params.put("termId", userInformation.getTermId());
              params.put("schoolId", userInformation.getSchoolId());
          }
          RequestManager.getInstance().post(ConstulInfo.URL_API + "v3/drama", params,
                  requestListener,false,30000, 1,LOADINFO);
  }
    
    protected void loadHotList(String pushType) {
        RequestMap params = new RequestMapChild(this);
        // Fetches one page of articles for a tab's pushType, sent as userType "teacher"; unlike
        // loadInfo, it sends no termId.
        params.put("userType", "teacher");
        params.put("pushType", pushType);
        if(userInformation != null){
            params.put("userId", userInformation.getUserId());
        }
        if(userInfoItem != null){
            params.put("childId", userInfoItem.getChildId());
        }
        if(userInformation != null){
            params.put("schoolId", userInformation.getSchoolId());
        }
        params.put("page", String.valueOf(pageNum));
        RequestManager.getInstance().post(ConstulInfo.URL_API + "h5/activity/article/list", params,
                requestListener,false,30000, 1,LOADLIST);
  }

    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        // One Gson instance serves every response handled by this listener.
        Gson gson=new Gson();
        @Override
        public void onSuccess(String returnStr,Map<String, String> mHeaders,String statusCode,final int volleyType_now){
            ShowDialog.dismissDialog();
            try {
                if (returnStr != null) {
                    JsonValidator valRet = new JsonValidator();   
                    boolean isValid = valRet.validate(returnStr);

                    // Only text that JsonValidator accepts is parsed; any other body is ignored
                    // and leaves the list indicators running.
                    if (isValid) {
                        JsonReader reader = new JsonReader(new StringReader(returnStr));
                        if(volleyType_now==LOADINFO){//加载专题信息
                            SpecialInfoResponse infoResponse=gson.fromJson(reader, SpecialInfoResponse.class);
                            if(infoResponse!=null&&infoResponse.getResult()!=null){
                            	
                            	specialInfo=infoResponse.getResult();
                            	
                            	help = infoResponse.getResult().getHelpUrl();
                            	
                            	
                                // The tabs are set first so the size check right after sees them;
                                // the first tab's articles then load at once, matching currentTab
                                // 0.
                                recommendHeader.setData(infoResponse.getResult().getArticelTab());
                                //如果有推荐文章，那么立刻加载文章
                                if(recommendHeader.getTabs().size()>0){
                                    loadHotList(recommendHeader.getTabs().get(0).getType());
                                }
                                
                                bannerHeader.setData(specialInfo.getHeadImgs());
                                
                                introductionHeader.setData(specialInfo.getIntroTitle(),specialInfo.getIntro());
                                List<SpecialInfoActivitysEntrys> activityEntrys=specialInfo.getActivityEntrys();
                                if(activityEntrys!=null){
                                    // Entry 0 fills the content header and entry 1 the information
                                    // header; any further entries are not shown, and every section
                                    // gets the same tip, warning and public-register flag.
                                    if(activityEntrys.size()>0){
                                        contentHeader.setData(activityEntrys.get(0).getTitle(),
                                                activityEntrys.get(0).getEntrys(),
                                                specialInfo.getTip(),specialInfo.getWarnTip(),specialInfo.isPublicRegister());
                                    }
                                    if(activityEntrys.size()>1){
                                        informationHeader.setData(activityEntrys.get(1).getTitle(),
                                                activityEntrys.get(1).getEntrys(),
                                                specialInfo.getTip(),specialInfo.getWarnTip(),specialInfo.isPublicRegister());
                                    }
                                }
                            }
                        }else if(volleyType_now==LOADLIST){//加载推荐栏目
                            SpecialRecommendResponse recommendResponse=gson.fromJson(reader, SpecialRecommendResponse.class);
                            if(recommendResponse!=null&&recommendResponse.getResult()!=null&&recommendResponse.getResult().size()>0){
                                List<SpecialRecommend> recommends=recommendResponse.getResult();
                                // Page 1 replaces the rows: the adapter is cleared first, so a
                                // refresh or tab change does not keep the previous rows.
                                if(pageNum==1){
                                    mAdapter.clear();
                                }
                                mAdapter.setList(recommends);
                                // A page of 10 or more items suggests more exist, so pull-to-load
                                // is turned on; a page of 7 turns it off.
                                if(recommends.size()>=10){
                                    mListView.setPullLoadEnable(true);
                                }else{
                                    mListView.setPullLoadEnable(false);
                                }
                            }else{
                                // An empty page undoes the increment: after an empty page 3,
                                // pageNum goes back to 2, so the next load-more asks for page 3
                                // again.
                                if(pageNum>1){
                                    pageNum--;
                                }
                            }
                            // Runs for every parsed list response, even an empty one, so the
                            // footer and header spinners always stop; the time uses
                            // SimpleDateFormat's default pattern for the locale.
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
                        }
                    } 
                }
        } catch (JsonIOException e) {
                e.printStackTrace();
        }
    }

    @Override
    public void onRequest() {
        
    }

        @Override
        public void onError(String errorMsg,String statusCode,final int volleyType_now) {
            // Any failure, for either request, shows a toast and stops the list indicators; a failed
            // load-more also steps the page number back.
            ShowDialog.dismissDialog(ActivitysSpecialActivity.this);
            // Only a failed list request past page 1 is undone: pageNum goes from 3 back to 2, so
            // retrying load-more asks for page 3 again.
            if(volleyType_now==LOADLIST&&pageNum>1){
                pageNum--;
            }
            StaticClass.showToast2(ActivitysSpecialActivity.this, "网络连接异常，请稍后重试");
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }

    };


    @Override
    public void onTabSelect(int position) {
        // Selecting the tab that is already current does nothing; any other tab resets to page 1
        // and empties the list before it shows cached rows or loads.
        if(currentTab!=position){
            try {
                currentTab=position;
                pageNum=1;
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                switch (position) {
                case 0:
                    if(recommends1.size()>0){
                        mAdapter.setList(recommends1);
                        return;
                    }
                    break;
                case 1:
                    if(recommends2.size()>0){
                        mAdapter.setList(recommends2);
                        return;
                    }
                    break;
                case 2:
                    if(recommends3.size()>0){
                        mAdapter.setList(recommends3);
                        return;
                    }
                    break;
                default:
                    break;
                }
                // Reached when the matching cached list is empty or the position is above 2; an
                // exception here, such as a position past the tab list, ends the switch with
                // currentTab already changed and no load made.
                loadHotList(recommendHeader.getTabs().get(position).getType());
            } catch (Exception e) {
            }
        }
    }
    
    private void share(){
    	ShareParameter parameter = new ShareParameter();
    	// Before the info response arrives, the dialog opens with an empty ShareParameter.
    	if(specialInfo != null){
    		parameter.setUrl(specialInfo.getShareOutLink());

            parameter.setTitle(specialInfo.getShare_title());//分享的标题
        	
        	parameter.setContent(specialInfo.getShareOutDesc());//分享的内话
                        
        	parameter.setViewImgId(specialInfo.getViewImgId());//设置分享图片
    	}
    	
    	String source = parameter.getSource();
    	// The share-to-other action opens HairGrowth with the parameter's fields packed in a
    	// bundle, using request code 4097 for the result.
    	parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
			
			@Override
			public void share() {
				Intent intent = new Intent(ActivitysSpecialActivity.this, HairGrowth.class);
	            intent.putExtra("type", "share_studentgrowth");

				Bundle bundle = new Bundle();
				bundle.putString("title", parameter.getTagName());
				bundle.putString("content",parameter.getContent());
				bundle.putString("imageId", parameter.getImageId());
				bundle.putString("viewImgId", parameter.getViewImgId());
				bundle.putString("imageUrl", parameter.getImgUrl());
                bundle.putString("tagId", parameter.getTagId());
                bundle.putString("regularContent", parameter.getRegularContent());
			    intent.putExtra("bundle", bundle);
			    startActivityForResult(intent, 4097);
			}
		});
    	List<String> apps = new ArrayList<String>();
        // The dialog is built only once: its app list and statistics listener come from the
        // parameter of the first share, and later shares reuse them with only the new parameter.
        if (share == null) {
        	// For a student record, the growth-record and copy-link targets come first, ahead of
        	// the social apps.
        	if(!parameter.isStudentRecord()){
        		apps.add("weixinfriend");// 微信朋友
    			apps.add("weixincircle");// 微信朋友圈
    			apps.add("qqfriend");// QQ朋友
    			apps.add("qzone");// QQ空间
    			apps.add("com.sina.weibo");// 新浪微博
    			apps.add("com.belneren.sdk.constants.copyUrl");
    			}else{
    				apps.add("com.belneren.sdk.constants.hairGrowth");
    				apps.add("com.belneren.sdk.constants.copyUrl");
    			    apps.add("weixinfriend");// 微信朋友
    			    apps.add("weixincircle");// 微信朋友圈
    			    apps.add("qqfriend");// QQ朋友
    			    apps.add("qzone");// QQ空间
    			    apps.add("com.sina.weibo");// 新浪微博
    			}
            
            share = new AndroidShare(this, apps, R.string.share_title);
            share.setShareOnClickListener(new UMengShareStatisticsListener(this, source, parameter.getBussinesId(), parameter.getBussinessType()));

        }  
      
        share.showShareDialog(parameter);
    }


	@Override
	public void onLoadFooder() {
		// The footer opens the "more" URL of the article tab that matches currentTab, but only for
		// tabs 0 to 2 and only when that tab exists.
		if(specialInfo!=null&&specialInfo.getArticelTab()!=null){
			switch (currentTab) {
			case 0:
				if(specialInfo.getArticelTab().size()>0){
					WebViewLauncher.of(this).setUrl(specialInfo.getArticelTab().get(0).getMoreUrl()).startCommonActivity();
				}
				break;
			case 1:
				if(specialInfo.getArticelTab().size()>1){
					WebViewLauncher.of(this).setUrl(specialInfo.getArticelTab().get(1).getMoreUrl()).startCommonActivity();
				}
				break;	
			case 2:
				if(specialInfo.getArticelTab().size()>2){
					WebViewLauncher.of(this).setUrl(specialInfo.getArticelTab().get(2).getMoreUrl()).startCommonActivity();
				}
				break;
			default:
				break;
			}
		}
	}


	@Override
	public void onSpecialIntroduction() {
		// smoothScrollToPosition exists from API level 8; older systems jump straight to the
		// introduction at list position 1 with setSelection.
		if(Build.VERSION.SDK_INT>=8){
			mListView.smoothScrollToPosition(1);
        }else{
        	mListView.setSelection(1);
        }
		
	}

}
