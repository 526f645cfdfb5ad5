/*
 * Declares an empty public class with no fields or methods.
 */
package com.belneren.mexue.video;

public class MediaPlayUtil {

}
