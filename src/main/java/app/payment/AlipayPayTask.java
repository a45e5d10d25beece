/*
 * Runs the Alipay SDK payment on the calling thread and passes the result map, as message code 1,
 * to a PaymentResultHandler on the main looper. payV2 blocks until the payment flow ends, which is
 * why AlipayPayInfoCallback starts this task on its own thread.
 */
package app.payment;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;

import hk.com.pelterel.talvizo.MPInterface;

import java.util.Map;

public final class AlipayPayTask implements Runnable {

    public final Object mpInterface;
    public final String payInfo;

    public AlipayPayTask(MPInterface mpInterface, String payInfo) {
        this.mpInterface = mpInterface;
        this.payInfo = payInfo;
    }

    @Override
    final public void run() {

        // The sandbox is set only in UAT; nothing here sets the environment back.
        if (((MPInterface) mpInterface).isUAT()) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }

        PayTask alipay = new PayTask(((MPInterface) mpInterface).getActivity());
        Map result = alipay.payV2(payInfo, true);
        String temp = result.toString();
        Log.i("k.e", "Pay Task: " + temp);
        PaymentResultHandler mH = new PaymentResultHandler(Looper.getMainLooper(), (MPInterface) mpInterface);
        Message msg = new Message();
        // Code 1 is the only message code PaymentResultHandler acts on.
        msg.what = 1;
        msg.obj = result;
        mH.sendMessage(msg);
    }
}
