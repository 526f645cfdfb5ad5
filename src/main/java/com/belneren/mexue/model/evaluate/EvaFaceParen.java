/*
 * One scoring point with the children counted under it.
 */
package com.belneren.mexue.model.evaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaFaceParen {
    /**
     * 积分点数
     * */
    private String point;
    /**
     * This starts empty, so a point without a data key yields no children rather than null.
     */
    private List<EvaFaceChild> data = new ArrayList<EvaFaceChild>();

    public String getPoint() {
        return point;
    }

    public List<EvaFaceChild> getData() {
        return data;
    }
}
