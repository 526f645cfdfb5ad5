/*
 * Parses a JSON array string into a list of Subject objects, one per array element, copying each
 * element's subject name and class array when present.
 */
package com.belneren.mexue.tools;

import com.belneren.mexue.model.messsage.Subject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPull {
	
	/**
	 * @Title: pullSubjectClass 
	 * @Description: 生成课表集合
	 * @param result
	 * @return List<Subject>，result 为 null 时返回 null
	 */
	public static List<Subject> pullSubjectClass(String result){
		// The list is created before parsing, so a parse failure part-way through still returns
		// the subjects built so far.
		List<Subject> subjectList = new ArrayList<Subject>();
		if(result != null){
			JSONArray arr;
			try {
				arr = new JSONArray(result);
				for (int i = 0; i < arr.length(); i++) {
					Subject subject = new Subject();
					JSONObject json = arr.getJSONObject(i);
					// A missing field is simply left unset on the Subject, so the element is still
					// added to the list.
					if(json.has("subjectName")){
						subject.setSubjectName(json.getString("subjectName"));
					}
					if(json.has("classes")){
						subject.setClassList(json.getJSONArray("classes"));
					}
					subjectList.add(subject);
				}
			} catch (JSONException e) {
				// On malformed JSON the error is only printed; the caller gets a possibly empty
				// list rather than null.
				e.printStackTrace();
			}
		}else{
			// Null is returned only for null input, which lets callers tell "no data" apart from
			// an empty array "[]".
			subjectList = null;
		}
		return subjectList;
	}

}
