// Stand-in for the brarotor VR video player's screen (not served): a full-screen frame tagged
// "topframelayout" holding the video's surface; when the surface is ready, attachPlayer gives the
// screen a player (a MediaPlayerWrapper on the framework's MediaPlayer), released with the screen.
package cn.brarotor.vrtouchvideo;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import cn.brarotor.player.MediaPlayerWrapper;
import cn.brarotor.player.VideoPlayer;

public class BaseVideoActivity extends Activity {

    protected VideoPlayer videoPlayer;
    protected boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setTag("topframelayout");
        TextureView textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                videoPlayer = new MediaPlayerWrapper(BaseVideoActivity.this, new Surface(surface));
                attachPlayer();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                releasePlayer();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        frame.addView(textureView);
        setContentView(frame);
    }

    /** The player is ready for the screen (videoPlayer is set). */
    public void attachPlayer() {
    }

    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    public void startPlayback() {
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }

    public void pausePlayback() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
