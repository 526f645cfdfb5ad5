package com.belneren.mexue.activity.selectpictrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The picture choice shared by the picture screens: drr holds the paths already chosen for the
 * message being written, mHashMap the paths picked in the picker (at most 9 with drr).
 */
public class Bimp {

	public static List<String> drr = new ArrayList<String>();

	public static HashMap<String, Boolean> mHashMap = new HashMap<String, Boolean>();
}
