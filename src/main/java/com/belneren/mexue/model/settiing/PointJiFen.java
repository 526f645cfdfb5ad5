/*
 * Read-only points and flower-sending settings: a points on/off flag, text and a url for the
 * points page, flower button and prompt text, the next sending time, a title, and two more jump
 * urls. Every field has a getter and none has a setter, so each stays false or null unless
 * assigned from outside these methods.
 */
package com.belneren.mexue.model.settiing;

public class PointJiFen {
	/** 积分开关 **/
	private boolean isOpenIntegral;
	/** 我的积分文案 **/
	private String myIntegralText;
	/** 我的积分跳转地址 **/
	private String myIntegralUrl;
	/** 送花url **/
	private String sendFlowerUrl;
	/** 送花Button文案 **/
	private String sendFlowerButtonMessage;
	/** 送花提示文案 **/
	private String sendFlowerMessage;
	/** 下次送花时间 **/
	private String sendFlowerNextTime;
	/** 送花详情 **/
	private String sendFlowerTitle;
	/** 体力卡规则跳转地址 **/
	private String staminaCardUrl;
	/** 送花推送跳转地址 **/
	private String sendFlowerPushUrl;
	
	public String getStaminaCardUrl() {
        return staminaCardUrl;
    }

    public String getSendFlowerPushUrl() {
		return sendFlowerPushUrl;
	}

	public boolean isOpenIntegral() {
		return isOpenIntegral;
	}

	public String getMyIntegralUrl() {
		return myIntegralUrl;
	}

	public String getSendFlowerUrl() {
		return sendFlowerUrl;
	}

	public String getSendFlowerButtonMessage() {
		return sendFlowerButtonMessage;
	}

	public String getSendFlowerMessage() {
		return sendFlowerMessage;
	}

	/**
	 * The next sending time is kept as a raw String; nothing here parses or compares it as a time.
	 */
	public String getSendFlowerNextTime() {
		return sendFlowerNextTime;
	}

	public String getMyIntegralText() {
		return myIntegralText;
	}

	public String getSendFlowerTitle() {
		return sendFlowerTitle;
	}

}
