// Stands for the HyperPay (oppwa) SDK's checkout screen, which no registry serves. Card payment is
// a billing service that cannot be reached here, so the shopper never pays: the screen closes at
// once with the SDK's "canceled" result (101), as when a shopper leaves the form.
package com.oppwa.mobile.connect.checkout.dialog;

import android.app.Activity;
import android.os.Bundle;

public class CheckoutActivity extends Activity {
    public static final String EXTRA_CHECKOUT_ID = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID";
    public static final int RESULT_CANCELED = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
