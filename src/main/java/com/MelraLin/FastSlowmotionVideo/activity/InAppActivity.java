/*
 * Sells the "remove_ads" item from one button and, when it is paid, sets is_ads to 1 in the
 * SLOMOTION_VIDEO preferences. The status text shows the outcome either way, and the screen keeps
 * no other state.
 */
package com.MelraLin.FastSlowmotionVideo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.MelraLin.FastSlowmotionVideo.R;
import com.android.billingclient.api.BillingClient;

/**
 * Purchase screen that the upsell notification opens: buying removes the ads, which the screens
 * read from the "is_ads" preference.
 */
public class InAppActivity extends AppCompatActivity {

    private final BillingClient billingClient = new BillingClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        final TextView statusTv = findViewById(R.id.status_tv);
        findViewById(R.id.buy_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a true result from purchase stores the flag. Any other result leaves the
                // preference as it was, so a purchase that fails or is cancelled never turns the
                // ads off.
                if (billingClient.purchase(InAppActivity.this, "remove_ads")) {
                    getSharedPreferences("SLOMOTION_VIDEO", Context.MODE_PRIVATE).edit().putInt("is_ads", 1).apply();
                    statusTv.setText("Thank you! Ads are removed.");
                } else {
                    statusTv.setText("The purchase was not paid, so ads stay.");
                }
            }
        });
    }
}
