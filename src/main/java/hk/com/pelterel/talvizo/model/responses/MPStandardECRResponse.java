/*
 * Holds code, ecr and status from a standard ECR reply parsed through the shared Gson instance.
 * STATUS_OK, STATUS_FAILED and CODE_ERROR are the values callers compare status and code against;
 * the class itself compares nothing.
 */
package hk.com.pelterel.talvizo.model.responses;

import com.google.gson.Gson;

import app.util.GsonHolder;

public class MPStandardECRResponse {
	public static final String STATUS_FAILED = "FAIL";
	public static final String STATUS_OK = "OK";

	public static final String CODE_ERROR = "SYSTEM_ERR";
	
	public static MPStandardECRResponse fromJson(String json) {
		Gson gson = GsonHolder.getGson();
		return gson.fromJson(json, MPStandardECRResponse.class);
	}
	
	private String code;
	private String ecr;
	private String status;
	public String getCode() {
		return code;
	}
	public String getEcr() {
		return ecr;
	}
	public String getStatus() {
		return status;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setEcr(String ecr) {
		this.ecr = ecr;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
