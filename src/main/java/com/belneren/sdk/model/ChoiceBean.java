/*
 * Reading activities the user may choose to join, as ChoiceResult items.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 可选择参加的朗读活动列表
 */
public class ChoiceBean extends BaseResponse {

    private List<ChoiceResult> result;

    public List<ChoiceResult> getResult() {
        return result;
    }
}
