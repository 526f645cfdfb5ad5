// Stand-in for the maker's video view module (com.mexue.videoview, not served by a registry): its full-screen
// video screen, which plays the "videoUrl" extra. The app's VideoPlayActivity (a framework VideoView) does the work.
package com.mexue.videoview;

import android.content.Context;
import android.content.Intent;

import com.belneren.mexue.widget.playvideo.VideoPlayActivity;

public class MexueVideoView extends VideoPlayActivity {

    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, MexueVideoView.class);
        intent.putExtra("videoUrl", url);
        return intent;
    }
}
