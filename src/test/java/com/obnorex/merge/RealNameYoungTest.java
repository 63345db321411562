/*
 * Drives the real-name form and the youth-mode screens under Robolectric. A test calls initSdk,
 * triggers an SdkManager entry, runs idle(), and then uses the Screens helpers. open builds the
 * activity that was started, click presses a button by its label, text reads a view, and started
 * reports whether an activity of a class was started. Outcomes are checked through PrefsStore
 * values, the latest toast, isFinishing and the SdkManager getters.
 */
package com.obnorex.merge;

import static com.obnorex.merge.Screens.click;
import static com.obnorex.merge.Screens.find;
import static com.obnorex.merge.Screens.open;
import static com.obnorex.merge.Screens.started;
import static com.obnorex.merge.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.mesdk.R;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.user.UserConfirmActivity;
import com.obnorex.merge.user.YoungClosePasswordActivity;
import com.obnorex.merge.user.YoungGotoCloseActivity;
import com.obnorex.merge.user.YoungGotoOpenActivity;
import com.obnorex.merge.user.YoungPromptActivity;
import com.obnorex.merge.user.YoungSetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameYoungTest extends SdkTestSupport {
    /**
     * A valid id number for the form; the rejection cases are built from it by cutting it short or
     * changing it.
     */
    private static final String ID_CARD = "11010519491231002X";

    @Test
    public void realNameFormSendsTheTypedNameAndIdAndTheStatusQueryReachesTheCallback() {
        initSdk();
        List<Integer> results = new ArrayList<>();
        // Every status reported by the real-name callback is added to results, so the final list
        // shows how many reports arrived.
        SdkManager.setRealNameCallback(results::add, true);
        SdkManager.realNameCertification();
        idle();
        UserConfirmActivity form = open(UserConfirmActivity.class).get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.real_name_reward).getVisibility());
        ((EditText) form.findViewById(R.id.username)).setText("张三");
        ((EditText) form.findViewById(R.id.resident_id)).setText(ID_CARD);
        // Presses the submit button by its label; a valid entry finishes the form.
        click(form, "提交");
        assertTrue(form.isFinishing());
        drain();
        // the status is queried a while after the submission
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> !results.isEmpty());
        // the stand-in found the submitted id valid (0)
        assertEquals(List.of(0), results);
        assertTrue(SdkManager.hasRealNameCertification());
        // The submitted name and id are kept and returned by the getters afterwards.
        assertEquals("张三", SdkManager.getRealName());
        assertEquals(ID_CARD, SdkManager.getIdCardNo());
    }

    @Test
    public void realNameFormRejectsBadNamesAndIdsWithoutSubmitting() {
        initSdk();
        // Built directly rather than through realNameCertification, so the test can submit bad
        // input repeatedly on one form.
        UserConfirmActivity form = Robolectric.buildActivity(UserConfirmActivity.class).setup().get();
        // Each row is name, id number and the toast expected; the same form is reused, and each
        // row overwrites both fields.
        String[][] cases = {
                {"", ID_CARD, "姓名不能为空"},
                {"张", ID_CARD, "姓名不能少于2个汉字"},
                {"张a", ID_CARD, "姓名只能为汉字"},
                {"张三", "", "身份证号码不能为空"},
                {"张三", ID_CARD.substring(0, 17), "身份证号码只能为18位"},
                {"张三", "110105194912310021", "身份证号码无效，请重新输入"}, // wrong check character
                {"张三", "991105194912310023", "身份证号码无效，请重新输入"}, // no such region
        };
        for (String[] c : cases) {
            ((EditText) form.findViewById(R.id.username)).setText(c[0]);
            ((EditText) form.findViewById(R.id.resident_id)).setText(c[1]);
            click(form, "提交");
            // The message names the inputs, so a failing row can be told apart.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // No row was accepted, so the form is still open and confirmActive is still set.
        assertFalse(form.isFinishing());
        assertTrue(UserConfirmActivity.confirmActive);
    }

    @Test
    public void openYoungModelStoresThePasswordTypedOnItsScreens() {
        initSdk();
        SdkManager.openYoungModel();
        idle();
        YoungGotoOpenActivity gotoOpen = open(YoungGotoOpenActivity.class).get();
        click(gotoOpen, "开启青少年模式");
        assertTrue(gotoOpen.isFinishing());
        YoungSetPasswordActivity setPassword = open(YoungSetPasswordActivity.class).get();
        ((EditText) setPassword.findViewById(R.id.input_password)).setText("1234");
        assertEquals("4", text(setPassword, R.id.password4));
        // Once four digits are in, set_password1 is hidden.
        assertEquals(View.GONE, setPassword.findViewById(R.id.set_password1).getVisibility());
        // The set_password2 click stores the typed password and closes the screen.
        setPassword.findViewById(R.id.set_password2).performClick();
        assertEquals("1234", PrefsStore.getYoungModelPassword(setPassword));
        assertTrue(setPassword.isFinishing());
    }

    @Test
    public void closeYoungModelClearsThePasswordOnlyWhenItIsTypedRight() {
        Activity host = initSdk();
        PrefsStore.setYoungModelPassword(host, "1234");
        SdkManager.closeYoungModel();
        idle();
        click(open(YoungGotoCloseActivity.class).get(), "关闭青少年模式");
        YoungClosePasswordActivity first = open(YoungClosePasswordActivity.class).get();
        // The back button finishes this screen without checking or clearing the password, so the
        // flow is opened again.
        click(first, "返回");
        assertTrue(first.isFinishing());
        click(open(YoungGotoCloseActivity.class).get(), "关闭青少年模式");
        YoungClosePasswordActivity closePassword = open(YoungClosePasswordActivity.class).get();
        EditText input = closePassword.findViewById(R.id.input_password);

        // A wrong password shows a toast, clears the input, resets the fourth box to ".", shows
        // set_password1 again, and leaves the stored password and the screen as they were.
        input.setText("4321");
        closePassword.findViewById(R.id.set_password2).performClick();
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        assertEquals(".", text(closePassword, R.id.password4));
        assertEquals(View.VISIBLE, closePassword.findViewById(R.id.set_password1).getVisibility());
        assertEquals("1234", PrefsStore.getYoungModelPassword(host));
        assertFalse(closePassword.isFinishing());

        // The right password sets the stored password to the empty string and finishes the screen.
        input.setText("1234");
        closePassword.findViewById(R.id.set_password2).performClick();
        assertEquals("", PrefsStore.getYoungModelPassword(host));
        assertTrue(closePassword.isFinishing());
    }

    @Test
    public void isYoundModelPromptsOnceADayWhileYouthModeIsOff() {
        Activity host = initSdk();
        PrefsStore.setYoungModelPassword(host, "1234");
        // A stored password counts as youth mode on, so no prompt is started.
        SdkManager.isYoundModel();
        idle();
        assertNull(started(YoungPromptActivity.class));

        // An empty password counts as youth mode off.
        PrefsStore.setYoungModelPassword(host, "");
        SdkManager.isYoundModel();
        idle();
        YoungPromptActivity prompt = open(YoungPromptActivity.class).get();
        // A second call on the same day starts no further prompt.
        SdkManager.isYoundModel();
        idle();
        assertNull(started(YoungPromptActivity.class));

        // The enter button starts YoungGotoOpenActivity, while "我知道了" below only closes the
        // prompt.
        click(prompt, "进入青少年模式");
        assertTrue(prompt.isFinishing());
        assertNotNull(started(YoungGotoOpenActivity.class));
        // Built directly because isYoundModel will not show the prompt again today.
        YoungPromptActivity again = Robolectric.buildActivity(YoungPromptActivity.class).setup().get();
        click(again, "我知道了");
        assertTrue(again.isFinishing());
        assertNull(started(YoungGotoOpenActivity.class));
    }

    @Test
    public void ageTagIsShownOnTheHostAndHidden() {
        Activity host = initSdk();
        // The tag is added to the host's decor view, and hiding it takes effect at once, with no
        // idle() before the check.
        SdkManager.addAgeTag();
        idle();
        assertNotNull(find(host.getWindow().getDecorView(), "16+"));
        SdkManager.hideAgeTag();
        assertNull(find(host.getWindow().getDecorView(), "16+"));
    }
}
