// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, which no registry here
// serves). Like every payment stand-in it never takes money: Google Pay reports ready, and the
// payment sheet comes back cancelled.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        if (json == null) throw new NullPointerException("isReadyToPayRequestJson cannot be null!");
        return new IsReadyToPayRequest(json);
    }

    public String toJson() {
        return json;
    }
}
