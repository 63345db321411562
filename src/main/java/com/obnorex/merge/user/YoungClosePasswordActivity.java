/*
 * Screen for turning young mode off: a TextWatcher mirrors the numeric password field into four
 * single-character views, and nextStep compares the typed text with the password from PrefsStore.
 * A match stores the empty string as the password and finishes; a mismatch clears the field and
 * resets the display. The watcher and nextStep share the digit views and the two buttons. back
 * replaces this screen with YoungGotoCloseActivity, the screen that opened it.
 */
package com.obnorex.merge.user;

import android.content.Intent;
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

public class YoungClosePasswordActivity extends BaseActivity {
    /**
     * digitN shows the Nth character of passwordInput, or "." when there is none.
     */
    TextView digit1;
    TextView digit2;
    TextView digit3;
    TextView digit4;
    /**
     * Only one of the two is visible: set_password1 while fewer than four characters are entered,
     * set_password2 from four on.
     */
    Button setPasswordButton1;
    Button setPasswordButton2;
    EditText passwordInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        this.setContentView(R.layout.activity_young_close_password);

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
                // Empty text resets the four views to "." but leaves the buttons as they were,
                // which is why nextStep's mismatch path resets the buttons itself.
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

                    // Only the first four characters are mirrored; five or more leave the display
                    // and buttons as they are at four.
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

    @Override
    public void back(View view) {
        this.finish();
        startActivity(new Intent(this, YoungGotoCloseActivity.class));
    }

    /**
     * Exact string equality: "1234" does not match "01234". If the stored password is empty, an
     * empty field takes the success path.
     */
    public void nextStep(View v) {
        String password = PrefsStore.getInstance().getYoungModelPassword(this);
        String input = passwordInput.getText().toString();
        if(password.equals(input)) {
            PrefsStore.getInstance().setYoungModelPassword(this, "");
            Toast.makeText(this, "青少年模式已关闭", Toast.LENGTH_LONG).show();
            this.finish();
        } else {
            Toast.makeText(this, "密码错误，请重新输入", Toast.LENGTH_LONG).show();
            digit1.setText(".");
            digit2.setText(".");
            digit3.setText(".");
            digit4.setText(".");
            // Emptying the field fires onTextChanged, which resets the digit views again; the
            // buttons are set below because that path leaves them alone.
            this.passwordInput.setText("");

            setPasswordButton1.setVisibility(View.VISIBLE);
            setPasswordButton2.setVisibility(View.GONE);
        }
    }
}
