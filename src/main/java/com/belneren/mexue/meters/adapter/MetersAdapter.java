/*
 * Adapter for the meters list. Position 0 is rendered as a header row with rank and answer
 * banners, and every later position as an entry row. setHeader stores the banner flags and URLs
 * and applies them at once if the header holder is already bound. When the header is bound later,
 * bindViewHolder replays the stored values through setHeader. setAnswerId supplies the string the
 * answer banner forwards to BreakThroughListActivity. Entry rows are styled by their commit flag:
 * they show the rate once submitted and an answer button otherwise.
 */
package com.belneren.mexue.meters.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.meters.activity.BreakThroughListActivity;
import com.belneren.mexue.meters.bean.MetersBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.AdsFrameLayout;

public class MetersAdapter extends BaseAdapter2<MetersBean> {
    LayoutInflater inflater;
    private String rankUrl;
    private String answerId;
    /**
     * Becomes true after the first setHeader call, so that a header bound afterwards can replay
     * the stored values.
     */
    private boolean headerLoaded = false;
    private boolean rankShow;
    private String rankImageUrl;
    private boolean answerShow;
    private String answerImageUrl;
    /**
     * Last header holder bound. While it is null, setHeader only stores the values.
     */
    HeaderViewHolder headerHolder;

    public MetersAdapter(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onInitView(BaseViewHolder holder, MetersBean entity, int position) {
        bindViewHolder(holder, entity, position);
    }

    public void bindViewHolder(BaseViewHolder holder, MetersBean entity, int position) {
        if (getItemViewType(position) == 0) {
            headerHolder = (HeaderViewHolder) holder;
            headerHolder.rankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rankUrl is read when clicked, so a later setHeader changes the target
                    // without rebinding.
                    WebLauncher.from(mContext).setUrl(rankUrl).startNow();
                }
            });
            headerHolder.answerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until setAnswerId has supplied a value, tapping the answer banner does
                    // nothing.
                    if(!TextUtils.isEmpty(answerId)){
                        mContext.startActivity(BreakThroughListActivity.createIntent(mContext,answerId));
                    }
                }
            });

            LinearLayout.LayoutParams paramRank = (LinearLayout.LayoutParams) headerHolder.rankView.getLayoutParams();
            // Full screen width minus 15 dp on each side, at a 1035:330 aspect. For example, a
            // 1080 px screen at density 3 gives 1080 - 90 = 990 px wide and 990 * 330 / 1035 = 315
            // px high, with integer division.
            paramRank.width = ScreenUtils.getScreenWidth(mContext) - 2 * ScreenUtils.dp2px(mContext, 15);
            paramRank.height = paramRank.width * 330 / 1035;
            headerHolder.rankView.setLayoutParams(paramRank);

            LinearLayout.LayoutParams paramAnswer = (LinearLayout.LayoutParams) headerHolder.answerView.getLayoutParams();
            paramAnswer.width = ScreenUtils.getScreenWidth(mContext) - 2 * ScreenUtils.dp2px(mContext, 15);
            paramAnswer.height = paramAnswer.width * 330 / 1035;
            headerHolder.answerView.setLayoutParams(paramAnswer);

            headerHolder.rankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLauncher.from(mContext).setUrl(rankUrl).startNow();
                }
            });
            headerHolder.answerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(answerId)){
                        mContext.startActivity(BreakThroughListActivity.createIntent(mContext,answerId));
                    }
                }
            });
            // Reapplies the stored banner state to this newly bound header holder.
            if (headerLoaded) {
                setHeader(rankShow, rankUrl, rankImageUrl, answerShow, answerImageUrl);
            }
        } else {
            ViewHolder vh = (ViewHolder) holder;
            vh.title.setText(entity.getTitle());
            vh.num.setText(entity.getQuestNum() + mContext.getString(R.string.quest_num));
            StringBuffer stringBuffer =
                    new StringBuffer().append(entity.getClassName())
                            .append(" ").append(entity.getTeacherName()).append(
                            mContext.getString(R.string.teacher_name));
            vh.classTeacher.setText(stringBuffer.toString());
            vh.time.setText(entity.getPublicTime());
            // Both branches set padding, bold, colour and background, because holders are recycled
            // and a reused row may switch between the submitted and unsubmitted styles.
            if (entity.isCommit()) {
                vh.answer.setPadding(0, 0, ScreenUtils.dp2px(mContext, 14), 0);
                vh.answer.setText(entity.getRate() + mContext.getString(R.string.rate));
                vh.answer.getPaint().setFakeBoldText(true);
                vh.answer.setTextColor(mContext.getResources().getColor(R.color.rgb4a90e2));
                vh.answer.setBackgroundResource(R.color.transparent);
                vh.remind.setVisibility(View.GONE);
            } else {
                vh.remind.setVisibility(View.VISIBLE);
                vh.answer.setText(mContext.getString(R.string.answer_ti));
                vh.answer.getPaint().setFakeBoldText(false);
                vh.answer.setTextColor(mContext.getResources().getColor(R.color.white));
                vh.answer.setBackgroundResource(R.drawable.header_meters_answer_btn_bg);
                vh.answer.setPadding(ScreenUtils.dp2px(mContext, 15), ScreenUtils.dp2px(mContext, 6), ScreenUtils.dp2px(mContext, 10), ScreenUtils.dp2px(mContext, 6));
            }

            // Only the last row shows its bottom line; with a header plus 4 entries, that is
            // position 4.
            if (position == getItemCount() - 1) {
                vh.bottomLine.setVisibility(View.VISIBLE);
            } else {
                vh.bottomLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is returned only for position 0 by getItemViewType, so exactly one header holder
        // is inflated per bind of that position.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.header_meters, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_activitys_meters, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Stores the values before touching any view, so they survive even if no header is bound yet.
     * A false flag hides that banner.
     */
    public void setHeader(boolean rankShow, String rankUrl, String rankImageUrl, boolean answerShow, String answerImageUrl) {
        this.rankUrl = rankUrl;
        this.rankShow = rankShow;
        this.rankImageUrl = rankImageUrl;
        this.answerShow = answerShow;
        this.answerImageUrl = answerImageUrl;

        if(headerHolder!=null){
            if (rankShow) {
                loadImage(mContext,rankImageUrl,headerHolder.rankView);
                headerHolder.rankView.setVisibility(View.VISIBLE);
            } else {
                headerHolder.rankView.setVisibility(View.GONE);
            }
            if (answerShow) {
                loadImage(mContext,answerImageUrl,headerHolder.answerView);
                headerHolder.answerView.setVisibility(View.VISIBLE);
            } else {
                headerHolder.answerView.setVisibility(View.GONE);
            }
        }

        headerLoaded = true;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    /**
     * Passes GlideImageUtils the URL, default_image, a rounded-corners transformation and a 160 by
     * 90 dp size.
     */
    public void loadImage(Context mContext, String url, ImageView view) {
        GlideImageUtils.loadRoundedSized(url, view, R.drawable.default_image,
                new GlideImageUtils.RoundedCornersTransformation(),
                ScreenUtils.dp2px(mContext, 160), ScreenUtils.dp2px(mContext, 90));
    }

    /**
     * Type is decided only by position, so the list must keep a placeholder bean at index 0 or the
     * first real entry would be drawn as the header.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Views are filled by MetersAdapter$HeaderViewHolder_ViewBinding from the header_meters
     * layout.
     */
    class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.fl_ad)
        AdsFrameLayout flAd;

        @BindView(R.id.rank_view)
        ImageView rankView;

        @BindView(R.id.answer_view)
        ImageView answerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views are filled by MetersAdapter$ViewHolder_ViewBinding from the item_activitys_meters
     * layout.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.num)
        TextView num;

        @BindView(R.id.class_teacher)
        TextView classTeacher;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.remind)
        ImageView remind;

        @BindView(R.id.aaaa)
        LinearLayout aaaa;

        @BindView(R.id.answer)
        TextView answer;

        @BindView(R.id.bottom_line)
        View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
