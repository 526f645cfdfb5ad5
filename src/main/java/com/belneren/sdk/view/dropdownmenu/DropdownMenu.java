/*
 * The view is a horizontal row holding a title TextView and an arrow TextView. A tap toggles a
 * focusable PopupWindow that holds a ListView fed by a ListDropdownAdapter. onItemClick writes the
 * picked entry's text into the title, closes the list, then tells the listener. If MenuManager has
 * grouped the menu, open first asks the manager to close the others. The arrow shows up while the
 * list is open and down once it closes, also when an outside tap dismisses it.
 */
package com.belneren.sdk.view.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A filter menu: its title with an arrow, and below it, once tapped, the list of its entries.
 * Picking an entry makes it the title, closes the list and tells the listener. Menus put in one
 * group by MenuManager never have their lists open together.
 */
public class DropdownMenu extends LinearLayout implements AdapterView.OnItemClickListener {

    private static final int ENABLED_COLOR = Color.parseColor("#FF333333");
    private static final int DISABLED_COLOR = Color.parseColor("#FFB0B0B0");

    private final TextView titleView;
    private final TextView arrowView;
    private final ListView listView;
    private final PopupWindow popupWindow;
    private ListDropdownAdapter adapter;
    private OnDropdownItemClickListener itemClickListener;
    private boolean myEnabled = true;
    private MenuManager manager;

    public DropdownMenu(Context context) {
        this(context, null);
    }

    public DropdownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextColor(ENABLED_COLOR);
        addView(titleView);
        arrowView = new TextView(context);
        arrowView.setText(" ▼");
        arrowView.setTextColor(ENABLED_COLOR);
        addView(arrowView);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(this);
        // The last argument makes the popup focusable. It spans the full width and is as tall as
        // its list, and with a background set and outside touch on, a tap outside dismisses it.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // An outside tap dismisses the popup without passing through close, so this listener is
        // what turns the arrow back down.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setText(" ▼");
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tap is blocked here; setMyEnabled(false) also closes a list that is
                // already open.
                if (!myEnabled) {
                    return;
                }
                if (popupWindow.isShowing()) {
                    close();
                } else {
                    open();
                }
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListDropdownAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        // The first entry becomes the title only while the title is empty, so a title given
        // earlier through setTitle is kept.
        if (titleView.getText().length() == 0 && adapter.getCount() > 0) {
            titleView.setText(adapter.getItemText(0));
        }
    }

    public void setOnItemClickListener(OnDropdownItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** A menu that is not enabled shows greyed and does not open. */
    public void setMyEnabled(boolean enabled) {
        this.myEnabled = enabled;
        titleView.setTextColor(enabled ? ENABLED_COLOR : DISABLED_COLOR);
        arrowView.setTextColor(enabled ? ENABLED_COLOR : DISABLED_COLOR);
        if (!enabled) {
            close();
        }
    }

    /**
     * Package-private: MenuManager.group sets it when it groups the menus.
     */
    void setManager(MenuManager manager) {
        this.manager = manager;
    }

    public void open() {
        if (manager != null) {
            // Closing the others before showing keeps at most one list of the group open at a
            // time.
            manager.closeOthers(this);
        }
        // Shows the list just below this view.
        popupWindow.showAsDropDown(this);
        arrowView.setText(" ▲");
    }

    public void close() {
        popupWindow.dismiss();
        arrowView.setText(" ▼");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            titleView.setText(adapter.getItemText(position));
        }
        // The title is set before closing, and the listener runs last, so it sees the new title
        // and a closed list.
        close();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
