/*
 * Common parent of the young-mode screens: android:onClick="back" in their layouts reaches back,
 * which closes the screen; YoungClosePasswordActivity overrides it.
 */
package com.obnorex.merge.user;

import android.app.Activity;
import android.view.View;

public class BaseActivity extends Activity {

    public void back(View view) {
        this.finish();
    }
}
