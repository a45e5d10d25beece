/*
 * Reads every stored record for the current mini-app id, serializes them to a JSON array and
 * passes it to the page's onFetchCompleted; a null Realm yields an empty array.
 */
package app.realm;

import app.util.MPLog;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPData;

import io.realm.Realm;
import io.realm.RealmResults;

public final class FetchAllTask implements Runnable {

    public final MPInterface mpInterface;

    public FetchAllTask(MPInterface iface) {
        mpInterface = iface;
    }

    @Override
    public void run() {
        Realm realm = mpInterface.getRealm();
        String mpId = mpInterface.getMpId();
        RealmResults results =
                realm == null
                        ? null
                        : realm.where(MPData.class).equalTo("mpId", mpId).findAll();
        String json = ResultsJsonSerializer.toJson(results);
        // Only the text length is logged, not the records themselves.
        MPLog.logError("onFetchCompleted", json.length() + " characters");
        mpInterface.getMpJavascriptInterface().evaluateScript("onFetchCompleted(" + json + ")");
    }
}
