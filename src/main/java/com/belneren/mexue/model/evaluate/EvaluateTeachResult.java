/*
 * Teacher-side evaluation result with two lists: GradeRedBlueCircle data and EvaluatPoint points.
 */
package com.belneren.mexue.model.evaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaluateTeachResult {
    /**
     * Both lists start empty. Each setter swaps in the given list by reference, so later changes
     * through the caller's list show here, and a null argument makes the matching getter return
     * null.
     */
    private List<GradeRedBlueCircle> data = new ArrayList<GradeRedBlueCircle>();
    private List<EvaluatPoint> points = new ArrayList<EvaluatPoint>();

    public List<GradeRedBlueCircle> getData() {
        return data;
    }

    public void setData(List<GradeRedBlueCircle> data) {
        this.data = data;
    }

    public List<EvaluatPoint> getPoints() {
        return points;
    }

    public void setPoints(List<EvaluatPoint> points) {
        this.points = points;
    }

}
