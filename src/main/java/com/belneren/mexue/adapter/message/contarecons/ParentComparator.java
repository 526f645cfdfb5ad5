/*
 * Orders SortMod items by sort letter: "@" first, then "师", then other letters by
 * String.compareTo, and "#" last; equal letters compare as 0.
 */
package com.belneren.mexue.adapter.message.contarecons;

import com.belneren.mexue.model.messsage.SortMod;

import java.util.Comparator;

public class ParentComparator implements Comparator<SortMod> {

    @Override
    public int compare(SortMod o1, SortMod o2) {
        if(o1.getSortLetters().equals(o2.getSortLetters())){
            return 0;
        }else if(o1.getSortLetters().equals("@")||o2.getSortLetters().equals("#")){
            return -1;
        }else if(o1.getSortLetters().equals("#")||o2.getSortLetters().equals("@")){
            return 1;
        }else if(o1.getSortLetters().equals("@")||o2.getSortLetters().equals("师")){
            return 1;
        }else if(o1.getSortLetters().equals("师")||o2.getSortLetters().equals("@")){
            return -1;
        }else{
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
