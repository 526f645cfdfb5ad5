package com.belneren.sdk.utils;

/**
 * Turns the camera preview to match the screen, through com.belneren.mexue.widget.shortvideo.CameraUtil.
 */
public class CameraUtil {

    public static com.belneren.mexue.widget.shortvideo.CameraUtil getInstance() {
        return com.belneren.mexue.widget.shortvideo.CameraUtil.getInstance();
    }
}
