/*
 * Holds the fields of an application request that is parsed from JSON through the shared Gson
 * instance. The debug and uat flags are stored as strings. isDebug and isUat read them as
 * booleans, and both go through the same case-insensitive check.
 */
package hk.com.pelterel.talvizo.model.requests;

import com.google.gson.Gson;

import app.util.GsonHolder;
import app.util.StringUtils;

public class MPApplicationRequest {
	private String mpId;
	private String language;
	private String debug;
	private String uat;
	private String privateDebug;
	
	/**
	 * Any value that StringUtils.isNotEmpty rejects gives false. Otherwise only a case-insensitive
	 * "true" counts, so "TRUE" is true while "1" or "yes" are false.
	 */
	private boolean isTrue(String value) {
		if (!StringUtils.isNotEmpty(value)) {
			return false;
		} else if ("true".equalsIgnoreCase(value)) {
			return true ;
		}
		
		return false;
	}
	//getter
	public String getDebug() {
		return debug;
	}

	public String getLanguage() {
		return language;
	}

	public String getMpId() {
		return mpId;
	}

	public String getPrivateDebug() {
		return privateDebug;
	}
	public String getUat() {
		return uat;
	}

	public boolean isDebug() {
		return isTrue(debug);
	}
	
	public boolean isUat() {
		return isTrue(uat);
	}

	//Setter
	public void setDebug(String debug) {
		this.debug = debug;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMpId(String mpId) {
		this.mpId = mpId;
	}

	public void setPrivateDebug(String privateDebug) {
		this.privateDebug = privateDebug;
	}
	
	public void setUat(String uat) {
		this.uat = uat;
	}

	/**
	 * Keys missing from the JSON leave their fields null, and isDebug and isUat then report false.
	 */
	public static MPApplicationRequest fromJson(String json) {
		Gson gson = GsonHolder.getGson();
		return gson.fromJson(json, MPApplicationRequest.class);
	}

}
