/*
 * Shows the books and knowledge points of one grade and opens the chosen point in a web page. The
 * grade id and name come from the launching intent. Loading starts on the reload button or
 * onReloadDate, goes through MetersDataLoader, and comes back in onBreakThroughListLoaded, which
 * flattens the books into one list for KnowledgePointAdapter. Each book becomes a header row
 * marked by the url value "book", followed by its points. The adapter uses that marker to pick the
 * row layout and to disable clicks on headers.
 */
package com.belneren.mexue.meters.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.meters.bean.Book;
import com.belneren.mexue.meters.bean.GetBreakThroughListResult;
import com.belneren.mexue.meters.bean.KnowledgePoint;
import com.belneren.mexue.meters.breakthrough.MetersDataLoader;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

public class BreakThroughItemActivity extends BaseActivity implements MetersDataLoader.BreakThroughListCallback {

    @BindView(R.id.listView1)
    ListView listView1;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.btn_reload)
    Button btnReload;
    /**
     * Loader for the grade's list; this activity passes itself to it as the callback.
     */
    MetersDataLoader presenter;

    private String gradeId;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_through_item);
        inflater = LayoutInflater.from(this);
        presenter = new MetersDataLoader();
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("gradeName"));
        gradeId = intent.getStringExtra("gradeId");

        listView1.setOnItemClickListener(itemClickListener);
        showDefaultView(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reload) {
            // Shows the progress dialog before the request; onBreakThroughListLoaded dismisses it.
            showSmallDialog();
            loadData(gradeId);
        }
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        loadData(gradeId);
    }

    private void loadData(String gradeId) {
        presenter.loadBreakThroughList(gradeId, this);
    }

    @Override
    public void onBreakThroughListLoaded(GetBreakThroughListResult result) {
        dismissSmallDialog();
        // Builds the flat row list; for example, two books with 2 and 3 points give 7 rows, with
        // headers at positions 0 and 3.
        List<Book> books = result.getResult();
        List<KnowledgePoint> list = new ArrayList<>();
        for (Book book : books) {
            List<KnowledgePoint> knowledgePoints = book.getKnowledgePoints();
            // The header is inserted into the book's own list, so the result object is changed as
            // well; its url "book" is the marker the adapter checks.
            knowledgePoints.add(0, new KnowledgePoint(book.getBook(), "book"));
            list.addAll(knowledgePoints);
        }
        KnowledgePointAdapter adapter = new KnowledgePointAdapter(list);
        listView1.setAdapter(adapter);

    }

    private class KnowledgePointAdapter extends BaseAdapter {
        private List<KnowledgePoint> items;

        public KnowledgePointAdapter(List<KnowledgePoint> list) {
            items = list;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public KnowledgePoint getKnowledgePoint(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getKnowledgePoint(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are disabled, so they take no clicks and the click listener only sees
            // knowledge points.
            return !TextUtils.equals("book", items.get(position).getUrl());
        }

        /**
         * Two types let ListView recycle header and point rows separately, so a convertView always
         * matches the layout of the row it is reused for.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is a header and type 0 a knowledge point; getView inflates item_book or
            // item_knowledge_point to match.
            return TextUtils.equals("book", items.get(position).getUrl()) ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                if (getItemViewType(position) == 0) {
                    view = inflater.inflate(R.layout.item_knowledge_point, parent, false);
                } else {
                    view = inflater.inflate(R.layout.item_book, parent, false);
                }
            }
            // Both row layouts must contain tv_title; the lookup runs on every bind since no
            // holder is kept.
            TextView textView1 = (TextView) view.findViewById(R.id.tv_title);

            KnowledgePoint kp = getKnowledgePoint(position);
            textView1.setText(kp.getName());

            return view;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            KnowledgePointAdapter adapter = (KnowledgePointAdapter) parent.getAdapter();

            // Position is the index in the flat list, headers included, so positions 0 to 5 are
            // logged whatever rows they hold; later positions log nothing.
            switch (position) {
                case 0:
                    StatUtils.logConfiguredEvent("meter_oneClass");
                    break;
                case 1:
                    StatUtils.logConfiguredEvent("meter_twoClass");
                    break;
                case 2:
                    StatUtils.logConfiguredEvent("meter_threeClass");
                    break;
                case 3:
                    StatUtils.logConfiguredEvent("meter_fourClass");
                    break;
                case 4:
                    StatUtils.logConfiguredEvent("meter_fiveClass");
                    break;
                case 5:
                    StatUtils.logConfiguredEvent("meter_sixClass");
                    break;
            }

            // Passes the clicked point's url to WebLauncher and starts it.
            WebLauncher.from(BreakThroughItemActivity.this)
                    .setUrl(adapter.getKnowledgePoint(position).getUrl())
                    .start();
        }
    };

}
