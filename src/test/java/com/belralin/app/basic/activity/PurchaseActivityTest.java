/*
 * Drives the purchase screen under Robolectric against BillingStandIn, with billing and ad state
 * reset around every test so none leaks between them. open() creates SplashActivity first, because
 * the billing client is built there, then builds PurchaseActivity and pumps the main looper until
 * a price shows. The tests check the plan prices and a cancelled then a completed checkout. They
 * also check that the back key offers a trial, and that a retry-or-close dialog appears when no
 * billing client was built.
 */
package com.belralin.app.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.dialog.PromptDialogFragment;
import app.value.BillingManager;
import com.android.billingclient.api.BillingStandIn;
import com.google.android.ads.nativetemplates.AdController;
import databinding.PurchaseBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchase screen, opened as Home opens it after the start wired billing, on the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /**
     * Runs both before and after each test, so a test starts from a fresh BillingStandIn and a
     * null BillingManager.instance even if the previous test stopped midway.
     */
    @Before
    @After
    public void reset() {
        BillingStandIn.reset();
        // Clears the shared manager so only a test that creates SplashActivity has one; the last
        // test relies on there being none.
        BillingManager.instance = null;
        AdController.get().enableAd(true);
    }

    /**
     * Alternates a 10 ms real sleep, letting background billing callbacks run, with moving the
     * main looper's clock 10 ms forward, for at most 500 rounds (5000 ms). It returns silently on
     * timeout, so callers assert the condition themselves afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; !done.getAsBoolean() && waited < 5000; waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Order matters: the purchase screen uses the billing client that SplashActivity's creation
     * sets up, and without it the screen shows the dialog checked in the last test. Returns once
     * the price text is non-empty, that is once product details have arrived.
     */
    private static PurchaseActivity open() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).create(); // the start builds the billing client
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class)).setup().get();
        PurchaseBinding binding = (PurchaseBinding) purchase.getBinding();
        idleUntil(() -> binding.priceText.length() > 0);
        return purchase;
    }

    @Test
    public void plansShowTheStorePricesCheckoutStaysUnpaidUntilAPurchaseIsMade() throws Exception {
        PurchaseActivity purchase = open();
        PurchaseBinding binding = (PurchaseBinding) purchase.getBinding();
        BillingManager billing = BillingManager.instance;
        // With BillingStandIn's default product details the main plan shows $19.99 and the offer
        // $9.99.
        assertEquals("$19.99", binding.priceText.getText().toString());
        assertEquals("$9.99", binding.offerText.getText().toString());
        assertEquals(View.VISIBLE, binding.purchaseLayout.getVisibility());
        TextView subscribe = (TextView) binding.subscribeLayout.getChildAt(0);
        assertTrue("the subscribe button has a word", subscribe.getWidth() > 0 && subscribe.length() > 0);
        assertTrue("the plans lie one under the other", binding.priceLayout.getTop() >= binding.planLayout.getBottom());

        binding.subscribeLayout.performClick(); // the store answers "user canceled"
        // A fixed one-second advance instead of idleUntil, since nothing is expected to change;
        // afterwards the user must still be unpaid with ads on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(billing.isPremium());
        assertTrue(AdController.get().isAdEnabled());
        assertEquals(View.VISIBLE, binding.purchaseLayout.getVisibility());

        // Queues the purchase JSON that BillingStandIn answers the next checkout with: token t1,
        // purchaseState 1, not yet acknowledged.
        BillingStandIn.completeNextCheckout("{\"productId\":\"\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":false}");
        binding.subscribeLayout.performClick();
        // The purchase callback arrives asynchronously, so the test waits until the manager
        // reports premium.
        idleUntil(billing::isPremium);
        assertTrue(billing.isPremium());
        assertFalse("premium turns ads off", AdController.get().isAdEnabled());
        assertEquals(View.VISIBLE, binding.purchasedBinding.content.getVisibility());
        // Tapping the purchased view's title ends the screen with RESULT_OK for its caller.
        binding.purchasedBinding.title.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void backWithATrialAndNoPremiumOffersTheTrial() throws Exception {
        // Replaces the default details, before open() so the screen loads them, with a
        // subscription offer whose first pricing phase is a free P3D period followed by a yearly
        // $19.99 phase.
        BillingStandIn.setProductDetails("{\"productId\":\"\",\"type\":\"\",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$9.99\","
                + "\"priceAmountMicros\":9990000},\"subscriptionOfferDetails\":[{\"offerIdToken\":\"trial\",\"pricingPhases\":["
                + "{\"billingPeriod\":\"P3D\",\"formattedPrice\":\"Free\",\"priceAmountMicros\":0},"
                + "{\"billingPeriod\":\"P1Y\",\"formattedPrice\":\"$19.99\",\"priceAmountMicros\":19990000}]}]}");
        PurchaseActivity purchase = open();
        // The test expects remaining() to report 3, matching the P3D free phase set above.
        assertEquals(3, PurchaseActivity.remaining());
        // With a trial on offer and no premium, back keeps the screen open and shows a
        // PromptDialogFragment instead of finishing.
        purchase.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(purchase.isFinishing());
        assertNotNull(purchase.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PromptDialogFragment).findFirst().orElse(null));
    }

    @Test
    public void withoutAStoreTheScreenOffersRetryOrClose() {
        // No SplashActivity is created here, and reset() left BillingManager.instance null, so the
        // screen has no billing to use and shows an AlertDialog.
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the negative button, the close choice, finishes the screen.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purchase.isFinishing());
    }
}
