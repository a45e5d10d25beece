// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, which no registry here
// serves). Like every payment stand-in it never takes money: Google Pay reports ready, and the
// payment sheet comes back cancelled.
package com.google.android.gms.wallet;

import android.content.Intent;

/** The payment data a result intent carries, as Google Pay JSON (this stand-in never makes one). */
public final class PaymentData {

    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
