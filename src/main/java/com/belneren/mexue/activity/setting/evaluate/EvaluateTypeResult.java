/*
 * Response model carrying two flags, one for a growth point and one for a started process, plus a
 * list of evaluation points. Its fields have getters but no setters in this class.
 */
package com.belneren.mexue.activity.setting.evaluate;

import com.belneren.mexue.model.evaluate.EvaluatPoint;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class EvaluateTypeResult extends BaseResponse {
    
    private boolean isHaveGrowthPoint;
    
    private boolean isStartProcess;
    
    private List<EvaluatPoint> points;

    public boolean isHaveGrowthPoint() {
        return isHaveGrowthPoint;
    }



    public boolean isStartProcess() {
        return isStartProcess;
    }



    public List<EvaluatPoint> getPoints() {
        return points;
    }

    
}
