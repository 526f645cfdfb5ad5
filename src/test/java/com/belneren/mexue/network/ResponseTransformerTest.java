package com.belneren.mexue.network;

import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import org.junit.Test;

import java.net.ConnectException;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Replies pass through the transformer as they came; every failure reaches the subscriber as an
 * ApiException whose code tells what went wrong.
 */
public class ResponseTransformerTest {

    @Test
    public void replyPassesThrough() {
        Response<String> reply = new Response<>();
        reply.setCode("10006");
        reply.setMsg("not allowed");
        Response<String> seen = Observable.just(reply)
                .compose(ResponseTransformer.handleResult())
                .blockingFirst();
        assertSame(reply, seen);
        assertEquals("not allowed", seen.getMsg());
    }

    @Test
    public void connectionFailureBecomesNetworkError() {
        Throwable error = firstError(Observable.<Response<String>>error(new ConnectException("refused"))
                .compose(ResponseTransformer.handleResult()));
        assertTrue(error instanceof ApiException);
        assertEquals(ApiException.NETWORK_ERROR, ((ApiException) error).getCode());
    }

    @Test
    public void httpErrorKeepsItsStatus() {
        retrofit2.Response<Object> notFound = retrofit2.Response.error(404,
                ResponseBody.create(MediaType.parse("text/plain"), "missing"));
        Throwable error = firstError(Observable.<Response<String>>error(new HttpException(notFound))
                .compose(ResponseTransformer.handleResult()));
        assertEquals("404", ((ApiException) error).getCode());
    }

    private Throwable firstError(Observable<Response<String>> observable) {
        try {
            observable.blockingFirst();
        } catch (RuntimeException e) {
            return e.getCause() != null ? e.getCause() : e;
        }
        throw new AssertionError("no error");
    }
}
