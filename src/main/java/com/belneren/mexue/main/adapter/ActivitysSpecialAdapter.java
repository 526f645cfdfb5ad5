/*
 * Fills a RecyclerView page with four fixed header rows: a banner at position 0, an introduction
 * at 1, an inner content list at 2 and a tab row at 3. Recommendation items follow from position 4
 * on. The page data comes in through setters that store it. When the matching row is already
 * bound, setResponse, setTabs and bindTitleAndIntroduction also push the data into it. Binding a
 * row reads whatever was stored, so setters and binds may come in either order. Tab selections go
 * on to an OnTabChangeListener, and collapsing the introduction goes to an OnCollapseListener.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.base.BaseAdapter2.BaseViewHolder;
import com.belneren.mexue.main.bean.SpecialInfoActivitysEntrys;
import com.belneren.mexue.main.bean.SpecialInfoArticelTab;
import com.belneren.mexue.main.bean.SpecialInfoHeadImgs;
import com.belneren.mexue.main.bean.SpecialInfoResponse;
import com.belneren.mexue.main.bean.SpecialRecommend;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.WebLauncher;
import com.belneren.mexue.widget.banner.Banner;
import com.belneren.mexue.widget.banner.OnBannerClickListener;
import com.belneren.mexue.widget.banner.SpecialBannerImageLoader;
import com.belneren.mexue.widget.banner.Transformer;
import com.belneren.mexue.widget.tablayout.CommonTabLayout;
import com.belneren.mexue.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ActivitysSpecialAdapter extends BaseAdapter2 implements OnTabSelectListener {

    /**
     * Whether the introduction row shows its full text. The more button flips it, and it keeps its
     * value across rebinds.
     */
    private boolean expanded;

    /**
     * Header holders are saved when their rows bind so that setters can update rows already on
     * screen. Each stays null until its row has bound once.
     */
    IntroductionViewHolder introductionHolder;

    ContentViewHolder contentHolder;

    HotViewHolder hotHolder;

    /**
     * Inner adapter of the content row, replaced each time that row binds.
     */
    SpecialAdapter contentAdapter;

    BannerViewHolder bannerHolder;

    private String introduction;

    private OnTabChangeListener tabChangeListener;


    /**
     * Last response passed to setResponse; it is read again when the content row binds.
     */
    private SpecialInfoResponse response;

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int pos) {
        // Header rows ignore the item; only recommendation rows use it, as the target of their
        // click.
        this.bindViewHolder(holder, (SpecialRecommend) item, pos);
    }

    public interface OnTabChangeListener {
        void onTabChange(int tabPos);
    }


    public void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }


    /**
     * contentAdapter is only created when the content row (position 2) binds; an answer that comes
     * before that is applied when the row binds.
     */
    public void setResponse(SpecialInfoResponse response) {
        this.response = response;
        if (contentAdapter != null) {
            contentAdapter.setSpecialInfo(response);
        }
    }

    static class BannerViewHolder extends BaseViewHolder {
        @BindView(R.id.banner)
        Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class IntroductionViewHolder extends BaseViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.tv_more)
        TextView tvMore;

        public IntroductionViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ContentViewHolder extends BaseViewHolder {
        @BindView(R.id.rv_content)
        RecyclerView rvContent;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class HotViewHolder extends BaseViewHolder {
        @BindView(R.id.indicator_recommend)
        CommonTabLayout indicatorRecommend;
        @BindView(R.id.content_container)
        LinearLayout contentContainer;

        public HotViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemSpecialViewHolde extends BaseViewHolder {
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.describe)
        TextView describe;
        @BindView(R.id.bottom_line)
        View bottomLine;

        public ItemSpecialViewHolde(View itemView) {
            super(itemView);
        }
    }

    /**
     * View types equal positions 0 to 3. getItemViewType returns 4 for every later position, and
     * createItemViewHolder treats any other value as an item row.
     */
    private final int viewTypeBanner = 0;

    private final int viewTypeIntroduction = viewTypeBanner + 1;
    private final int viewTypeContent = viewTypeBanner + 2;
    private final int viewTypeHot = viewTypeBanner + 3;


    public ActivitysSpecialAdapter(Context context) {
        super(context);
        // Starts empty, so the hot row's size check skips setTabData until setTabs supplies a
        // list.
        tabs = new ArrayList<>();
        // One transformation object shared by every recommendation image.
        imageOptions = new GlideImageUtils.RoundedCornersTransformation(5);
        // A single null entry gives the content list one row before any response arrives. The
        // content bind replaces it with the response's entries.
        activityEntries = new ArrayList<>();
        activityEntries.add(null);
    }

    private List<SpecialInfoArticelTab> tabs;

    /**
     * A null or empty list is ignored and the previous tabs stay. Tabs that come before the hot
     * row is bound are set when it binds.
     */
    public void setTabs(List<SpecialInfoArticelTab> tabs) {
        if (tabs == null || tabs.size() <= 0) {
            return;
        }
        this.tabs = tabs;
        if (hotHolder != null) {
            hotHolder.indicatorRecommend.setTabData(tabs);
        }
    }


    @Override
    public int getItemViewType(int pos) {
        if (pos == 0) {
            return viewTypeBanner;
        }
        if (pos == 1) {
            return viewTypeIntroduction;
        }
        if (pos == 2) {
            return viewTypeContent;
        }
        if (pos == 3) {
            return viewTypeHot;
        }
        // every further position is a recommendation item
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindViewHolder(BaseViewHolder holder, final SpecialRecommend recommend, final int position) {
        // The branch is chosen by position through getItemViewType. For example, position 2 gives
        // viewTypeContent, and position 7 gives 4, which falls to the item branch.
        if (getItemViewType(position) == viewTypeBanner) {
            bannerHolder = (BannerViewHolder) holder;
            // Head images set before this bind are loaded here. With none yet, the banner is still
            // styled and started, but without images.
            if (headImgs != null) {
                setupBanner(bannerHolder.banner);
            }
            bannerHolder.banner.start();
            bannerHolder.banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
            bannerHolder.banner.setImageLoader(new SpecialBannerImageLoader());
            bannerHolder.banner.setBannerAnimation(Transformer.Default);
            bannerHolder.banner.isAutoPlay(true);
            bannerHolder.banner.setDelayTime(5000);
            bannerHolder.banner.setIndicatorGravity(6);
            bannerHolder.banner.setOffscreenPageLimit(3);
            bannerHolder.banner.startAutoPlay();
        } else if (getItemViewType(position) == viewTypeIntroduction) {
            introductionHolder = (IntroductionViewHolder) holder;
            // A title stored earlier is applied now that introductionHolder exists; that call also
            // posts the length check that shows or hides tvMore.
            if (title != null) {
                bindTitleAndIntroduction(title, introduction);
            }
            // The listener is attached again on each bind. It toggles between four lines and no
            // limit, and only collapsing notifies collapseListener.
            introductionHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        expanded = false;
                        introductionHolder.introduction.setMaxLines(4);
                        introductionHolder.introduction.setText(introduction);
                        introductionHolder.tvMore.setText(R.string.more_all);
                        if (collapseListener != null) {
                            collapseListener.onCollapse();
                        }
                    } else {
                        expanded = true;
                        introductionHolder.introduction.setMaxLines(Integer.MAX_VALUE);
                        introductionHolder.introduction.setText(introduction);
                        introductionHolder.tvMore.setText(R.string.take_up);
                    }
                }
            });
        } else if (getItemViewType(position) == viewTypeContent) {
            contentHolder = (ContentViewHolder) holder;
            // A new layout manager and inner adapter are built on every bind, so contentAdapter
            // always points at the adapter of the last content row bound.
            final LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            contentHolder.rvContent.setLayoutManager(manager);
            contentAdapter = new SpecialAdapter(mContext);
            contentHolder.rvContent.setAdapter(contentAdapter);
            contentAdapter.setList(activityEntries);
            // A response set before this bind replaces the placeholder list with its activity
            // entries.
            if (response != null) {
                activityEntries = response.getResult().getActivityEntrys();
                contentAdapter.response = response;
                contentAdapter.setList(activityEntries);
            }
        } else if (getItemViewType(position) == viewTypeHot) {
            hotHolder = (HotViewHolder) holder;
            hotHolder.indicatorRecommend.setOnTabSelectListener(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotHolder.indicatorRecommend.getLayoutParams();
            // Two thirds of the screen width, using integer division: 1080 / 3 = 360, times 2 =
            // 720. A width of 1081 also gives 720.
            params.width = ScreenUtils.getScreenWidth(mContext) / 3 * 2;
            hotHolder.indicatorRecommend.setLayoutParams(params);
            if (tabs.size() > 0) {
                hotHolder.indicatorRecommend.setTabData(tabs);
            }
        } else {
            ItemSpecialViewHolde holde = (ItemSpecialViewHolde) holder;
            // Image, title and content come from getItem(position), while the click below uses the
            // recommend argument. The image is sized from 80 by 60 through ScreenUtils.dip2px.
            GlideImageUtils.loadRoundedSized(((SpecialRecommend) getItem(position)).getImgPath(), holde.logo, R.drawable.myvideo_list_default, imageOptions,
                    ScreenUtils.dip2px(mContext, 80), ScreenUtils.dip2px(mContext, 60));
            holde.name.setText(((SpecialRecommend) getItem(position)).getTitle());
            holde.describe.setText(((SpecialRecommend) getItem(position)).getContent());
            // viewTypeHot + 1 is 4, the first item position, so the first item hides its top line.
            // Only the last position in the list shows a bottom line.
            if (position == viewTypeHot + 1) {
                holde.topLine.setVisibility(View.GONE);
            } else {
                holde.topLine.setVisibility(View.VISIBLE);
            }
            if (position == getList().size() - 1) {
                holde.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holde.bottomLine.setVisibility(View.GONE);
            }
            holde.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLauncher.from(mContext).setUrl(recommend.getH5Url()).start();
                }
            });

        }
    }

    /**
     * Inflates each layout without a parent. Types 0 to 3 choose the header layouts, and any other
     * value chooses the item layout.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeBanner) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.header_special_banner, null);
            return new BannerViewHolder(view);
        } else if (viewType == viewTypeIntroduction) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.header_special_introduction, null);
            return new IntroductionViewHolder(view);
        } else if (viewType == viewTypeContent) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.special_content, null);
            return new ContentViewHolder(view);
        } else if (viewType == viewTypeHot) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.header_hot_recommendation, null);
            return new HotViewHolder(view);
        } else {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_activitys_special, null);
            return new ItemSpecialViewHolde(view);
        }
    }

    GlideImageUtils.RoundedCornersTransformation imageOptions;
    private List<SpecialInfoActivitysEntrys> activityEntries;

    public interface OnCollapseListener {
        void onCollapse();
    }

    private OnCollapseListener collapseListener;


    public OnCollapseListener getCollapseListener() {
        return collapseListener;
    }

    public void setCollapseListener(OnCollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    /**
     * Head images for the banner. Setting them does not update a bound banner; they are used the
     * next time the banner row binds.
     */
    private List<SpecialInfoHeadImgs> headImgs;

    public void setHeadImgs(List<SpecialInfoHeadImgs> headImgs) {
        this.headImgs = headImgs;
    }

    /**
     * Collects each head image's id into the banner's image list, installs a click handler, then
     * hands the list to the banner.
     */
    private void setupBanner(Banner mBanner) {
        List<String> imgPaths = new ArrayList<>();
        for (SpecialInfoHeadImgs imgs : headImgs) {
            imgPaths.add(imgs.getImgId());
        }
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is treated as 1-based: position 1 opens headImgs[0], and
                // positions above the list size are ignored.
                if (position <= headImgs.size()) {
                    SpecialInfoHeadImgs headImgs2 = headImgs.get(position - 1);
                    if (headImgs2 != null) {
                        WebLauncher.from(mContext).setUrl(headImgs2.getContentUrl()).startNow();
                        // Records a banner event with Umeng analytics after the page is launched.
                        com.umeng.analytics.MobclickAgent.onEvent(mContext, "banner");
                    }
                }
            }
        });
        mBanner.update(imgPaths);
    }

    private String title;

    /**
     * A title that comes before the introduction row is bound is set when it binds. The length
     * check is posted so that it runs after layout, when the text view has a real width.
     */
    public void bindTitleAndIntroduction(final String title, String introduction) {
        this.title = title;
        this.introduction = introduction;
        if (introductionHolder == null) {
            return;
        }
        introductionHolder.title.setText(title);
        introductionHolder.introduction.setText(introduction);
        introductionHolder.introduction.post(new Runnable() {
            @Override
            public void run() {
                // The Runnable reads introductionHolder when it runs, so it uses whichever holder
                // is bound at that moment.
                if (isIntroductionLong()) {
                    introductionHolder.tvMore.setVisibility(View.VISIBLE);
                } else {
                    introductionHolder.tvMore.setVisibility(View.GONE);
                }
            }
        });

    }

    // true when the introduction text needs more than four lines
    private boolean isIntroductionLong() {
        // Measures the whole text as one unbroken line and compares it with four times the usable
        // width. A 300 px view with 10 px padding on each side gives 280, so the limit is 1120,
        // and text measuring 1200 px counts as long.
        float introductionWidth = introductionHolder.introduction.getPaint().measureText(introductionHolder.introduction.getText().toString());
        float availableWidth = introductionHolder.introduction.getWidth() - introductionHolder.introduction.getPaddingRight() -
                introductionHolder.introduction.getPaddingLeft();
        float maxWidth = 4 * availableWidth;
        if (introductionWidth > maxWidth) {
            return true;
        } else {
            return false;
        }

    }


    @Override
    public void onTabSelect(int pos) {
        // Tab positions go straight to the listener; with no listener set, the selection is
        // ignored.
        if (tabChangeListener != null) {
            tabChangeListener.onTabChange(pos);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }
}
