/*
 * Binds a list of notice items to list rows, each showing the sender, a friendly time, the title,
 * optional content, an image grid, the avatar, a divider and a list of attached files. The adapter
 * keeps its own copy of the items, filled by the constructor or setAdapter through
 * initAdapterData, and getView reads every row from that copy. Rows are recycled through a
 * ViewHold stored as the view tag. Long content is cut by readMore, which checks the line count
 * after layout and opens ReadMoreActivity with the item's fields when tapped.
 */
package com.belneren.mexue.adapter.message;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.main.activity.ReadMoreActivity;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.messsage.TeaInformItem;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.widget.popu.CopyPopWin;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryNoticeParentAdapter extends BaseAdapter {

	/**
	 * Created once in the constructor after the item copy is set up; the two label strings used
	 * for the attachment count are loaded there too.
	 */
	private LayoutInflater inflater;
	private ListShowImage imageAdpapter;
	private List<TeaInformItem> teaInformItem;
	/**
	 * Overwritten with the image files of whichever row was bound last, so it only describes the
	 * current getView call.
	 */
	private List<FileModel> fileDate;
	private FragmentActivity context;
	private String mFirst;
	private String mFileNum;

	public HistoryNoticeParentAdapter(FragmentActivity context,
			List<TeaInformItem> teaInformItem) {
		this.context = context;
		initAdapterData(teaInformItem);
		inflater = LayoutInflater.from(this.context);
		mFirst=this.context.getResources().getString(R.string.accou_file_all);
		mFileNum=this.context.getResources().getString(R.string.accou_file_all_num);
	}

	@Override
	public int getCount() {
		// A null or empty copy both give 0, so the list shows no rows.
		return teaInformItem == null || teaInformItem.isEmpty() ? 0
				: teaInformItem.size();
	}

	@Override
	public Object getItem(int position) {
		return teaInformItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are reordered or replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// Any exception while binding is printed and the recycled or new view is still returned,
		// possibly half filled.
		try {
			ViewHold viewHold;
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(
						R.layout.history_notice_parent_item, null);
				viewHold.title = (TextView) convertView
						.findViewById(R.id.history_notice_item_p_title);
				viewHold.content = (TextView) convertView
						.findViewById(R.id.history_notice_item_p_content);
				viewHold.notice_time = (TextView) convertView
						.findViewById(R.id.history_notice_item_p_time);
				viewHold.notice_user = (TextView) convertView
						.findViewById(R.id.history_notice_item_p_tea_name);
				viewHold.mGridView = (MGridView) convertView
						.findViewById(R.id.history_notice_item_p_pic);
				viewHold.avatar = (ImageView) convertView
						.findViewById(R.id.history_notice_item_p_head);
				viewHold.bottomLine = convertView
						.findViewById(R.id.notice_bott_view);
				viewHold.mLineTwo = convertView
						.findViewById(R.id.notice_bott_view_two);
				viewHold.readMoreTv = (TextView) convertView
						.findViewById(R.id.tv_read_more);
				viewHold.accLin=(LinearLayout) convertView.findViewById(R.id.accou_background);
				viewHold.accouNum=(TextView)convertView.findViewById(R.id.account_num);
				viewHold.accList=(CustomListView)convertView.findViewById(R.id.account_list);
				// Each inflated row gets one attachment adapter, created with no data and later
				// refilled through setAdapterData instead of being rebuilt on every bind.
				viewHold.commentAdapter=new ListFileAdapter(context,null);
				viewHold.accList.setAdapter(viewHold.commentAdapter);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}

			// 时间戳转成时间
			String time = DateUtil.friendlyTime(teaInformItem.get(position).getCreateTime());
			// Hidden before the content check so a recycled row with empty content never keeps a
			// button from an earlier item.
			viewHold.readMoreTv.setVisibility(View.GONE);
			viewHold.notice_time.setText(time);
			viewHold.notice_user.setText(teaInformItem.get(position).getSender());
			viewHold.title.setText(teaInformItem.get(position).getTitle());

			String content = teaInformItem.get(position).getContent();
			if (TextUtils.isEmpty(content)) {
				viewHold.content.setVisibility(View.GONE);
			} else {
				viewHold.content.setVisibility(View.VISIBLE);
				viewHold.content.setText(content);
				final TextView copyView = viewHold.content;
				viewHold.content.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						new CopyPopWin(context,view,copyView.getText().toString());
						// Returning false leaves the long click unconsumed, so other handlers on
						// the view still receive it.
						return false;
					}
				});
				// Only called when there is content, since the line count is meaningless for a
				// hidden view.
				readMore(position, viewHold);
			}

			fileDate = teaInformItem.get(position).getFiles();
			if (fileDate == null || fileDate.size() == 0) {
				viewHold.mGridView.setVisibility(View.GONE);
			} else {
				viewHold.mGridView.setVisibility(View.VISIBLE);
				// A new grid adapter is built on every bind, so recycled rows never show the
				// previous item's images.
				imageAdpapter = new ListShowImage(context, fileDate);
				viewHold.mGridView.setAdapter(imageAdpapter);
			}
			
			//老师头像Url 
			String avatarUrl = UrlUtil.getCompleteUrl(teaInformItem.get(position).getPhotoUrl());
			PicassoHelp.loadImage(context, avatarUrl,viewHold.avatar);
			
			int count = teaInformItem.size();
			// Only the final row swaps dividers; with 3 items, position 2 hides bottomLine and
			// shows mLineTwo.
			if (position == (count - 1)) {
				viewHold.bottomLine.setVisibility(View.GONE);
				viewHold.mLineTwo.setVisibility(View.VISIBLE);
			} else {
				viewHold.bottomLine.setVisibility(View.VISIBLE);
				viewHold.mLineTwo.setVisibility(View.GONE);
			}	
			List<FileModel> fileDown1 = teaInformItem.get(position).getFileDown();
			if(fileDown1.size()>0){
				viewHold.accLin.setVisibility(View.VISIBLE);
                // The count sits between the two loaded labels, so 3 attachments give mFirst + "3"
                // + mFileNum.
                viewHold.accouNum.setText(mFirst+fileDown1.size()+mFileNum);
				viewHold.commentAdapter.setAdapterData(fileDown1);
			}else{
				viewHold.accLin.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Holds the row's views looked up once at inflation so recycled rows skip findViewById.
	 */
	private class ViewHold {
		private TextView title;
		private TextView content;
		private MGridView mGridView;
		private ImageView avatar;
		private TextView notice_time;
		private TextView notice_user;
		private View bottomLine;
		private View mLineTwo;
		private TextView readMoreTv;
		private LinearLayout accLin;
		private CustomListView accList;
		private TextView accouNum;
		private ListFileAdapter commentAdapter;
	}

	private String InterceptDate(String Date) {
		// Keeps the first ten characters; a string shorter than ten throws
		// StringIndexOutOfBoundsException.
		return Date.substring(0, 10);
	}

	private void initAdapterData(List<TeaInformItem> teaInformItem) {
		// The copy is created once and reused, so the list handed in is never held directly.
		if (this.teaInformItem == null) {
			this.teaInformItem = new ArrayList<TeaInformItem>();
		}
		// A null argument leaves the previous items untouched; any other list replaces them
		// entirely.
		if (teaInformItem != null && teaInformItem.size() >= 0) {
			this.teaInformItem.clear();
			this.teaInformItem.addAll(teaInformItem);
		}
	}

	/**
	 * Replaces the items and redraws the list; passing null only redraws the current items.
	 */
	public void setAdapter(List<TeaInformItem> teaInformItem) {
		initAdapterData(teaInformItem);
		notifyDataSetChanged();
	}

	private void readMore(final int position, final ViewHold viewHold) {
		final TextView textContentTv = viewHold.content;
		final TextView readMoreTv = viewHold.readMoreTv;
		// 设置最大行数为6行，是为了获取实际行数
		textContentTv.setMaxLines(6);
		textContentTv.setEllipsize(null);
		// 隐藏阅读全文按钮
		readMoreTv.setVisibility(View.GONE);

		// 等布局完成后再读取行数
		textContentTv.post(new Runnable() {
			@Override
			public void run() {
				// 如果大于6行就显示阅读全文
				final int lineCount = textContentTv.getLineCount();
				// More than 6 lines shrinks the view to 5 with a trailing ellipsis and shows the
				// button; 6 or fewer shows everything and hides it.
				if (lineCount > 6) {
					textContentTv.setMaxLines(5);
					textContentTv.setEllipsize(TextUtils.TruncateAt.END);
					readMoreTv.setVisibility(View.VISIBLE);
				} else {
					textContentTv.setMaxLines(6);
					textContentTv.setEllipsize(null);
					readMoreTv.setVisibility(View.GONE);
				}

			}
		});
		readMoreTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ReadMoreActivity.class);
				// The position captured at bind time selects which item's sender, time, title,
				// content and photo URL are sent to the detail screen.
				String time = DateUtil.friendlyTime(teaInformItem.get(position).getCreateTime());
				intent.putExtra("photoUrl", teaInformItem.get(position).getPhotoUrl());
				intent.putExtra("name",teaInformItem.get(position).getSender());
				intent.putExtra("time",time);
				intent.putExtra("title",teaInformItem.get(position).getTitle());
				intent.putExtra("content",teaInformItem.get(position).getContent());
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
		});
	}
	
	
}
