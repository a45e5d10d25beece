/*
 * Gson model of a travel user-info API reply. It keeps success and error_code as strings and holds
 * an info object with the mobile number and account number. getUserId combines those two into one
 * id, and the static helpers parse a JSON string first.
 */
package hk.com.pelterel.talvizo.model;

import com.google.gson.annotations.SerializedName;

import app.util.GsonHolder;
import app.util.StringUtils;

public class MPTravelApiResponse {
    private String error_code;
    @SerializedName("info")
    private MPTravelApiResponseInfo info;
    private String success;

    public static MPTravelApiResponse fromJson(String jsonString) {
        return GsonHolder.getGson().fromJson(jsonString, MPTravelApiResponse.class);
    }

    /**
     * A null or empty string makes fromJson return null, and this call then throws
     * NullPointerException.
     */
    public static String getMobileNumberFromJson(String jsonString) {
        return fromJson(jsonString).getMobileNumber();
    }

    public String getError_code() {
        return error_code;
    }

    public MPTravelApiResponseInfo getInfo() {
        return info;
    }

    public String getMobileNumber() {
        if (info == null) return null;
        return info.getMsisdn();
    }

    public String getSuccess() {
        return success;
    }

    /**
     * Joins msisdn and account number with "-", each only when non-empty. ("912", "A1") gives
     * "912-A1", ("912", empty) gives "912", (empty, "A1") gives "-A1", and both empty gives null.
     */
    public String getUserId() {
        if (info == null) return null;
        String msisdn = info.getMsisdn();
        String accNo = info.getAccno();
        if (StringUtils.isNotEmpty(msisdn) || StringUtils.isNotEmpty(accNo)) {
            String uid = "";
            if (StringUtils.isNotEmpty(msisdn)) {
                uid += msisdn;
            }
            if (StringUtils.isNotEmpty(accNo)) {
                uid = uid + "-" + accNo;
            }
            return uid;
        }
        return null;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setInfo(MPTravelApiResponseInfo info) {
        this.info = info;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String toJson() {
        return GsonHolder.getGson().toJson(this);
    }
}
