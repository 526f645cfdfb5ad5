/*
 * Declares AddressFilter as a class with no fields or methods.
 */
package com.belneren.mexue.mall.address;

public class AddressFilter {
}
