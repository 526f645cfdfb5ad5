/*
 * Edits an entry declaration: the caller launches it with getIntent, the field starts with the
 * passed text, and save returns the trimmed text under DECLARATION.
 */
package com.belneren.mexue.springfestival;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;

/**
 * 修改参赛宣言：带入原来的宣言，保存后把新的宣言按DECLARATION返回
 */
public class UpdateDeclarationActivity extends BaseActivity {

    public static final String DECLARATION = "declaration";

    private EditText declarationEdit;

    /**
     * A static overload; the no-argument getIntent() in onCreate is Activity's own, and it returns
     * the intent built here.
     */
    public static Intent getIntent(Context context, String declaration) {
        Intent intent = new Intent(context, UpdateDeclarationActivity.class);
        intent.putExtra(DECLARATION, declaration);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_declaration);
        declarationEdit = (EditText) findViewById(R.id.declaration_edit);
        declarationEdit.setText(getIntent().getStringExtra(DECLARATION));
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Keeps BaseActivity's click handling, then handles the two buttons here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                // There is no setResult, so the caller gets RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.save_btn:
                Intent data = new Intent();
                // The text is trimmed: "  hi " comes back as "hi".
                data.putExtra(DECLARATION, declarationEdit.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
