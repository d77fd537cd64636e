package com.zaltetra.kmusicstudies.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.GuideActivity;
import com.zaltetra.kmusicstudies.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): starts the server replacement, launches the app from its launcher
 * (SplashActivity) and follows each activity it starts, printing each screen (its class and
 * shown texts) and saving a picture of it in target/screens/. Where the app waits for the user
 * on its way in, it does what a new user does: agrees to the privacy policy and pages through
 * the guide. Runs only when asked: mvn -B test -Dtest=StartApp -Dstart=true
 */
@RunWith(StartApp.WhenAsked.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    /** Skips the start (before Robolectric sets up its sandbox) unless -Dstart=true. */
    public static final class WhenAsked extends RobolectricTestRunner {
        public WhenAsked(Class<?> test) throws InitializationError {
            super(test);
        }

        @Override
        protected boolean isIgnored(FrameworkMethod method) {
            return !Boolean.getBoolean("start") || super.isIgnored(method);
        }
    }

    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        StartSupport app = StartSupport.start();
        System.out.println("[start] server replacement at " + app.server.getUrl());
        try {
            Activity screen = app.launch(SplashActivity.class);
            for (int i = 0; i < 10 && screen != null; i++) {
                show(screen);
                Activity next = waitForNext(app, screen);
                if (next == null) {
                    break;
                }
                screen = next;
            }
        } finally {
            app.stop();
        }
    }

    /** Lets the screen run (and answers it as a new user) until it starts another activity. */
    private Activity waitForNext(StartSupport app, Activity screen) {
        for (int second = 0; second < 5; second++) {
            Dialog dialog = StartSupport.dialog();
            View agree = dialog == null ? null : dialog.findViewById(R.id.tv_ui_confirm);
            if (screen instanceof SplashActivity && agree != null) {
                System.out.println("[start] taps \"" + ((android.widget.TextView) agree).getText() + "\"");
                StartSupport.click(agree);
            }
            if (screen instanceof GuideActivity) {
                ViewPager pager = screen.findViewById(R.id.vp_guide_pager);
                if (pager.getAdapter() != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                    StartSupport.swipeTo(pager, pager.getCurrentItem() + 1);
                    System.out.println("[start] pages to guide page " + (pager.getCurrentItem() + 1));
                } else if (screen.findViewById(R.id.iv_guide_complete).isShown()) {
                    System.out.println("[start] taps the guide's button");
                    StartSupport.click(screen.findViewById(R.id.iv_guide_complete));
                }
            }
            StartSupport.advance(1000);
            Activity next = app.follow();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private void show(Activity screen) throws IOException {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : StartSupport.screenTexts(screen)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        File png = new File(screens, String.format("%02d-%s.png", ++shot, screen.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png.getPath());
    }

    /** The activity's window with the dialog over it, drawn as they lie on the screen. */
    private static Bitmap picture(Activity screen) {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = StartSupport.dialog();
        if (dialog != null && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        return bitmap;
    }
}
