/*
 * Holds a QR URL and an integer result code; both have getters only.
 */
package com.belneren.mexue.languagesumming.bean;

public class UpLoadAudioResponse {
    private String QRUrl;
    private int result;

    public String getQRUrl() {
        return QRUrl;
    }

    public int getResult() {
        return result;
    }
}
