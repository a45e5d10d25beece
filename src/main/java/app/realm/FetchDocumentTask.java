/*
 * Reads the records matching both the current mini-app id and one document name, then passes them
 * as a JSON array to the page's onFetchCompleted.
 */
package app.realm;

import app.util.MPLog;

import hk.com.pelterel.talvizo.MPInterface;

import io.realm.RealmResults;

public final class FetchDocumentTask implements Runnable {

    public final MPInterface mpInterface;
    public final String document;

    public FetchDocumentTask(MPInterface iface, String doc) {
        mpInterface = iface;
        document = doc;
    }

    @Override
    public void run() {
        RealmResults results =
                RealmHelper.findByDocument(mpInterface.getRealm(), mpInterface.getMpId(), document);
        String json = ResultsJsonSerializer.toJson(results);
        MPLog.logError("onFetchCompleted", json.length() + " characters");
        mpInterface.getMpJavascriptInterface().evaluateScript("onFetchCompleted(" + json + ")");
    }
}
