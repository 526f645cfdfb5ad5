package com.belneren.mexue.widget;

/**
 * The letters of the contact index, in the order the side bar shows them: teachers ("师") first.
 */
public class SideBar {

    public static final String[] A_Z = {"师", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private SideBar() {
    }
}
