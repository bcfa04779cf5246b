/*
 * Robolectric tests for the gallery unlock screen. They cover prices and labels, what a finished
 * purchase records, and the restore button with no network, with owned items and with none.
 * Purchases are recorded as booleans in the PurchaseRecord preferences and read back from there.
 * Store answers come from BillingServiceForTests, bound before the activity is built, and a
 * finished purchase is fed in by calling the activity's listener directly.
 */
package com.eldera.emojiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.eldera.emojiapps.util.IabResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockGalleryActivityTest {

    private static SharedPreferences purchaseRecord() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PurchaseRecord", 0);
    }

    private static String text(UnlockGalleryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String latestAlertTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void purchaseIsUnpaidByTheStandInAndASuccessfulResultRecordsTheGallery() {
        UnlockGalleryActivity unlock = Robolectric.buildActivity(UnlockGalleryActivity.class).setup().get();
        assertEquals("$2.99", text(unlock, R.id.activity_unlockgallery_tv_price_dirty));
        // Clicking a price row alone records nothing and leaves its price showing.
        unlock.findViewById(R.id.activity_unlockgallery_rrly_price_dirty).performClick();
        assertFalse(purchaseRecord().getBoolean("DirtyGallery", false));
        assertEquals("$2.99", text(unlock, R.id.activity_unlockgallery_tv_price_dirty));

        // Response 0 is success. The listener records the gallery for the row clicked before it,
        // here only DirtyGallery. That row's price turns into Purchased, while other rows keep
        // their prices.
        unlock.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), null);
        assertTrue(purchaseRecord().getBoolean("DirtyGallery", false));
        assertFalse(purchaseRecord().getBoolean("ActionGallery", false));
        assertEquals("Purchased", text(unlock, R.id.activity_unlockgallery_tv_price_dirty));
        assertEquals("$1.99", text(unlock, R.id.activity_unlockgallery_tv_price_action));

        // Finishing a purchase from the all row records RelationshipGallery as well. After
        // reopening, the all price reads Purchased, the Games row is disabled and the action label
        // reads Action Gallery.
        unlock.findViewById(R.id.activity_unlockgallery_rrly_price_all).performClick();
        unlock.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), null);
        assertTrue(purchaseRecord().getBoolean("RelationshipGallery", false));

        UnlockGalleryActivity reopened = Robolectric.buildActivity(UnlockGalleryActivity.class).setup().get();
        assertEquals("Purchased", text(reopened, R.id.activity_unlockgallery_tv_price_all));
        assertEquals("Action Gallery", text(reopened, R.id.activity_unlockgallery_tv_lbl_action));
        assertFalse(reopened.findViewById(R.id.activity_unlockgallery_rrly_price_games).isEnabled());
    }

    @Test
    public void restoreWithoutAConnectionSaysSo() {
        // With no active network, restore only shows the no-connection toast.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UnlockGalleryActivity offline = Robolectric.buildActivity(UnlockGalleryActivity.class).setup().get();
        offline.findViewById(R.id.activity_unlockgallery_rrly_restore).performClick();
        assertEquals("No Internet connection..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreRecordsEveryOwnedGallery() {
        // Two SKUs are owned. Restore marks GamesGallery and PartyGallery, leaves AllGallery
        // unset, shows the Congrats alert and changes the Games price to Purchased.
        BillingServiceForTests.bindOwning("emoji.games.emoticons", "emoji.party.emoticons");
        UnlockGalleryActivity unlock = Robolectric.buildActivity(UnlockGalleryActivity.class).setup().get();
        unlock.findViewById(R.id.activity_unlockgallery_rrly_restore).performClick();
        assertEquals("Congrats..!", latestAlertTitle());
        assertTrue(purchaseRecord().getBoolean("GamesGallery", false));
        assertTrue(purchaseRecord().getBoolean("PartyGallery", false));
        assertFalse(purchaseRecord().getBoolean("AllGallery", false));
        assertEquals("Purchased", text(unlock, R.id.activity_unlockgallery_tv_price_games));
    }

    @Test
    public void restoreWithNothingOwnedSaysNoDataFound() {
        // With an empty owned list, the response succeeds but holds nothing, so the No Data found
        // alert is shown.
        BillingServiceForTests.bindOwning();
        UnlockGalleryActivity unlock = Robolectric.buildActivity(UnlockGalleryActivity.class).setup().get();
        unlock.findViewById(R.id.activity_unlockgallery_rrly_restore).performClick();
        assertEquals("No Data found.!", latestAlertTitle());
    }
}
