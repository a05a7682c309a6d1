package net.welvivan.turkishdictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric, its host here (not a test): the launcher activity, or
 * -Dactivity=<class>, optionally with -Dtext=<text shared to it> (-Daction=<intent action>, default SEND).
 * Writes a PNG of the screen to -Dpng (default target/screen.png) and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // asSubclass throws ClassCastException when -Dactivity names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", MainActivity.class.getName()))
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        String text = System.getProperty("text");
        if (text != null) {
            // Both extras carry the text, so targets reading either ACTION_SEND or
            // ACTION_PROCESS_TEXT receive it.
            intent.setAction(System.getProperty("action", Intent.ACTION_SEND)).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_PROCESS_TEXT, text);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Background tasks post their results to the main thread, and delayed posts (the search box
        // waits 300 ms after the last change) need the clock to move on: let them finish.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            // Each round advances the looper clock 50 ms: 40 rounds move it 2 s, well past the 300
            // ms wait.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        // At w360dp-h640dp-xhdpi (2x density) the decor view is about 720 x 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + type.getSimpleName() + " written to " + png);
        printTexts(root);
    }

    /**
     * Depth-first, printing a non-empty TextView's text, or else a content description in
     * brackets.
     */
    static void printTexts(View view) {
        // Returning here skips the whole subtree of a hidden or off-screen view.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
