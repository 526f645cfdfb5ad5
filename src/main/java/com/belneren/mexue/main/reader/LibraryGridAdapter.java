/*
 * Shows category name strings as one-line rows, each showing the string itself.
 */
package com.belneren.mexue.main.reader;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 书库分类的下拉网格：每格一个分类名称
 */
public class LibraryGridAdapter extends ArrayAdapter<String> {

	public LibraryGridAdapter(ArrayList<String> list, Context context) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
