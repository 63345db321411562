/*
 * Full-screen real-name form that takes a name and an 18-character ID number, checks them locally,
 * requires an active network, then saves both through PrefsStore and passes them to
 * RemoteOperateManager.submitRealName before closing. Each check shows a toast and stops at the
 * first failure. On open it shows and clears AdManager.realNameTip, sets
 * AdManager.sdkScreenOpened, and hides the reward view unless needReward is set.
 */
package com.obnorex.merge.user;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.example.mesdk.R;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.manager.RemoteOperateManager;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.SdkInfo;

import java.util.regex.Pattern;

public class UserConfirmActivity extends Activity {
    /**
     * Set true in onCreate and reset only by a successful userConfirm, so leaving through close()
     * keeps it true; being static, it is shared by all instances and readable from outside the
     * class.
     */
    public static boolean confirmActive;


    static {
        UserConfirmActivity.confirmActive = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        this.setContentView(R.layout.activity_user_confirm);
        UserConfirmActivity.confirmActive = true;
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The tip is shown once and then emptied, so reopening the form does not repeat it.
        if(!TextUtils.isEmpty(AdManager.getInstance().realNameTip)) {
            Toast.makeText(this, AdManager.getInstance().realNameTip, Toast.LENGTH_LONG).show();
            AdManager.getInstance().realNameTip = "";
        }

        AdManager.getInstance().sdkScreenOpened = true;

        if(!AdManager.getInstance().needReward) {
            this.findViewById(R.id.real_name_reward).setVisibility(View.GONE);
        }
    }

    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Consumes every back-key event so it never reaches default handling; with touches
        // outside also disabled, close() and a successful submit are the form's own ways out.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void close(final View view) {
        this.finish();
    }

    /**
     * A failed check leaves the fields, the stored values and confirmActive untouched.
     */
    public void userConfirm(final View view) {
        final EditText nameInput = (EditText)this.findViewById(R.id.username);
        final EditText idCardInput = (EditText)this.findViewById(R.id.resident_id);
        final String name = nameInput.getText().toString();
        final String idCardNo = idCardInput.getText().toString();

        if (name == null || name.equals("")) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // length() counts UTF-16 chars, so a one-character name (length 1) is rejected here.
        if (name.length() < 2) {
            Toast.makeText(this, "姓名不能少于2个汉字", Toast.LENGTH_LONG).show();
            return;
        }

        final Pattern chinesePattern = Pattern.compile("[一-龥]");
        boolean allChinese = true;
        // Tests one char at a time against the pattern's character range; the first char outside
        // it ends the scan, so a name with any Latin letter or digit fails.
        for (int i = 0; i < name.length(); ++i) {
            final String character = name.substring(i, i + 1);
            System.out.println(character);
            if (!chinesePattern.matcher(character).find()) {
                allChinese = false;
                break;
            }
        }

        if (!allChinese) {
            Toast.makeText(this, "姓名只能为汉字", Toast.LENGTH_LONG).show();
            return;
        }

        if (idCardNo == null || idCardNo.equals("")) {
            Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // Only shorter input is rejected here; longer input fails IdCardUtil.isValid, which
        // accepts only 15 or 18, so in effect exactly 18 characters pass.
        if (idCardNo.length() < 18) {
            Toast.makeText(this, "身份证号码只能为18位", Toast.LENGTH_LONG).show();
            return;
        }

        if (!IdCardUtil.isValid(idCardNo)) {
            Toast.makeText(this, "身份证号码无效，请重新输入", Toast.LENGTH_LONG).show();
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            // Below API 23 the older NetworkInfo query is used; from 23 on, the active network
            // counts only with a Wi-Fi, cellular or Ethernet transport. A null ConnectivityManager
            // leaves isConnected false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                isConnected = ni != null && ni.isConnected();
            } else {
                Network nw = cm.getActiveNetwork();
                NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
                isConnected = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            }
        }

        if(!isConnected) {
            Toast.makeText(this, "网络连接失败，请重试。", Toast.LENGTH_LONG).show();
            return;
        }

        // isValid also accepts a lowercase final x, so upper-casing makes the stored and uploaded
        // value always use X.
        String upperIdCardNo = idCardNo.toUpperCase();
        PrefsStore.getInstance().setYoungModelRealName(SdkInfo.getActivity(), name);
        PrefsStore.getInstance().setYoungModelIdCardNo(SdkInfo.getActivity(), upperIdCardNo);
        RemoteOperateManager.getInstance().submitRealName(name, upperIdCardNo);

        Toast.makeText(this, "认证中，请稍后。", Toast.LENGTH_LONG).show();
        // Cleared just before finishing, so only a completed submit resets the flag.
        UserConfirmActivity.confirmActive = false;
        this.finish();
    }
}
