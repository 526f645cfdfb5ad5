/*
 * An empty class with no fields or methods beyond those of Object.
 */
package com.belneren.mexue.main.bean;

public class HomeWorkUploadImageBean {
}
