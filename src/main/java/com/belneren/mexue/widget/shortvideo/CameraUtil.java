/*
 * Sets the camera preview's display orientation from the camera's mounted orientation and the
 * screen's current rotation, through one shared instance.
 */
package com.belneren.mexue.widget.shortvideo;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Turns the camera preview to match the screen's rotation.
 */
public class CameraUtil {

    private static final CameraUtil INSTANCE = new CameraUtil();

    public static CameraUtil getInstance() {
        return INSTANCE;
    }

    private CameraUtil() {
    }

    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Any rotation other than 90, 180 or 270, including ROTATION_0, leaves degrees at 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera mounted at 270 gives 0 on a screen turned 90, from
            // (270+90)%360 = 0 and then (360-0)%360 = 0. At rotation 0 it gives 270 and then 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // the front camera is mirrored
        } else {
            // Adding 360 keeps the result non-negative: a back camera mounted at 90 with the
            // screen at 270 gives (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
