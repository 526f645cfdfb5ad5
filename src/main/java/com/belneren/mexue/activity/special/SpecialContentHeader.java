/*
 * Grid header for a special page that shows a title and a set of entries, and turns a tap on an
 * entry into navigation. setData stores the tip texts and the public-register flag, fills the
 * adapter, and hides the grid section when the list is empty. The click listener reads those
 * stored values, so a tap before setData sees null tips and a false flag. Routing depends on the
 * entry's allowJoin flag, its type code, the stored flag and whether the current user is a
 * visitor.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.main.activity.EducationActivity;
import com.belneren.mexue.main.activity.TraditionalActicity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.main.activity.DramaActivitysActivity;
import com.belneren.mexue.main.bean.SpecialInfoEntrys;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.view.NoScrollGridView;

import java.util.List;

public class SpecialContentHeader extends LinearLayout {
    private Context context;
    private View view;
    private LinearLayout contentContainer;
    private TextView titleView;
    private NoScrollGridView mGridView;
    private SpecialIntroductionAdapter mAdapter;
    private String tip;
    private boolean isPublicRegister;
    private String warnTip;

    public SpecialContentHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_special_content, this);
        contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        titleView = (TextView) view.findViewById(R.id.title);
        mGridView = (NoScrollGridView) view.findViewById(R.id.gridview);
        mAdapter = new SpecialIntroductionAdapter(context);
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry that is not open for joining only shows the tip passed to setData.
                if (((SpecialInfoEntrys) mAdapter.getItem(position)).isAllowJoin()) {
                    // An empty type code ends the tap with no navigation and no message.
                    if (!TextUtils.isEmpty(((SpecialInfoEntrys) mAdapter.getItem(position)).getEntryTypeCode())) {
                        UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
                        switch (((SpecialInfoEntrys) mAdapter.getItem(position)).getEntryTypeCode()) {
                            case "dramaEvaluate":
                            case "dramaWorking":
                                // These two codes open the entry URL only for a registered,
                                // non-visitor user on a page that is not public-register;
                                // otherwise warnTip is shown. For example, isPublicRegister set to
                                // true always yields the warning.
                                if (!isPublicRegister && !userUtils.isVisitor()) {
                                    WebViewLauncher.of(context).setUrl(((SpecialInfoEntrys) mAdapter.getItem(position)).getEntryUrl()).startCommonActivity();
                                } else {
                                    StaticClass.showToast2(context, warnTip);
                                }
                                break;
                            // Costumes open their URL with no user check.
                            case "dramaCostumes":
                                WebViewLauncher.of(context).setUrl(((SpecialInfoEntrys) mAdapter.getItem(position)).getEntryUrl()).startCommonActivity();
                                break;
                            // dramaPlay uses the same user check, but it opens the native screen
                            // with the entry parameter instead of a URL.
                            case "dramaPlay":
                                if (!isPublicRegister && !userUtils.isVisitor()) {
                                    context.startActivity(TraditionalActicity.newIntent(context, ((SpecialInfoEntrys) mAdapter.getItem(position)).getEntryParam()));
                                } else {
                                    StaticClass.showToast2(context, warnTip);
                                }
                                break;
                            // Education passes the page flag on to the new screen instead of
                            // checking it here.
                            case "dramaEducation":
                                context.startActivity(EducationActivity.createIntent(context, ((SpecialInfoEntrys) mAdapter.getItem(position)).getEntryParam(), isPublicRegister));
                                break;
                            case "dramaOrganization":
                                context.startActivity(DramaActivitysActivity.createIntent(context, ((SpecialInfoEntrys) mAdapter.getItem(position)).getEntryParam()));
                                break;
                            // Any other code falls back to opening the entry URL.
                            default:
                                WebViewLauncher.of(context).setUrl(((SpecialInfoEntrys) mAdapter.getItem(position)).getEntryUrl()).startCommonActivity();
                                break;
                        }
                    }
                } else {
                    StaticClass.showToast2(context, tip);
                }
            }
        });

    }

    public void setData(String title, List<SpecialInfoEntrys> list, String tip,String warnTip, boolean isPublicRegister) {
        this.tip = tip;
        this.warnTip = warnTip;
        this.isPublicRegister = isPublicRegister;
        titleView.setText(title);
        // An empty or null list only hides the section; the adapter keeps whatever it held before.
        if (list == null || list.size() == 0) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            mAdapter.clear();
            mAdapter.setList(list);
        }
    }
}
