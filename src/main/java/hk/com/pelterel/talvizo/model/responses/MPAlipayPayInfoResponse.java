/*
 * Holds code, pay_data and status from an Alipay pay-info reply parsed through the shared Gson
 * instance. STATUS_OK is the status string that callers can compare against; this class never
 * checks it itself.
 */
package hk.com.pelterel.talvizo.model.responses;

import com.google.gson.Gson;

import app.util.GsonHolder;

public class MPAlipayPayInfoResponse {
	public static final String STATUS_OK = "OK";
	public static MPAlipayPayInfoResponse fromJson(String json) {
		Gson gson = GsonHolder.getGson();
		return gson.fromJson(json, MPAlipayPayInfoResponse.class);
	}
	
	private String code;
	private String pay_data;
	private String status;
	
	public String getCode() {
		return code;
	}
	public String getPay_data() {
		return pay_data;
	}
	public String getStatus() {
		return status;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setPay_data(String pay_data) {
		this.pay_data = pay_data;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
