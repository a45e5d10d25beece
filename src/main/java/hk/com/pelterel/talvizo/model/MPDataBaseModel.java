/*
 * Plain document-and-data pair converted to and from JSON with Gson. Each conversion builds a
 * fresh Gson with default settings, so the JSON keys are the field names document and data.
 */
package hk.com.pelterel.talvizo.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.json.JsonTypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MPDataBaseModel {
  private String document;
  private String data;

  public MPDataBaseModel(String document, String data) {
    this.document = document;
    this.data = data;
  }


  public static MPDataBaseModel fromJson(String jsonString) {
    Gson gson = new GsonBuilder().create();
    return gson.fromJson(jsonString, MPDataBaseModel.class);
  }

  /**
   * The element type comes from JsonTypeToken. The cast is unchecked, so nothing here verifies
   * that the elements are MPDataBaseModel. Null input yields null.
   */
  public static List<MPDataBaseModel> resultFromJson(String jsonString) {
    Type listType = new JsonTypeToken().getType();
    Gson gson = new GsonBuilder().create();
    return (List<MPDataBaseModel>) gson.fromJson(jsonString, listType);
  }

  public String getData() {
    return data;
  }

  public String getDocument() {
    return document;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setDocument(String document) {
    this.document = document;
  }

  public String toJson() {
    Gson gson = new GsonBuilder().create();
    return gson.toJson(this);
  }
}
