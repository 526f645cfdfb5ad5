/*
 * Declares no fields or methods; only Object's members are available.
 */
package com.belneren.mexue.main.bean;

public class IndividualContactsBean {
}
