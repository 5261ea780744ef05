/*
 * Runs the app once to look at its main screen rather than to check behaviour. After asserting
 * that the package's launch intent resolves to ItemsActivity, it starts that screen through
 * AppDriver. It prints the toolbar title, each tab with the selected one marked, and the text and
 * comment count of each card that is laid out. It then draws the whole window into a PNG, and
 * native graphics mode is what gives that drawing real pixels.
 */
package com.ixvevex.dz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app: the server stand-in, then the manifest's launcher in Robolectric. Prints what the
 * main screen shows and draws it into target/screen.png. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixvevex.dz");
        assertEquals(ItemsActivity.class.getName(), launch.getComponent().getClassName());
        ItemsActivity activity = AppDriver.startItems().get();

        System.out.println("toolbar: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
        }
        RecyclerView list = (RecyclerView) AppDriver.tab(activity, 0).getView().findViewById(R.id.tab_fragment_recycler);
        // Only rows already laid out are children, so cards below the visible area are not
        // printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.item_text);
            // Children without an item_text view are not cards and are skipped.
            if (text != null) {
                TextView comments = (TextView) list.getChildAt(i).findViewById(R.id.item_comments);
                System.out.println("card: " + text.getText() + " | " + comments.getText());
            }
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, at four bytes per pixel for ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there; the quality argument of 100 is ignored for PNG, which is lossless.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
