/*
 * Callback receiving the ContactUser whose avatar was clicked.
 */
package com.belneren.mexue.adapter.message.contarecons;

import com.belneren.mexue.model.messsage.ContactUser;

public interface AvatarOnClickListener {

    void onAvatarClickListener(ContactUser user);

}
