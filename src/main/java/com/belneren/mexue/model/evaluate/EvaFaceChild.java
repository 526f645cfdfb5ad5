/*
 * Per-child evaluation counts, listed under one EvaFaceParen point. The id and name are read-only,
 * while each of the five counts has a setter, so callers can change counts after parsing.
 */
package com.belneren.mexue.model.evaluate;

/**
 * Counts for one child. Any xing value missing from the JSON reads as 0.
 */
public class EvaFaceChild {

    /**
     * The id has no setter, so it stays as parsed.
     */
    private String id;
    /**
     * 小朋友姓名
     * */
    private String name;

    /**
     * 小红花数
     * */
    private int xing1;

    /**
     * 笑脸数
     * */
    private int xing2;

    /**
     * 哭脸数
     * */
    private int xing3;

    /**
     * 点数评语 1 2
     * */
    private int xing4;

    /**
     * 点数评语 0 1
     * */
    private int xing5;

    public String getName() {
        return name;
    }

    public int getXing1() {
        return xing1;
    }

    /**
     * Each setter overwrites the parsed value outright. For example, setXing1(3) followed by
     * getXing1() returns 3 whatever the response held.
     */
    public void setXing1(int xing1) {
        this.xing1 = xing1;
    }

    public int getXing2() {
        return xing2;
    }

    public void setXing2(int xing2) {
        this.xing2 = xing2;
    }

    public int getXing3() {
        return xing3;
    }

    public void setXing3(int xing3) {
        this.xing3 = xing3;
    }

    public int getXing4() {
        return xing4;
    }

    public void setXing4(int xing4) {
        this.xing4 = xing4;
    }

    public int getXing5() {
        return xing5;
    }

    public void setXing5(int xing5) {
        this.xing5 = xing5;
    }

    public String getId() {
        return id;
    }
}
