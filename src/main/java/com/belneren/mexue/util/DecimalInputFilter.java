/*
 * Limits an Android text field to a non-negative decimal number no greater than maxValue, with at
 * most decimalDigits digits after the point. The framework calls filter for each edit. It returns
 * null to accept the typed text, or the replaced slice of dest to turn the edit into a no-op.
 */
package com.belneren.mexue.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框输入限制（最大值和有效小数位）
 */

public class DecimalInputFilter implements InputFilter {


    /** 最大数字 */
    private int maxValue = 10000;
    /** 小数点后的位数 */
    private int decimalDigits = 2;
    Pattern numberPattern = Pattern.compile("[0-9]*");

    /**
     * 构造函数
     */
    public DecimalInputFilter(int maxValue, int decimalDigits) {
        this.maxValue = maxValue;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        //获取输入的数字
        String sourceText = source.toString();
        //之前输入的
        String destText = dest.toString();
        System.out.println(destText);
        //删除操作
        if ("".equals(sourceText.toString())) {
            // An empty source means a deletion, and returning null lets it through unchanged.
            return null;
        }
        //数字和小数点
        Matcher matcher = numberPattern.matcher(source);

        // 如果已经有了小数点，那么输入的必须是数字
        if(destText.contains(".")){
            if (!matcher.matches()){
                // Returning the replaced part of dest rejects the edit. For a plain insertion
                // dstart equals dend, so the empty slice inserts nothing.
                return dest.subSequence(dstart, dend);
            }
        }else{
            // Until the text has a point, a lone point is accepted as well as digits.
            if (!matcher.matches() && !source.equals(".")) {
                return dest.subSequence(dstart, dend);
            }
        }

        if (!source.toString().equals("")) {
            //总数
            double sumText;
            try {
                // The value checked is dest with source placed at the cursor. Example
                // with max 10000: "9999" plus "9" gives 99999, which is rejected.
                sumText = Double.parseDouble(destText.substring(0, dstart) + source.toString()
                        + destText.substring(dend));
            } catch (NumberFormatException e) {
                // 单独的小数点无法解析为数字
                return dest.subSequence(dstart, dend);
            }
            if (sumText > maxValue) {
                return dest.subSequence(dstart, dend);
            }else if(sumText == maxValue){
                // At exactly the maximum a point is refused, so with max 10000 the text "10000"
                // cannot get a fraction.
                if (source.toString().equals("."))
                    return dest.subSequence(dstart, dend);
            }
        }
        //控制小数点的位数
       if (destText.contains(".")) {
            //小数点之后的数字的位数
           int index = dend - destText.indexOf(".");
            // Digits after the point are counted as cursor end minus point index. For "3.14" with
            // the cursor at 4 this gives 4 - 1 = 3, which is over 2, so a third decimal digit is
            // rejected.
            if (index > decimalDigits) {
               return dest.subSequence(dstart, dend);
            }
       }
        return null;
    }



}
