/*
 * Lists comments, each as one line of coloured text in one of two forms: "name: content", or the
 * name, the reply string and the target name before the content. A tap on a name may open
 * ChildrenGrowUp for that person, depending on the type passed to the constructor. The adapter
 * keeps its own copy of the comments, and an empty copy is drawn as a single placeholder row.
 * initNodataView builds a separate empty-state view, picked by network state and type. The offline
 * version's retry button calls ListenerAdapter.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.model.growup.Comment;
import com.belneren.sdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private FragmentActivity context;
	private LayoutInflater inflater;
	private List<Comment> comment;
	private Button button;
	private View view_noData;
	public ListenerAdapter listenerAdapter;
	/**
	 * The reply and separator strings are read from resources once, in the constructor, and used
	 * to build every line.
	 */
	private String reply;
	private String maohao;
	/**
	 * 来源
	 */
	private String type = "";
	/**
	 * 用户Id
	 */
	private String userId = "";
	
	public CommentAdapter(FragmentActivity context, List<Comment> comment,String type,String userId) {
		this.context = context;
		initCommentAdapter(comment);
		this.type = type;
		this.userId = userId;
		inflater = LayoutInflater.from(this.context);
		reply = context.getResources().getString(R.string.reply);
		maohao = context.getResources().getString(R.string.maohao);
	}
	
	/**
	 * Creates the list on first use. A null argument leaves the contents unchanged, and any other
	 * list replaces them.
	 */
	private void initCommentAdapter(List<Comment> comment){
		if (this.comment == null)
			this.comment = new ArrayList<Comment>();
		if (comment != null && comment.size() >= 0) {
			this.comment.clear();
			this.comment.addAll(comment);
		}
	}

	public void setAdapterData(List<Comment> list) {
		initCommentAdapter(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list still reports one item, so the list shows one placeholder row. With 0
		// comments, getCount is 1 and getView inflates layout_null.
		return comment == null || comment.isEmpty() ? 1 : comment.size();
	}

	@Override
	public Object getItem(int position) {
		return comment.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		// The field is never null after the constructor, because initCommentAdapter always creates
		// it.
		if (comment.isEmpty()) {
			view = inflater.inflate(R.layout.layout_null, arg2, false);
		} else {
			// A recycled placeholder row has no tag and is dropped, so a real comment row is
			// inflated.
			if (view != null && view.getTag() == null)
				view = null;
			ViewHold viewHold;
			if (view == null) {
				viewHold = new ViewHold();
				view = inflater.inflate(R.layout.comment_item, arg2, false);
				viewHold.content = (TextView) view.findViewById(R.id.comment_content);
				viewHold.comment_name = (TextView) view.findViewById(R.id.comment_name);
				viewHold.reply_name = (TextView) view.findViewById(R.id.comment_reply_name);
				viewHold.reply_tv = (TextView) view.findViewById(R.id.comment_reply_tv);
				view.setTag(viewHold);
			} else {
				viewHold = (ViewHold) view.getTag();
			}
			final Comment comment = this.comment.get(position);
			viewHold.comment_name.setVisibility(View.VISIBLE);
			// Type "1" is drawn in reply form and shows the reply views. Any other value uses the
			// plain form and hides them.
			if (comment.getCommentType().equals("1")) {
				String str = comment.getName() + reply + comment.getReplayName()+ maohao+ comment.getContent();
				SpannableString msp = new SpannableString(str);
				// The name gets [0, nameLen), the two characters after it get dark grey, and the
				// target name plus one more character gets the highlight colour. With a name of
				// length 3 and a target of length 4, the spans are [0,3), [3,5) and [5,10).
				msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)), 0, comment.getName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_grey)),comment.getName().length(),comment.getName().length()+ 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)),comment.getName().length()+ 2, comment.getName().length()+ 2+ comment.getReplayName().length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHold.content.setText(msp);
				viewHold.reply_name.setVisibility(View.VISIBLE);
				viewHold.reply_tv.setVisibility(View.VISIBLE);
				viewHold.comment_name.setText(comment.getName());
				viewHold.reply_name.setText(comment.getReplayName());
			} else {
				viewHold.reply_name.setVisibility(View.GONE);
				viewHold.reply_tv.setVisibility(View.GONE);
				viewHold.comment_name.setText(comment.getName());
				String str = comment.getName() + maohao
						+ comment.getContent();
				SpannableString msp = new SpannableString(str);
				// The highlight covers the name and one character after it. A 3-character name
				// gives the span [0,4).
				msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)), 0, comment.getName().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHold.content.setText(msp);
			}

			// With type "details" nothing happens, and "growth" always opens the commenter's page.
			// "personal" opens it only when the commenter is not userId, and any other type does
			// nothing.
			viewHold.comment_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!type.equals("details")){
						if (type.equals("growth")) {
							Intent intent = new Intent();
							  intent.setClass(context, ChildrenGrowUp.class);
							  intent.putExtra("publisher", comment.getName());
							  intent.putExtra("userId", comment.getCommenterId());
							  intent.putExtra("photoUrl", comment.getCommenterPhoto());
							  context.startActivity(intent);
							  // The slide animation is applied right after the activity starts, so
							  // it replaces the default transition.
							  context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						}else if (type.equals("personal") && !userId.equals(comment.getCommenterId())) {
							Intent intent = new Intent();
							  intent.setClass(context, ChildrenGrowUp.class);
							  intent.putExtra("publisher", comment.getName());
							  intent.putExtra("userId", comment.getCommenterId());
							  intent.putExtra("photoUrl", comment.getCommenterPhoto());
							  context.startActivity(intent);
							  context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						}
					}
				}
			});
			// Uses the same type rules as the name click, but with the reply target's name, id and
			// photo.
			viewHold.reply_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!type.equals("details")) {
						if (type.equals("growth")) {
							Intent intent = new Intent();
							intent.setClass(context, ChildrenGrowUp.class);
							intent.putExtra("publisher", comment.getReplayName());
							intent.putExtra("userId", comment.getReplayUserId());
							intent.putExtra("photoUrl", comment.getReplayPhoto());
							context.startActivity(intent);
							context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						} else if (type.equals("personal") && !userId.equals(comment.getReplayUserId())) {
							Intent intent = new Intent();
							intent.setClass(context, ChildrenGrowUp.class);
							intent.putExtra("publisher", comment.getReplayName());
							intent.putExtra("userId", comment.getReplayUserId());
							intent.putExtra("photoUrl", comment.getReplayPhoto());
							context.startActivity(intent);
							context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						}
					} 
				}
			});
		}
		return view;
	}

	/**
	 * Hooks up the reload button only if the inflated layout has one. A tap calls listenAdapter on
	 * whatever listener is set at that moment.
	 */
	private void initRetryButton(View view) {
		if (view != null) {
			button = (Button) view.findViewById(R.id.btn_reload);
			if (button != null) {
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (listenerAdapter != null) {
							listenerAdapter.listenAdapter();
						}
					}
				});
			}

		}
	}
	public void setListenerAdapter(ListenerAdapter listenerAdapter) {
		this.listenerAdapter = listenerAdapter;
	}

	/**
	 * Every call inflates a new view and replaces view_noData. Only the offline layout gets the
	 * retry button. The view is returned hidden, so the caller shows it through
	 * setViewNoDataVisible.
	 */
	public View initNodataView() {
		if (NetUtils.isNetworkConnected(this.context)) {
			if ("personal".equals(type)) {
				view_noData = inflater.inflate(R.layout.my_home_pager_no_data,null);
			} else {
				view_noData = inflater.inflate(R.layout.growup_no_data, null);
			}
		} else {
			view_noData = inflater.inflate(R.layout.no_network, null);
			initRetryButton(view_noData);
		}
		setViewNoDataVisible(View.GONE);
		return view_noData;
	}
	/**
	 * Does nothing before initNodataView has built the view.
	 */
	public void setViewNoDataVisible(int visible) {
		if (null != view_noData)
			view_noData.setVisibility(visible);
	}
	/**
	 * 重新加载接口
	 *
	 */
	public interface ListenerAdapter{
		public void listenAdapter();
	}
	private class ViewHold {
		private TextView content;
		private TextView comment_name;
		private TextView reply_name;
		private TextView reply_tv;
	}
}
