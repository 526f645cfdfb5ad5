/*
 * Lets the user pick photos either from a server album (growth, class or school, loaded ten per
 * page into an XListView) or from the device through a MultiImageSelectorFragment shown in a
 * FrameLayout. Both sources feed one shared selection list, listBeans, which the title bar's right
 * button returns to the caller through setResult. A camera shot instead returns at once with only
 * the new photo. The title layout opens a popup that switches the source, clearing the selection
 * and, for server albums, resetting pageNum to 1 before a refresh request. Responses arrive in
 * requestListener, whose refresh or load-more tag decides whether the adapter's list is replaced
 * or extended.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.growup.AlbumXListViewAdapter;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.widget.popu.GrowthPhotoAlbumPopu;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.model.GrowthPhotoAlbumBean;
import com.belneren.mexue.web.bean.ListBean;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Implements the selector fragment's Callback so that picks and unpicks made in the device grid
 * land in the same listBeans as picks made in the server album list.
 */
public class GrowthPhotoAlbum extends BaseActivity implements MultiImageSelectorFragment.Callback {
	protected XListView mXListView;
	AlbumXListViewAdapter adapter;// 列表适配器
	private UserInformation user;// preference封装的类
	private TextView back, title, rightBtn;
	private RelativeLayout topLayout;// 标题栏布局
	private TextView photoTitleView;// 相册标题
	private NoDataAndErrorPage errorPage;
	private RelativeLayout noData; //无数据提示图布局
	private FrameLayout frameLayout;
	/**
	 * Sent back to the caller as "albumstate". It is 0 initially and after choosing any server
	 * album, and 1 after choosing the native button.
	 */
	private int albumstate = 0; //0 代表 成长相册的状态，1代表本地上传的状态
	/**
	 * On refresh this reference is replaced by the list from the response, so the adapter must be
	 * handed the new list through setList each time.
	 */
	List<GrowthPhotoAlbumBean.PhotoAlbum> photoAlbumList = new ArrayList<GrowthPhotoAlbumBean.PhotoAlbum>();//成长相册集合
	/**
	 * Selections in the order they were made; getBean returns the first one as "bean" and the
	 * whole list as "moreBean".
	 */
	private List<ListBean> listBeans = new ArrayList<ListBean>();

	/**
	 * Read from the intent with a default of 1, then passed both to the adapter and to the
	 * fragment bundle as EXTRA_SELECT_COUNT.
	 */
	private int maxCount = 1;// 图片的最大选择数量
	private int selectCount = 0;//选择的数量
	FragmentManager fragmentManager;
	/**
	 * Created once in onCreate and reused on every native-button press.
	 */
	Fragment multFragment;
	/**
	 * Holds the album type string ("growth", "classes" or "school"); the int parameter of the same
	 * name in requestGrowthPA and the listener shadows it, so the listener reaches this field as
	 * GrowthPhotoAlbum.this.requestType.
	 */
	private String requestType;//请求的类型


	/**
	 * 获取相册选择页面的Intent
	 *
	 * @param context
	 * @param requestType 请求的类型
	 * @param maxCount    图片的最大选择数量
	 * @param mode        选择图片的模式.MODE_SINGLE 或者 MODE_MULTI
	 * @param isShow      是否显示拍摄图片
	 * @return
	 */
	public static Intent getIntent(Context context, String requestType, int maxCount, int mode, boolean isShow) {
		// onCreate reads mode and isShow back with the defaults MODE_MULTI and true when they are
		// absent.
		Intent intent = new Intent(context, GrowthPhotoAlbum.class);
		intent.putExtra("maxCount", maxCount);
		intent.putExtra("requestType", requestType);
		intent.putExtra(GrowthPhotoAlbum.EXTRA_SELECT_MODE, mode);
		intent.putExtra(GrowthPhotoAlbum.EXTRA_SHOW_CAMERA, isShow);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growth_photo_album);
		user = UserInformation.getInstance();
		maxCount = getIntent().getIntExtra("maxCount", 1);
		requestType = getIntent().getStringExtra("requestType");
		// A missing or empty type falls back to the growth album.
		if (TextUtils.isEmpty(requestType)) {
			requestType = "growth";
		}
		// Must run before the visibility calls below and before requestGrowthPA, which use the
		// views and adapter it creates.
		initView();

		Intent intent = getIntent();
		int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);

		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_SELECT_COUNT, maxCount);
		bundle.putInt(EXTRA_SELECT_MODE, mode);
		bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
		fragmentManager = getSupportFragmentManager();
		// The fragment is only instantiated here with its arguments; it is not attached until the
		// native button replaces the image_grid content with it.
		multFragment = Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle);

		mXListView.setVisibility(View.VISIBLE);
		frameLayout.setVisibility(View.GONE);
		noData.setVisibility(View.GONE);
		//请求成长的相关数据
		requestGrowthPA(requestType, pageNum, pageSize, REQUESTREFRESH);
	}

	private void initView() {
		noData = (RelativeLayout) findViewById(R.id.no_data);
		back = (TextView) findViewById(R.id.title_return);
		back.setOnClickListener(this);
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		topLayout.setOnClickListener(this);
		rightBtn = (TextView) findViewById(R.id.title_right_tv);
		rightBtn.setOnClickListener(this);
		photoTitleView = (TextView) findViewById(R.id.growth_photo_title);

		mXListView = (XListView) findViewById(R.id.growth_album_list);
		// Both pulls start disabled; a successful refresh enables load more for every album type
		// except school.
		mXListView.setPullLoadEnable(false);//上拉加载
		mXListView.setPullRefreshEnable(false);//下拉刷新
		mXListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				//下拉刷新
				pageNum = 1;
			}

			@Override
			public void onLoadMore() {
				//加载更多数据
				pageNum += 1;
				requestGrowthPA(requestType, pageNum, pageSize, LOADMORE);
			}
		});
		adapter = new AlbumXListViewAdapter(GrowthPhotoAlbum.this, photoAlbumList, maxCount);
		mXListView.setAdapter(adapter);
		// Removal relies on ListBean.equals, so a deselect only takes effect when the adapter
		// passes the same or an equal bean.
		adapter.setOnTimeClickListener(new AlbumXListViewAdapter.OnTimeClickListener() {
			@Override
			public void onSelectClick(int timePosition, int selectPosition, boolean isSelect, ListBean bean) {
				if (isSelect) {
					listBeans.add(bean);
				} else {
					if (listBeans.contains(bean)) {
						listBeans.remove(bean);
					}
				}
			}
		});
		frameLayout = (FrameLayout) findViewById(R.id.image_grid);
	}

	/**
	 * 点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_return:
				finish();
				break;
			case R.id.title_right_tv:
				getBean();
				break;
			case R.id.top_layout:
				GrowthPhotoAlbumPopu popu = new GrowthPhotoAlbumPopu(GrowthPhotoAlbum.this, new GrowthPhotoAlbumPopu.IListener() {
					@Override
					public void onItemClicked(View view) {
						// Clearing happens before the switch, so choosing any popup item drops
						// earlier selections, including ones from the other source.
						listBeans.clear();
						switch (view.getId()) {
							case R.id.growth_btn:
								albumstate = 0;
								photoTitleView.setText("成长相册");
								mXListView.setVisibility(View.VISIBLE);
								frameLayout.setVisibility(View.GONE);
								noData.setVisibility(View.GONE);
								pageNum = 1;
								// The field is updated as well so that later load-more requests
								// and the listener's school check use the new album type.
								requestType = "growth";
								requestGrowthPA("growth", pageNum, pageSize, REQUESTREFRESH);
								break;
							case R.id.class_btn:
								albumstate = 0;
								photoTitleView.setText("班级相册");
								mXListView.setVisibility(View.VISIBLE);
								frameLayout.setVisibility(View.GONE);
								noData.setVisibility(View.GONE);
								pageNum = 1;
								requestType = "classes";
								requestGrowthPA("classes", pageNum, pageSize, REQUESTREFRESH);
								break;
							case R.id.school_btn:
								albumstate = 0;
								photoTitleView.setText("学校相册");
								mXListView.setVisibility(View.VISIBLE);
								frameLayout.setVisibility(View.GONE);
								noData.setVisibility(View.GONE);
								pageNum = 1;
								requestType = "school";
								requestGrowthPA("school", pageNum, pageSize, REQUESTREFRESH);
								break;
							case R.id.native_btn:
								// replace swaps whatever is in image_grid for the selector
								// fragment. No request is made; the list is hidden and the grid is
								// shown.
								if (multFragment != null && fragmentManager != null) {
									FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
									fragmentTransaction.replace(R.id.image_grid, multFragment)
											.commit();
								}
								albumstate = 1;
								photoTitleView.setText("本地上传");
								mXListView.setVisibility(View.GONE);
								frameLayout.setVisibility(View.VISIBLE);
								noData.setVisibility(View.GONE);
								break;
							default:
								break;
						}
					}
				});
				popu.show();
				break;
			default:
				break;
		}

	}


	/**
	 * 获取数据。成长相册内的数据使用bean对象传递。本地相册的多张照片使用List列表传递。。
	 */
	private void getBean() {
		// The cast to Serializable relies on listBeans being an ArrayList. An empty selection only
		// shows a toast and keeps the page open.
		if (listBeans != null && listBeans.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra("bean", listBeans.get(0));//单张图片传递的bean对象
			intent.putExtra("albumstate", albumstate);//0代表是成长相册的图片，否则是本地上传的图片
			intent.putExtra("moreBean", (Serializable) listBeans);//多张图片传递的bean对象
			setResult(RESULT_OK, intent);//把值返回给调用这个Activity的页面。
			finish();
		} else {
			ToastUtil.showToast(GrowthPhotoAlbum.this, "您还未选择图片");
		}
	}

	/**
	 * 请求成长相册数据
	 *
	 * @param type        相册类型
	 * @param pageNum     页码
	 * @param pageSize    每页数据个数
	 * @param requestType 请求标识（刷新或加载更多）
	 */
	private void requestGrowthPA(String type, int pageNum, int pageSize, int requestType) {
		// The loading dialog is dismissed by onRequest, by onError, or in onSuccess's finally
		// block.
		ShowDialog.showDialog(this, "正在加载...");
		// 执行请求
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getUploadPhotos");//请求用的函数
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("token", user.getToken());
		params.put("termId", user.getTermId());
		params.put("type", type);
		// Paging values go to the server as strings.
		params.put("pageNum", pageNum + "");
		params.put("pageSize", pageSize + "");
		// The final int is the refresh or load-more tag that the listener's requestType parameter
		// is compared with.
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API, params, requestListener, false, 30000, 1, requestType);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String result, Map<String, String> map, String url, int requestType) {
			try {
				JsonValidator jsonValidator = new JsonValidator();
				// When validation fails, neither branch runs; only the finally block dismisses the
				// dialog, and pageNum is left as it is.
				if (jsonValidator.validate(result)) {
					GrowthPhotoAlbumBean photoBean;
					switch (requestType) {
						case REQUESTREFRESH://相册数据请求
							Gson gson = new Gson();
							photoBean = gson.fromJson(result, GrowthPhotoAlbumBean.class);
							if (photoBean != null) {
								if (photoBean.isSuccess()) {
									// The old list is emptied and handed to the adapter before the
									// reference is replaced, so the adapter never keeps showing
									// the previous album's data.
									photoAlbumList.clear();
									adapter.setList(photoAlbumList);
									photoAlbumList = photoBean.getData();
									// A null data field becomes an empty list. This lets a later
									// load-more addAll work and routes the UI to the no-data view.
									if (photoAlbumList == null) {
										photoAlbumList = new ArrayList<GrowthPhotoAlbumBean.PhotoAlbum>();
									}
									if (photoAlbumList != null && photoAlbumList.size() > 0) {
										noData.setVisibility(View.GONE);
										mXListView.setVisibility(View.VISIBLE);
										if (mXListView != null && adapter != null) {
											// A fresh album starts with no photos counted as
											// selected in the adapter.
											adapter.setSelectCount(0);
											adapter.setList(photoAlbumList);
										}
									} else {
										noData.setVisibility(View.VISIBLE);
										mXListView.setVisibility(View.GONE);
									}
									// Load more is enabled even when the refreshed page was empty;
									// the school album never pages.
									if ("school".equals(GrowthPhotoAlbum.this.requestType)) {
										mXListView.setPullLoadEnable(false);
									} else {
										mXListView.setPullLoadEnable(true);
									}
								} else {
									noData.setVisibility(View.VISIBLE);
									mXListView.setVisibility(View.GONE);
								}
							} else {
								noData.setVisibility(View.VISIBLE);
								mXListView.setVisibility(View.GONE);
							}

							break;
						case LOADMORE:
							Gson moreGson = new Gson();
							photoBean = moreGson.fromJson(result, GrowthPhotoAlbumBean.class);

							if (photoBean != null) {
								if (photoBean.isSuccess()) {
									List<GrowthPhotoAlbumBean.PhotoAlbum> moreList = photoBean.getData();
									if (moreList != null && moreList.size() > 0) {
										// New items are appended to the current list, and the same
										// reference is given back to the adapter.
										photoAlbumList.addAll(moreList);
										if (photoAlbumList != null && photoAlbumList.size() > 0 && mXListView != null && adapter != null) {
											adapter.setList(photoAlbumList);
										}
									} else {
										// An empty page is treated as the end: pageNum is rolled
										// back and load more is turned off.
										pageNum -= 1;
										mXListView.setPullLoadEnable(false);
									}
								} else {
									pageNum -= 1;
									mXListView.setPullLoadEnable(false);
								}
							} else {
								pageNum -= 1;
								mXListView.setPullLoadEnable(false);
							}

							break;
					}
				}

			} catch (Exception e) {
				// A parse failure on load more rolls pageNum back, but load more stays enabled so
				// the next pull retries the same page.
				if (requestType == LOADMORE) {
					pageNum -= 1;
				}
				ShowDialog.dismissDialog();
				StaticClass.showToast2(GrowthPhotoAlbum.this, "数据加载失败，请稍后重试");
			} finally {
				ShowDialog.dismissDialog();
			}
		}

		@Override
		public void onRequest() {
			// onRequest also closes the dialog.
			ShowDialog.dismissDialog();
		}

		@Override
		public void onError(String error, String url, int requestType) {
			// A network error on load more rolls the page back without disabling paging, so the
			// user can retry.
			if (requestType == LOADMORE) {
				pageNum -= 1;
			}
			ShowDialog.dismissDialog();
			StaticClass.showToast2(GrowthPhotoAlbum.this, "网络连接异常，请稍后重试");
		}
	};

	@Override
	public void onSingleImageSelected(String path) {

	}

	@Override
	public void onImageSelected(String path) {
		// Each grid pick appends a new ListBean that carries only the local file path.
		ListBean listBean = new ListBean();
		listBean.setImgUrl(path);
		listBeans.add(listBean);
	}

	@Override
	public void onImageUnselected(String path) {
		// Only the first entry whose path matches is removed; an empty path matches nothing.
		if (listBeans == null || listBeans.size() == 0) {
			return;
		}
		for (int i = 0; i < listBeans.size(); i++) {
			if (!TextUtils.isEmpty(path) && path.equals(listBeans.get(i).getImgUrl())) {
				listBeans.remove(i);
				return;
			}
		}
	}

	@Override
	public void onCameraShot(File imageFile) {
		// A null file is ignored. Otherwise any earlier selection is dropped, and the shot alone
		// is returned in the same extras as getBean, with albumstate showing which mode was
		// active.
		if (imageFile != null) {
			listBeans.clear();
			ListBean listBean = new ListBean();
			listBean.setImgUrl(imageFile.getAbsolutePath());
			listBeans.add(listBean);
			Intent data = new Intent();
			data.putExtra("bean", listBean);
			data.putExtra("albumstate", albumstate);
			data.putExtra("moreBean", (Serializable) listBeans);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * 最大图片选择数，int类型
	 */
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	/**
	 * 图片选择模式，int类型
	 */
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	/**
	 * 是否显示相机，boolean类型
	 */
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_RESULT = "select_result";
	public static final String EXTRA_RESULT_FOR_HEADER = "select_result_for_header";
	/**
	 * 默认选择集
	 */
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	/**
	 * 单选
	 */
	public static final int MODE_SINGLE = 0;
	/**
	 * 多选
	 */
	public static final int MODE_MULTI = 1;
	/**
	 * These two constants match the literal keys "bean" and "moreBean" that getBean and
	 * onCameraShot write.
	 */
	public static final String SINGLEBEAN = "bean";
	public static final String MOREBEAN = "moreBean";
	public static final String ACTION = "action";
	/**
	 * Request tags that are passed to RequestManager and matched in requestListener's switch.
	 */
	private final int REQUESTREFRESH = 1;
	private final int LOADMORE = 2;
	/**
	 *页面加载条数
	 */
	int pageSize = 10;
	/**
	 * 页码
	 */
	int pageNum = 1;
}
