/*
 * Lists the users on the chat SDK blacklist with names and avatars, and lets the user take someone
 * off it. onCreate reads the blacklisted user names from the SDK, joins them into a
 * comma-separated string and posts it to the server. The server answers with each person's
 * profile, which fills the adapter. Tapping a row remembers its position and asks for
 * confirmation. A background task then removes that user from the SDK blacklist and, on success,
 * drops the remembered row from the adapter.
 */
package com.belneren.mexue.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.chat.EMContactManager;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.messsage.BlackList;
import com.belneren.mexue.model.messsage.BlackListItem;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

/**
 * 黑名单
 *
 */
public class BlackListActivity extends BaseActivity {

	private BlackListAdapter mAdapter;
	
	/**
	 * Action id passed to the request so the shared listener can tell this call apart.
	 */
	private int getBlackListInfo = ConstulInfo.ActionNet.GetBlackListInfo.ordinal();
	
	private ListView mListView;
	/**
	 * Set on item click and read when ChangeTask finishes, so it must still point at the row being
	 * removed.
	 */
	private int mPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);
		
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.black_list);
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.listView_bl);
		
		try {
			List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
			if (blackList != null && !blackList.isEmpty()) {
				// Turns the List's toString form into a plain list: [a, b] becomes [a,b] after
				// removing spaces, then a,b once the brackets are cut off.
				String listStr = blackList.toString().replaceAll(" ", "");
				listStr = listStr.substring(1, listStr.length() - 1);
				// The loading dialog is only opened when a request is sent. An empty blacklist
				// sends nothing and leaves the list without an adapter.
				ShowDialog.showDialog(this, "");
				volleyBlackListInfo(listStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mListView.setOnItemClickListener(onItemClickListener);
	}

	class BlackListAdapter extends BaseAdapter<BlackListItem> {
		public BlackListAdapter(Context context) {
			super(context);
		}

		/**
		 * Out-of-range indexes are caught and printed, so a stale position leaves the list
		 * unchanged instead of crashing.
		 */
		public void removeItem(int index) {
			try {
				if (getList() != null) {
					getList().remove(index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored in the tag of a recycled row, so findViewById runs only
			// when a row is first inflated.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.black_list_item, parent, false);
				viewHolder.head = (ImageView) convertView.findViewById(R.id.iv_black_list_head);
				viewHolder.realName = (TextView) convertView.findViewById(R.id.tv_black_list_realName);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			BlackListItem item = (BlackListItem) getItem(position);
			viewHolder.realName.setText(item.getPersonName());
			// The server returns a partial picture path, which UrlUtil expands before Picasso
			// loads it into the row.
			String completeUrl = UrlUtil.getCompleteUrl(item.getPersonPictUrl());
			PicassoHelp.loadImage(mContext, completeUrl, viewHolder.head);

			return convertView;
		}
	}

	static class ViewHolder {
		ImageView head;
		TextView realName;
	}

	@Override
	public void onClick(View v) {
		// Every click finishes the screen; the back button is the only view that has this
		// listener.
		finish();
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String result, Map<String, String> mapHead, String actionUrl, int actionId) {
			// Dismissed before parsing so the dialog closes whatever the outcome.
			ShowDialog.dismissDialog();
			if (!TextUtils.isEmpty(result)) {
				JsonReader jsonReader = new JsonReader(new StringReader(result));
				Gson gson = new Gson();
				try {
					BlackList mList = gson.fromJson(jsonReader, BlackList.class);
					if (mList.isSuccess()) {
						// A new adapter is made on each successful response and set before its
						// data arrives.
						mAdapter = new BlackListAdapter(BlackListActivity.this);
						
						mListView.setAdapter(mAdapter);
						mAdapter.setList(mList.getResult());
					}else {
						// Falls back to a generic network message when the server reports failure
						// without a message.
						if (TextUtils.isEmpty(mList.getMsg())) {
							StaticClass.showToast2(BlackListActivity.this, "网络连接异常，请稍后重试");
						}else {
							StaticClass.showToast2(BlackListActivity.this, mList.getMsg());
						}
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
					parentsLFail();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					parentsLFail();
				} catch (Exception e) {
					e.printStackTrace();
					parentsLFail();
				}
			} else {
				parentsLFail();
			}
		}

		@Override
		public void onError(String error, String actionUrl, int actionId) {
			parentsLFail();
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPosition = position;
			BlackListItem item = (BlackListItem) mAdapter.getItem(position);
			if (item != null) {
				showRemoveDialog(item);
			}
		}
	};
	
	/**
	 * Captures the tapped item so the confirm button removes exactly that person by their chat id.
	 */
	private void showRemoveDialog(final BlackListItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BlackListActivity.this);
		builder.setMessage(R.string.remove_black_list);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ChangeTask changeTask = new ChangeTask();
				changeTask.execute(item.getPersonEaseNo());
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}
	
	/**
	 * Runs the SDK blacklist removal off the UI thread, with the loading dialog shown from start
	 * to finish.
	 */
	class ChangeTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			ShowDialog.showDialog(BlackListActivity.this, "");
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			boolean changeSuccess = false;
			try {
				// Any exception leaves changeSuccess false, and onPostExecute then shows the
				// failure toast.
				EMContactManager.getInstance().deleteUserFromBlackList(params[0]);
				changeSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return changeSuccess;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			ShowDialog.dismissDialog();
			if (result) {
				// Removes the row stored at tap time and refreshes the list right away, without
				// asking the server again.
				mAdapter.removeItem(mPosition);
				mAdapter.notifyDataSetChanged();
			}else {
				StaticClass.showToast2(BlackListActivity.this, getResources().getString(R.string.remove_black_list_fail));
			}
		}
	}
	
	private void volleyBlackListInfo(String list) {
		RequestMap params = new RequestMapChild(BlackListActivity.this);
		params.put("m", "easelist");
		params.put("easeNos", list);
		// Posted to the hxblackUser endpoint with a 30 second timeout and one retry. The stored
		// handle is kept in mLoadControler.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"hxblackUser", params, requestListener, false, 30000, 1, getBlackListInfo);
	}

	/**
	 * Shared failure path: closes the loading dialog and shows the network error toast.
	 */
	private void parentsLFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(BlackListActivity.this, "网络连接异常，请稍后重试");
	}

}
