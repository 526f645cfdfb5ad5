package com.belneren.mexue.util;

/**
 * The older screens' request kinds; a request's action id is its kind's ordinal.
 */
public enum RequestType {
    growthDetails,
    GrowDelete,
    MviewpagerLike,
    CommitSend,
    GrowDeleteComment,
    ReleaseRedFlower,
    ReleaseRequestion,
    uplodeFile,
    HomeWorkParent
}
