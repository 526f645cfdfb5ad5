/*
 * Strips parent, family and teacher wording from display names so chat and message rows show a
 * shorter name. For parent or family entries ending in a bracketed part, full-width "（）" or ASCII
 * "()", only the text inside the last brackets is kept, minus the relation suffix. In
 * getStrMessAda, teacher entries keep their brackets, and newName shortens a comma-separated list
 * inside them to one or two items plus "...". getSecSub, isSubNameSix and getDouNum are used only
 * by newName, and no state is shared.
 */
package com.belneren.mexue.util;

import android.text.TextUtils;

public class StringSelfUtils {

	/**聊天相关*/
	public static String getStrChat(String nickName){
		// Each suffix is removed wherever it occurs, not only at the end, so "小明的妈妈" becomes "小明";
		// a null argument throws NullPointerException.
		nickName = nickName.replace("的妈妈","")
				.replace("的爸爸","")
				.replace("的家人","")
				.replace("家长","");
				return nickName;
	}
	/**信息适配器年级显示班级名字*/

	public static String getStrMessAdaClazz(String otherName){
			// Only an ASCII ")" ending triggers the cleanup; names ending in full-width "）" come
			// back unchanged.
			if(otherName.endsWith(")")){
				otherName  = otherName.replace("老师","")
							.replace("的妈妈","")
							.replace("的爸爸","")
							.replace("的家人","");
			}
			return otherName;
	}

	public static String getStrMessAdaClazz2(String otherName){
		String nameString = "";
		// Null or empty input returns an empty string instead of throwing.
		if(TextUtils.isEmpty(otherName))return nameString;
		if(otherName.endsWith("老师）")){
			otherName = otherName.replace("老师","");
		}else if (otherName.endsWith("妈妈）")) {
			// If "（" is absent, lastIndexOf gives -1 and the substring starts at 0; e.g.
			// "王芳（小明的妈妈）" gives "小明的妈妈" and then "小明".
			otherName = otherName.substring(otherName.lastIndexOf("（")+1, otherName.lastIndexOf("）"));
			otherName = otherName.replace("的妈妈","");
		}else if (otherName.endsWith("爸爸）")) {
			otherName = otherName.substring(otherName.lastIndexOf("（")+1, otherName.lastIndexOf("）"));
			otherName = otherName.replace("的爸爸","");
		}else if (otherName.endsWith("家人）")) {
			otherName = otherName.substring(otherName.lastIndexOf("（")+1, otherName.lastIndexOf("）"));
			otherName = otherName.replace("的家人","");
		}

		return otherName;
	}

	
	/**信息适配器，年级显示班级名字2**/
	
	public static String getStrMessAda(String photoName){

		if(TextUtils.isEmpty(photoName))return "";
		// Teacher names are converted to ASCII " (" and ")" before newName, because newName
		// searches only ASCII brackets.
		if(photoName.endsWith("）")||photoName.endsWith(")")){
			if (photoName.endsWith("老师）") ||photoName.endsWith("老师)")) {
				photoName = photoName.replace("老师","");
				// Example: "李老师（语文,数学）" becomes "李（语文,数学）", then "李 (语文,数学)", and newName keeps it
				// as is because it has one comma.
				photoName = newName(photoName.replace("（"," (").replace("）",")"));

			}else if (photoName.endsWith("妈妈）")) {
				photoName = photoName.substring(photoName.lastIndexOf("（")+1, photoName.lastIndexOf("）"));
				photoName = photoName.replace("的妈妈","");
			}
			else if (photoName.endsWith("爸爸）")) {
				photoName = photoName.substring(photoName.lastIndexOf("（")+1, photoName.lastIndexOf("）"));
				photoName = photoName.replace("的爸爸","");
			}
			else if (photoName.endsWith("妈妈)")) {
				photoName = photoName.substring(photoName.lastIndexOf("(")+1, photoName.lastIndexOf(")"));
				photoName = photoName.replace("的妈妈","");
			}
			else if (photoName.endsWith("爸爸)")) {
				photoName = photoName.substring(photoName.lastIndexOf("(")+1, photoName.lastIndexOf(")"));
				photoName = photoName.replace("的爸爸","");
			}else if (photoName.endsWith("家人）")) {
				photoName = photoName.substring(photoName.lastIndexOf("（")+1, photoName.lastIndexOf("）"));
				photoName = photoName.replace("的家人","");
			}else if(photoName.endsWith("家人)")){
				photoName = photoName.substring(photoName.lastIndexOf("(")+1, photoName.lastIndexOf(")"));
				photoName = photoName.replace("的家人","");
			}
		}

		return photoName;
	}

	/**
	 * Input without any comma is returned unchanged; otherwise the name before the last "(" is
	 * kept, and the bracket list is shortened as below.
	 */
	public static String newName(String la)
	{
		boolean isHas = la.contains(",");
		if (isHas)
		{
			String teaName = la.substring(0, la.lastIndexOf("(")).trim();
			String subName = la.substring(la.lastIndexOf("(") + 1, la.lastIndexOf(")"));
			boolean isSub = isSubNameSix(subName);
			int teaNum = teaName.length();
			StringBuilder sb = new StringBuilder();
			// Example: "李 (语文,数学,英语)" gives teaName "李" and the first two items "语文,数学" (5 chars);
			// getDouNum is 2, so the result is "李 (语文,数学...)".
			if (teaNum <= 3 && !isSub)
			{
				if (getDouNum(subName) == 1)
				{
					sb.append(teaName).append(" (").append(subName).append(")");
				} else
				{
					subName = getSecSub(subName);
					sb.append(teaName).append(" (").append(subName).append("...)");
				}
			} else
			{
				// With a longer name or two items over 6 chars, only the text before the first
				// comma is kept.
				subName = subName.substring(0, subName.indexOf(","));
				sb.append(teaName).append(" (").append(subName).append("...)");
			}
			la = sb.toString();
		}
		return la;
	}

	/**
	 * Joins the first two comma-separated items, so subName needs at least one comma.
	 */
	private static String getSecSub(String subName)
	{
		StringBuilder sb = new StringBuilder();
		String[] sub = subName.split(",");
		sb.append(sub[0]).append(",").append(sub[1]);
		return sb.toString();
	}


	private static boolean isSubNameSix(String subName)
	{
		String usbt = getSecSub(subName);
		return !(usbt.length() <= 6);
	}

	/**
	 * Counts commas by the length drop after removing them; "a,b,c" gives 5 - 3 = 2.
	 */
	private static int getDouNum(String suname)
	{
		String newNa = suname.replace(",", "");
		int num1 = suname.length();
		int num2 = newNa.length();

		return num1 - num2;
	}
}
