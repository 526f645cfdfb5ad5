package com.belneren.sdk.model;

import java.io.Serializable;

/**
 * 可选择参加的朗读活动
 */
public class ChoiceResult implements Serializable {
}
