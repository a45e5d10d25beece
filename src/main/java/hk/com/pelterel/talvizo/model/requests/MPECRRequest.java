/*
 * Carries the parameters of an ECR request, parsed from JSON by the shared Gson instance, and
 * checks which of them are present. The two checks test the same first five fields in the same
 * order. The full check also requires ccmo and accountno, and neither check looks at extra.
 */
package hk.com.pelterel.talvizo.model.requests;

import com.google.gson.Gson;

import app.util.GsonHolder;
import app.util.StringUtils;

public class MPECRRequest {
	/**
	 * Keys missing from the JSON leave their fields null, and a null field fails whichever
	 * validation covers it.
	 */
	public static MPECRRequest fromJson(String json) {
		Gson gson = GsonHolder.getGson();
		return gson.fromJson(json, MPECRRequest.class);
	}
	
	private String accountno;
	private String amount;
	private String appid ;
	private String ccmo;
	private String extra;
	private String planid;
	private String returnurl;
	private String uid;

	public String getAccountno() {
		return accountno;
	}

	public String getAmount() {
		return amount;
	}

	public String getAppid() {
		return appid;
	}

	public String getCcmo() {
		return ccmo;
	}

	public String getExtra() {
		return extra;
	}

	public String getPlanid() {
		return planid;
	}

	public String getReturnurl() {
		return returnurl;
	}

	public String getUid() {
		return uid;
	}
	
	public void setAccountno(String accountno) {
		this.accountno = accountno;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setCcmo(String ccmo) {
		this.ccmo = ccmo;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public void setReturnurl(String returnurl) {
		this.returnurl = returnurl;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Short-circuits at the first field that StringUtils.isNotEmpty rejects. All seven fields must
	 * pass: uid, appid, planid, returnurl, amount, ccmo and accountno.
	 */
	public boolean validateAllParameters() {
		return StringUtils.isNotEmpty(uid) &&
				StringUtils.isNotEmpty(appid) &&
				StringUtils.isNotEmpty(planid) &&
				StringUtils.isNotEmpty(returnurl) &&
				StringUtils.isNotEmpty(amount) &&
				StringUtils.isNotEmpty(ccmo) &&
				StringUtils.isNotEmpty(accountno);
	}
	
	/**
	 * A request lacking only ccmo or accountno passes this check but fails validateAllParameters.
	 */
	public boolean validateEssentialParameters() {
		return StringUtils.isNotEmpty(uid) &&
				StringUtils.isNotEmpty(appid) &&
				StringUtils.isNotEmpty(planid) &&
				StringUtils.isNotEmpty(returnurl) &&
				StringUtils.isNotEmpty(amount);
	}
}
