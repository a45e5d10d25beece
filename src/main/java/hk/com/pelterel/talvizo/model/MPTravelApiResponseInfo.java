/*
 * Mobile number (msisdn) and account number parsed from the info object of a travel API reply,
 * with plain accessors.
 */
package hk.com.pelterel.talvizo.model;

public class MPTravelApiResponseInfo {
    private String accno;
    private String msisdn;

    public String getAccno() {
        return accno;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
