/*
 * Parses a save request and stores its data as one record keyed by mini-app id, id prefix and
 * document. It then reports the outcome to the page's onSaveCompleted.
 */
package app.realm;

import app.util.MPLog;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPDBResponse;
import hk.com.pelterel.talvizo.model.MPData;
import hk.com.pelterel.talvizo.model.MPDataBaseModel;

import io.realm.Realm;

public final class SaveDocumentTask implements Runnable {

    public final String json;
    public final MPInterface mpInterface;

    public SaveDocumentTask(MPInterface iface, String request) {
        json = request;
        mpInterface = iface;
    }

    @Override
    public void run() {
        MPDataBaseModel model = MPDataBaseModel.fromJson(json);
        String timestamp = RealmHelper.currentTimestamp();
        boolean success = false;

        String document = model.getDocument();
        String data = model.getData();
        // Without a document or data nothing is stored, and a failure response carrying the
        // current time is sent.
        if (document != null && data != null) {
            MPInterface iface = mpInterface;
            // Double quotes in the data become single quotes before storing; for example, mpId m1,
            // prefix p and document d give record id m1pd.
            MPData mpData = new MPData(
                    iface.getMpId() + RealmHelper.idPrefix + model.getDocument(),
                    iface.getMpId(),
                    RealmHelper.idPrefix,
                    model.getDocument(),
                    RealmHelper.currentTimestamp(),
                    model.getData().replaceAll("\"", "'"));

            Realm realm = iface.getRealm();
            // A null Realm leaves success false, while the reported timestamp still comes from the
            // built record.
            if (realm != null) {
                MPLog.logError("realm ", realm.getPath());
                mpData.save(realm);
                success = true;
            }
            timestamp = mpData.getTimeLastModified();
        }

        String status = success ? "success" : "failure";
        String message = success ? "Successful" : "Failed";
        // The count field is always 1, whatever happened.
        MPDBResponse response = new MPDBResponse(status, document, message, timestamp, "1");
        String responseJson = response.toJson();
        MPLog.logError("onSaveCompleted: ", responseJson);
        mpInterface.getMpJavascriptInterface().evaluateScript("onSaveCompleted(" + responseJson + ")");
    }
}
