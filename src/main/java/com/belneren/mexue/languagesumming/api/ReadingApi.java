/*
 * Retrofit declarations for the reading endpoints, each returning an RxJava Observable of the
 * shared Response wrapper.
 */
package com.belneren.mexue.languagesumming.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.languagesumming.bean.LibraryContentResponse;
import com.belneren.mexue.languagesumming.bean.ReadingLibraryResponse;
import com.belneren.mexue.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexue.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReadingApi {

    /**
     * These four calls post to the same path and differ only in the "m" query value and in how the
     * reply is parsed; only getReadingLibrary also sends a label.
     */
    @POST("/mobile/api/lead/read")
    Observable<Response<ReadingLibraryResponse>> getReadingLibrary(@Query("m") String m, @Query("label") String label);

    @POST("/mobile/api/lead/read")
    Observable<Response<LibraryContentResponse>> getLibraryContent(@Query("m") String m);

    @POST("/mobile/api/lead/read")
    Observable<Response<UpLoadAudioResponse>> uploadReadAudio(@Query("m") String m);

    @POST("/mobile/api/lead/read")
    Observable<Response<EmptyBean>> submitRead(@Query("m") String m);

    /**
     * Sends the media URL, queries and duration as query parameters on a separate path, with no
     * request body.
     */
    @POST("/mobile/api/evaluate/print/record")
    Observable<Response<UpLoadAudioResponse>> uploadPrintRecord(@Query("m") String m, @Query("mediaUrl") String mediaUrl,
                                                        @Query("queries") String queries, @Query("duration") String duration);


}
