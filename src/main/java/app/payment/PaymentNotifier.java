/*
 * Reports an Alipay outcome to the page by evaluating onAlipayFinished with the given JSON text as
 * its argument.
 */
package app.payment;

import hk.com.pelterel.talvizo.MPInterface;

public abstract class PaymentNotifier {

  public static final int STATUS_DEFAULT = 0;

  /**
   * json is inserted as it stands, so it must already be a valid script expression.
   */
  public static void notifyAlipayFinished(MPInterface mpInterface, String json) {
    mpInterface.getMpJavascriptInterface().evaluateScript("onAlipayFinished(" + json + ")");
  }
}
