/*
 * Timed screen that hosts starts for a result before an ad: it shows the "auction" text, waits
 * the "astrology" milliseconds, then finishes with RESULT_OK. Leaving it earlier returns no OK.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class robotic extends Activity {

    Handler handler = new Handler(Looper.getMainLooper());

    Runnable countdown = new Runnable() {
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText(getIntent().getStringExtra("auction"));
        setContentView(tv);
        handler.postDelayed(countdown, getIntent().getLongExtra("astrology", 0));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }
}
