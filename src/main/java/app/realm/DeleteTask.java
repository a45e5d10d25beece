/*
 * Deletes the mini-app's records for one document, or all of them when the document is empty, then
 * logs the response JSON and hands it to the page's onDeleteCompleted.
 */
package app.realm;

import app.util.MPLog;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPDBResponse;

public final class DeleteTask implements Runnable {

    public final MPInterface mpInterface;
    public final String document;

    public DeleteTask(MPInterface iface, String doc) {
        mpInterface = iface;
        document = doc;
    }

    @Override
    public void run() {
        MPDBResponse response =
                RealmHelper.deleteRecords(mpInterface.getRealm(), mpInterface.getMpId(), document);
        String json = response.toJson();
        MPLog.logError("onDeleteCompleted", json);
        mpInterface.getMpJavascriptInterface().evaluateScript("onDeleteCompleted(" + json + ")");
    }
}
