/*
 * Single-button screen whose openYoung opens YoungSetPasswordActivity and finishes itself, so
 * the password screen replaces it; touches outside do not dismiss it. Counterpart of
 * YoungGotoCloseActivity, opened by YoungPromptActivity.gotoYoung.
 */
package com.obnorex.merge.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.mesdk.R;

public class YoungGotoOpenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        this.setContentView(R.layout.activity_young_goto_open);
    }

    public void openYoung(View view) {
        startActivity(new Intent(this, YoungSetPasswordActivity.class));
        this.finish();
    }
}
