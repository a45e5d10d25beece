/*
 * Holds the fixed Google Pay request values, namely card auth methods, card networks, the allowed
 * shipping country and two request codes. It also holds a mutable payments environment that
 * setPaymentsEnvironment switches.
 */
package hk.com.pelterel.talvizo.utils.googlepay;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MPGooglePayConstants {
    public static final List ALLOWED_AUTH_METHODS = Arrays.asList(new String[]{"PAN_ONLY", "CRYPTOGRAM_3DS"});
    public static final List ALLOWED_COUNTRY_CODES = Collections.singletonList("HK");
    public static final int MP_GOOGLE_PAY_AVAILABILITY_CODE = 5859;
    public static final int MP_GOOGLE_PAY_EVENT_CODE = 5858;
    /**
     * This value is read each time a payments client is created, so changing it only affects
     * clients created afterwards.
     */
    public static int PAYMENTS_ENVIRONMENT = 1;
    public static List<String> SUPPORTED_NETWORKS = Arrays.asList(new String[]{"AMEX", "MASTERCARD", "VISA"});

    private MPGooglePayConstants() {
    }

    /**
     * Debug mode selects environment 3 and any other mode selects 1.
     */
    public static void setPaymentsEnvironment(boolean debugMode) {
        PAYMENTS_ENVIRONMENT = debugMode ? 3 : 1;
    }
}
