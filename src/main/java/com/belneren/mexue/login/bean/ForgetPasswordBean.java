/*
 * Has no members; ForgetPasswordView uses it only as the payload type inside Response.
 */
package com.belneren.mexue.login.bean;

public class ForgetPasswordBean {
}
