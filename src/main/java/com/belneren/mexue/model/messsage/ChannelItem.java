/*
 * Holds one top channel's name, null until set.
 */
package com.belneren.mexue.model.messsage;

/**
 * 顶部栏目中的一项: 名称
 */
public class ChannelItem {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
