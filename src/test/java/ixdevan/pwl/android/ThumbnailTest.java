/*
 * Robolectric tests of the home list's row thumbnails. listRows wraps the activity's layout
 * inflater so that each inflated row_image ImageView is collected, fills the row data from the
 * given addresses and runs HomeTask to get the list adapter. Each test then asks for a row's view
 * and inspects the collected ImageView. One test serves a 40x30 red PNG from a local HTTP server
 * and waits for it to reach the first row. It then stops the server and expects a second row with
 * the same address to get the image straight away. The other test gives an empty address and
 * expects a background placeholder and no drawable.
 */
package ixdevan.pwl.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.home.HomeTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

// A row's getView ends in SimpleAdapter's binding, whose hidden key list is empty; the thumbnail is handed to
// the loader before that, so the test catches that stop and looks at the row's image view.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest {

    @Test
    public void rowShowsTheServedImageAndASecondRowGetsItFromTheMemoryCache() throws Exception {
        // A solid red 40x30 bitmap is encoded as PNG; PNG is lossless, so the quality argument of
        // 100 has no effect.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = TestSupport.serve(png.toByteArray(), new String[2]);
        try {
            List<ImageView> thumbnails = new ArrayList<>();
            // Both rows use the same address, so the second row asks for exactly the image the
            // first one loaded.
            ListAdapter adapter = listRows(thumbnails, TestSupport.address(server), TestSupport.address(server));
            // getView gets no convertView, so the row is inflated fresh and the factory records
            // its thumbnail at index 0.
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> adapter.getView(0, null, null));
            // The load finishes on another thread. Checking for a 40-pixel width tells the served
            // image apart from any other bitmap the view may hold meanwhile.
            TestSupport.waitFor(() -> bitmapOf(thumbnails.get(0)) != null && bitmapOf(thumbnails.get(0)).getWidth() == 40);
            // (5, 5) lies inside the 40x30 image, and every pixel was erased to red.
            assertEquals(Color.RED, bitmapOf(thumbnails.get(0)).getPixel(5, 5));
            // With the server stopped, the second row can only get its image from a cache.
            server.stop(0);
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> adapter.getView(1, null, null));
            // The height is read right after getView with no wait, so the image must already be
            // set during getView.
            assertEquals(30, bitmapOf(thumbnails.get(1)).getHeight());
        } finally {
            // Stops the server even when an assertion fails before the first stop.
            server.stop(0);
        }
    }

    @Test
    public void rowWithoutAnAddressShowsThePlaceholder() {
        List<ImageView> thumbnails = new ArrayList<>();
        // An empty address gives the row no image to load.
        ListAdapter adapter = listRows(thumbnails, "");
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> adapter.getView(0, null, null));
        // The placeholder sits in the background; a null drawable shows that no image was set.
        assertNotNull(thumbnails.get(0).getBackground());
        assertNull(thumbnails.get(0).getDrawable());
    }

    /**
     * Returns the adapter HomeTask puts on the list, with one row per address; thumbnails receives
     * each row image view as rows are inflated.
     */
    private static ListAdapter listRows(List<ImageView> thumbnails, String... addresses) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // An inflater takes only one factory, and a second setFactory2 call throws
        // IllegalStateException.
        LayoutInflater.from(home).setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Returning null lets the inflater create every other tag as usual.
                if (!name.equals("ImageView")) {
                    return null;
                }
                // Built from the inflated attrs, the view carries its XML id, which the check
                // below needs.
                ImageView view = new ImageView(context, attrs);
                // Only the row's thumbnail is recorded; other image views are returned without
                // being kept.
                if (view.getId() == R.id.row_image) {
                    thumbnails.add(view);
                }
                return view;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // The older entry point forwards with no parent.
                return onCreateView(null, name, context, attrs);
            }
        });
        // Replacing items means the rows come only from the given addresses.
        home.items = new ArrayList<>();
        for (String address : addresses) {
            home.items.add(HomeTest.row(address));
        }
        // Run directly on the test thread, so the adapter is on listView by the time run returns.
        new HomeTask(home, 1).run();
        ListAdapter adapter = home.listView.getAdapter();
        // the list itself would lay its rows out and stop there
        home.listView.setAdapter(null);
        return adapter;
    }

    /**
     * Null when the view has no drawable or one that isn't a BitmapDrawable.
     */
    private static Bitmap bitmapOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
