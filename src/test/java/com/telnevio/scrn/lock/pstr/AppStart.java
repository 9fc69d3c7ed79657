package com.telnevio.scrn.lock.pstr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.wallpapers.WallpaperServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README: mvn -q test -Dtest=AppStart): with the stand-in
 * wallpaper server up, it starts the manifest's launcher and prints the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() throws Exception {
        WallpaperServer server = new WallpaperServer(new File("stubs/wallpapers"));
        server.start(80);
        try {
            Splash screen = StartTest.launch();
            System.out.println("Landed on: " + screen.getClass().getName());
            print(screen.findViewById(android.R.id.content), "  ");
        } finally {
            server.stop();
        }
    }
}
