/*
 * Shows the schools passed in at construction as a list, or a "no school" panel when that list is
 * empty. Tapping a row opens a two-button confirm dialog, and its confirm button passes the tapped
 * school's id to the host activity's requestExperienceWithoutSchoolId. The host must be a
 * ChooseExperienceSchoolActivity, because onCreateView casts getActivity() to that type. Rows are
 * plain single-line TextViews that the inner adapter builds in code rather than inflating from a
 * layout.
 */
package com.belneren.mexue.activity.registration;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.model.registration.SimpleSchoolInfo;
import com.belneren.sdk.dialog.SimpleDialog;

import java.util.List;

/**
 * 体验班选择学校页面
 *
 */
public class SchoolListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Cached in onCreateView; the dialog and the adapter both read strings, dimensions and colours
     * through it.
     */
    private Resources mResources;
    private View mRootView;                     //当前Fragment的根View
    /**
     * The confirm button of the dialog calls back into the host through this reference.
     */
    private ChooseExperienceSchoolActivity mActivity;

    /**
     * source view
     */
    private LinearLayout llHasSchool;
    private LinearLayout llNoSchool;
    private ListView lvSchoolList;

    /**
     * local data
     */
    private List<SimpleSchoolInfo> schoolList;

    /**
     * Leaves schoolList unset; only the one-argument constructor supplies the list that initView
     * and decideDisplay read.
     */
    public SchoolListFragment() {
    }

    /**
     * onItemClick indexes this same list by row position, so its order must match the order handed
     * to the adapter.
     */
    public SchoolListFragment(List<SimpleSchoolInfo> schoolList) {
        this.schoolList = schoolList;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values come from getActivity(), so this runs only while attached, and a host of any
        // other type fails the cast with ClassCastException.
        mResources = getActivity().getResources();
        mActivity = (ChooseExperienceSchoolActivity) getActivity();
        // attachToRoot is false: the container only supplies layout params, and the returned view
        // is added by the fragment system.
        mRootView = inflater.inflate(R.layout.frag_school_list, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        llHasSchool = (LinearLayout) mRootView.findViewById(R.id.ll_has_school);
        llNoSchool = (LinearLayout) mRootView.findViewById(R.id.ll_no_school);
        lvSchoolList = (ListView) mRootView.findViewById(R.id.lv_school_list);

        SchoolListAdapter mAdapter = new SchoolListAdapter(getActivity());
        lvSchoolList.setAdapter(mAdapter);
        // The adapter shows this list while the click listener reads schoolList, so both resolve a
        // position to the same school.
        mAdapter.setList(schoolList);
        lvSchoolList.setOnItemClickListener(this);
        // Runs after the list is bound so that the visible panel reflects the same list.
        decideDisplay();

    }

    private void decideDisplay() {
        // Exactly one panel is visible: size 0 shows the no-school panel, and any other size shows
        // the list panel.
        if (schoolList.size() == 0) {
            llNoSchool.setVisibility(View.VISIBLE);
            llHasSchool.setVisibility(View.GONE);
        } else {
            llNoSchool.setVisibility(View.GONE);
            llHasSchool.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进入体验班
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes schoolList directly; for example, tapping the third row confirms
        // schoolList.get(2).
        showConfirmAddToClass(schoolList.get(position));
    }


    /**
     * 弹框确认
     *
     * @param schoolInfo
     */
    private void showConfirmAddToClass(final SimpleSchoolInfo schoolInfo) {
        // A new dialog is built for each tap, and both button listeners capture it along with the
        // tapped school.
        final SimpleDialog dialog = new SimpleDialog(getActivity());
        String confirmPrefix = mResources.getString(R.string.confirm_add_to);
        // For a school named A, the text reads confirm_add_to, then “A” in curly quotes, then
        // experience_class.
        String quotedName = "“" + schoolInfo.getName() + "”";
        String content = confirmPrefix + quotedName + mResources.getString(R.string.experience_class);
        dialog.setContent(content);

        dialog.setLeftButton(mResources.getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(mResources.getString(R.string.ok), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is started first and the dialog closed afterwards; cancel only
                // closes it.
                mActivity.requestExperienceWithoutSchoolId(schoolInfo.getId());
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /*************
     **    Inner     **
     *************/


    class SchoolListAdapter extends BaseAdapter<SimpleSchoolInfo> {

        public SchoolListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only a newly created TextView is styled; a recycled convertView keeps its earlier
            // styling, so only its text is reset below.
            if (convertView == null) {
                convertView = new TextView(getActivity());
                // A ListView child needs AbsListView.LayoutParams: full width, with height
                // following the single text line.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((TextView) convertView).setLayoutParams(lp);
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.mexue_13_dip));
                ((TextView) convertView).setTextColor(mResources.getColor(R.color.dark_grey));
                ((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL);
                ((TextView) convertView).setSingleLine();
                ((TextView) convertView).setEllipsize(TextUtils.TruncateAt.END);
                // getDimension returns pixels as a float, truncated here to int for setPadding;
                // the sides use the 13-dip value and top and bottom the 6-dip value.
                int padding = (int) mResources.getDimension(R.dimen.mexue_6_dip);
                int leftPadding = (int) mResources.getDimension(R.dimen.mexue_13_dip);
                ((TextView) convertView).setPadding(leftPadding, padding, leftPadding, padding);

            }
            // Reads the same position that onItemClick later looks up in schoolList.
            SimpleSchoolInfo info = (SimpleSchoolInfo) getItem(position);

            ((TextView) convertView).setText(info.getName());
            return convertView;
        }

    }


}
