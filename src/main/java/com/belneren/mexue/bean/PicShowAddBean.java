/*
 * Adds no members; only its type lets instanceof tell it apart from a plain PicShowBean.
 */
package com.belneren.mexue.bean;

public class PicShowAddBean extends PicShowBean {
}
