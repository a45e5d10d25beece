/*
 * Builds the form-encoded prepare request from an MPECRRequest and posts it to the UAT or
 * production payment URL on a new background thread. EcrCallback receives the reply along with
 * this task, whose mpInterface it reads. run() returns as soon as that thread starts.
 */
package app.payment;

import android.util.Log;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPConfig;
import hk.com.pelterel.talvizo.model.requests.MPECRRequest;

import app.util.HttpRequestTask;
import app.util.MPLog;
import app.util.StringUtils;

public final class EcrRequestTask implements Runnable {

    public final Object mpInterface;
    public final MPECRRequest ecrRequest;

    public EcrRequestTask(MPInterface mpInterface, MPECRRequest ecrRequest) {
        this.mpInterface = mpInterface;
        this.ecrRequest = ecrRequest;
    }

    @Override
    final public void run() {

        Log.e("k.h", "ECR API call in UAT? " + ((MPInterface) mpInterface).isUAT());

        String url;
        if (((MPInterface) mpInterface).isUAT()) {
            url = MPConfig.getServerUrl(MPConfig.PAYMENT_API_UAT_PATH);
        } else {
            url = MPConfig.getServerUrl(MPConfig.PAYMENT_API_PATH);
        }

        // Only the return URL is URL-encoded, so the other fields must not contain & or =. ccmo and
        // accountno are optional (validateEssentialParameters) and are sent empty when missing.
        String requestBody = "do=prepare&uid=###uid###&appid=###appid###&planid=###planid###&url=###url###&ccmo=###ccmo###&accountno=###accountno###&amount=###amount###"
                .replace("###uid###", ecrRequest.getUid())
                .replace("###appid###", ecrRequest.getAppid())
                .replace("###planid###", ecrRequest.getPlanid())
                .replace("###url###", StringUtils.urlEncode(ecrRequest.getReturnurl()))
                .replace("###ccmo###", ecrRequest.getCcmo() == null ? "" : ecrRequest.getCcmo())
                .replace("###accountno###", ecrRequest.getAccountno() == null ? "" : ecrRequest.getAccountno())
                .replace("###amount###", ecrRequest.getAmount());

        // The whole body, including ids and amount, goes to the log.
        MPLog.logError("k.h", requestBody);

        final Runnable runnable = new HttpRequestTask(url, requestBody, new EcrCallback(this));

        Thread mThread = new Thread(runnable);
        mThread.start();
    }
}
