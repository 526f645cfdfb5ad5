package com.upyun.library;

import com.sun.net.httpserver.HttpServer;
import com.upyun.library.common.ParallelUploader;
import com.upyun.library.utils.UpYunUtils;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The uploader stand-in PUTs the file under bucket and path, reports progress up to the file's
 * size, and completes with the server's reply.
 */
public class ParallelUploaderTest {

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UpYunUtils.md5("abc"));
    }

    @Test
    public void uploadsTheFile() throws Exception {
        final Map<String, String> received = new HashMap<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            received.put("method", exchange.getRequestMethod());
            received.put("path", exchange.getRequestURI().getPath());
            received.put("body", body.toString("UTF-8"));
            byte[] reply = "{\"ok\":true}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        ParallelUploader.UPLOAD_HOST = "http://127.0.0.1:" + server.getAddress().getPort();

        File file = File.createTempFile("clip", ".amr");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("voice".getBytes("UTF-8"));
        }
        final long[] progress = new long[2];
        final boolean[] success = new boolean[1];
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        ParallelUploader uploader = new ParallelUploader("bucket", "operator", UpYunUtils.md5("secret"));
        uploader.setOnProgressListener((written, total) -> {
            progress[0] = written;
            progress[1] = total;
        });
        uploader.upload(file, "/audio/clip.amr", null, new HashMap<String, Object>(), (ok, reply) -> {
            success[0] = ok;
            result[0] = reply;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(success[0]);
        assertEquals("{\"ok\":true}", result[0]);
        assertEquals("PUT", received.get("method"));
        assertEquals("/bucket/audio/clip.amr", received.get("path"));
        assertEquals("voice", received.get("body"));
        assertEquals(5, progress[0]);
        assertEquals(5, progress[1]);
    }
}
