/*
 * Builds a three-level tree out of a flat list of AreaBean records linked by parent id. The shape
 * suits cascading pickers: one top list, one child list per top item, and one grandchild list per
 * child. parse must run before the getters, which return the internal lists themselves rather than
 * copies. A second call to parse appends to those lists, so every entry would appear twice.
 */
package com.belneren.mexue.view.pickerview;

import com.belneren.mexue.model.registration.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class JsonParser {
    private List<AreaBean> allAreaInfo;
    private ArrayList<AreaBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AreaBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<>();

    public JsonParser(List<AreaBean> areaBeans) {
        allAreaInfo = areaBeans;
    }

    public void parse() {
        for (int i = 0; i < allAreaInfo.size(); i++) {
            AreaBean bean = allAreaInfo.get(i);
            // Roots are records whose parent id equals the string "0". A null parent id never
            // counts as a root.
            if ("0".equals(bean.getParentId())) {
                options1Items.add(bean);
            }
        }
        // Index i of options2Items lines up with index i of options1Items, and each child list
        // keeps the input order. Each root's id must be non-null, since equals is called on it.
        // The full list is scanned once per root.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<AreaBean> options2Items_sub = new ArrayList<>();
            AreaBean bean = options1Items.get(i);
            String id = bean.getId();
            for (int j = 0; j < allAreaInfo.size(); j++) {
                if (id.equals(allAreaInfo.get(j).getParentId())) {
                    options2Items_sub.add(allAreaInfo.get(j));
                }
            }
            options2Items.add(options2Items_sub);
        }
        // options3Items[i][j] holds the children of options2Items[i][j], so all three lists stay
        // index-aligned for a cascading picker. An item with no children gets an empty list, not a
        // missing entry.
        for (int i = 0; i < options2Items.size(); i++) {
            ArrayList<AreaBean> options2Items_sub = options2Items.get(i);
            ArrayList<ArrayList<AreaBean>> options3Items_sub = new ArrayList<>();
            for (int j = 0; j < options2Items_sub.size(); j++) {
                AreaBean bean = options2Items_sub.get(j);
                String id = bean.getId();
                ArrayList<AreaBean> options3Items_sub_sub = new ArrayList<>();
                for (int k = 0; k < allAreaInfo.size(); k++) {
                    if (id.equals(allAreaInfo.get(k).getParentId())) {
                        options3Items_sub_sub.add(allAreaInfo.get(k));
                    }
                }
                options3Items_sub.add(options3Items_sub_sub);
            }
            options3Items.add(options3Items_sub);
        }
    }

    public ArrayList<AreaBean> getAllProviences() {
        return options1Items;
    }

    public ArrayList<ArrayList<AreaBean>> getAllCities() {
        return options2Items;
    }

    public ArrayList<ArrayList<ArrayList<AreaBean>>> getAllAreas() {
        return options3Items;
    }
}
