/*
 * Shows a teacher's sent homework notices as list rows and lets the teacher delete one. getView
 * binds each HomeWorkItem to a recycled row and sets per-row click listeners. Confirming the
 * delete dialog stores the item's position and id in fields, and volleyRemoveInfo then posts a
 * removeHomework request through the shared RequestManager. The reply goes to requestListener,
 * which parses a GeneralMsg into info and calls deleGrowSuccess to drop the row and redraw, or
 * messageFail to show an error toast. The dialog, position, id and reply fields are shared by all
 * rows, so each new dialog or confirmed delete overwrites the previous values.
 */
package com.belneren.mexue.adapter.message;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.messsage.HomeWorkItem;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.DateUtil;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.MGridView;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class HomeWorkNoticeTeacherAdapter extends BaseAdapter {
	/**
	 * Caller's list, held by reference with no copy, so a removal in deleGrowSuccess also shrinks
	 * the list the caller passed in.
	 */
	private List<HomeWorkItem> homeWorkItem;
	private LayoutInflater inflater;
	private FragmentActivity context;
	private AllClass_Adapter all_adapter;
	/**
	 * Holds whichever dialog was opened last, class list or delete confirm, and the cancel and
	 * confirm handlers dismiss it through this field.
	 */
	private Dialog dialog;
	private ListShowImage imageAdpapter;
	private RequestManager rmInstance;
	private String homeworkId;
	/**
	 * Row index of the pending delete; it is recomputed with indexOf when the reply arrives, so it
	 * is -1 if the item is no longer in the list.
	 */
	private int infoPosition;
	/**
	 * Parsed reply of the last delete request, or null when the body could not be parsed as a
	 * GeneralMsg.
	 */
	private GeneralMsg info;
	private List<FileModel> fileDate;
	/**
	 * Tags the delete request so the shared listener callbacks can pick out its replies by
	 * actionId.
	 */
	private static final int HomeWorkTeacherDelete = ConstulInfo.ActionNet.HomeWorkTeacherDelete.ordinal();
	public HomeWorkNoticeTeacherAdapter(FragmentActivity context, List<HomeWorkItem> homeWorkItem) {
		this.homeWorkItem = homeWorkItem;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		rmInstance = RequestManager.getInstance();
	}

	@Override
	public int getCount() {
		return homeWorkItem.size();
	}

	@Override
	public Object getItem(int position) {
		return homeWorkItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.history_notice_item, null);
			viewHold.notice_title = (TextView) convertView.findViewById(R.id.history_notice_item_title);
			viewHold.notice_content = (TextView) convertView.findViewById(R.id.history_notice_item_content);
			viewHold.notice_class = (TextView) convertView.findViewById(R.id.history_notice_item_className);
			viewHold.read_unread = (RelativeLayout) convertView.findViewById(R.id.history_notice_item_num);
			viewHold.all_user = (RelativeLayout) convertView.findViewById(R.id.history_notice_item_all_user);
			viewHold.open_triangle = (RelativeLayout) convertView.findViewById(R.id.history_notice_item_open_triangle);
			viewHold.notice_delect = (TextView) convertView.findViewById(R.id.history_notice_item_delect);
			viewHold.homework_time = (TextView) convertView.findViewById(R.id.history_notice_item_time);
			viewHold.mGridView = (MGridView) convertView.findViewById(R.id.history_notice_item_pic);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// The read/unread counter is hidden on every bind, for new and recycled rows alike.
		viewHold.read_unread.setVisibility(View.GONE);
		viewHold.notice_title.setText(homeWorkItem.get(position).getTitle());
		String content = homeWorkItem.get(position).getContent();
		// An empty body or the literal text "null" hides the content view; the else branch shows
		// it again because a recycled row may have been hidden earlier.
		if (content.equals("")||content.equals("null")) {
			viewHold.notice_content.setVisibility(View.GONE);
		}else {
			viewHold.notice_content.setVisibility(View.VISIBLE);
			viewHold.notice_content.setText(content);
		}
		String time = DateUtil.friendlyTime(homeWorkItem.get(position).getCreateTime());
		viewHold.homework_time.setText(time);
		final List<String> className = homeWorkItem.get(position).getClass_name();
		// Up to three names are joined with commas: [A, B] builds "A,B," and the trailing comma is
		// cut to give "A,B", while an empty list leaves the label blank. The listener is cleared
		// because a recycled row may still carry the multi-class one.
		if (className.size()<=3) {
			String newClassName = "";
			for (int i = 0; i < className.size(); i++) {
				newClassName += className.get(i)+",";
			}
			if (newClassName.length()>0) {
				newClassName = newClassName.substring(0, newClassName.length()-1);
			}
			viewHold.notice_class.setText(newClassName);
			viewHold.notice_class.setOnClickListener(null);
		}else {
			// More than three classes collapse into a fixed label, and tapping it opens a dialog
			// that lists every name through AllClass_Adapter.
			viewHold.notice_class.setText("多个班级");
			viewHold.notice_class.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					View diaView = View.inflate(context, R.layout.show_class_list, null);
					dialog = new Dialog(context, R.style.dialog);
					dialog.setContentView(diaView);
					dialog.show();
					ListView listView = (ListView) diaView.findViewById(R.id.show_class_listview);
					all_adapter = new AllClass_Adapter(context, className);
					listView.setAdapter(all_adapter);
					diaView.findViewById(R.id.show_class_cancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});
		}
		// A new listener is set on every bind and captures this row's position, so a recycled view
		// deletes the item it currently shows.
		viewHold.notice_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View diaView = View.inflate(context, R.layout.notice_delect_dialog, null);
				dialog = new Dialog(context, R.style.dialog);
				dialog.setContentView(diaView);
				dialog.show();
				diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The position and id go into fields when the delete is confirmed.
						// volleyRemoveInfo sends homeworkId, and the success handler removes the
						// row of the item that was confirmed, found again when its reply arrives.
						infoPosition = position;
						homeworkId = homeWorkItem.get(position).getId();
						volleyRemoveInfo();
					}
				});
			}
		});
		// Rows with no files hide the grid, so a recycled row shows no images left from another
		// item; otherwise a new ListShowImage is built for this row's files.
		fileDate = homeWorkItem.get(position).getFiles();
		if (fileDate == null || fileDate.size() == 0) {
			viewHold.mGridView.setVisibility(View.GONE);
		}else {
			viewHold.mGridView.setVisibility(View.VISIBLE);
			imageAdpapter = new ListShowImage(context, fileDate);
			viewHold.mGridView.setAdapter(imageAdpapter);
		}
		return convertView;
	}
	/**
	 * Cached child views of one row, kept as the row's tag so findViewById runs only when the row
	 * is first inflated.
	 */
	private class ViewHold {
		private TextView notice_title;
		private TextView notice_content;
		private TextView notice_class;
		private RelativeLayout read_unread;
		private RelativeLayout all_user;
		private RelativeLayout open_triangle;
		private TextView notice_delect;
		private TextView homework_time;
		private MGridView mGridView;
	}
	/**
	 * Must be called only after infoPosition and homeworkId are set, as the confirm handler does.
	 * It sends the saved token and user id together with the homework id.
	 */
	private void volleyRemoveInfo(){
    	String tokensp = ConstulTokenUserid.getToken(context);
		String userIdsp = ConstulTokenUserid.getUserId(context);
		
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "removeHomework");
    	params.put("homeworkId", homeworkId);
    	final HomeWorkItem target = homeWorkItem.get(infoPosition);
    	// The inner listener only refreshes infoPosition before passing each callback on to
    	// requestListener.
    	rmInstance.post("https://www.school-app.example/mobile/api/homework", params, new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String result, Map<String, String> headers,
					String url, int actionId) {
				// Uses HomeWorkItem's equals. Example: the confirmed item was at index 3 and an
				// earlier row was removed meanwhile, so indexOf now returns 2.
				infoPosition = homeWorkItem.indexOf(target);
				requestListener.onSuccess(result, headers, url, actionId);
			}
			@Override
			public void onRequest() {
				requestListener.onRequest();
			}
			@Override
			public void onError(String errorInfo, String url, int actionId) {
				requestListener.onError(errorInfo, url, actionId);
			}
		}, false, 30000, 2, HomeWorkTeacherDelete);
    }
	/**
	 * Acts only on callbacks tagged HomeWorkTeacherDelete; onRequest does nothing.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String result, Map<String, String> headers,
				String url, int actionId) {
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(result));
			if (actionId == HomeWorkTeacherDelete) {
				if(result != null){
					try {
						// A body that is not valid JSON leaves info null, which deleGrowSuccess
						// then reports as a network error.
						info = gson.fromJson(reader, GeneralMsg.class);
					} catch (JsonParseException e) {
						info = null;
					}
					deleGrowSuccess();
				}else {
					messageFail();
				}
			}
		}
		@Override
		public void onRequest() {
		}
		@Override
		public void onError(String errorInfo, String url, int actionId) {
			if (actionId == HomeWorkTeacherDelete) {
				messageFail();
			}
		}
	};
	/**
	 * Reads the shared info field, so it must run after the parse in onSuccess. Only a success
	 * value of exactly "true" removes the row, sends -1 through MixpanelUtil and redraws; any
	 * other value only toasts the server message. Example: with 5 items and the confirmed item
	 * still at index 2, that entry is removed and 4 rows remain.
	 */
	private void deleGrowSuccess(){
		if (info != null) {
			if (info.getSuccess().equals("true")) {
				MixpanelUtil.MixpanelHomeIncrement(context,-1,0);
				if (infoPosition >= 0) {
					homeWorkItem.remove(infoPosition);
				}
				StaticClass.showToast2(context, info.getMsg());
				notifyDataSetChanged();
			}else {
				StaticClass.showToast2(context, info.getMsg());
			}
		}else {
			messageFail();
		}
    }
    /**
     * One fixed error toast covers request errors, a null body and an unparsable reply.
     */
    private void messageFail(){
    	StaticClass.showToast2(context, "网络连接异常，请稍后重试");
    }
}
