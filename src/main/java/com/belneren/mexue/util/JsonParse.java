/*
 * Turns a JSON string into an instance of the given class with Gson. It returns null for a null
 * class or an empty string.
 */
package com.belneren.mexue.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class JsonParse {

	public static <T> T jsonToObject(String json, Class<T> clazz) throws Exception {
		T t = null;
		if (clazz != null && !TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			try {
				JsonReader reader = new JsonReader(new StringReader(json));
				t = gson.fromJson(reader, clazz);
			} catch (Exception e) {
				// Only the text of the failure is kept; the original cause and stack trace are not
				// attached to the new exception.
				throw new Exception(e.toString());
			}
		}
		return t;
	}
}
