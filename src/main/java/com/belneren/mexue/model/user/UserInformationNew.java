/*
 * Carries only a visitor flag, which stays false because nothing here assigns it.
 */
package com.belneren.mexue.model.user;

public class UserInformationNew   {
    private boolean isVisitor;

    public boolean isVisitor() {
        return isVisitor;
    }

}
