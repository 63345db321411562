/*
 * Full-screen prompt offering young mode: gotoYoung replaces it with YoungGotoOpenActivity and
 * quit just finishes it. Like the real-name form, onCreate shows and clears AdManager.realNameTip
 * once and sets AdManager.sdkScreenOpened.
 */
package com.obnorex.merge.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.mesdk.R;
import com.obnorex.merge.manager.AdManager;

public class YoungPromptActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        this.setContentView(R.layout.activity_young_prompt);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if(!TextUtils.isEmpty(AdManager.getInstance().realNameTip)) {
            Toast.makeText(this, AdManager.getInstance().realNameTip, Toast.LENGTH_LONG).show();
            AdManager.getInstance().realNameTip = "";
        }
        AdManager.getInstance().sdkScreenOpened = true;
    }

    public void gotoYoung(final View view) {
        startActivity(new Intent(this, YoungGotoOpenActivity.class));
        finish();
    }

    public void quit(final View view) {
        this.finish();
    }

    public boolean dispatchKeyEvent(final KeyEvent event) {
        // The back key is consumed, and touches outside are disabled, so the prompt's own exits are
        // gotoYoung and quit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
