/*
 * Plain holder for two vote counts, an available number and a current number, each read and
 * written through its own getter and setter pair.
 */
package com.belneren.mexue.web.bean;

public class UserWorkInfoVoto {

    private int avilableVoteNum;
    private int currentVoteNum;

    public int getAvilableVoteNum() {
        return avilableVoteNum;
    }

    public void setAvilableVoteNum(int avilableVoteNum) {
        this.avilableVoteNum = avilableVoteNum;
    }

    public int getCurrentVoteNum() {
        return currentVoteNum;
    }

    public void setCurrentVoteNum(int currentVoteNum) {
        this.currentVoteNum = currentVoteNum;
    }
}
