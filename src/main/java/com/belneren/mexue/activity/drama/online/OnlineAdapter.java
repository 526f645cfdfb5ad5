/*
 * Adapts online-learning rows to list items and shows a no-data page in place of rows when the
 * list is empty. getCount, isEnabled and getView agree on that one placeholder row, and getView
 * refuses to recycle the placeholder as a data row. View counts of 10000 or more are shown in
 * units of 万 with two decimals, using div for rounded decimal division.
 */
package com.belneren.mexue.activity.drama.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.view.NoDataAndErrorPage;

import java.math.BigDecimal;

public class OnlineAdapter extends BaseAdapter<OnlineBean.Rows> {

	/**
	 * Built once and kept hidden; getView makes it visible and returns it when there is no data.
	 */
	private NoDataAndErrorPage errorPage;

	public OnlineAdapter(Context context) {
		super(context);
		errorPage = new NoDataAndErrorPage(context);
		errorPage.setVisibility(View.GONE);
	}

	@Override
	public int getCount() {
		// One row when empty, so that getView can return the no-data page.
		return getList().size() > 0 ? getList().size() : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disables the placeholder row so tapping it does not reach the item click handler.
		return getList().size() > 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getList().size() == 0 && errorPage != null) {
			errorPage.setViewNoDataVisible(NoDataAndErrorPage.GROWUP_NODATA);
			return errorPage;
		}
		// Only inflated rows carry a ViewHold tag, so the untagged no-data page is discarded here
		// and never filled as a data row.
		if (convertView != null && convertView.getTag() == null) {
			convertView = null;
		}
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.online_listview, parent, false);
			viewHold.img = (ImageView)convertView.findViewById(R.id.online_img);//图片
			viewHold.content = (TextView)convertView.findViewById(R.id.online_caontent);//内容
			viewHold.text1 = (TextView)convertView.findViewById(R.id.online_text1);//视频播放
			viewHold.text2 = (TextView)convertView.findViewById(R.id.online_text2);//视频点赞
			viewHold.text3 = (TextView)convertView.findViewById(R.id.online_text3);//时间
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		OnlineBean.Rows bean = getItem(position);
		PicassoHelp.loadFImage2(mContext, bean.getViewImg(), viewHold.img);
		viewHold.content.setText(bean.getTitle());
		viewHold.text1.setText(intwang(bean.getReadNum()));
		viewHold.text2.setText(bean.getCommentNum()+"");
		viewHold.text3.setText(bean.getDuration());
		return convertView;
	}

	private static class ViewHold {
		private ImageView img;//图片
        private TextView content;//内容
        private TextView text1;//视频播放
        private TextView text2;//视频点赞
        private TextView text3;//时间
	}
	//数字超过10000的显示
	private String intwang(int a){
		String b = "";
		// For example, 12345 becomes 1.2345, rounded half up to 1.23, giving "1.23万"; 15000 gives
		// "1.5万" because the double prints without trailing zeros; 9999 is shown as "9999".
		if (a >= 10000) {
			b = div(a, 10000.0, 2) + "万";
		} else {
			b = a + "";
		}
		return b;
	}
	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
	 * 定精度，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Double.toString gives BigDecimal the short decimal form rather than the exact binary
		// value, so rounding works on the digits the double prints; a zero divisor makes divide
		// throw ArithmeticException.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
