/*
 * Drives PelveDorSdk.initialize through Robolectric and inspects the dialog it shows. The tests
 * walk the dialog's view tree to find texts and images. Back must leave no stored answer and bring
 * up a fresh dialog. Agree or Disagree must store true or false and dismiss the dialog. Once an
 * answer is stored, a later initialize shows nothing.
 */
package pelvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// Native graphics, so that bytes that are no image decode to null as on a device.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PelveDorSdkTest {
    /**
     * Each call builds a new activity, but the preferences are looked up by name for the whole
     * app, so a stored answer carries over between calls. If no dialog is shown, getLatestDialog
     * returns the previous one.
     */
    private static Dialog initialize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PelveDorSdk.initialize(activity, "app-key", new PelveDorSettings());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Collects the view and all its descendants depth-first, parent before children, which fixes
     * the order of the images below.
     */
    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /**
     * getText returns a CharSequence, so contentEquals compares the characters and not the object.
     * It fails the test when no TextView matches.
     */
    private static TextView withText(Dialog dialog, String text) {
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Gives true or false when an answer is stored and null when none is, so "asked but
     * unanswered" is told apart from "disagreed".
     */
    private static Boolean storedAnswer(Dialog dialog) {
        SharedPreferences preferences = dialog.getContext()
                .getSharedPreferences(PelveDorSdk.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.contains(PelveDorSdk.CONSENT_KEY) ? preferences.getBoolean(PelveDorSdk.CONSENT_KEY, false) : null;
    }

    @Test
    public void dialogAsksAgainAfterBackAndRemembersAgree() {
        Dialog dialog = initialize();
        assertTrue(dialog.isShowing());
        for (String text : new String[] {UiStrings.bodyFreeNote, UiStrings.bodyCpuNote, UiStrings.turnOffNote,
                UiStrings.disagree, UiStrings.agree, UiStrings.consentFormat}) {
            withText(dialog, text);
        }
        List<ImageView> images = new ArrayList<>();
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof ImageView) {
                images.add((ImageView) view);
            }
        }
        // topImage, the host app's icon, footerIcon and noticeIcon, in that order.
        assertEquals(4, images.size());
        // The three SDK images must decode to real bitmaps; under native graphics, bytes that are
        // no image would give a null bitmap here.
        for (int i : new int[] {0, 2, 3}) {
            assertNotNull(((BitmapDrawable) images.get(i).getDrawable()).getBitmap());
        }
        // The app icon may not be a BitmapDrawable, so it is only checked for presence.
        assertNotNull(images.get(1).getDrawable());

        // Back cancels the dialog, which stores nothing.
        dialog.onBackPressed();
        // The cancel listener runs from a queued message, so the main looper is idled before the
        // test looks for the second dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(storedAnswer(dialog));
        Dialog again = ShadowDialog.getLatestDialog();
        // A new Dialog instance is expected, not the first one shown again.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        withText(again, UiStrings.agree).performClick();
        assertFalse(again.isShowing());
        assertEquals(Boolean.TRUE, storedAnswer(again));
        // Agree stored true, so initialize returns early and the latest dialog is still this one.
        assertSame(again, initialize());
    }

    @Test
    public void disagreeIsStoredAndDismissesTheDialog() {
        Dialog dialog = initialize();
        withText(dialog, UiStrings.disagree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Boolean.FALSE, storedAnswer(dialog));
        // A stored false also counts as an answer, so no new dialog appears.
        assertSame(dialog, initialize());
    }
}
