/*
 * Shows a clock, the current date and a blue scanner button that reacts only to pressing and
 * releasing it. onCreate binds the views, loads the blink and scan animations and builds a
 * five-second CountDownTimer, which the touch listener captures. A press starts that timer, the
 * scan animation, the "Processing..." text and a looping vibration. A release, or the end of the
 * timer, stops them all and shows tvaccess blinking. Pause, resume and back events are passed on
 * to the StartApp ad object.
 */
package com.brivavex.realfingerprintlock;

import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DigitalClock;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BlueColor extends AppCompatActivity {

    ImageButton ibfinger;
    DigitalClock dc;
    TextView tvdate,tvprocess,tvaccess;
    Animation blink,scan;
    LinearLayout scanner;
    Vibrator mVibrator;

    int dot = 30;      // Length of a vibration pulse in milliseconds
    int short_gap = 100;    // Length of gap between pulses in milliseconds

    /**
     * Built once at construction, after dot and short_gap, so later changes to those fields do not
     * reach it. It reads as wait, on, off: with repeat index 0 each cycle takes 0 + 30 + 100 = 130
     * ms, until cancel is called.
     */
    long[] pattern = {
            0,  // Start immediately
            dot,short_gap
    };

    /**
     * Created in a field initializer, before onCreate runs, and fed the lifecycle calls below.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_color);
        ibfinger=findViewById(R.id.ibfinger);
        dc=findViewById(R.id.digitalClock1);
        tvdate=findViewById(R.id.date);
        tvprocess=findViewById(R.id.process);
        tvaccess=findViewById(R.id.accessdenied);
        scanner=findViewById(R.id.scanner);
        blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        scan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan);
        tvprocess.setText("Place Your Finger To Unlock");
        mVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        Typeface font = Typeface.createFromAsset(getAssets(), "digital-7.ttf");
        dc.setTypeface(font);


        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        String currentDayString = sdf.format(calendar.getTime());

        String currentMonthString = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        // Gives the weekday, a space, the long month name, a comma and the unpadded day number, in
        // the default locale; it is set once and does not update while the screen stays open.
        String currentDateString=currentDayString+" "+currentMonthString+","+calendar.get(Calendar.DAY_OF_MONTH);

        tvaccess.setVisibility(View.GONE);
        tvdate.setText(currentDateString);
        tvdate.setTypeface(font);





        // Declared final so the touch listener can capture it. Only onFinish does work, and it
        // fires 5000 ms after start() unless a release cancels the timer first.
        final CountDownTimer countDownTimer=new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Runs the same reset as a release, so holding past five seconds ends the scan
                // even while the finger is still down; the later release repeats the reset.
                ibfinger.setImageResource(R.drawable.scanner_blue_1);
                mVibrator.cancel();
                scanner.setVisibility(View.GONE);
                scanner.clearAnimation();
                tvaccess.setVisibility(View.VISIBLE);
                tvaccess.startAnimation(blink);
                tvprocess.setText("Place Your Finger To Unlock");

            }
        };


    ibfinger.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a press returns true, which consumes it; a release or any other action returns
            // false and passes to the button's default touch handling.
            boolean isEventHandled = false;
            if(event.getAction() == MotionEvent.ACTION_UP) //Do when user releases the button
            {
                // Cancelling first stops onFinish from repeating the reset after the finger has
                // already been lifted.
                countDownTimer.cancel();
                ibfinger.setImageResource(R.drawable.scanner_blue_1);
                mVibrator.cancel();
                scanner.setVisibility(View.GONE);
                scanner.clearAnimation();
                tvaccess.setVisibility(View.VISIBLE);
                tvaccess.startAnimation(blink);
                tvprocess.setText("Place Your Finger To Unlock");
            }
            else if(event.getAction() == MotionEvent.ACTION_DOWN) //Do when user starts holding press
            {
                countDownTimer.start();
                ibfinger.setImageResource(R.drawable.scanner_blue_2);
                scanner.setVisibility(View.VISIBLE);
                scanner.startAnimation(scan);
                tvaccess.setVisibility(View.GONE);
                tvprocess.setText("Processing...");

                    // The AudioAttributes overload needs Lollipop or later, so older devices get
                    // the plain call. Both repeat from index 0, so the vibration runs until
                    // cancel.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        mVibrator.vibrate(pattern, 0, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
                    }
                    else
                    {
                        mVibrator.vibrate(pattern, 0);

                    }

                isEventHandled = true;
            }


            return isEventHandled;
        }
    });
    }
    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onBackPressed() {
        // The ad object sees the back press before super finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
}
