/*
 * Face-evaluation result made of three lists and a term value. It holds flower data, per-point
 * smile data as EvaFaceParen groups (each listing EvaFaceChild counts), and the smile and cry
 * images.
 */
package com.belneren.mexue.model.evaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaFaceDeResult {

    /**
     * 评比总数据
     * */
    private List<EvaFlowerDatai> flowers = new ArrayList<EvaFlowerDatai>();

    /**
     * 积分总数据
     * */
    private List<EvaFaceParen> smiles = new ArrayList<EvaFaceParen>();

    /**
     * 哭脸笑脸的图片
     * */
    private List<EvaFaceSmCryUrl> smileImages = new ArrayList<EvaFaceSmCryUrl>();

    /**
     * 当前学期
     * */
    private int termTotal;

    /**
     * termTotal is an int with no initializer, so it reads 0 when absent.
     */
    public int getTermTotal() {
        return termTotal;
    }

    /**
     * The three lists start empty, so they can be iterated when the response omits their keys.
     */
    public List<EvaFlowerDatai> getFlowers() {
        return flowers;
    }

    public List<EvaFaceParen> getSmiles() {
        return smiles;
    }

    public List<EvaFaceSmCryUrl> getSmileImages() {
        return smileImages;
    }
}
