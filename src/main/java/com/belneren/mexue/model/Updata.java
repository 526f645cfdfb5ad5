package com.belneren.mexue.model;

/**
 * The server's "updating" notice: while it is updating, screens show msg instead of parsing the
 * answer.
 */
public class Updata {

    private boolean updating;
    private String msg;

    public boolean isUpdating() {
        return updating;
    }

    public String getMsg() {
        return msg;
    }
}
