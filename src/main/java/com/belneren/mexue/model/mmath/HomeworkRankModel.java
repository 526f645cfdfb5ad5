/*
 * Carries a homework ranking on top of the shared BaseResponse fields: the current student's own
 * row, kept apart from the ranked list.
 */
package com.belneren.mexue.model.mmath;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 作业排行：当前学生自己的一行和排行列表
 */
public class HomeworkRankModel extends BaseResponse {

    /**
     * Neither field has a default, so both stay null unless the data fills them.
     */
    private HomeworkRankItem student;
    private List<HomeworkRankItem> result;

    public HomeworkRankItem getStudent() {
        return student;
    }

    public List<HomeworkRankItem> getResult() {
        return result;
    }
}
