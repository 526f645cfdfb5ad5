/*
 * Pairs a type name string with an integer type code; both are read-only.
 */
package com.belneren.mexue.main.bean;

public class ArticleType {
	private String typeName;
	private int type;
	public String getTypeName() {
		return typeName;
	}
	public int getType() {
		return type;
	}
}
