/*
 * Single-button screen whose closeYoung opens YoungClosePasswordActivity and finishes itself, so
 * the password screen replaces it; touches outside do not dismiss it.
 */
package com.obnorex.merge.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.mesdk.R;

public class YoungGotoCloseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        this.setContentView(R.layout.activity_young_goto_close);
    }

    public void closeYoung(View view) {
        startActivity(new Intent(this, YoungClosePasswordActivity.class));
        this.finish();
    }
}
