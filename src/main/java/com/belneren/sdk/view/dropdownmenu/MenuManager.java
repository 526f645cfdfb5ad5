package com.belneren.sdk.view.dropdownmenu;

/**
 * Keeps the menus of one row from having their lists open together: opening one closes the
 * others.
 */
public class MenuManager {

    private final DropdownMenu[] menus;

    private MenuManager(DropdownMenu[] menus) {
        this.menus = menus;
    }

    public static MenuManager group(DropdownMenu... menus) {
        MenuManager manager = new MenuManager(menus);
        for (DropdownMenu menu : menus) {
            menu.setManager(manager);
        }
        return manager;
    }

    void closeOthers(DropdownMenu opening) {
        for (DropdownMenu menu : menus) {
            if (menu != opening) {
                menu.close();
            }
        }
    }
}
