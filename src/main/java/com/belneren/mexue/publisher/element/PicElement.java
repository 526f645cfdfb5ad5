/*
 * Keeps the list of picked picture paths for a publisher. Results arriving as Intents replace the
 * list, and then update() notifies the element listener with event 28674.
 */
package com.belneren.mexue.publisher.element;

import android.content.Context;
import android.content.Intent;

import com.belneren.mexue.publisher.entity.PicAccessary;

import java.util.ArrayList;

public class PicElement extends BasePublisherElement<PicAccessary> {

    @Override
    public void init(Context context) {
        super.init(context);
        initAccessory(new PicAccessary());
    }

    @Override
    public void excuteAction() {

    }

    public ArrayList<String> getResultList() {
        return mAccessory.getResultList();
    }

    public void setResultList(ArrayList<String> picPath) {
        mAccessory.setResultList(picPath);
    }

    public void resetResultList(ArrayList<String> picPaths) {
        mAccessory.resetResultList(picPaths);
    }

    @Override
    public void creat() {

    }


    @Override
    public void update() {
        // The listener may not have been added yet, so the notification is skipped when it is
        // null.
        if(mElementEventListener!=null){
            mElementEventListener.onEvent(28674);
        }
    }


    @Override
    public void remove() {

    }

    @Override
    public void update(Intent data) {
        // If the Intent has no "select_result" list, neither the paths nor the listener are
        // touched.
        ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
        if(selectList!=null) {
            setResultList(selectList);
            update();
        }
    }

    @Override
    public void update(int requestConfig, Intent data) {
        // Only request code 28674 is handled; any other code is ignored. The same value is the
        // event update() fires.
        if(requestConfig==28674){
            ArrayList<String> urls = data.getStringArrayListExtra("urls");
            if(urls!=null) {
                // The "urls" list goes through resetResultList rather than setResultList.
                resetResultList(urls);
                update();
            }
        }
    }

}
