package hk.com.pelterel.talvizo.model;

import app.util.GsonHolder;

/**
 * Result of a mini app database call, sent to the page as JSON (onSaveCompleted,
 * onDeleteCompleted). status is "success" or "failure"; count is the number of records saved or
 * deleted.
 */
public class MPDBResponse {

    private String status;
    private String document;
    private String message;
    private String time;
    private String count;

    public MPDBResponse(String status, String document, String message, String time, String count) {
        this.status = status;
        this.document = document;
        this.message = message;
        this.time = time;
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public String toJson() {
        return GsonHolder.getGson().toJson(this);
    }
}
