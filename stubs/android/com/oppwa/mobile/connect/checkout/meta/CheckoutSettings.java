// Stands for the HyperPay (oppwa) SDK's CheckoutSettings, which no registry serves. It opens the
// stand-in CheckoutActivity for its checkout id; no card form exists here, so brands, mode, CVV
// and shopper URL have nothing to configure and no checkout is ever paid.
package com.oppwa.mobile.connect.checkout.meta;

import android.content.Context;
import android.content.Intent;
import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;
import com.oppwa.mobile.connect.provider.Connect;
import java.util.Set;

public class CheckoutSettings {
    private final String checkoutId;

    public CheckoutSettings(String checkoutId, Set<String> paymentBrands, Connect.ProviderMode providerMode) {
        this.checkoutId = checkoutId;
    }

    public CheckoutSettings setSkipCVVMode(CheckoutSkipCVVMode mode) { return this; }

    public CheckoutSettings setShopperResultUrl(String url) { return this; }

    public Intent createCheckoutActivityIntent(Context context) {
        return new Intent(context, CheckoutActivity.class).putExtra(CheckoutActivity.EXTRA_CHECKOUT_ID, checkoutId);
    }
}
