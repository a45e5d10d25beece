/*
 * Holds the title, two colour strings and four confirm-dialog texts for a UI request. It is built
 * either by the constructor, which sets only the dialog texts, or by getObject from JSON. Colours
 * are kept as "r,g,b" text and turned into Android colour ints only when getThemeColor or
 * getTitleColor is called. Both go through one parser that returns -1 on bad input, while the
 * String getters return the raw text.
 */
package hk.com.pelterel.talvizo.model.requests;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.util.GsonHolder;
import app.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class MPUIRequest {
	
	/**
	 * Sets only the four dialog texts, so title, themeColor and titleColor stay null until their
	 * setters run.
	 */
	public MPUIRequest(String confirmDialogTitle, String confirmDialogMessage, String confirmDialogPositive, String confirmDialogNegative) {
		super();
		this.confirmDialogTitle = confirmDialogTitle;
		this.confirmDialogMessage = confirmDialogMessage;
		this.confirmDialogPositive = confirmDialogPositive;
		this.confirmDialogNegative = confirmDialogNegative;
	}
	
	/** Parses an "r,g,b" string; returns -1 when it cannot be parsed. */
	private int getIntColorInColor (String str) { 
		if (!StringUtils.isNotEmpty(str)) {
			return -1;
		} 
		// "255,128,0" splits into three parts and reaches Color.rgb(255, 128, 0). "255,128" and
		// "1,2,3,4" split into two and four parts, so both return -1.
		List<String> myList = Arrays.asList(str.split(","));
		if (myList == null || myList.size() != 3) {
			return -1;
		}
		
		try {
			// A part that parseInt rejects, such as " 128" with its leading space, lands in the
			// catch, and the method then returns -1.
			return Color.rgb(Integer.parseInt(myList.get(0)), Integer.parseInt(myList.get(1)), Integer.parseInt(myList.get(2)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static MPUIRequest getObject(String jSON) {
		Gson gson = GsonHolder.getGson();
		return gson.fromJson(jSON, MPUIRequest.class);
	}
	
	@SerializedName("title")
	private String title;
	
	@SerializedName("themeColor")
	private String themeColor;
	
	@SerializedName("titleColor")
	private String titleColor;
	
	@SerializedName("confirmDialogTitle")
	private String confirmDialogTitle;
	
	@SerializedName("confirmDialogMessage")
	private String confirmDialogMessage;
	
	@SerializedName("confirmDialogPositive")
	private String confirmDialogPositive;
	
	@SerializedName("confirmDialogNegative")
	private String confirmDialogNegative;
	
	public String getConfirmDialogMessage() {
		return confirmDialogMessage;
	}
	public String getConfirmDialogNegative() {
		return confirmDialogNegative;
	}
	public String getConfirmDialogPositive() {
		return confirmDialogPositive;
	}
	public String getConfirmDialogTitle() {
		return confirmDialogTitle;
	}
	/** @return Color.rgb value, or -1 if invalid */
	public int getThemeColor() {
		return getIntColorInColor(themeColor);
	}
	/**
	 * Returns the unparsed text, so a caller can tell a missing colour from one that was present
	 * but failed to parse.
	 */
	public String getThemeColorString() {
		return themeColor;
	}
	public String getTitle() {
		return title;
	}
	
	/** @return Color.rgb value, or -1 if invalid */
	public int getTitleColor() {
		return getIntColorInColor(titleColor);
	}
	public String getTitleColorString() {
		return titleColor;
	}
	
	public void setConfirmDialogMessage(String confirmDialogMessage) {
		this.confirmDialogMessage = confirmDialogMessage;
	}
	public void setConfirmDialogNegative(String confirmDialogNegative) {
		this.confirmDialogNegative = confirmDialogNegative;
	}
	public void setConfirmDialogPositive(String confirmDialogPositive) {
		this.confirmDialogPositive = confirmDialogPositive;
	}
	public void setConfirmDialogTitle(String confirmDialogTitle) {
		this.confirmDialogTitle = confirmDialogTitle;
	}
	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	
}
