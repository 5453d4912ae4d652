package cn.renvarel.infoplatform.scut;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.renvarel.infoplatform.scut.main.activity.MyApplication;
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

    /** Logs JwClient in to the stand-in teaching system and makes the student the current user. */
    public static void login(String studentNo, String password) throws Exception {
        startServer();
        assertTrue(JwClient.initSession());
        JwClient.downloadBytes(JwClient.baseUrl + "/CheckCode.aspx");
        JwClient.studentNo = studentNo;
        JwClient.password = password;
        String session = JwClient.baseUrl.replaceAll(".*\\((.*)\\)$", "$1");
        assertTrue(JwClient.login(JwSite.captcha(session)).equals("SUCCESS"));
        MyApplication.getInstance().setCurrentUser(new MyApplication.User(studentNo));
    }
}
