/*
 * download starts a new thread that runs fetch and returns an HttpHandler at once. fetch streams
 * the response to disk, optionally resuming with a Range header and renaming the file from
 * Content-Disposition. Every callback after onStart goes through post, which moves it onto the
 * main looper and drops it if the handler has been cancelled by then. onStart itself runs on the
 * caller's thread, before the worker starts.
 */
package com.belneren.sdk.httpdownload;

import android.os.Handler;
import android.os.Looper;

import com.belneren.sdk.httpdownload.exception.HttpException;
import com.belneren.sdk.httpdownload.http.HttpHandler;
import com.belneren.sdk.httpdownload.http.ResponseInfo;
import com.belneren.sdk.httpdownload.http.callback.RequestCallBack;
import com.belneren.sdk.utils.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files over HTTP on a thread of their own; the callback hears on the main thread.
 */
public class HttpUtils {

    /** Progress is reported at most this often, in milliseconds. */
    private static final long PROGRESS_INTERVAL = 200;
    /**
     * Captures the filename value, quoted or not, up to a quote or a semicolon; e.g. attachment;
     * filename="a.pdf" gives a.pdf.
     */
    private static final Pattern DISPOSITION_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into the file target. autoResume goes on from a partly downloaded file;
     * autoRename names the file as the server's reply names it, in target's folder.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        // Called on the calling thread, before any download work begins.
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // fetch wraps each IOException into an HttpException, so network and disk
                    // errors both reach onFailure.
                    final File file = fetch(url, new File(target), autoResume, autoRename, handler, callBack);
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(file, 200));
                        }
                    });
                } catch (final HttpException e) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }).start();
        return handler;
    }

    private File fetch(String url, File file, boolean autoResume, boolean autoRename,
                       HttpHandler<File> handler, final RequestCallBack<File> callBack) throws HttpException {
        // Resumes only from an existing regular file; e.g. 1000 bytes already on disk sends Range:
        // bytes=1000-.
        long existing = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        Call call = client.newCall(builder.build());
        handler.setCall(call);
        Response response = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            response = call.execute();
            // A 416 answer to a resume request is taken to mean the file is already whole, and the
            // file is returned unchanged.
            if (response.code() == 416 && existing > 0) {
                return file;
            }
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), response.message());
            }
            // Appends only on a 206; a 200 despite the Range header carries the full body, so the
            // file is rewritten from the start.
            boolean append = existing > 0 && response.code() == 206;
            long done = append ? existing : 0;
            long length = response.body().contentLength();
            // The total counts the bytes already on disk: 1000 existing plus a 500-byte body gives
            // 1500. It is -1 when the body length is unknown.
            final long total = length < 0 ? -1 : length + done;
            if (autoRename) {
                String name = nameFromDisposition(response.header("Content-Disposition"));
                // A name from the server is used only on a fresh download, since a resumed tail
                // belongs to the file already on disk.
                if (name != null && !append) {
                    file = new File(file.getParentFile(), name);
                    append = false;
                    done = 0;
                }
            }
            // Creates any missing folders, which a renamed file or a first download may need.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = response.body().byteStream();
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            // Starting at 0 makes the first chunk always report. Bytes read within the last
            // interval may never get an onLoading call before onSuccess follows.
            long lastReport = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    lastReport = now;
                    // Copied into a final local because the posted Runnable runs later, after done
                    // has moved on.
                    final long current = done;
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, current, false);
                        }
                    });
                }
            }
            out.flush();
            return file;
        } catch (IOException e) {
            // Bytes already written stay in the file, so a later call with autoResume can go on
            // from them.
            throw new HttpException(e.getMessage(), e);
        } finally {
            // Runs on success, on failure and on the early return alike.
            CloseUtils.closeIO(in, out, response);
        }
    }

    private static String nameFromDisposition(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher matcher = DISPOSITION_NAME.matcher(disposition);
        if (!matcher.find()) {
            return null;
        }
        // getName keeps only the last path segment (docs/a.pdf becomes a.pdf), so the file lands
        // in target's folder; an empty name, . and .. are refused.
        String name = new File(matcher.group(1).trim()).getName();
        return name.length() == 0 || ".".equals(name) || "..".equals(name) ? null : name;
    }

    private void post(final HttpHandler<File> handler, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread when the task runs, so a cancel made after posting
                // still stops it.
                if (!handler.isCancelled()) {
                    runnable.run();
                }
            }
        });
    }
}
