/*
 * Screen for turning young mode on by choosing a numeric password: a TextWatcher mirrors the field
 * into four single-character views, and nextStep saves the typed text through PrefsStore as the
 * young-mode password and finishes. Its display logic matches YoungClosePasswordActivity, so the
 * two watchers need to be kept in step.
 */
package com.obnorex.merge.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mesdk.R;
import com.obnorex.merge.prefs.PrefsStore;

public class YoungSetPasswordActivity extends BaseActivity {
    /**
     * digitN shows the Nth character of passwordInput, or "." when there is none.
     */
    TextView digit1;
    TextView digit2;
    TextView digit3;
    TextView digit4;
    Button setPasswordButton1;
    Button setPasswordButton2;
    EditText passwordInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        this.setContentView(R.layout.activity_young_set_password);

        digit1 = (TextView) findViewById(R.id.password1);
        digit2 = (TextView) findViewById(R.id.password2);
        digit3 = (TextView) findViewById(R.id.password3);
        digit4 = (TextView) findViewById(R.id.password4);

        setPasswordButton1 = (Button) findViewById(R.id.set_password1);
        setPasswordButton2 = (Button) findViewById(R.id.set_password2);

        passwordInput = (EditText) findViewById(R.id.input_password);
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text resets the four views to "." without changing which button is
                // visible.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 0) {
                        digit1.setText(s.subSequence(0, 1));
                    } else {
                        digit1.setText(".");
                    }

                    if (s.length() > 1) {
                        digit2.setText(s.subSequence(1, 2));
                    } else {
                        digit2.setText(".");
                    }

                    if (s.length() > 2) {
                        digit3.setText(s.subSequence(2, 3));
                    } else {
                        digit3.setText(".");
                    }

                    // From the fourth character on, set_password1 is hidden and set_password2
                    // shown; extra characters are not mirrored.
                    if (s.length() > 3) {
                        digit4.setText(s.subSequence(3, 4));

                        setPasswordButton1.setVisibility(View.GONE);
                        setPasswordButton2.setVisibility(View.VISIBLE);
                    } else {
                        digit4.setText(".");

                        setPasswordButton1.setVisibility(View.VISIBLE);
                        setPasswordButton2.setVisibility(View.GONE);
                    }
                } else {
                    digit1.setText(".");
                    digit2.setText(".");
                    digit3.setText(".");
                    digit4.setText(".");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Saves whatever text the field holds, with no length check here; an empty field stores "",
     * the same value YoungClosePasswordActivity writes when turning the mode off.
     */
    public void nextStep(View v) {
        String password = this.passwordInput.getText().toString();
        PrefsStore.getInstance().setYoungModelPassword(this, password);
        Toast.makeText(this, "青少年模式已开启", Toast.LENGTH_LONG).show();
        this.finish();
    }
}
