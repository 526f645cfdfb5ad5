package com.belneren.mexue.languagesumming.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.languagesumming.bean.LibraryContentResponse;
import com.belneren.mexue.languagesumming.bean.ReadingLibraryResponse;
import com.belneren.mexue.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * The first four calls share one path string and differ only in their declared response type and,
 * for getReadingLibrary, an extra "label" parameter.
 */
public interface ReadingApi {

    @o(a = "/mobile/api/lead/read")
    ab<Response<ReadingLibraryResponse>> getReadingLibrary(@t(a = "m") String para1, @t(a = "label") String para2);

    @o(a = "/mobile/api/lead/read")
    ab<Response<LibraryContentResponse>> getLibraryContent(@t(a = "m") String para1);

    @o(a = "/mobile/api/lead/read")
    ab<Response<UpLoadAudioResponse>> uploadReadAudio(@t(a = "m") String para1);

    @o(a = "/mobile/api/lead/read")
    ab<Response<EmptyBean>> submitRead(@t(a = "m") String para1);

    /**
     * Media URL, queries and duration all go as strings alongside "m".
     */
    @o(a = "/mobile/api/evaluate/print/record")
    ab<Response<UpLoadAudioResponse>> uploadPrintRecord(@t(a = "m") String para1, @t(a = "mediaUrl") String para2,
                                                        @t(a = "queries") String para3, @t(a = "duration") String para4);


}
