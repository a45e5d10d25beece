/*
 * Represents an application error as a type, an origin, a numeric code and a description; Type
 * maps each kind to a label, a string-array resource and a code. The one-argument constructor
 * derives the other fields from the type, while the four-argument one stores them as given, so a
 * supplied code may differ from the type's own. getInfoString formats an error for logs, and
 * getMessage builds the general user-facing text tagged with the code.
 */
package com.quaravia.sim.Common;

import com.quaravia.sim.BirdieApplicationKt;
import com.quaravia.sim.R;

/**
 * Apps Error class to manage mobile side errors
 */

public class AppError {

    /**
     * These defaults are overwritten by both constructors.
     */
    private Type mType = Type.UNDEFINED;
    private String mOrigin;
    private int mCode = 0;
    private String mDescription = null;

    /**
     * Origin defaults to "Android", and the code and description come from the type; e.g.
     * Type.LOGIN_FAIL gives code 102 and description "TYPE_LOGIN_FAIL".
     */
    public AppError(Type type) {
        mType = type;
        mOrigin = "Android";
        mCode = mType.getCode();
        mDescription = mType.toString();
    }

    /**
     * Values are stored as given with no check against the type, so origin or description may be
     * null here.
     */
    public AppError(Type type, String origin, int code, String description) {
        mType = type;
        mOrigin = origin;
        mCode = code;
        mDescription = description;
    }

    /**
     * A null error gives "<null>" instead of throwing; otherwise each field sits on its own
     * indented line.
     */
    static public String getInfoString(AppError error) {
        if (null == error) {
            return "<null>";
        } else {
            return "Error:[\n   Type [" +
                    error.getType() +
                    "]\n   Code [" +
                    error.getCode() +
                    "]\n   Origin [" +
                    error.getOrigin() +
                    "]\n   Desc [" +
                    error.getDescription() +
                    "]\n]";
        }
    }

    public Type getType() {
        return mType;
    }

    public int getCode() {
        return mCode;
    }

    public String getOrigin() {
        // A null origin, possible only through the four-argument constructor, makes this throw
        // NullPointerException.
        return new String(mOrigin);
    }

    public String getDescription() {
        // Unlike getOrigin, this maps a null description to an empty string.
        if (null == mDescription) {
            return "";
        }
        return new String(mDescription);
    }

    /**
     * Returns the type's string-array resource id, not a code or text, and the caller must resolve
     * it.
     */
    public int getErrorMessage() {
        return mType.getResourceId();
    }

    //C7 - for general error message
    public String getMessage() {
        // The text comes from the error_general array in the app's current language, followed by
        // the stored code; e.g. code 102 gives the general message, then a line "[C7/102]".
        return BirdieApplicationKt.app().getTextByLang(R.array.error_general) + "\n[C7/" + (mCode) + "]";
    }

    public enum Type {
        /**
         * 00 is an octal literal equal to 0, so UNDEFINED has code 0, matching the default mCode.
         */
        UNDEFINED("TYPE_UNDEFINED", R.array.error_general, 00),

        API_ERROR("TYPE_API_ERROR", R.array.error_network_error, 1),

        DATA_FORMAT_OR_VALIDATION("TYPE_DATA_FORMAT_OR_VALIDATION", R.array.error_general, 2),

        REPEATED_CALL("TYPE_REPEATED_CALL", R.array.error_general, 3),

        REQUEST_ID_NOT_MATCH("REQUEST_ID_NOT_MATCH", R.array.error_general, 4),

        RECIPIENT_NOT_VALID_FOR_ACTION("RECIPIENT_NOT_VALID_FOR_ACTION", R.array.error_receipent_not_valid_for_action, 9),
        /**
         *  General 99 issue
         *
         */

        INVALID_ACTION("TYPE_INVALID_ACTION", R.array.error_general, 98),

        INTERNAL_SERVER_ERROR("TYPE_INTERNAL_SERVER_ERROR", R.array.error_general, 99),

        /**
         * 101/102/103/104/105/106/107/108/109/110/111
         *
         */

        SESSION_EXPIRE("TYPE_SESSION_EXPIRE", R.array.error_session_expire, 101),

        LOGIN_FAIL("TYPE_LOGIN_FAIL", R.array.error_ott_login_fail, 102),

        LOGIN_FAIL_MORE_5_TIMES("TYPE_LOGIN_FAIL_MORE_5_TIMES", R.array.error_ott_login_blocked, 103),

        DUPLICATE_EMAIL("TYPE_DUPLICATE_EMAIL", R.array.error_104_duplicate_email, 104),

        EXCEED_MAX_LINES_OF_MASTER_ACCOUNT("TYPE_EXCEED_MAX_LINES_OF_MASTER_ACCOUNT", R.array.error_general, 105),

        MSISDN_NOT_REGISTERED("TYPE_MSINDN_NOT_REGISTERED", R.array.error_general, 106),

        EXCEED_MAX_LINES_OF_HKID("TYPE_EXCEED_MAX_LINES_OF_HKID", R.array.error_general, 107),

        MSISDN_STATUS_NOT_ACTIVE("TYPE_MSISDN_STATUS_NOT_ACTIVE", R.array.error_line_not_ready, 108),

        HKID_BLACK_LISTED("TYPE_HKID_BLACK_LISTED", R.array.error_general, 109),

        PAYMENT_FAIL("TYPE_PAYMENT_FAIL", R.array.error_110_payment_fail, 110),

        INVALID_NICKNAME("INVALID_NICKNAME", R.array.error_131_invalid_nickname, 131),

        MSISDN_NOT_ALLOW_PORT_IN("TYPE_MSISDN_NOT_ALLOW_PORT_IN", R.array.error_general, 111),

        /**
         * 201/202/203
         */

        SMS_VERIFICATION_FAIL_OR_INCORRECT("TYPE_SMS_VERIFICATION_FAIL_OR_INCORRECT", R.array.error_general, 201),

        SMS_VERIFICATION_EXPIRED_OR_ALREADY_VERIFIED("TYPE_SMS_VERIFICATION_EXPIRED_OR_ALREADY_VERIFIED", R.array.error_general, 202),

        SMS_VERIFICATION_REJECTED_MORE_THAN_5_TIMES("TYPE_SMS_VERIFICATION_REJECTED_MORE_THAN_5_TIMES", R.array.error_general, 203),

        /**
         * General Additional
         */
        NO_NETWORK("TYPE_NO_NETWORK", R.array.error_network_error, 6001),

        NO_PLAY_SERVICE("TYPE_NO_PLAY_SERVICE", R.array.error_no_play_service, 6002),

        MINOR_UPGRADE("TYPE_MINOR_UPGRADE", R.array.common_minor_upgrade, 6003),

        MAJOR_UPGRADE("TYPE_MAJOR_UPGRADE", R.array.common_major_upgrade, 6004),

        CANNOT_REGISTER_DEVICE("TYPE_CANNOT_REGISTER_DEVICE", R.array.error_network_error, 6005),

        UPLOAD_PROFILE_ERROR("UPLOAD_PROFILE_ERROR", R.array.error_network_error, 6006),

        ALIPAY_FAILED("ALIPAY_FAILED", R.array.error_pending_payment, 6007),

        /**
         * Declaration order says nothing about code values: this 137 and the 133–141 entries below
         * come after the 6000s.
         */
        PAYMENT_CONFIRM_WAITING_TIMEOUT("PAYMENT_CONFIRM_WAITING_TIMEOUT", R.array.error_general, 137),

        MONTHLY_TOP_UP_ERROR("MONTHLY_TOP_UP_ERROR", R.array.error_133_not_allow, 133),

        TOPUP_FAIL_EXCEED("TOPUP_FAIL_EXCEED", R.array.error_134_topup_fail, 134),

        ALREADY_APPLIED_COUPON("ALREADY_APPLIED_COUPON", R.array.error_138_already_applied_coupon, 138),

        PASSWORD_RESET("PASSWORD_RESET", R.array.error_140_reset_password, 140),

        HMS_TOKEN_FAILURE("HMS_TOKEN_FAILURE", R.array.error_general, 141);

        private String stringValue;
        private int resId;
        private int code;

        /**
         * Several types share one resource, e.g. many map to error_general, so the resource alone
         * cannot identify the type.
         */
        Type(String s, int resourceId, int codeId) {
            stringValue = s;
            resId = resourceId;
            code = codeId;
        }

        public int getCode() {
            return code;
        }

        public int getResourceId() {
            return resId;
        }

        /**
         * Returns the stored label rather than the constant name; most labels add a TYPE_ prefix,
         * while some, such as PASSWORD_RESET, equal the name. This label also becomes the default
         * description.
         */
        public String toString() {
            return stringValue;
        }
    }
}
