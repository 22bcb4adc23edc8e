// Stands for the HyperPay (oppwa) SDK's checkout screen, which no registry serves. Card payment is
// a billing service that cannot be reached here, so the shopper never pays: the screen closes at
// once with the SDK's "completed" result (100) and the checkout's resource path, as when a shopper
// submits the form, and the app's server check (/hyperpay/callback) then answers not paid.
package com.oppwa.mobile.connect.checkout.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CheckoutActivity extends Activity {
    public static final String EXTRA_CHECKOUT_ID = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID";
    public static final String CHECKOUT_RESULT_RESOURCE_PATH = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH";
    public static final int RESULT_OK = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(EXTRA_CHECKOUT_ID);
        setResult(RESULT_OK, new Intent().putExtra(CHECKOUT_RESULT_RESOURCE_PATH, "/v1/checkouts/" + id + "/payment"));
        finish();
    }
}
