/*
 * Retrofit response converter that reads a response body as JSON through a Gson type adapter into
 * the declared result type. A private helper buffers a body, reads it as text in its declared
 * charset and logs it.
 */
package com.belneren.mexue.network.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Converter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Response 转换器
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        // Lenient mode accepts input that strict JSON rejects, such as unquoted names or
        // single-quoted strings.
        jsonReader.setLenient(true);

        try {
            return adapter.read(jsonReader);
        } finally {
            // The body is closed in finally, so its connection is released even when the adapter
            // throws.
            value.close();
        }
    }


    private String analysisResponsebody(ResponseBody responsebody) {
        String responsestr = "";
        if (responsebody != null) {
            BufferedSource source = responsebody.source();
            try {
                // Loads the whole body into the buffer. An IOException is only printed, so the
                // text read below may be partial.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            // 获取content的字符集
            Charset charset = UTF8;
            MediaType contentType = responsebody.contentType();
            if (contentType != null) {
                try {
                    // Uses the Content-Type charset, and falls back to UTF-8 when none is
                    // declared.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading from a clone leaves the source buffer intact, so the body can still be
            // consumed afterwards.
            responsestr = buffer.clone().readString(charset);
        }
        Log.e("responseBody", responsestr);
        return responsestr;
    }


}
