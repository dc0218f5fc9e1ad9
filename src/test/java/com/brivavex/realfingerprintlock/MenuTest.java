/*
 * Exercises MainActivity's toolbar menu: the blue and red items start their lock-screen
 * activities, and rate either opens the store page or shows a toast.
 */
package com.brivavex.realfingerprintlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void pick(int item) {
        Toolbar actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // The item id goes to the menu as a tap would, reaching the activity's item-selected
        // handling.
        actionBar.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void blueAndRedOpenTheirLockScreens() {
        pick(R.id.blue);
        assertEquals(BlueColor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pick(R.id.red);
        assertEquals(RedColor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePageOrToastsWhenNothingCan() {
        pick(R.id.rate);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.brivavex.realfingerprintlock", market.getDataString());
        // Once this is set, Robolectric throws ActivityNotFoundException for intents that no
        // registered activity handles, so the second rate pick takes the toast branch, whose text
        // includes the leading space.
        shadowOf(activity.getApplication()).checkActivities(true);
        pick(R.id.rate);
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }
}
