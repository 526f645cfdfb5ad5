/*
 * Screen that shows how red flowers are split among entries, as a donut chart above a list.
 * onCreate first builds a number formatter with at most two decimals. It then parses the JSON in
 * the "StatisticData" intent extra, sorts the entries by flower count with the largest first, and
 * gives each entry with a positive count a percentage of the total and a colour. Only after that
 * does it build the views, so the chart and the list read lists that are already filled. Colours
 * come from a fixed palette in order, then from random opaque colours once it runs out.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.setting.FlowerPieStatisticalAdapter;
import com.belneren.mexue.model.evaluate.RedFlowersStatisticsList;
import com.belneren.mexue.model.evaluate.RedFlowersStatisticsResult;
import com.belneren.mexue.model.settiing.sports.StatisticalData;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.PreenScreen;
import com.belneren.mexue.widget.PanelDountChart;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class FlowerPieStatisticActivity extends BaseActivity implements View.OnClickListener {
    private PanelDountChart mPieChart;
    
    private UserInformation mUserInfo;
    
    private RelativeLayout mReList;
    
    /**
     * Palette handed out in order as #AARRGGBB strings, one colour per entry that has flowers;
     * mColorIndex points to the next unused colour.
     */
    private String[] colors = {"#fff44336", "#ffe91e63", "#ff9c27b0", "#ff673ab7", "#ff3f51b5", "#ff2196f3", "#ff03a9f4", "#ff00bcd4", "#ff009688","#ff4caf50", "#ff8bc34a", "#ffcddc39", "#ffffeb3b", "#ffffc107", "#ffff9800", "#ffff5722", "#ff795548", "#ff9e9e9e", "#ff607d8b", "#ffef9a9a", "#fff48fb1", "#ffce93d8", "#ffb39ddb", "#ff9fa8da", "#ff90caf9", "#ff81d4fa", "#ff80deea", "#ff80cbc4", "#ffa5d6a7", "#ffc5e1a5", "#ffe6ee9c", "#fffff59d", "#ffffe082", "#ffffcc80", "#ffffab91", "#ffbcaaa4", "#ffeeeeee", "#ffb0bec5", "#ffb71c1c", "#ff880e4f", "#ff4a148c", "#ff311b92", "#ff1a237e", "#ff0d47a1", "#ff01579b", "#ff006064", "#ff004d40", "#ff1b5e20", "#ff33691e", "#ff827717", "#fff57f17", "#ffff6f00", "#ffe65100", "#ffbf360c", "#ff3e2723", "#ff212121", "#ff263238"};
    int mColorIndex = 0;
    private float flowerTotalcount;
    private NumberFormat mFormatter;//数字格式化
    /**
     * mStatisticData, flowerColors and percents each gain one element per kept entry in the same
     * order, so index i in each list refers to the same entry.
     */
    private ArrayList<StatisticalData> mStatisticData = new ArrayList<StatisticalData>();
    
    private List<String> flowerColors = new ArrayList<String>();
    
    private List<Float> percents = new ArrayList<Float>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_pie_statistic);
        
        // Order matters: init must create the formatter before initData uses it, and initData must
        // fill the lists before iniView passes them to the chart and the list.
        init();
        
        initData();
        
        iniView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("home.eval.flowers.statistics");
        UMengUtils.onActivityResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("home.eval.flowers.statistics");
        UMengUtils.onActivityPause(this);
    }
    
    private void init(){
        mFormatter = NumberFormat.getNumberInstance();
        mFormatter.setMaximumFractionDigits(2);
    }
    
    private void initData() {
        mUserInfo = TokUseriChSingle.getUserUtils(this);
        generateStatisticList();
    }


    private void generateStatisticList() {
        // A missing extra gives null, which makes the StringReader throw; the catch below then
        // leaves every list empty and the total at 0.
        String json = getIntent().getStringExtra("StatisticData");
        Gson gson = new Gson();
        
        try {
            RedFlowersStatisticsResult flowerResult = gson.fromJson(new JsonReader(new StringReader(json)), RedFlowersStatisticsResult.class);

            if (flowerResult != null) {
                // The total comes from the result's own total field rather than the sum of the
                // entries, so the percentages need not add up to 100.
                flowerTotalcount = Float.parseFloat(flowerResult.getAllRedFlowerCout());
                ArrayList<RedFlowersStatisticsList> flowersStatisticList = flowerResult.getData();
                
                // 按红花数量降序排列
                Collections.sort(flowersStatisticList, new Comparator<RedFlowersStatisticsList>() {
                    @Override
                    public int compare(RedFlowersStatisticsList lhs, RedFlowersStatisticsList rhs) {
                        return Integer.parseInt(rhs.getRedFlowerCout()) - Integer.parseInt(lhs.getRedFlowerCout());
                    }
                });

                if (flowersStatisticList != null && flowersStatisticList.size() > 0) {

                    for (int i = 0; i < flowersStatisticList.size(); i++) {

                        RedFlowersStatisticsList list = flowersStatisticList.get(i);
                        
                        float flowerCount = Float.parseFloat(list.getRedFlowerCout());
                        // Entries with zero flowers are skipped, so they get no slice, no list row
                        // and no colour.
                        if (flowerCount > 0) {

                            StatisticalData statisticalData = generateStatisticData(flowerCount, list);
                            mStatisticData.add(statisticalData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private StatisticalData generateStatisticData(float flowerCount, RedFlowersStatisticsList list) {
        StatisticalData statisticalData = new StatisticalData();
        // Percent of the total: 7 of 20 gives 35.0. The raw float goes to the chart, while the
        // list shows the formatted text, such as 33.33 for 1 of 3.
        float percent = (flowerCount / flowerTotalcount) * 100;
        statisticalData.setPercent(mFormatter.format(percent));
        percents.add(percent);
        String color = "";
        // Once every palette colour is used, each further entry gets a random colour, which can
        // repeat or change between runs.
        if (mColorIndex < colors.length) {
            
            color = colors[mColorIndex];
            mColorIndex++;
        } else {
            color = generateRandomColor();
        }
        statisticalData.setColorValue(color);
        flowerColors.add(color);
        statisticalData.setCount(list.getRedFlowerCout());
        statisticalData.setName(list.getName());
        return statisticalData;
    }
    
    /**
     * 生成随机的16进制颜色
     */
    private String generateRandomColor() {
        // The alpha byte is forced to ff, so the hex form always has eight digits, as #AARRGGBB.
        // For example 0x1a2b3c becomes "#ff1a2b3c", which is fully opaque.
        int nextInt = (new Random()).nextInt(2147483647) | 0xff000000;
        String color = Integer.toHexString(nextInt);

        if (color.length() < 8) {

            final int offset = 8 - color.length();
            StringBuilder buf = new StringBuilder(color);
            for (int x = 0; x < offset; x++) {
                buf.insert(0, "f");
            }
            color = buf.toString();
        }
        return "#" + color;
    }
    
    
    private void iniView() {
        View titleBar = findViewById(R.id.title_bar);
        TextView mReturn = (TextView)titleBar.findViewById(R.id.title_return);
        mReturn.setVisibility(View.VISIBLE);
        mReturn.setOnClickListener(this);
        
        TextView mTitle = (TextView)titleBar.findViewById(R.id.title_name);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextColor(getResources().getColor(R.color.White));
        mTitle.setText(getResources().getString(R.string.flower_summarize));
        
        mReList = (RelativeLayout)findViewById(R.id.Re_Xlist);
        mPieChart = (PanelDountChart)findViewById(R.id.panelDountChart);
        // The total is passed as text with the fraction dropped, so 20.0 becomes "20"; the colours
        // and percents go in as parallel lists.
        mPieChart.setData(String.valueOf((int) flowerTotalcount), flowerColors, percents);
        mPieChart.invalidate();
        
        ListView mListView = (ListView)findViewById(R.id.list_pie_statistical);
        mListView.setVisibility(View.VISIBLE);
        FlowerPieStatisticalAdapter mPieAdapter = new FlowerPieStatisticalAdapter(FlowerPieStatisticActivity.this, mStatisticData);
        mListView.setAdapter(mPieAdapter);
        
        View mHor = findViewById(R.id.view_hor);
        // The divider shows only when the total is positive; when parsing fails the total stays 0,
        // and INVISIBLE hides the divider while keeping its space.
        if(flowerTotalcount > 0){
            mHor.setVisibility(View.VISIBLE);
        }else{
            mHor.setVisibility(View.INVISIBLE);
        }
        
        // This runs after both views are looked up, because it changes their layout parameters.
        suitPreen();
    }
    
    
    /**
     * The chart is made square, with a side equal to the screen width. The list sits below it
     * through a top margin of that same width, set on its existing layout parameters.
     */
    private void suitPreen(){
        int[] wh = PreenScreen.getWH(this);
        int mScreenWidth = wh[0];
        
        ViewGroup.LayoutParams params = mReList.getLayoutParams();
        // The width is set on the params object directly and takes effect through the
        // setLayoutParams call below on that same object.
        params.width = wh[0];
        
        ViewGroup.LayoutParams pieL = mPieChart.getLayoutParams();
        pieL.height = mScreenWidth;
        mPieChart.setLayoutParams(pieL);
        
        // The cast needs the list container's parent to supply margin-capable params; otherwise it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
        lp.setMargins(0, mScreenWidth, 0, 0);
        mReList.setLayoutParams(lp);
        
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the back arrow in the title bar closes the
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_return:
                this.finish();
                break;

            default:
                break;
        }
    }

}
