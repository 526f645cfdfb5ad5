/*
 * Shows the share targets of a dialog as a list of icon-and-label cells, one per string key. The
 * constructor stores the context and the key list; getCount and getItem read that list, getItemId
 * returns the position, and getView inflates a cell and picks its drawable and Chinese label by
 * matching the key.
 */
package com.belneren.mexue.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;

import java.util.List;

public class ShareDialogAdapter extends BaseAdapter {

    /**
     * Keys like "WEIXIN" or "QQ"; the list reference is stored, not copied, so the caller's later
     * edits change what getCount and getView see.
     */
    private List<String> shareTypes;
    private Context context;

    public ShareDialogAdapter(Context context, List<String> shareTypes) {
        this.context = context;
        this.shareTypes = shareTypes;
    }

    @Override
    public int getCount() {
        return shareTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return shareTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call; convertView is not reused.
        View view = View.inflate(context, R.layout.item_dialog_share, null);
        ImageView shareImg = (ImageView) view.findViewById(R.id.iv_item_share_img);
        TextView shareName = (TextView) view.findViewById(R.id.tv_item_share_name);
        // Keys match exactly and case-sensitively: "CLASS" gives icon_share_banji with the label
        // 成长圈, an unknown key leaves the layout's default image and text, and a null key throws
        // NullPointerException.
        switch (shareTypes.get(position)) {
            case "WEIXIN"://微信
                shareImg.setImageResource(R.drawable.icon_share_weixin);
                shareName.setText("微信");
                break;
            case "WEIXIN_CIRCLE"://朋友圈
                shareImg.setImageResource(R.drawable.icon_share_friend);
                shareName.setText("朋友圈");
                break;
            case "QQ":
                shareImg.setImageResource(R.drawable.icon_share_qq);
                shareName.setText("QQ");
                break;
            case "QZONE"://空间
                shareImg.setImageResource(R.drawable.icon_share_kongjian);
                shareName.setText("空间");
                break;
            case "CLASS"://班级群
                shareImg.setImageResource(R.drawable.icon_share_banji);
                shareName.setText("成长圈");
                break;
            case "LINK"://连接
                shareImg.setImageResource(R.drawable.icon_share_lianjie);
                shareName.setText("复制链接");
                break;
            case "SINA"://微博
                shareImg.setImageResource(R.drawable.icon_share_sina);
                shareName.setText("微博");
                break;
        }
        return view;
    }
}
