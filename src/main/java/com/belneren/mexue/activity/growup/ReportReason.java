/*
 * Lets the user pick one reason from a server-supplied list shown below a header that holds a
 * prompt, then returns the choice as the activity result. onCreate reads the title, prompt and
 * oppUserId extras, builds the views and posts the request. requestListener validates and parses
 * the reply, and vollerySuccess copies the reasons into the list that the adapter displays. On a
 * request error the no-network panel appears, and its reload button repeats the request. Tapping a
 * row marks it as the single selection, and the confirm button returns reasonName and oppUserId.
 */
package com.belneren.mexue.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.growup.ReportReasonAdapter;
import com.belneren.mexue.adapter.growup.ReportReasonModel;
import com.belneren.mexue.model.growup.ReportReasonItemModel;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportReason extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private TextView title_name, title_right_tv,back;
	private String titleName,content,reasonName;
	private ListView reason_list;
	private TextView tv_content;
	private ReportReasonAdapter reportReasonAdapter;
	private ReportReasonModel reportReasonModel;
	private View noNetworkInclude;
	private Button reloadBtn;
	private RequestManager rmInstance;
	private String oppUserId;
	/**
	 * Action id sent with the request and compared in both listener callbacks to recognise this
	 * reply.
	 */
	private static final int DELETE_REASON = ConstulInfo.ActionNet.deleteGrowthReason
			.ordinal();
	private String response="{ 'msg':'哈哈','success':'true','result': [ { 'reason': '扰乱秩序'},"+
              "{'reason': '人生攻击'}," +
              " {'reason': '广告营销'}," +
              "{'reason': '色情低俗'},"+
              "{'reason': '违法内容'},"+
              "{'reason': '虚假信息'},"+
              "{'reason': '其他'}"+
              "]"+
            "}";
	/**
	 * The same list instance is handed to the adapter, so it is cleared and refilled in place.
	 * Each item also carries its own selection flag.
	 */
	private List<ReportReasonItemModel> result=new ArrayList<ReportReasonItemModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_reason);
		Intent intent=getIntent();
		titleName=intent.getStringExtra("title");
		content=intent.getStringExtra("content");
		oppUserId=intent.getStringExtra("oppUserId");
		// A missing title or prompt extra falls back to the delete-reason strings.
		if(TextUtils.isEmpty(titleName)){
			titleName=getResources().getString(R.string.delect_reason);
		}
		if(TextUtils.isEmpty(content)){
			content=getResources().getString(R.string.please_choose_to_delete_the_reason);
		}
		initView();
		reportReasonAdapter=new ReportReasonAdapter(this);
		reason_list.setAdapter(reportReasonAdapter);
       // The request starts only after the adapter is attached, so the list stays empty until the
       // reply arrives.
       volleyDeleteReason();
	}
	
    
	private void pullJson() {
		Gson gson = new Gson();
		JsonReader reader = new JsonReader(new StringReader(response));
		ReportReasonModel reportReasonModel = gson.fromJson(reader,
				ReportReasonModel.class);
		vollerySuccess(reportReasonModel);
		
	}
	
	private void initView() {
		rmInstance = RequestManager.getInstance();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(titleName);
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);
		title_right_tv.setText(R.string.ok);
		title_right_tv.setVisibility(View.VISIBLE);
		reason_list = (ListView) findViewById(R.id.report_reason_list);
		View header = LayoutInflater.from(this).inflate(R.layout.report_reason_hint,null);
		tv_content=(TextView) header.findViewById(R.id.content_hint);
		tv_content.setText(content);
		reason_list.addHeaderView(header);
		noNetworkInclude = this.findViewById(R.id.include_no_network);
		reloadBtn = (Button) noNetworkInclude
				.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload shows a loading dialog, which vollerySuccess or volleyFial dismisses.
				ShowDialog.showDialog(ReportReason.this, "reportReason");
				volleyDeleteReason();
			}
		});
		back.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
		reason_list.setOnItemClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			ReportReason.this.finish();
			ReportReason.this.overridePendingTransition(
					R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.title_right_tv:
			// Confirming does nothing until a reason has been tapped. The result carries the
			// chosen reason and echoes back the oppUserId extra.
			if(!TextUtils.isEmpty(reasonName)){
				
				Intent intent=new Intent();
				intent.putExtra("reasonName", reasonName);
				intent.putExtra("oppUserId", oppUserId);
				setResult(RESULT_OK,intent);
				finish();
				this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			}
			break;

		}

	}


	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			// Any reply first brings the list back in place of the no-network panel, before the
			// body is checked.
			NoNetwork.haveNetwork(reason_list, noNetworkInclude);
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if (isJson) {
				// When ReqUiifQu.isGradeUping accepts the reply, only the dialog is dismissed and
				// nothing is parsed.
				if (ReqUiifQu.isGradeUping(response, ReportReason.this)) {
					ShowDialog.dismissDialog();
				} else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(
							response));
					if (actionId == DELETE_REASON) {
						if (null != response) {
							// A parse exception is only logged and leaves reportReasonModel with
							// its earlier value. On the first load that value is null, which
							// vollerySuccess turns into the failure toast.
							try {
								reportReasonModel = gson.fromJson(reader,
										ReportReasonModel.class);
							} catch (JsonIOException e) {
								e.printStackTrace();
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							vollerySuccess(reportReasonModel);
						} else {
							volleyFial();
						}
					}
				}
			} else {
				volleyFial();
			}

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Errors for other action ids are ignored.
			if (actionId == DELETE_REASON) {
				noNetwork();

			}
		}
	};

	private void volleyDeleteReason() {
		RequestMap params = new RequestMapChild(this);

		params.put("m", "deleteGrowthStateReasons");
		// The reply arrives in requestListener tagged with DELETE_REASON, which is how onSuccess
		// and onError pick it out.
		rmInstance.post(ConstulInfo.URL_API + "growth", params,
				requestListener, false, 30 * 1000, 1, DELETE_REASON);
	}

	private void noNetwork() {
		// Chooses between NoNetwork's with-data and no-data variants, depending on whether reasons
		// from an earlier load are still held in result.
		if (null != result && result.size() > 0) {
			NoNetwork.noNetworkHaveData(ReportReason.this, reason_list,
					noNetworkInclude);
		} else {
			NoNetwork.noNetworkNoData(reason_list, noNetworkInclude);
		}

	}

	private void vollerySuccess(
			ReportReasonModel reportReasonModel) {
		ShowDialog.dismissDialog();
		if (null != reportReasonModel) {
			// A reply whose success flag is false shows its msg and leaves the current list
			// unchanged.
			if (reportReasonModel.isSuccess()) {
				if (result != null) {
					result.clear();
					result.addAll(reportReasonModel.getResult());
				}
				reportReasonAdapter.setAdapterData(result);
			
			} else {
				StaticClass.showToast2(this, reportReasonModel.getMsg());
			}
		} else {
			volleyFial();
		}
	}

	private void volleyFial() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}


	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the header view
		if(position!=0){
			// Selection is single: every flag is cleared before the tapped item is set. Rows map
			// to result index position-1, so tapping the third row (position 3) selects
			// result.get(2).
			for(int i=0;i<result.size();i++){
				result.get(i).setSelect(false);
			}
			result.get(position-1).setSelect(true);
			reasonName=result.get(position-1).getReason();
			reportReasonAdapter.notifyDataSetChanged();
		}
		
	}
}
