/*
 * Robolectric tests of the login screen against the stub server. Each test starts from a screen
 * already showing its captcha, submits credentials, and waits on the main looper for either a
 * started activity or a toast.
 */
package cn.renvarel.infoplatform.scut.main.activity;

import static cn.renvarel.infoplatform.scut.AppSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.renvarel.infoplatform.scut.AppSupport;
import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity.TeachManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {
    private LoginAty login;

    @Before
    public void showCaptcha() throws Exception {
        login = AppSupport.showLogin();
    }

    private void submit(String number, String password, String captcha) {
        AppSupport.submit(login, number, password, captcha);
    }

    @Test
    public void loginOpensHomeMenuWhichOpensTheTeachingSystem() throws Exception {
        // Student 201230001 with pass001 and the session's captcha is expected to sign in; the
        // test then checks the signed-in user and the extras the home menu's teaching-system
        // button forwards.
        submit("201230001", "pass001", AppSupport.captcha());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("201230001", MyApplication.getInstance().getCurrentUser().userNo);
        HomeMenuAty home = AppSupport.next(login, HomeMenuAty.class);
        home.findViewById(R.id.home_teachmanage).performClick();
        Intent teach = shadowOf(home).getNextStartedActivity();
        assertEquals(TeachManage.class.getName(), teach.getComponent().getClassName());
        assertEquals("201230001", teach.getStringExtra("stu_no"));
        assertEquals("pass001", teach.getStringExtra("stu_psw"));
        // The -1 default tells a missing extra apart from an actual 0.
        assertEquals(0, teach.getIntExtra("evalaute", -1));
    }

    @Test
    public void pendingEvaluationsPassTheFlagOn() throws Exception {
        // Account 201230002 differs only in its evaluation flag, so its started intent must carry
        // evalaute 1.
        submit("201230002", "pass002", AppSupport.captcha());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(login).getNextStartedActivity().getIntExtra("evalaute", -1));
    }

    @Test
    public void wrongPasswordAndWrongCaptchaGetTheirMessages() throws Exception {
        submit("201230001", "nope", AppSupport.captcha());
        waitFor(() -> "学号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        String shown = AppSupport.captcha();
        // Prefixing "x" to the captcha on screen makes it wrong while the number and password are
        // right.
        submit("201230001", "pass001", "x" + shown);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a captcha failure the session's captcha must change, which shows that the screen
        // fetched a new one.
        waitFor(() -> !shown.equals(AppSupport.captcha()));
        // Neither failed attempt may have started another activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
