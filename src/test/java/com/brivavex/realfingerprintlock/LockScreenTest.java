/*
 * Drives the fingerprint lock screens through their scanner button's touch listener and checks the
 * text, visibility, animations, button art and vibration that follow. press fires ACTION_DOWN and
 * expects the scanning state. assertDenied expects the denied state, which is reached by ACTION_UP
 * or by five seconds of main-looper time.
 */
package com.brivavex.realfingerprintlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @Test
    public void opensWithClockDateAndPrompt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity fields are read directly. The shadow typeface reports the asset file it was
        // loaded from as its family name.
        assertEquals("digital-7.ttf", shadowOf(activity.dc.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("digital-7.ttf", shadowOf(activity.tvdate.getTypeface()).getFontDescription().getFamilyName());
        // The pattern "EEEE MMMM,d" gives text such as "Monday March,4" in an English locale.
        assertEquals(new SimpleDateFormat("EEEE MMMM,d", Locale.getDefault()).format(new Date()), activity.tvdate.getText().toString());
        assertEquals("Place Your Finger To Unlock", activity.tvprocess.getText().toString());
        assertEquals("Access Denied", activity.tvaccess.getText().toString());
        // The denied label already holds its text at start but stays hidden until a scan ends.
        assertEquals(View.GONE, activity.tvaccess.getVisibility());
    }

    @Test
    public void pressScansAndReleaseDenies() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Move events are not consumed, so only down and up change the state.
        assertFalse(touch(activity, MotionEvent.ACTION_MOVE));
        press(activity, R.drawable.scanner_green_1);
        touch(activity, MotionEvent.ACTION_UP);
        assertDenied(activity, R.drawable.scanner_green_1);
    }

    @Test
    public void holdingFiveSecondsDenies() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(activity, R.drawable.scanner_green_1);
        // Processing is still shown after 4 seconds and the denial has fired by 5, so the timeout
        // falls in that window.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("Processing...", activity.tvprocess.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertDenied(activity, R.drawable.scanner_green_1);
    }

    @Test
    public void blueAndRedScreensScanWithTheirOwnArt() {
        Activity blue = Robolectric.buildActivity(BlueColor.class).setup().get();
        press(blue, R.drawable.scanner_blue_2);
        touch(blue, MotionEvent.ACTION_UP);
        // Unlike the green screen, these screens show their _2 art while pressed and return to _1
        // after denial.
        assertDenied(blue, R.drawable.scanner_blue_1);
        Activity red = Robolectric.buildActivity(RedColor.class).setup().get();
        press(red, R.drawable.scanner_red_2);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertDenied(red, R.drawable.scanner_red_1);
    }

    private static boolean touch(Activity activity, int action) {
        View button = activity.findViewById(R.id.ibfinger);
        // The coordinates and meta state are 0; they do not matter because the listener is called
        // directly.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0);
        // The listener is invoked directly rather than through view dispatch, so the result is
        // exactly its consumed flag.
        return shadowOf(button).getOnTouchListener().onTouch(button, event);
    }

    private static ShadowVibrator vibrator(Activity activity) {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private static void press(Activity activity, int image) {
        assertTrue(touch(activity, MotionEvent.ACTION_DOWN));
        assertEquals("Processing...", ((TextView) activity.findViewById(R.id.process)).getText().toString());
        View scanner = activity.findViewById(R.id.scanner);
        assertEquals(View.VISIBLE, scanner.getVisibility());
        assertTrue(scanner.getAnimation() instanceof TranslateAnimation);
        assertEquals(View.GONE, activity.findViewById(R.id.accessdenied).getVisibility());
        assertEquals(image, shadowOf(((ImageButton) activity.findViewById(R.id.ibfinger)).getDrawable()).getCreatedFromResId());
        assertTrue(vibrator(activity).isVibrating());
        // The pattern {0, 30, 100} means no delay, 30 ms on and 100 ms off. With a repeat index of
        // 0, the pattern loops until it is cancelled, which assertDenied checks.
        assertArrayEquals(new long[] {0, 30, 100}, vibrator(activity).getPattern());
        assertEquals(0, vibrator(activity).getRepeat());
    }

    private static void assertDenied(Activity activity, int image) {
        assertFalse(vibrator(activity).isVibrating());
        View scanner = activity.findViewById(R.id.scanner);
        assertEquals(View.GONE, scanner.getVisibility());
        // A null animation shows the translate animation was cleared, not just hidden with the
        // view.
        assertEquals(null, scanner.getAnimation());
        View access = activity.findViewById(R.id.accessdenied);
        assertEquals(View.VISIBLE, access.getVisibility());
        assertTrue(access.getAnimation() instanceof AlphaAnimation);
        assertEquals("Place Your Finger To Unlock", ((TextView) activity.findViewById(R.id.process)).getText().toString());
        assertEquals(image, shadowOf(((ImageButton) activity.findViewById(R.id.ibfinger)).getDrawable()).getCreatedFromResId());
    }
}
