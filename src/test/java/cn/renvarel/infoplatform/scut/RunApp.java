/*
 * Starts the stub server, resolves the launcher activity from the package manager's launch intent
 * and runs it through setup under Robolectric. After about three seconds of sleeping and draining
 * the main looper, it prints the visible view tree below the content view and draws the window's
 * decor view into a bitmap saved as a PNG.
 */
package cn.renvarel.infoplatform.scut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start. Runs the stand-in server, launches the app's launcher activity under
 * Robolectric, prints what is on screen and writes target/app.png.
 * Run: mvn -q verify -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        AppSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's class name is loaded and narrowed to an Activity subclass so
        // buildActivity accepts it; a launcher that is not an Activity throws ClassCastException
        // here.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(launcher, launch).setup()) {
            Activity activity = controller.get();
            // Sixty rounds of 50 ms give background threads about three seconds to post their
            // results.
            for (int i = 0; i < 60; i++) { // let background work (the captcha) post back
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("== " + launcher.getName() + " (title: " + activity.getTitle() + ")");
            dump(activity.findViewById(android.R.id.content), "");
            // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode set on the
            // class is what lets draw fill it with real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/app.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Prints one line per visible view, depth-first, indenting two spaces per level; an invisible
     * or gone view is skipped along with its whole subtree.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id print no name; the others print their resource entry name after #.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // TextView subclasses such as Button also print their text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
