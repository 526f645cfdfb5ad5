/*
 * Downloads the file at a URL sent by the page through FileDownloader, naming it after the URL's
 * last path segment.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.main.presenter.FileDownloader;
import com.belneren.mexue.main.view.RefreshView;
import com.belneren.mexue.web.WebCallbackAdapter;

public class DownloadJsListener extends WebCallbackAdapter implements RefreshView {
    private FileDownloader downloader;

    public DownloadJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int id, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // split drops trailing empty strings, so ".../docs/report.pdf" names the file report.pdf
        // and "a/b/" names it b; the current time in milliseconds is used if the segment is empty.
        String[] result = data.split("/");
        String name = result[result.length - 1];
        downloader = new FileDownloader(this, 1);
        downloader.download(context, data, TextUtils.isEmpty(name)
                ? String.valueOf(System.currentTimeMillis()) : name);
    }

    /**
     * Left empty: nothing happens when a refresh is signalled.
     */
    @Override
    public void onRefresh() {

    }
}
