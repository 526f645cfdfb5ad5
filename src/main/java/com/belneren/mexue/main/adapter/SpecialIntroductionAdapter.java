/*
 * Shows the entries of one special info group as logo-and-title tiles and routes each tap by the
 * entry's type code. SpecialAdapter creates one instance per bound group and fills response, tip,
 * warnTip and publicRegister before the list is set. bindHolder loads the logo, sets the title and
 * installs a click handler that reads those fields when tapped. Depending on the code, and on
 * whether registration is public or the user is a visitor, a tap opens a native screen, opens a
 * web page or shows a tip toast.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.activity.DramaActivitysActivity;
import com.belneren.mexue.main.activity.EducationActivity;
import com.belneren.mexue.main.activity.TraditionalActicity;
import com.belneren.mexue.main.bean.SpecialInfoEntrys;
import com.belneren.mexue.main.bean.SpecialInfoResponse;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;

public class SpecialIntroductionAdapter extends BaseAdapter2 {
    GlideImageUtils.RoundedCornersTransformation transform;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {

        bindHolder(holder, (SpecialInfoEntrys) data, position);
    }

    public SpecialIntroductionAdapter(Context context) {
        super(context);
        transform = new GlideImageUtils.RoundedCornersTransformation(ScreenUtils.dp2px(context, 6));
    }

    /**
     * Set from outside by SpecialAdapter and read only at tap time, so later changes reach tiles
     * that are already bound.
     */
    public SpecialInfoResponse response;
    /**
     * tip is shown for entries that do not allow joining; warnTip is shown for restricted entries
     * when registration is public or the user is a visitor.
     */
    public String tip,warnTip;
    public boolean publicRegister;

    public void bindHolder(BaseViewHolder holder, SpecialInfoEntrys entry, int position) {
            // The entry's image id is the image source, with myvideo_list_default shown in its
            // place until it loads.
            GlideImageUtils.loadWithPlaceholder(entry.getEntryImgId(),((ViewHolder) holder).logo, R.drawable.myvideo_list_default);
            ((ViewHolder) holder).name.setText(entry.getEntryTitle());
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (entry.isAllowJoin()) {
                        // An allowed entry with a null or empty type code does nothing on tap, so
                        // null never reaches the string switch, which would throw on it.
                        if (TextUtils.isEmpty(entry.getEntryTypeCode())) {
                            return;
                        }
                        UserInformation informations = UserInformation.getInstance();
                        switch (entry.getEntryTypeCode()) {
                            case "dramaPlay":
                                // dramaPlay is refused for public registration or visitors: with
                                // publicRegister true, even a signed-in user gets warnTip.
                                if (publicRegister || informations.isVisitor()) {
                                    ToastUtil.showToastText(mContext, warnTip);
                                }else{
                                    mContext.startActivity(TraditionalActicity.newIntent(mContext, entry.getEntryParam()));
                                }
                                break;
                            case "dramaCostumes":
                                WebLauncher.from(mContext).setUrl(entry.getEntryUrl()).setTitle(entry.getEntryTitle()).start();
                                break;
                            case "dramaEducation":
                                // Education is never refused here; publicRegister is passed on for
                                // EducationActivity to handle.
                                mContext.startActivity(EducationActivity.createIntent(mContext, entry.getEntryParam(),publicRegister));
                                break;
                            case "dramaOrganization":
                                mContext.startActivity(DramaActivitysActivity.createIntent(mContext, entry.getEntryParam()));
                                break;
                            case "dramaWorking":
                            // dramaWorking falls through to dramaEvaluate, so both open the entry
                            // URL under the same visitor and public registration check.
                            case "dramaEvaluate":
                                if (publicRegister || informations.isVisitor()) {
                                    ToastUtil.showToastText(mContext, warnTip);
                                } else {
                                    WebLauncher.from(mContext).setUrl(entry.getEntryUrl()).setTitle(entry.getEntryTitle()).start();
                                }
                                break;
                            // Unknown codes open the entry URL without any check, just like
                            // dramaCostumes.
                            default:
                                WebLauncher.from(mContext).setUrl(entry.getEntryUrl()).setTitle(entry.getEntryTitle()).start();
                                break;
                        }
                    } else {
                        // Entries that do not allow joining show tip whatever their type code.
                        ToastUtil.showToastText(mContext, tip);
                    }
                }
            });

    }


    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the root element's layout_ attributes from
        // item_special_introduction.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_special_introduction, null);
        return new ViewHolder(view);
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
