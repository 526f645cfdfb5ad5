package com.belneren.sdk.view.dropdownmenu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hears the entry picked from a DropdownMenu's list.
 */
public interface OnDropdownItemClickListener {

    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
