package cn.renvarel.infoplatform.scut;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scut.main.activity.HomeMenuAty;
import cn.renvarel.infoplatform.scut.main.activity.LoginAty;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import stubserver.JwSite;
import stubserver.StubServer;

/** Shared by the tests: the stand-in server, waiting for background work, the next screen. */
public final class AppSupport {

    /** Starts the stand-in server (once per run). */
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Builds and starts the screen that the activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Opens the launcher, the login screen, once it shows the captcha. */
    public static LoginAty showLogin() throws Exception {
        startServer();
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        waitFor(() -> ((ImageView) login.findViewById(R.id.login_captcha_image)).getDrawable() != null);
        return login;
    }

    /** The captcha that the stand-in teaching system shows in the current session. */
    public static String captcha() {
        return JwSite.captcha(JwClient.baseUrl.replaceAll(".*\\((.*)\\)$", "$1"));
    }

    /** Fills in the login screen and taps login. */
    public static void submit(LoginAty login, String number, String password, String captcha) {
        ((EditText) login.findViewById(R.id.login_number)).setText(number);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((EditText) login.findViewById(R.id.login_captcha)).setText(captcha);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Signs the student in through the login screen, as a user does; returns the home menu. */
    public static HomeMenuAty login(String studentNo, String password) throws Exception {
        LoginAty login = showLogin();
        submit(login, studentNo, password, captcha());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, HomeMenuAty.class);
    }
}
