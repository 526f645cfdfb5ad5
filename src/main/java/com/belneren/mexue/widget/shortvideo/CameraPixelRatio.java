/*
 * Chooses a recording size for an opened camera and applies it, along with continuous video focus
 * when the camera supports it, in one setParameters call. setupCamera searches the supported video
 * sizes for the one nearest 640x480, falling back to the preview sizes when the camera lists no
 * video sizes. It stores the result in videoWidth and videoHeight, and makes it the preview size
 * only when the preview sizes also contain it. The public fields keep 640x480 when no size is
 * found, so callers should read them after setupCamera.
 */
package com.belneren.mexue.widget.shortvideo;

import android.app.Activity;
import android.hardware.Camera;

import java.util.List;

/**
 * Picks the camera's preview size for recording short videos: the supported size closest to
 * 640x480, which is then the video's size (videoWidth x videoHeight, landscape as the camera
 * gives it).
 */
public class CameraPixelRatio {

    private static final int TARGET_WIDTH = 640;
    private static final int TARGET_HEIGHT = 480;

    public int videoWidth = TARGET_WIDTH;
    public int videoHeight = TARGET_HEIGHT;

    public void setupCamera(Activity activity, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        if (sizes == null || sizes.isEmpty()) {
            sizes = parameters.getSupportedPreviewSizes();
        }
        Camera.Size best = null;
        if (sizes != null) {
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // Distance is the sum of the width and height gaps: 720x480 scores 80 and 640x360
                // scores 120, so 720x480 wins. Because the comparison is strict, a tie keeps the
                // size that came earlier in the list.
                int diff = Math.abs(size.width - TARGET_WIDTH) + Math.abs(size.height - TARGET_HEIGHT);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best != null) {
            videoWidth = best.width;
            videoHeight = best.height;
            // A video size need not also be a preview size, so the preview changes only on an
            // exact match; otherwise the camera keeps its current preview size while videoWidth
            // and videoHeight still report the chosen size.
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            if (previewSizes != null) {
                for (Camera.Size size : previewSizes) {
                    if (size.width == best.width && size.height == best.height) {
                        parameters.setPreviewSize(best.width, best.height);
                        break;
                    }
                }
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // The edits above reach the camera only through this call.
        camera.setParameters(parameters);
    }
}
