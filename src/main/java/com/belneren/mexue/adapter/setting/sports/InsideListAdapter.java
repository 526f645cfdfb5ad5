/*
 * Backs an editable list of sport projects in which each row shows an icon, a name, a minutes
 * field and a delete button. Typed minutes are written straight back into the OutsideList entries.
 * A deletion removes the entry, collects its record id and hands the ids and the shortened list to
 * InsideSchoolFragment. The flags set by setAddView, setShow and setHidden decide row visibility
 * on the next redraw. A separate POST builds a remove request whose reply requestListener
 * recognises by action id.
 */
package com.belneren.mexue.adapter.setting.sports;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.sports.InsideSchoolFragment;
import com.belneren.mexue.model.settiing.sports.OutsideList;
import com.belneren.mexue.model.settiing.sports.ProjectList;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

public class InsideListAdapter extends BaseAdapter {
	
	/**
	 * Action id attached to the remove request; onSuccess and onError compare the incoming
	 * actionId with it, so only replies to that request are handled here.
	 */
	private static final int removeOutside = ConstulInfo.ActionNet.removeOutside.ordinal();
	
	private ProjectList removeResult;
	
	private ArrayList<OutsideList> listData = new ArrayList<OutsideList>();
	private LayoutInflater inflate;
	private FragmentActivity context2;
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	private String time;
	private boolean isShow;
	private InsideSchoolFragment insideFragment;

	private boolean isAdd;
	
	/**
	 * Record ids of deleted rows, each followed by a comma. It is only appended to, so deleting
	 * records 12 and then 15 leaves "12,15,", and the whole buffer goes to the fragment after each
	 * deletion.
	 */
	private StringBuffer removeIds = new StringBuffer();

	public InsideListAdapter(FragmentActivity context,
			ArrayList<OutsideList> data, String time, InsideSchoolFragment insideFragment) {
		inflate = LayoutInflater.from(context);
		listData = data;
		this.context2 = context;
		rmInstance = RequestManager.getInstance();
		this.time = time;
		this.insideFragment = insideFragment;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (listData != null && !(listData.isEmpty())) {
			count = listData.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so each minutes
		// field carries only the one watcher added below.
		View layout = inflate.inflate(R.layout.list_item_outsidef, null);
		ImageView photoIv = (ImageView) layout.findViewById(R.id.iv_pie_photo);
		TextView projectIv = (TextView) layout.findViewById(R.id.tv_project_name);

		EditText minuteEdit = (EditText) layout .findViewById(R.id.edit_addsport_minute);
		Button deleteBtn = (Button) layout .findViewById(R.id.btn_addsport_delete);
		TextView minuteTv = (TextView) layout .findViewById(R.id.tv_minute);
		
		OutsideList outsideList = listData.get(position);

		projectIv.setText("" + outsideList.getName());
		// The field is filled before the watcher is attached, so this initial text is not written
		// back into the entry.
		minuteEdit.setText("" + outsideList.getTime());
		
		if(position == 0){
			minuteEdit.setFocusableInTouchMode(true);
			minuteEdit.setFocusable(true);
			minuteEdit.requestFocus();
			minuteEdit.requestFocusFromTouch();
		}
		
		// With isAdd set, row 0 stays invisible unless isShow is also set, and every other row is
		// made visible. For example, after setAddView alone row 0 is hidden and rows 1 onward
		// show; a later setShow reveals row 0 as well. With isAdd clear, the layout's own
		// visibility is left alone.
		if (isAdd == true) {
			hiddenView(photoIv, projectIv, minuteEdit, deleteBtn, minuteTv);
			if (position == 0) {
				hiddenView(photoIv, projectIv, minuteEdit, deleteBtn, minuteTv);
				if (isShow == true) {
					showView(photoIv, projectIv, minuteEdit, deleteBtn, minuteTv);
				}
			} else {
				showView(photoIv, projectIv, minuteEdit, deleteBtn, minuteTv);
			}
		}
		String projectIcon = UrlUtil.getCompleteUrl(outsideList.getProjectIcon());
		PicassoHelp.loadImage(context2, projectIcon, photoIv);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listData != null) {
					// The captured position is checked against the current size because the list
					// may have shrunk since this row was bound.
					if (listData.size() > 0
							&& position < listData.size()) {
						String recordId = listData.get(position).getRecordId();
						// A row with an empty record id is removed from the list without adding
						// anything to the buffer.
						if (!TextUtils.isEmpty(recordId)) {
							removeIds.append(recordId + ",");
							
							insideFragment.getRemoveIds(removeIds);
						}
						listData.remove(position);
					}
					insideFragment.rem(listData);
					// The redraw rebinds every row, so the positions captured by the listeners
					// match the shortened list again.
					notifyDataSetChanged();
				}
			}
		});

		minuteEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable time) {
				// Writes the edited text into the entry at this row's position, so anyone holding
				// the same list sees the new minutes without a separate save step.
				listData.get(position).setTime(time + "");
			}
		});
		return layout;
	}
	
	private void showView(ImageView photoIv, TextView projectIv,
			EditText minuteEdit, Button deleteBtn, TextView minuteTv) {
		photoIv.setVisibility(View.VISIBLE);
		projectIv.setVisibility(View.VISIBLE);
		minuteEdit.setVisibility(View.VISIBLE);
		deleteBtn.setVisibility(View.VISIBLE);
		minuteTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏图片、项目名、输入框、删除按钮及文本item
	 */
	private void hiddenView(ImageView photoIv, TextView projectIv,
			EditText minuteEdit, Button deleteBtn, TextView minuteTv) {
		photoIv.setVisibility(View.INVISIBLE);
		projectIv.setVisibility(View.INVISIBLE);
		minuteEdit.setVisibility(View.INVISIBLE);
		deleteBtn.setVisibility(View.INVISIBLE);
		minuteTv.setVisibility(View.INVISIBLE);
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the rows change only when
	 * something else triggers a redraw.
	 */
	public void changData(ArrayList<OutsideList> listD) {
		this.listData = listD;
	}

	/**
	 * 向服务器发起移除项目的请求
	 */
	@SuppressWarnings("unused")
	private void removeOutside(int position) {

		// The request uses the stored token and user id, the term id, and the child of the first
		// entry in the user's class list, so that list must not be empty.
		String tokensp = ConstulTokenUserid.getToken(context2);
		String userIdsp = ConstulTokenUserid.getUserId(context2);

		UserInformation user = new UserInformation(context2);
		String termId = user.getTermId();
		user.getSchoolId();
		UserInfoItem userInfoItem = user.getClassList().get(0);
		String childId = userInfoItem.getChildId();
		userInfoItem.getClassId();

		RequestMap params = new RequestMap();
		StringBuffer postUrl = new StringBuffer();
		OutsideList outsideList = listData.get(position);

		params.put("m", "remove");
		params.put("userId", userIdsp);
		params.put("childId", childId);
		params.put("subjectId", outsideList.getName());
		params.put("token", tokensp);
		params.put("termId", termId);
		params.put("dateTime", time);
		// Posts to the API base plus evaluate/sport and tags the request with the removeOutside
		// action id so requestListener can recognise the reply.
		mLoadControler = rmInstance.post(postUrl.append(ConstulInfo.URL_API) .append("evaluate/sport").toString(), 
				params, requestListener, false, 30000, 1, removeOutside);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			// Only a body that JsonValidator accepts is parsed; any other body goes to removeOFail
			// whatever the action id.
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));

				// 如果是移除项目
				if (actionId == removeOutside) {
					if (response != null) {
						try {
							// Parse failures are printed and swallowed, so removeOSuccess still
							// runs and decides from removeResult.
							removeResult = gson.fromJson(reader,ProjectList.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						removeOSuccess();
					} else {
						removeOFail();
					}
				}

			} else {
				removeOFail();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == removeOutside) {
				removeOFail();
			}
		}

	};

	private void removeOSuccess() {
		ShowDialog.dismissDialog();
		// The dialog is dismissed in every case, but the server message is toasted only when a
		// result was parsed and reports success.
		if (removeResult != null && removeResult.isSuccess()) {
			StaticClass.showToast2(context2, removeResult.getMsg());
		}
	}

	private void removeOFail() {

	}

	public void setData(ArrayList<OutsideList> listData2) {
		this.listData = listData2;
		notifyDataSetChanged();
	}

	/**
	 * 显示view
	 */
	public void setShow(){
		this.isShow = true;
	}
	
	/**
	 * 隐藏view
	 */
	public void setHidden(){
		this.isShow = false;
		this.isAdd = false;
	}

	/**
	 * 标记已进行添加操作，需要重新隐藏控件
	 */
	public void setAddView() {
		this.isAdd = true;
	}

}
