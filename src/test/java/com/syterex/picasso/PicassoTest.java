/*
 * Loads real PNG files, written to a temporary folder, through Picasso into an ImageView. The
 * tests check delivery, cancellation, error images, fit and synchronous get. Results come back
 * through the main looper, so the tests poll with idleUntil, which sleeps and idles the looper
 * until a Result counter changes.
 */
package com.syterex.picasso;

import static com.cocos.game.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PicassoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final Picasso picasso = Picasso.with(context);
    private final ImageView view = new ImageView(context);

    /**
     * Counts callbacks, so a test can tell success, error and a callback that never came apart.
     */
    static class Result implements Callback {
        int successes;
        int errors;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onError() {
            errors++;
        }
    }

    private Uri image(int width, int height) throws IOException {
        File file = folder.newFile();
        // Each file is given its own width, so the width of the shown bitmap tells which request
        // reached the view.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void intoShowsTheBitmapOrTheErrorImageAndANewRequestCancelsThePendingOne() throws Exception {
        Result first = new Result();
        Result second = new Result();
        picasso.load(image(20, 10)).into(view, first);
        // A second into() on the same view replaces the pending request, so first never gets a
        // callback.
        picasso.load(image(30, 10)).into(view, second);
        idleUntil(() -> second.successes == 1);
        assertEquals(30, shown().getWidth());
        assertEquals(0, first.successes + first.errors);
        Result failed = new Result();
        // missing.png is never created, so the load fails and the view gets the error() drawable.
        picasso.load(Uri.fromFile(new File(folder.getRoot(), "missing.png")))
                .error(android.R.drawable.ic_delete).into(view, failed);
        idleUntil(() -> failed.errors == 1);
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fitWaitsUntilTheViewIsMeasuredThenResizesToIt() throws Exception {
        Result result = new Result();
        picasso.load(image(20, 10)).fit().into(view, result);
        // The view has no size yet, so fit() waits; sleeping and idling show that nothing was
        // delivered meanwhile.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result.successes);
        // Laying out to 8 by 6 and dispatching pre-draw let the waiting request resize the 20 by
        // 10 image to exactly 8 by 6.
        view.layout(0, 0, 8, 6);
        view.getViewTreeObserver().dispatchOnPreDraw();
        idleUntil(() -> result.successes == 1);
        assertEquals(8, shown().getWidth());
        assertEquals(6, shown().getHeight());
    }

    @Test
    public void getDecodesSynchronouslyAndResizes() throws Exception {
        Uri uri = image(20, 10);
        // get() returns the bitmap directly, with no view or callback, and resize(5, 4) gives
        // exactly those dimensions.
        assertEquals(20, picasso.load(uri).get().getWidth());
        Bitmap resized = picasso.load(uri).resize(5, 4).get();
        assertEquals(5, resized.getWidth());
        assertEquals(4, resized.getHeight());
    }
}
