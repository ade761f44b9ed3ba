package lab.hitech.apps.tensports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on Robolectric, its host here; not a test, and the test command does not run it.
 * README: mvn -q test -Dtest=Launcher [-Dtap=NAME]. It points the Firestore stand-in at
 * stubs/firestore.json, launches MainActivity, prints what the screen shows and saves it as a PNG;
 * given -Dtap=NAME it taps that channel and does the same for the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        System.setProperty("firestore.file", System.getProperty("firestore.file", "stubs/firestore.json"));
        MainActivity activity = MainActivityTest.launch();
        show(activity, "target/main.png");
        String tap = System.getProperty("tap");
        if (tap != null) {
            RecyclerView list = activity.findViewById(R.id.list);
            list.getChildAt(MainActivityTest.rows(activity).indexOf(tap)).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> opened = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(opened, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Opened " + opened.getSimpleName() + " with data " + intent.getStringExtra("data"));
            show(next, "target/tapped.png");
        }
    }

    static void show(Activity activity, String png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        print(decor);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
