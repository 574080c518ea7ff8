/*
 * Start harness: does the host's part for running the app here. It starts the stand-in back end
 * (stubs/backend), starts the app's launcher activity under Robolectric, prints the texts on
 * screen and writes a PNG of each screen to target/. Given -Duser and -Dpassword it also logs in
 * and shows the appointment list that opens.
 *
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Duser=dr.grey -Dpassword=grey2026
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubbackend.StubBackend;

/**
 * NATIVE graphics mode makes root.draw paint real pixels into the bitmaps, so the PNG files show
 * the rendered screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Back end: " + StubBackend.start());
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is found from the manifest's launch Intent, so the harness names
        // none of the app's classes; that same Intent is handed to the activity it builds.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and making it visible, so its
        // views are laid out before the first screenshot.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        show(activity, "login");

        String user = System.getProperty("user");
        String password = System.getProperty("password");
        if (user == null || password == null) {
            return;
        }
        // The views come back in depth-first order, so the first EditText on screen gets the user,
        // the second gets the password, and the first Button is clicked.
        List<EditText> fields = views(activity.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(user);
        fields.get(1).setText(password);
        views(activity.getWindow().getDecorView(), Button.class).get(0).performClick();
        Intent next = null;
        // This waits up to 15 seconds, settling the main looper on each pass.
        // getNextStartedActivity removes the Intent it returns, so the loop stops at the first
        // activity the login screen starts.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            settle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // If nothing was started in time, the login counts as refused and the login screen is
        // captured again.
        if (next == null) {
            show(activity, "login-refused");
            return;
        }
        // Robolectric only records the started Intent and does not open it, so the next activity
        // is built here from that Intent's component, with the Intent's extras.
        Activity welcome = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // This is a fixed 3-second settle with no end condition, giving the appointment list time
        // to fill before the screenshot.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            settle();
        }
        show(welcome, "appointments");
    }

    /**
     * The first idle runs the tasks already queued on the main looper. The sleep gives other
     * threads time to post their results, and the second idle runs those.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the texts shown on the activity's screen and writes target/start-<name>.png. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ")");
        for (TextView textView : views(root, TextView.class)) {
            // isShown skips views that are hidden themselves or sit under a hidden parent. Empty
            // texts are not printed.
            if (textView.isShown() && textView.getText().length() > 0) {
                System.out.println("  " + textView.getText());
            }
        }
        // Bitmap.createBitmap rejects a zero width or height, so a root that was never laid out
        // still yields a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getAbsolutePath());
    }

    /**
     * This walks the tree in pre-order, parents before children. Matching uses isInstance, so
     * subclasses count too: asking for TextView also finds EditText and Button, and show therefore
     * prints the typed field contents and button labels.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
