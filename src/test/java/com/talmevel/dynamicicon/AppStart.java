package com.talmevel.dynamicicon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.view.act.Tomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * The start command (README): the shop server of stubs/ on 127.0.0.1, then the manifest's launcher activity
 * started as a phone would, through BaseApp (as TestBaseApp, which adds the tests' start and end). Prints the texts of the first screen and writes a
 * picture of it to target/start-screen.png. Not a test: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApp.class, qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        ShopTestSupport.pointAppAt(server);
        // the location stand-in's fix (latitude,longitude): a point near the shipped shops
        System.setProperty("location.fix", "34.7600,113.6700");
        System.out.println("shop server on port " + server.port());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talmevel.dynamicicon", Tomain.class.getName());
        Tomain tomain = Robolectric.buildActivity(Tomain.class, launch).setup().get();
        // the main looper's clock goes on, so what the app posts with a delay comes due
        // (home_main builds its tabs and the home feed 1 s after its categories answer)
        ShopTestSupport.settle(3000);
        View screen = tomain.getWindow().getDecorView();
        System.out.println("---- first screen: " + tomain.getClass().getName());
        printTexts(screen);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
