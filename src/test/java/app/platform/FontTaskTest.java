/*
 * Checks, on the main looper, that FontTask sets a text view's typeface from a weight and a style
 * number. It also checks that a weight of -1 leaves the base typeface exactly as given.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import app.widget.FontTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontTaskTest {
    @Test
    public void targetGetsTheWeightAndItalicStyle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        activity.setContentView(view);
        FontTarget target = new FontTarget(view);

        // Weight 700 with style 2 must give an italic typeface of that weight once the main looper
        // runs the posted work.
        new FontTask(target, 700, 2).applyTypeface(Typeface.DEFAULT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(700, view.getTypeface().getWeight());
        assertTrue(view.getTypeface().isItalic());

        // Scheduled from the main thread this time; style 1 must give a non-italic typeface of
        // weight 300.
        new FontTask(target, 300, 1).scheduleOnMainThread();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, view.getTypeface().getWeight());
        assertFalse(view.getTypeface().isItalic());

        Typeface base = Typeface.create(Typeface.SERIF, 500, false);
        // A weight of -1 must apply the given base typeface itself, unchanged.
        new FontTask(target, -1, 2).applyTypeface(base);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(base, view.getTypeface());
    }
}
