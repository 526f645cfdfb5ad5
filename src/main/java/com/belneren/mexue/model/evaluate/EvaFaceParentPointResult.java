/*
 * Holds a list of EvaFaceParentPoint entries.
 */
package com.belneren.mexue.model.evaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaFaceParentPointResult {
    /**
     * The list starts empty. setPoints replaces it by reference, and passing null makes getPoints
     * return null.
     */
    private List<EvaFaceParentPoint> points = new ArrayList<EvaFaceParentPoint>();

    public List<EvaFaceParentPoint> getPoints() {
        return points;
    }

    public void setPoints(List<EvaFaceParentPoint> points) {
        this.points = points;
    }
}
