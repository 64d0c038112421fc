/*
 * A Robolectric test that runs the app up to its first real screen and records it. It starts the
 * test server and builds MainActivity. When MainActivity asks for another activity, the test
 * builds that one from the same intent. It then lets queued main-thread work finish, prints every
 * visible text and renders the window into a PNG.
 */
package ru.telravo.telravo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way a phone does, with Robolectric as its host and the server stand-in up:
 * launches MainActivity, follows the activity it starts, prints the texts on the screen it lands
 * on and writes that screen to target/screenshots/app.png. Run it with mvn test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Paired with stopServer in the finally block, so the server stops even when a step fails.
        TestSupport.startServer();
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Only the first activity that MainActivity starts is followed; any later redirect is
            // not.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> started =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(started, next).setup().get();
            }
            // Runs the work queued on the main thread, so the screen reflects it before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(screen);

            // The qualifiers give 360x640 dp at xhdpi, a factor of 2, so the window is about
            // 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/app.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getAbsolutePath());
        } finally {
            TestSupport.stopServer();
        }
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Depth-first; an empty text prints its hint in brackets, or [null] when there is no
            // hint.
            String text = textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]";
            System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
