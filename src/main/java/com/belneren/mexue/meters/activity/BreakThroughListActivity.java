/*
 * Lists six fixed grades as image rows and opens BreakThroughItemActivity for the tapped grade.
 * createIntent packs a JSON string of scene open states into the intent, and onCreate parses it
 * with Gson. loadItems builds the grade rows and copies each open flag onto the row of the same
 * index. The adapter then shows the open or closed image for each row. The title bar's right-hand
 * view opens the rules page using the url from the same parsed result.
 */
package com.belneren.mexue.meters.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.meters.bean.BreakThroughItem;
import com.belneren.mexue.meters.bean.IsOpenScene;
import com.belneren.mexue.meters.bean.OpenCheckpointResult;
import com.belneren.mexue.web.WebLauncher;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BreakThroughListActivity extends BaseActivity {

    private ArrayList<BreakThroughItem> items;
    /**
     * Starts as an empty result so it is non-null if parsing throws. Gson can still replace it
     * with null, for example when the JSON is the literal null, which is why later uses check it.
     */
    private OpenCheckpointResult checkpointResult = new OpenCheckpointResult();

    @BindView(R.id.listView1)
    ListView listView1;
    /**
     * Grade names from R.array.classlist, indexed by list position.
     */
    private String[] gradeKeys;
    private LayoutInflater inflater;

    public static Intent createIntent(Context context, String jsonValue) {
        Intent intent = new Intent(context, BreakThroughListActivity.class);
        intent.putExtra("jsonValue", jsonValue);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_through_list);
        inflater = LayoutInflater.from(this);
        setTitle(R.string.meter_calculation);
        gradeKeys = getResources().getStringArray(R.array.classlist);
        Intent intent = getIntent();
        String jsonValue = intent.getStringExtra("jsonValue");
        try {
            // On a JSON error the exception is printed and the default object above is kept.
            checkpointResult = new Gson().fromJson(new JsonReader(new StringReader(jsonValue)), OpenCheckpointResult.class);
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Order matters: loadItems needs the parsed result and must fill items before initListView
        // sets the adapter, whose getCount reads items.
        loadItems();
        initListView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right_tv) {
            // Only reacts to the title_right_tv id, after the base class has handled the click.
            if (checkpointResult != null)
                WebLauncher.from(BreakThroughListActivity.this)
                .setUrl(checkpointResult.getUrl())
                .setTitle(getString(R.string.rule)).start();
        }
    }

    private void initListView() {
        listView1.setAdapter(new BreakThroughItemAdapter());
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BreakThroughItem item = ((BreakThroughItemAdapter) parent.getAdapter()).getBreakThroughItem(position);
                Intent intent = new Intent(BreakThroughListActivity.this, BreakThroughItemActivity.class);
                // The numeric grade id is sent as a string under gradeId, which
                // BreakThroughItemActivity reads back; the name becomes its title.
                intent.putExtra("gradeId", String.valueOf(item.getGradeId()));
                intent.putExtra("gradeName", item.getGradeName());
                startActivity(intent);
                try {
                    new HashMap<>().put("grade", gradeKeys[position]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Grade ids run 11 to 16 in display order, each with its own open and closed image.
     */
    private void loadItems() {
        ArrayList<BreakThroughItem> list = new ArrayList<>();
        list.add(new BreakThroughItem(11, getString(R.string.grade_name1), R.drawable.ms_passthrough_state_open_0, R.drawable.ms_passthrough_state_close_0));
        list.add(new BreakThroughItem(12, getString(R.string.grade_name2), R.drawable.ms_passthrough_state_open_1, R.drawable.ms_passthrough_state_close_1));
        list.add(new BreakThroughItem(13, getString(R.string.grade_name3), R.drawable.ms_passthrough_state_open_2, R.drawable.ms_passthrough_state_close_2));
        list.add(new BreakThroughItem(14, getString(R.string.grade_name4), R.drawable.ms_passthrough_state_open_3, R.drawable.ms_passthrough_state_close_3));
        list.add(new BreakThroughItem(15, getString(R.string.grade_name5), R.drawable.ms_passthrough_state_open_4, R.drawable.ms_passthrough_state_close_4));
        list.add(new BreakThroughItem(16, getString(R.string.grade_name6), R.drawable.ms_passthrough_state_open_5, R.drawable.ms_passthrough_state_close_5));
        if (checkpointResult != null) {
            List<IsOpenScene> result = checkpointResult.getResult();
            int size = result.size();
            // Flags are matched by position: result entry i sets row i, so the server list order
            // must follow the grade order above.
            for (int i = 0; i < size; i++) {
                list.get(i).setOpenScene(result.get(i).isOpenScene());
            }
        }
        this.items = list;
    }

    /**
     * Caches the row's ImageView in the view tag so recycled rows skip findViewById.
     */
    static class ItemHolder {
        public ImageView imageView;
    }

    private class BreakThroughItemAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getBreakThroughItem(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            // items is set by loadItems before the adapter is attached, so it is not null here.
            return items.size();
        }

        public BreakThroughItem getBreakThroughItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            View view;
            if (convertView == null) {
                holder = new ItemHolder();
                view = inflater.inflate(R.layout.item_break_through, parent, false);
                holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemHolder) view.getTag();
            }

            BreakThroughItem item = getBreakThroughItem(position);
            // Open rows show the open drawable, the rest the closed one.
            holder.imageView.setImageResource(item.isOpenScene() ? item.getOpenSceneBackgournd() : item.getCloseSceneBackgournd());

            return view;
        }
    }
}
