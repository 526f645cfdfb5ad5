/*
 * Loads the class album month by month from the class API and shows each month as a header above a
 * four-column thumbnail grid, inside a pull-to-load-more list. Each response moves the lastMonth
 * cursor, appends its photos to one flat list, mTeacherPhotos, and records in mSparseIntArray the
 * running photo count at the end of each month group. A thumbnail tap turns its group and in-grid
 * position into an index in that flat list, then opens ClassBigPhotosActivity with the whole list.
 * isLoading and loadbility gate requests so that only one page is in flight and none follow the
 * last page.
 */
package com.belneren.mexue.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.myclass.ClassPhotos;
import com.belneren.mexue.model.myclass.MonthPhotos;
import com.belneren.mexue.model.myclass.TeacherPhoto;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.baseadapterhelper.CommonPositionAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @Title: ClassPhotosActivity
 * @Package com.belneren.mexue.activity.myclass
 * @Description: 班级相册
 */
public class ClassPhotosActivity extends BaseActivity {

    private XListView mListView;
    private ArrayList<TeacherPhoto> mTeacherPhotos;
    private List<MonthPhotos> mMonthPhotos;
    private String lastMonth;
    private ListAdapter mListAdapter;
    /**
     * row and column are sent with each request, and (row - 1) * column, which is 28 with these
     * values, is the threshold for deciding whether more pages exist.
     */
    private int row = 8;
    private int column = 4;
    protected boolean isLoading;
    /**
     * Running total of photos across all loaded pages; mPostion is the index of the next month
     * group across all pages.
     */
    private int mPhotoNum;
    protected boolean loadbility = true;
    private int mPostion;
    /**
     * Maps each month group index to the cumulative photo count through that group; for example,
     * months of 5 and 3 photos give {0: 5, 1: 8}.
     */
    private SparseIntArray mSparseIntArray = new SparseIntArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photos);
        mTeacherPhotos = new ArrayList<>();
        initView();
        volleyGetClassPhotos();
    }

    protected void initView() {
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("班级相册");
        title_name.setVisibility(View.VISIBLE);
        TextView back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() { //结束返回监听
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (XListView) findViewById(R.id.invite_parents_list);
        // Load-more starts disabled and is switched on only after a large enough first page;
        // refresh is never enabled.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {
                // isLoading is set right after sending, so repeated scroll triggers issue no
                // duplicate request; onStopLoadXListView clears it on success or error.
                if (loadbility && !isLoading) {
                    volleyGetClassPhotos();
                    isLoading = true;
                }
            }
        });
    }

    public void onStopLoadXListView() {
        isLoading = false;
        if (mListView != null) {
            mListView.stopLoadMore();
        }
    }

    private void volleyGetClassPhotos() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getClassPhotos");
        params.put("userType", "parent");
        // lastMonth is null on the first request and afterwards holds the cursor returned by the
        // previous successful response.
        params.put("lastMonth", lastMonth);
        params.put("row", row + "");//行数
        params.put("column", column + "");//列数
        RequestManager.getInstance().post(ConstulInfo.URL_API + "class", params,
                requestListener, false, 30000, 1, -1);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            Gson gson = new Gson();
            // A parsing failure or an unsuccessful response changes no data, but the load-more
            // state is still reset below so the user can try again.
            JsonReader reader = new JsonReader(new StringReader(response));
            try {
                ClassPhotos classPhotos = gson.fromJson(reader, ClassPhotos.class);
                if (classPhotos.isSuccess()) {
                    lastMonth = classPhotos.getLastMonth();
                    getClassPhotosSuccess(classPhotos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onStopLoadXListView();
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            onStopLoadXListView();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends a statistics broadcast on leaving, carrying the module and entry codes, with the
        // number extra set from end as text.
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode","growth-class_group");
        intent.putExtra("entryCode","class_photo");
        intent.putExtra("number", end+"");
        sendBroadcast(intent);
    }

    /**
     * Appends each month's photos to mTeacherPhotos in order, so the sparse array keys stay
     * aligned with the month row positions that later become mGroup.
     */
    protected void getClassPhotosSuccess(ClassPhotos classPhotos) {
        List<MonthPhotos> result = classPhotos.getResult();
        int inSize = 0;
        for (MonthPhotos monthPhotos : result) {
            List<TeacherPhoto> photos = monthPhotos.getPhotos();
            int size = photos.size();
            inSize += size;
            mPhotoNum += size;
            mSparseIntArray.put(mPostion, mPhotoNum);
            mTeacherPhotos.addAll(photos);
            mPostion++;
        }
        if (mMonthPhotos == null) {
            mMonthPhotos = classPhotos.getResult();
            mListAdapter = new ListAdapter(this, mMonthPhotos, R.layout.item_class_photos);
            mListView.setAdapter(mListAdapter);
            // On the first page, more pages are assumed only if it holds more than 28 photos; for
            // example, 32 enables load-more while 20 leaves it off.
            if (inSize > (row - 1) * column) {
                mListView.setPullLoadEnable(true);
            }
        } else {
            if (inSize > 0) {
                mMonthPhotos.addAll(classPhotos.getResult());
                mListAdapter.notifyDataSetChanged();
            }
            // On a later page, 28 or fewer photos ends loading for good and shows a
            // no-more-content toast; a page with zero photos is not added to the list.
            if (inSize <= (row - 1) * column) {
                mListView.setPullLoadEnable(false);
                loadbility = false;
                StaticClass.showToast2(this, "已无更多内容");
            }
        }

    }

    class ListAdapter extends CommonPositionAdapter<MonthPhotos> {
        public ListAdapter(Context context, List<MonthPhotos> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, MonthPhotos item, int position) {
            if (item != null) {
                TextView textView = helper.getView(R.id.textView);
                textView.setText(item.getMonth());
                String year = item.getYear();
                if (!TextUtils.isEmpty(year)) {
                    textView.append(" ");
                    // The year is appended after a space in 14dp text, which is independent of the
                    // month text's size.
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
                    SpannableString ss = new SpannableString(year);
                    ss.setSpan(absoluteSizeSpan, 0, year.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.append(ss);
                }
                GridView gridView = (GridView) helper.getView(R.id.gridView);
                // A new grid adapter is built on each bind, carrying the month row position as its
                // group so taps can be mapped into the flat list.
                GridAdapter adapter = new GridAdapter(mContext, item.getPhotos(), R.layout.item_class_photo, position);
                gridView.setAdapter(adapter);
            }
        }
    }

    class GridAdapter extends CommonPositionAdapter<TeacherPhoto> {

        final int mGridWidth;
        final RoundedCornersTransformation transformation;
        final int mGroup;

        public GridAdapter(Context context, List<TeacherPhoto> mDatas, int itemLayoutId, int group) {
            super(context, mDatas, itemLayoutId);
            mGroup = group;
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            // Each cell is a quarter of the screen width, matching the four columns, and images
            // are resized to that square and center-cropped.
            mGridWidth = size.x / 4;
            transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(mContext, 6), 0);
        }

        @Override
        public void convert(ViewHolder helper, TeacherPhoto item, final int position) {
            if (item != null) {
                ImageView image = helper.getView(R.id.image);
                Picasso.with(mContext).load(item.getViewImgUrl()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.change_pic_camera_unknow).transform(transformation).resize(mGridWidth,mGridWidth).centerCrop().into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i;
                        // The flat index is the number of photos in all earlier groups plus the
                        // position in this group; with groups of 5 and 3 photos, position 2 in
                        // group 1 gives 5 + 2 = 7.
                        if (mGroup != 0) {
                            i = mSparseIntArray.get(mGroup - 1) + position;
                        } else {
                            i = position;
                        }
                        Intent intent = new Intent(ClassPhotosActivity.this, ClassBigPhotosActivity.class);
                        intent.putParcelableArrayListExtra("list", mTeacherPhotos);
                        intent.putExtra("position", i);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
