/*
 * Shared frame for every growth-book page. The constructor measures the usable page width,
 * inflates the layout from getLayoutId into the bound container, applies page options through
 * setParamas and then calls initViews. Subclasses rely on that order, since initViews can read
 * layoutView and the static widths. Page metadata such as pageNumber, termId and the header titles
 * is held here for subclasses and the host screen to read or set.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseView;
import com.belneren.mexue.util.ScreenUtils;

/**
 * Description:GrowthBaseView
 */
public abstract class GrowthBaseView extends BaseView {
    /**
     * MAX_ITEM_COUNT
     */
    public static final int MAX_ITEM_COUNT = 10;
    /**
     * MIN_ITEM_COUNT
     */
    public static final int MIN_ITEM_COUNT = 3;
    /**
     * DEFAULT_COLUMN_COUNT
     */
    public static final int DEFAULT_COLUMN_COUNT = 4;
    /**
     * contentWidth
     */
    public static int contentWidth;
    /**
     * innerWidth
     */
    public static int innerWidth;
    /**
     * container must be non-null as soon as super(context) returns, because the constructor adds
     * the page layout to it right away.
     */
    @BindView(R.id.base_container)
    LinearLayout baseContainer;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.header_view)
    GrowthPageHeaderView headerView;
    @BindView(R.id.page_number_view)
    TextView pageNumberView;
    @BindView(R.id.birthday_bg_view)
    ImageView birthdayView;
    /**
     * pageNumber
     */
    public int pageNumber = 1;
    /**
     * defaultValueTemplateId
     */
    public String defaultValueTemplateId;
    /**
     * termId
     */
    public String termId;
    /**
     * layoutView
     */
    public View layoutView;
    /**
     * pagePadding
     */
    public int pagePadding;
    /**
     * shadowSize
     */
    public int shadowSize;
    /**
     * These defaults feed the first setParamas call in the constructor; they are already true
     * then, because this class's field initializers run before its constructor body.
     */
    private boolean marginsEnabled = true;
    private boolean headerVisible = true;
    private boolean pageNumberVisible = true;
    private String pageHeaderTitle;
    private String pageHeaderLeftTitle;

    /**
     * Instantiates a new Base view.
     *
     * @param context the context
     */
    public GrowthBaseView(Context context) {
        super(context);
        pagePadding = ScreenUtils.dp2px(context, 35);
        shadowSize = (int) context.getResources().getDimension(R.dimen.growth_pager_bg_shadow);
        // Static and rewritten by every new page, so all pages share the width from the last one
        // built. Example: a 1080 px screen, pagePadding 105 px (35dp at density 3) and a 30 px
        // shadow give 1080 - (30 + 105) * 2 = 810, and innerWidth 810 - 15 = 795.
        contentWidth = ScreenUtils.getScreenWidth(context) - (shadowSize + pagePadding) * 2;
        innerWidth = contentWidth - ScreenUtils.dp2px(context, 5);
        // Inflated without a parent, so its layout params come from container.addView, which gives
        // LinearLayout params for the cast below; weight 1 lets the page content fill the
        // remaining height.
        layoutView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        container.addView(layoutView);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
        params1.weight = 1;
        layoutView.setLayoutParams(params1);

        // setParamas and initViews are overridable calls made from this constructor, so they run
        // before any subclass constructor body or subclass field initializer.
        setParamas(marginsEnabled, headerVisible, pageNumberVisible);
        initViews();
        // An empty listener still makes the page root clickable, so taps on it are consumed here.
        baseViwe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * @param marginsEnabled    marginsEnabled
     * @param headerVisible     headerVisible
     * @param pageNumberVisible pageNumberVisible
     */
    public void setParamas(boolean marginsEnabled,
                           boolean headerVisible,
                           boolean pageNumberVisible) {
        this.marginsEnabled = marginsEnabled;
        this.headerVisible = headerVisible;
        this.pageNumberVisible = pageNumberVisible;

        // Only false changes anything: the margins are zeroed, and true leaves whatever margins
        // the layout set, so a later call cannot restore them. baseContainer must sit in a
        // RelativeLayout for this cast.
        if (!marginsEnabled) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) baseContainer.getLayoutParams();
            params1.topMargin = 0;
            params1.leftMargin = 0;
            params1.rightMargin = 0;
            baseContainer.setLayoutParams(params1);
        }
        if (!headerVisible) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        // Unlike the header, a true value does not make the page number visible again.
        if (!pageNumberVisible) {
            pageNumberView.setVisibility(View.GONE);
        }
    }

    /**
     * Gets the value of pageNumber.
     *
     * @return the value of pageNumber
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Sets the pageNumber.
     *
     * @param pageNumber pageNumber
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        // The view is updated directly, so this must run after the base views are bound.
        this.pageNumberView.setText(String.valueOf(pageNumber));
    }

    /**
     * Sets the pageHeaderTitle.
     *
     * @param pageHeaderTitle pageHeaderTitle
     */
    public void setPageHeaderTitle(String pageHeaderTitle) {
        this.pageHeaderTitle = pageHeaderTitle;
        // The title goes straight to the header view; the left title below is only stored.
        headerView.setHeaderTitle(pageHeaderTitle);
    }

    /**
     * Sets the pageHeaderLeftTitle.
     *
     * @param pageHeaderLeftTitle pageHeaderLeftTitle
     */
    public void setPageHeaderLeftTitle(String pageHeaderLeftTitle) {
        this.pageHeaderLeftTitle = pageHeaderLeftTitle;
    }

    /**
     * Sets the termId.
     *
     * @param termId termId
     */
    public void setTermId(String termId) {
        this.termId = termId;
    }

    /**
     * Sets the defaultValueTemplateId.
     *
     * @param defaultValueTemplateId defaultValueTemplateId
     */
    public void setDefaultValueTemplateId(String defaultValueTemplateId) {
        this.defaultValueTemplateId = defaultValueTemplateId;
    }

    /**
     * initViews
     */
    public abstract void initViews();

    /**
     * getLayoutId
     *
     * @return layoutId
     */
    public abstract int getLayoutId();

    @Override
    protected int getContentView() {
        return R.layout.growth_base_view;
    }

    @Override
    public void onClick(View view) {

    }
}
