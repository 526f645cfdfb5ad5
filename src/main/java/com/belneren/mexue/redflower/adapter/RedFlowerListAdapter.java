/*
 * Lists FlowerRemindBean entries either as full records or as an empty placeholder. mode chooses
 * the flower wording and icons (1) or the remind ones (anything else), and kind chooses the
 * placeholder text. getItemViewType reads each bean's type. createItemViewHolder turns type 1 into
 * an EmptyViewHolder and every other type into a ViewHolder, and onInitView routes the bean to
 * that holder's bind through bindViewHolder. ViewHolder.bind tags its four clickable views with
 * the position, and onClick passes it to the OnFlowerActionListener set through setListener, one
 * callback per view.
 */
package com.belneren.mexue.redflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.FlowerRemindBean;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;

public class RedFlowerListAdapter extends BaseAdapter2<FlowerRemindBean> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, FlowerRemindBean model, int position) {
        // bindViewHolder chooses which bind to run from the holder's runtime class.
        FlowerRemindBean bean = (FlowerRemindBean) model;
        bindViewHolder(holder, bean, position);
    }

    /**
     * A value of 1 selects the flower text and icons in both holders, and any other value selects
     * the remind ones; it is fixed at construction.
     */
    private int mode;
    /**
     * Read only by EmptyViewHolder: 0 selects the term placeholder string, and any other value
     * selects the type one.
     */
    private int kind;
    /**
     * Must be set before a row is tapped, because ViewHolder.onClick calls it directly.
     */
    private OnFlowerActionListener listener;

    public RedFlowerListAdapter(Context context, int mode, int kind) {
        super(context);
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type doubles as the view type that createItemViewHolder receives; for
        // example, a bean of type 1 yields the empty placeholder layout.
        FlowerRemindBean bean = (FlowerRemindBean) getList().get(position);
        return bean.getType();
    }

    public BaseFlowerViewHolder createItemViewHolder(ViewGroup group, int viewType) {
        // view type 1 is the empty placeholder
        if (viewType != 1) {
            return new ViewHolder(mInflater.inflate(R.layout.red_flower_list_items, group, false));
        } else {
            return new EmptyViewHolder(mInflater.inflate(R.layout.item_empty_flower, group, false));
        }
    }

    public void bindViewHolder(BaseViewHolder holder, FlowerRemindBean model, int position) {
        // Every holder here comes from createItemViewHolder, which builds only these two kinds, so
        // anything that is not an EmptyViewHolder is cast to ViewHolder.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind(model, position);
        } else {
            ((ViewHolder)holder).bind(model, position);
        }
    }

    /**
     * A common base lets createItemViewHolder return either holder under one type, each supplying
     * its own bind.
     */
    private abstract class BaseFlowerViewHolder extends BaseViewHolder {

        public BaseFlowerViewHolder(View convertView) {
            super(convertView);
        }

        public abstract void bind(FlowerRemindBean bean, int position);
    }

    class EmptyViewHolder extends BaseFlowerViewHolder {
        @BindView(R.id.logo)
        ImageView logoView;
        @BindView(R.id.title)
        TextView titleView;

        public EmptyViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bind(FlowerRemindBean bean, int position) {
            // The bean and position are ignored; only mode and kind choose the text. For example,
            // mode 1 with kind 0 shows flower_term_empty, and mode 2 with kind 3 shows
            // remind_type_empty.
            if (1 == mode) {
                if(0 == kind) {
                    titleView.setText(mContext.getResources().getString(R.string.flower_term_empty));
                } else {
                    titleView.setText(mContext.getResources().getString(R.string.flower_type_empty));
                }
            } else {
                if(0 == kind) {
                    titleView.setText(mContext.getResources().getString(R.string.remind_term_empty));
                } else {
                    titleView.setText(mContext.getResources().getString(R.string.remind_type_empty));
                }
            }
        }
    }

    class ViewHolder extends BaseFlowerViewHolder {
        @BindView(R.id.user_logo)
        ImageView userLogoView;
        @BindView(R.id.user_name)
        TextView userNameView;
        @BindView(R.id.type_logo)
        ImageView typeLogoView;
        @BindView(R.id.content)
        TextView contentView;
        @BindView(R.id.time)
        TextView timeView;
        @BindView(R.id.type)
        TextView typeView;
        @BindView(R.id.type_line)
        View typeLineView;
        @BindView(R.id.thank_teacher_container)
        LinearLayout thankTeacherContainer;
        @BindView(R.id.thank_teacher_btn)
        TextView thankTeacherBtn;
        @BindView(R.id.share_btn)
        TextView shareBtn;
        @BindView(R.id.feed_back_btn)
        TextView feedBackBtn;
        @BindView(R.id.manager_line_view)
        View managerLineView;
        @BindView(R.id.item_container)
        LinearLayout itemContainer;
        @BindView(R.id.top_view)
        View topLineView;
        @BindView(R.id.bottom_view)
        View bottomLineView;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(FlowerRemindBean bean, int position) {
            userNameView.setText(bean.getTeacherName());
            // The literal-first equals lets a null user type fall through to the teacher branch
            // instead of throwing.
            if ("parent".equals(bean.getUserType())) {
                //家长
                typeLineView.setVisibility(View.GONE);
                feedBackBtn.setVisibility(View.GONE);
                thankTeacherContainer.setVisibility(View.GONE);
                managerLineView.setVisibility(View.GONE);
                GlideImageUtils.loadCircle(bean.getParentPhotoUrl(), userLogoView, R.drawable.student_avatar_default, new GlideImageUtils.CircleCropTransformation());
                String parentname;
                // A non-empty parent type is preferred as the label, with the parent's name used
                // otherwise; either one fills the placeholder of the chosen format string.
                if (!TextUtils.isEmpty(bean.getParentType())) {
                    parentname = bean.getParentType();
                } else {
                    parentname = bean.getParentName();
                }
                if (1 == mode) {
                    userNameView.setText(String.format(mContext.getResources().getString(R.string.send_flower_desc), parentname));
                } else {
                    userNameView.setText(String.format(mContext.getResources().getString(R.string.send_remind_desc), parentname));
                }
            } else {
                //老师
                managerLineView.setVisibility(View.VISIBLE);
                typeLineView.setVisibility(View.VISIBLE);
                GlideImageUtils.loadCircle(bean.getTeacherPhotoUrl(), userLogoView, R.drawable.teacher_avatar_default, new GlideImageUtils.CircleCropTransformation());
                // In flower mode a teacher row offers thanks and hides feedback; in remind mode it
                // is the reverse.
                if (1 == mode) {
                    feedBackBtn.setVisibility(View.GONE);
                    thankTeacherContainer.setVisibility(View.VISIBLE);
                    userNameView.setText(String.format(mContext.getResources().getString(R.string.send_flower_desc_teacher), bean.getTeacherName()));
                } else {
                    // Feedback is enabled only when getEasemobId is non-empty and isFeedback is
                    // false; an empty id or an isFeedback of true disables the button.
                    if (TextUtils.isEmpty(bean.getEasemobId()) || bean.isFeedback()) {
                        feedBackBtn.setEnabled(false);
                    } else {
                        feedBackBtn.setEnabled(true);
                    }
                    feedBackBtn.setVisibility(View.VISIBLE);
                    thankTeacherContainer.setVisibility(View.GONE);
                    userNameView.setText(String.format(mContext.getResources().getString(R.string.send_remind_desc_teacher), bean.getTeacherName()));
                }
            }
            contentView.setText(bean.getContent());
            if (1 == mode) {
                typeLogoView.setBackgroundResource(R.drawable.flower_icon_smf);
            } else {
                typeLogoView.setBackgroundResource(R.drawable.flower_icon_smremind);
            }

            timeView.setText(DateUtils2.formatDate(bean.getDate()));
            typeView.setText(bean.getPointName());

            // Each quality from 1 to 5 gets a matching background and text color pair. Any other
            // value falls back to the quality-1 look, so the tag is styled in every case.
            switch (bean.getQuality()) {
                case 1:
                    typeView.setBackgroundResource(R.drawable.stfcc10bra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgbfcc10b));
                    break;
                case 2:
                    typeView.setBackgroundResource(R.drawable.stff6c62ra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgbff6c62));
                    break;
                case 3:
                    typeView.setBackgroundResource(R.drawable.st05d2b4ra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgb05d2b4));
                    break;
                case 4:
                    typeView.setBackgroundResource(R.drawable.stb581ffra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgbb581ff));
                    break;
                case 5:
                    typeView.setBackgroundResource(R.drawable.st03b5fbra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgb03b5fb));
                    break;
                default:
                    typeView.setBackgroundResource(R.drawable.stfcc10bra3);
                    typeView.setTextColor(mContext.getResources().getColor(R.color.rgbfcc10b));
                    break;
            }

            // The thank button is tappable only while isIfFirstThanks is true, and its label
            // switches between thanks_for_teacher and thanked_for_teacher to match.
            thankTeacherBtn.setEnabled(bean.isIfFirstThanks());
            if (bean.isIfFirstThanks()) {
                thankTeacherBtn.setText(mContext.getResources().getString(R.string.thanks_for_teacher));
            } else {
                thankTeacherBtn.setText(mContext.getResources().getString(R.string.thanked_for_teacher));
            }

            // Only the first row shows the top line.
            if (position == 0) {
                topLineView.setVisibility(View.VISIBLE);
            } else {
                topLineView.setVisibility(View.GONE);
            }
            // Position tags on all four clickable views let the single onClick recover which row
            // was tapped.
            itemContainer.setTag(position);
            thankTeacherBtn.setTag(position);
            shareBtn.setTag(position);
            feedBackBtn.setTag(position);
        }

        @OnClick({R.id.item_container, R.id.thank_teacher_btn, R.id.share_btn, R.id.feed_back_btn})
        public void onClick(View view) {
            // The tag holds the position from this row's most recent bind.
            int position = (Integer) view.getTag();
            // Each clickable view id maps to one listener callback, which receives that same
            // position.
            switch (view.getId()) {
                case R.id.item_container:
                    listener.onItemClick(position);
                    break;
                case R.id.thank_teacher_btn:
                    listener.onThankClick(position);
                    break;
                case R.id.share_btn:
                    listener.onShareClick(position);
                    break;
                case R.id.feed_back_btn:
                    listener.onFeedbackClick(position);
                    break;
            }
        }
    }

    public void setListener(OnFlowerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives only the tagged position, not the bean.
     */
    public interface OnFlowerActionListener {
        void onItemClick(int position);

        void onThankClick(int position);

        void onShareClick(int position);

        void onFeedbackClick(int position);
    }

}
