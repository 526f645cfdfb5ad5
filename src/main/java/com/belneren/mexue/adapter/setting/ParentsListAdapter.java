/*
 * Feeds a ListView with two sections from one Data object: children first, then parents, each led
 * by a title row and, when mIsSubUser is set, followed by an add-child or invite-family row.
 * getItemViewType and getItem each recompute the same position boundaries from the sizes of
 * mStuList and mParList, and getCount must agree with them, so these three change together.
 * getView inflates one of four layouts per view type, caches its views in a ViewHolder on the
 * row's tag, and binds the item getItem returns for that position. Child switch buttons report
 * clicks to the owning ParentsListActivity.
 */
package com.belneren.mexue.adapter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.ParentsListActivity;
import com.belneren.mexue.model.settiing.Data;
import com.belneren.mexue.model.settiing.ParItem;
import com.belneren.mexue.model.settiing.StuItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

public class ParentsListAdapter extends BaseAdapter {
	private ParentsListActivity context;
	private LayoutInflater inflater;
	private UserInformation userInfo;
	private Data mUserChildData;
	private List<StuItem> mStuList;
	private List<ParItem> mParList;
	private boolean mIsSubUser;

	public ParentsListAdapter(ParentsListActivity context,Data userChilData) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		userInfo = TokUseriChSingle.getUserUtils(context);
		mUserChildData = userChilData; 
		mStuList = mUserChildData.getStuList();
		mParList = mUserChildData.getParList();
		// True when the Data's sub-user id is an empty string; this picks the layout with the
		// extra add and invite rows.
		mIsSubUser = mUserChildData.getSubUserId().equals("");
	}

	@Override
	public int getCount() {
		// 全部数据 孩子列表+家长列表 +2（两个Title标题栏）,子账号再+2
		int count = 0;
		// Each non-empty list adds its title row, plus its add or invite row when mIsSubUser. The
		// children's title and add rows stay whenever parents follow, since positions reserve them.
		// Example: 2 children and 3 parents give 2+2+3+2 = 9 rows, or 2+1+3+1 = 7 otherwise.
		int ext = 1;
		if (mIsSubUser) {//如果是子用户账号则+2，因为子用户账号多2个类型
			ext = 2;
		}
		if (mStuList != null && (!mStuList.isEmpty() || (mParList != null && !mParList.isEmpty()))) {
			count = count + mStuList.size() + ext;
		}
		if (mParList != null && !mParList.isEmpty()) {
			count = count + mParList.size() + ext;
		}
		return count ;
	}

	@Override
	public int getItemViewType(int position) {
		// Types run 0 to 5: children title, add child, parents title, invite family, child row,
		// parent row. Every value returned must stay below getViewTypeCount.
		int viewType = 0;
		int stuListStart = 0;// 孩子列表起始位置
		int stuListEnd = mStuList.size();// 孩子列表终结位置
		if(mIsSubUser){
			stuListEnd++;// 如果是子账号的话加上添加孩子栏
		}
		// Example for a sub-user with 2 children and 3 parents: stuListEnd is 3 (the add row),
		// parListStart is 4 and parListEnd is 8 (the invite row). Children sit at 1 to 2 and
		// parents at 5 to 7.
		int parListStart = stuListEnd + 1;// 家长列表起始位置
		int parListEnd = parListStart + mParList.size();// 家长列表终结位置
		if(mIsSubUser){
			parListEnd++;//如果是子账号加上邀请家长栏
		}
		
		if (mIsSubUser) {// 如果是子账号
			if (position == stuListStart) {// 孩子列表标题栏
				viewType = 0;
			} else {
				if (position == stuListEnd) {//添加孩子栏
					viewType= 1;
				} else if (position == parListStart) {//家长列表标题栏
					viewType= 2;
				} else if (position == parListEnd) {//邀请家长栏
					viewType= 3;
				} else if (position > stuListStart && position < stuListEnd) {//孩子信息
					viewType= 4;
				} else {//家长信息
					viewType= 5;
				}
			}
		} else {//如果不是子账号
		// Without the add and invite rows, stuListEnd is the last child, so the child test uses
		// <=. With 2 children and 3 parents, the parents title is at 3 and parents fill 4 to 6
		// through the final else.
		if (position == stuListStart) {// 孩子列表标题栏
			viewType = 0;
		} else {
			if (position == parListStart) {//家长列表标题栏
				viewType= 2;
			} else if (position > stuListStart && position <= stuListEnd) {//孩子信息
				viewType=4;
			} else {//家长信息
				viewType=5;
			}
		}
	}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		//类型个数，按子账号和非子账号区分；非子账号也会用到类型4和5
		int typeCount = 0;
		// Both layouts return 6 because type numbers go up to 5 in either case, even though the
		// non-sub layout never produces 1 or 3.
		if(mIsSubUser){
			typeCount =  6;
		}else{
			typeCount =  6;
		}
		return typeCount;
	}

	@Override
	public Object getItem(int position) {
		int stuListStart = 0;// 孩子列表起始位置
		int stuListEnd = mStuList.size();// 孩子列表终结位置
		if(mIsSubUser){
			stuListEnd++;// 如果是子账号的话加上添加孩子栏
		}
		int parListStart = stuListEnd + 1;// 家长列表起始位置
		int parListEnd = parListStart + mParList.size();// 家长列表终结位置
		if(mIsSubUser){
			parListEnd++;//如果是子账号加上邀请家长栏
		}
		StuItem stuItem = null;
		ParItem parItem = null;
		try {
			// Title, add and invite rows fall through to null. A child's index is its position
			// minus the title row. A parent's index also subtracts parListStart: for a sub-user
			// with 2 children, position 6 gives 6-4-1 = 1, the second parent.
			if (mIsSubUser) {// 如果是子账号
				if(position > stuListStart && position < stuListEnd){
					stuItem = mStuList.get(position-1);
					return stuItem;
				}else if(position > parListStart && position < parListEnd){
					parItem = mParList.get(position-parListStart-1);
					return parItem;
				}
				} else {//如果不是子账号
					// No invite row closes this layout, so parListEnd itself is the last parent
					// and both bounds are inclusive.
					if (position > stuListStart && position <= stuListEnd) {// 孩子信息
						stuItem = mStuList.get(position-1);
						return stuItem ;
					} else if (position > parListStart && position <= parListEnd) {//家长信息
						parItem = mParList.get(position-parListStart-1);
						return parItem ;
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		ViewHolder holder;
		// The type decides which layout is inflated and which holder fields get filled. A recycled
		// convertView comes from the same type's pool, so its tag holds the fields this type
		// needs.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case 0://孩子列表标题栏
			case 2://家长列表标题栏
				convertView = inflater.inflate(R.layout.stu_par_title_item, parent,false);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				break; 
			case 1://添加孩子栏
			case 3://邀请家长栏
				convertView = inflater.inflate(R.layout.stu_par_add_item, parent,false);
				holder.addContainer = (LinearLayout) convertView.findViewById(R.id.add_container);
				holder.addChaldOrInvitePar = (TextView) convertView.findViewById(R.id.tv_addtitle);
				holder.fl_addOrInvite = (FrameLayout) convertView.findViewById(R.id.fl_addOrInvite);
				break;
			case 4://孩子信息
				convertView = inflater.inflate(R.layout.stu_list_item, parent, false);
				holder.head = (ImageView) convertView.findViewById(R.id.iv_stu_list_head);
				holder.switchButtom = (Button) convertView.findViewById(R.id.tv_stu_list_change);
				holder.realName = (TextView) convertView.findViewById(R.id.tv_stu_list_realName);
				break;
			case 5://家长信息
				convertView = inflater.inflate(R.layout.parents_list_item, parent,false);
				holder.head = (ImageView) convertView.findViewById(R.id.iv_parents_list_head);
				holder.relationTv = (TextView) convertView.findViewById(R.id.tv_parents_list_relation);
				holder.phoneTv = (TextView) convertView.findViewById(R.id.tv_parents_list_phone);
				holder.arrow = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
				holder.verified = (TextView) convertView.findViewById(R.id.tv_parents_list_verified);
				break;
			}
			// The holder rides on the row's tag, so a reused row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
		case 0:
			holder.title.setText(R.string.my_children);
			break;
		case 1:
			holder.addChaldOrInvitePar.setText(R.string.add_children);
			// The add-child row is hidden when isPublicRegister() is true. Both branches set
			// visibility because a recycled row keeps its last state.
			if(userInfo.isPublicRegister()){
				holder.addContainer.setVisibility(View.GONE);
			}else{
				holder.addContainer.setVisibility(View.VISIBLE);
			}

			break;
		case 2:
			holder.title.setText(R.string.child_par);
			break;
		case 3:
			holder.addChaldOrInvitePar.setText(R.string.invite_family);
			break;
		case 4:
			StuItem stuItem ;
				try {

					stuItem = (StuItem) getItem(position);
					holder.realName.setText(stuItem.getRealName());
					// The row position is stored on the button for the activity listener set
					// below.
					holder.switchButtom.setTag(position);
					// The current child gets no listener, no background and a black label. Every
					// property is set in both branches so a recycled button never keeps the other
					// state.
					if (stuItem.isCurrent()) {
						holder.switchButtom.setOnClickListener(null);
						holder.switchButtom.setText(R.string.current_child);
						holder.switchButtom.setBackgroundResource(0);
						holder.switchButtom.setTextColor(convertView.getResources().getColor(R.color.black));
					}else {
						holder.switchButtom.setOnClickListener(context);
						holder.switchButtom.setText(R.string.switch_child);
						holder.switchButtom.setBackgroundResource(R.drawable.select_change_child_bk);
						holder.switchButtom.setTextColor(convertView.getResources().getColor(R.color.white));
					}
					String photo = UrlUtil.getCompleteUrl(stuItem.getPhoto());
					PicassoHelp.loadImage(context,photo,holder.head);

				} catch (Exception e) {
					e.printStackTrace();
				}

			break;
		case 5:
			ParItem parItem;
			try {
				parItem = (ParItem) getItem(position);
				holder.relationTv.setText(parItem.getParentType());
				holder.phoneTv.setText(parItem.getUserName());
				// The verified label is written only in the sub-user layout, where the arrow shows
				// just for unverified parents. In the other layout the arrow is always hidden.
				if (mIsSubUser) {
					if (parItem.isVerified()) {
						holder.verified.setText(R.string.verified);
						holder.arrow.setVisibility(View.INVISIBLE);
					} else {
						holder.verified.setText(R.string.unverified);
						holder.arrow.setVisibility(View.VISIBLE);
					}
				} else {
					holder.arrow.setVisibility(View.INVISIBLE);
				}

				String photo = UrlUtil.getCompleteUrl(parItem.getPhoto());
				PicassoHelp.loadImage(context,photo,holder.head);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		return convertView;
	}

	/**
	 * Holds the views of whichever layout a row was inflated with. Fields for other types stay
	 * null, so only those matching the row's type may be touched.
	 */
	static class ViewHolder {
		TextView title;

		TextView addChaldOrInvitePar ;
		LinearLayout addContainer;

		ImageView head;
		Button switchButtom;
		TextView realName;

		TextView relationTv;
		TextView phoneTv;

		TextView verified;
		ImageView arrow;
		FrameLayout fl_addOrInvite;
	}

}
