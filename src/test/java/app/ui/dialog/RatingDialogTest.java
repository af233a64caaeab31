/*
 * Checks where RatingDialog's confirm button leads by clicking its star views and its confirm
 * button on a real activity, then reading which intent the activity was asked to start. A high
 * rating starts an intent that is not a chooser and dismisses the dialog. A low rating starts a
 * chooser and dismisses it. No rating starts nothing and keeps the dialog open.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rating prompt: 4 or 5 stars lead to the store, 1 to 3 to a feedback message, none to nothing. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and its
     * own record of started intents. Within one test, both dialogs share the activity, and each
     * getNextStartedActivity consumes one intent in order.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Star n sits at index n-1, so 5 clicks stars[4]. A value of 0 clicks nothing, and rating must
     * then read 0. The assert confirms the click set the rating before confirm is pressed.
     */
    private RatingDialog rateAndConfirm(int stars) {
        RatingDialog dialog = new RatingDialog(activity);
        dialog.show();
        if (stars > 0) {
            dialog.stars[stars - 1].performClick();
        }
        assertEquals(stars, dialog.rating);
        dialog.confirmButton.performClick();
        return dialog;
    }

    @Test
    public void highRatingOpensTheStoreAndLowRatingAsksForFeedback() {
        RatingDialog high = rateAndConfirm(5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotEquals(Intent.ACTION_CHOOSER, store.getAction());
        assertFalse(high.isShowing());

        RatingDialog low = rateAndConfirm(2);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        assertFalse(low.isShowing());
    }

    @Test
    public void confirmingWithoutStarsKeepsTheDialog() {
        RatingDialog none = rateAndConfirm(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(none.isShowing());
    }
}
