/*
 * Declares an empty activity that adds nothing beyond its BaseActivity behavior.
 */
package com.belneren.mexue.activity.setting;

import com.belneren.mexue.activity.BaseActivity;

public class RandGrideActivity extends BaseActivity{

}
