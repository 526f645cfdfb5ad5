/*
 * Declares two volleyComment overloads taking an id, content, a DynamicItem and several string
 * keys; the second overload also takes an int position.
 */
package com.belneren.mexue.activity.myclass;

import com.belneren.mexue.model.growup.DynamicItem;

public interface CommonAdapter {
    void volleyComment(String id,String content,DynamicItem dynamicItem, String selectTeacherId,String type,String fatherId,String userType);

    void volleyComment(String id,String content,DynamicItem dynamicItem, String selectTeacherId,String type,String fatherId, String userType, int position);
}
