/*
 * Caches banner data as JSON strings in a private preferences file, keyed by user id. save stores
 * a raw string under any key. getBannerModel parses it back and returns null when nothing is
 * stored, when the text fails JsonValidator, or when an exception is thrown. clear removes every
 * stored key.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.model.messsage.BannerModel;

import java.io.StringReader;

public class BannerSharedPreference {
    private SharedPreferences mSharedPreferences;
    private static final String SHARED_PREFERENCES = "BannerSharePreference";

    public BannerSharedPreference(Context context) {
        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    public BannerModel getBannerModel(String userId) {

        BannerModel mBannerModel = null;

        try {
            // A missing key returns null, which gives a null model.
            String mBannerModelJson = mSharedPreferences.getString(userId, null);
            if (mBannerModelJson == null) {
                mBannerModel = null;
            } else {
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJson = jsonValidator.validate(mBannerModelJson);
                if (isJson) {
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(mBannerModelJson));
                    mBannerModel = gson.fromJson(reader, BannerModel.class);
                } else {
                    mBannerModel = null;
                }
            }
        } catch (Exception e) {

        }

        // If an exception is thrown, mBannerModel keeps its last assigned value, which is null
        // whenever the throw happens before parsing completes.
        return mBannerModel;
    }

    public void save(String key, String bannerModel) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, bannerModel);
        // commit writes synchronously, so the value is on disk when save returns.
        editor.commit();
    }

    public void clear() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


}
