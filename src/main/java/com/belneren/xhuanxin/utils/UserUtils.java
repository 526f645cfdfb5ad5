/*
 * Loads a user avatar into an ImageView with Picasso, using the default chat avatar when the
 * avatar string is empty.
 */
package com.belneren.xhuanxin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

public class UserUtils {
    /**
     * 设置用户头像
     * @param avatar
     * @param imageView
     */
	public static void setUserAvatarImage(Context context,String avatar, ImageView imageView) {
        if (TextUtils.isEmpty(avatar)) {
            Picasso.with(context).load(R.drawable.chat_default_avatar).into(imageView);
        }else{
            // The stored avatar value is turned into a full URL; the default avatar shows while it
            // loads.
            String strUserName= UrlUtil.getCompleteUrl(avatar);
            Picasso.with(context).load(strUserName).placeholder(R.drawable.chat_default_avatar).into(imageView);
        }
	}
	
}
