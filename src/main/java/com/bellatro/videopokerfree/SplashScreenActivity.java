/*
 * Shows the splash layout and closes it on whichever comes first: a tap on the splash view, or a
 * 2000 ms delay posted to a main-looper Handler with this activity as the Runnable. onDestroy
 * removes that pending post, so the timer cannot call finish on an activity that is already gone,
 * for example after a tap closed it early.
 */
package com.bellatro.videopokerfree;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The splash Main starts on a fresh launch: the app's name and icon, gone after two seconds or a
 * tap.
 */
public class SplashScreenActivity extends Activity implements Runnable, View.OnClickListener
{
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        findViewById(R.id.splash).setOnClickListener(this);
        handler.postDelayed(this, 2000);
    }

    @Override
    protected void onDestroy()
    {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run()
    {
        finish();
    }

    @Override
    public void onClick(View v)
    {
        finish();
    }
}
