/*
 * Builds a form-encoded initPayMethod request for the given ecr and posts it on a new background
 * thread, with AlipayPayInfoCallback handling the reply. The UAT flag chooses between the UAT and
 * production payment paths.
 */
package app.payment;

import android.util.Log;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPConfig;

import app.util.HttpRequestTask;
import app.util.MPLog;

public final class AlipayPayInfoRequest implements Runnable {

    public final Object mpInterface;
    public final String ecr;

    public AlipayPayInfoRequest(MPInterface mpInterface, String ecr) {
        this.mpInterface = mpInterface;
        this.ecr = ecr;
    }

    @Override
    final public void run() {

        Log.e("k.e", "AlipayPayInfo API call in UAT? " + ((MPInterface) mpInterface).isUAT());

        String url;
        if (((MPInterface) mpInterface).isUAT()) {
            url = MPConfig.getServerUrl(MPConfig.PAYMENT_API_UAT_PATH);
        } else {
            url = MPConfig.getServerUrl(MPConfig.PAYMENT_API_PATH);
        }

        // ecr and the language go in unencoded, so they must not contain & or =; the version is a
        // fixed value.
        String requestBody = "do=initPayMethod&ecr=###ecr###&payment_type=alipay&platform=android&version=###version###&locale=###locale###"
                .replace("###ecr###", ecr)
                .replace("###locale###", ((MPInterface) mpInterface).getLanguage())
                .replace("###version###", "1.4.4");

        MPLog.logError("k.e", requestBody);

        final Runnable runnable = new HttpRequestTask(url, requestBody, new AlipayPayInfoCallback(this));

        // run() returns as soon as the HTTP thread starts, so the caller never waits on the
        // network.
        Thread mThread = new Thread(runnable);
        mThread.start();
    }
}
