package com.belneren.sdk.utils;

/**
 * Picks the camera's preview and video size, as com.belneren.mexue.widget.shortvideo.CameraPixelRatio.
 */
public class CameraPixelRatio extends com.belneren.mexue.widget.shortvideo.CameraPixelRatio {
}
