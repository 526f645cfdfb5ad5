package com.belneren.mexue.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

/**
 * Tells whether a server answer is well-formed JSON before it is parsed.
 */
public class JsonValidator {

    /**
     * True for a JSON object or array; false for null, empty text, a bare value or malformed JSON.
     */
    public boolean validate(String input) {
        if (input == null || input.trim().length() == 0) {
            return false;
        }
        try {
            JsonElement json = new JsonParser().parse(input);
            return json.isJsonObject() || json.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
