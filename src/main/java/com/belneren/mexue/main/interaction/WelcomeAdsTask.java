/*
 * Fetches one advert's picture in the background, writing it to ads.part and then renaming it to
 * ads. Back on the main thread it records the advert's title, link, id and picture type in shared
 * preferences. doInBackground hands the item on only when the picture was saved, and onPostExecute
 * writes the preferences only for that non-null result.
 */
package com.belneren.mexue.main.interaction;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.belneren.mexue.main.bean.GetAdsListItem;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Caches the splash advert: downloads its picture to the file "ads" in the app files directory,
 * which WelComeActivity shows, and stores its title, link, id and picture type.
 */
public class WelcomeAdsTask extends AsyncTask<GetAdsListItem, Void, GetAdsListItem> {

    @Override
    protected GetAdsListItem doInBackground(GetAdsListItem... items) {
        // execute must be given at least one item, since the array is indexed before any check.
        // Only the first item is used and any further ones are ignored.
        GetAdsListItem item = items[0];
        if (item == null || TextUtils.isEmpty(item.getAdsPicUrl())) {
            return null;
        }
        File directory = FileHelper.getFilesDirectory(SampleApplicationLike.mContext);
        // The download goes to ads.part in the same directory as the final file, so that finishing
        // it takes only a rename.
        File part = new File(directory, "ads.part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(item.getAdsPicUrl()).openConnection();
            // Both timeouts are 30 * 1000 = 30000 milliseconds; one bounds the connect, the other
            // each wait for data while reading.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            // Any status other than 200 returns null before ads.part is opened, so the cached ads
            // file and the stored details stay as they were.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            // The inner finally closes both streams even if a read or write fails; the exception
            // then reaches the outer catch, which deletes the partial file.
            try {
                byte[] buffer = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until read returns -1 at end of stream; a 10000-byte
                // picture, for example, takes writes of 4096, 4096 and 1808 bytes.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                in.close();
                out.close();
            }
            // The finished download replaces the cached advert in one step, so the splash never
            // reads a half-written file.
            File file = new File(directory, "ads");
            // A false result from delete, as when no ads file exists yet, is ignored.
            file.delete();
            // A failed rename returns null, so onPostExecute stores nothing. ads.part then stays
            // on disk until the next download, whose FileOutputStream truncates it.
            return part.renameTo(file) ? item : null;
        } catch (Exception e) {
            // Any exception, from a malformed URL to a broken stream, removes the partial download
            // and yields null.
            part.delete();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path out of the try, including the early null return for a non-200
                // status.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(GetAdsListItem item) {
        // Null means no picture was saved, so the advert details stored earlier are left as they
        // were.
        if (item == null) {
            return;
        }
        // These four keys are written only here, all from the item whose picture was just renamed
        // into place.
        SharedPreferenceUtil.putString("WELCOME_ADS_TITLE", item.getTitle());
        SharedPreferenceUtil.putString("WELCOME_ADS_JUMP_URL", item.getAdsTypeValue());
        SharedPreferenceUtil.putString("WELCOME_ADS_ID", item.getId());
        SharedPreferenceUtil.putString("WELCOME_ADS_PICTYPE", item.getAdsPicUrlType());
    }
}
