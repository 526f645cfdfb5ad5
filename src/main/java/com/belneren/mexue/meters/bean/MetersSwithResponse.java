/*
 * Declares an empty class with no fields or methods.
 */
package com.belneren.mexue.meters.bean;

public class MetersSwithResponse {
}
