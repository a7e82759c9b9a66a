/*
 * Screenshot test: native graphics mode makes the drawing produce real pixels, launch saves the
 * whole window as a PNG, and print walks the view tree depth-first, parent before children.
 */
package com.selridex.hollande;

import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app (README): writes target/screen.png and prints the texts shown. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends MainActivityTest {
    @Test
    public void launch() throws Exception {
        View root = a.getWindow().getDecorView();
        // The bitmap takes the root view's size, so the window must be laid out; a zero size makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
        print(root);
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
