/*
 * Holds amount, ecr and lang for an Octopus payment request, filled from JSON through the shared
 * Gson instance. It performs no validation, so any key absent from the JSON reads back as null.
 */
package hk.com.pelterel.talvizo.model.requests;

import com.google.gson.Gson;

import app.util.GsonHolder;

public class MPOctopusRequest {

	public static MPOctopusRequest fromJson(String json) {
		Gson gson = GsonHolder.getGson();
		return gson.fromJson(json, MPOctopusRequest.class);
	}
	
	private String amount;
	private String ecr;
	private String lang;
	
	public String getAmount() {
		return amount;
	}

	public String getEcr() {
		return ecr;
	}

	public String getLang() {
		return lang;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setEcr(String ecr) {
		this.ecr = ecr;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
	
}
