/*
 * Shows a full-screen help dialog whose list is built in onCreate from parallel title and content
 * arrays handed to AppHelpAdapter. A close image dismisses it.
 */
package com.belneren.mexue.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belneren.mexue.R;

public class RegisterHelpDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private String[] titles;
    private String[] contents;

    public RegisterHelpDialog(Activity activity, String[] titles, String[] contents) {
        super(activity, R.style.dialog_fullscreen);
        this.activity = activity;
        // The arrays are stored as given and used only when onCreate builds the list.
        this.titles = titles;
        this.contents = contents;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_help);
        // Only the close image is wired to onClick, so its id is the only one handled there.
        findViewById(R.id.img_use_help_close).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.list_use_help);
        listView.setAdapter(new AppHelpAdapter(activity, titles, contents));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_use_help_close) {
            dismiss();
        }
    }

}
