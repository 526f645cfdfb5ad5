/*
 * Puts any bean whose sort letter is "#" after all the others, then orders the rest by
 * String.compareTo on their sort letters. Two "#" beans compare as equal.
 */
package com.belneren.mexue.util;

import com.belneren.mexue.vollbean.ContactAllTeacherBean;

import java.util.Comparator;

/**
 * Orders teachers by their sort letter, A to Z, with "#" last.
 */
public class PinyinComparator implements Comparator<ContactAllTeacherBean> {

    @Override
    public int compare(ContactAllTeacherBean o1, ContactAllTeacherBean o2) {
        if ("#".equals(o1.getSortLetters()) && !"#".equals(o2.getSortLetters())) {
            return 1;
        }
        if (!"#".equals(o1.getSortLetters()) && "#".equals(o2.getSortLetters())) {
            return -1;
        }
        // Both sort letters must be non-null here, or compareTo throws a NullPointerException.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
