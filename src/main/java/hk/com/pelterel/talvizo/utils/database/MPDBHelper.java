/*
 * Stores and reads JSON records for a mini app in a Realm database opened per mini app id. Saved
 * records are MPData rows, identified by the mini app id, the RealmHelper id prefix and a type.
 * Each operation reports its outcome as an MPDBResponse or as serialized JSON. Realm and the id
 * prefix must be initialised, as getRealm does, before a Realm is used.
 */
package hk.com.pelterel.talvizo.utils.database;

import android.content.Context;

import app.realm.RealmHelper;
import app.realm.ResultsJsonSerializer;

import hk.com.pelterel.talvizo.model.MPDBResponse;
import hk.com.pelterel.talvizo.model.MPData;

import io.realm.Realm;
import io.realm.RealmResults;

public class MPDBHelper {
    /**
     * Realm.init and the id prefix setup have to run before openRealm, because the open and the
     * record ids depend on both.
     */
    public static Realm getRealm(String mpId, Context context) {
        Realm.init(context);
        RealmHelper.initIdPrefix(context);
        return RealmHelper.openRealm(mpId);
    }

    /**
     * The Realm is closed before deletion because deleteRealm acts on the configuration's files. A
     * null realm yields a "failure" response.
     */
    public static MPDBResponse removeDB(Realm realm, String type) {
        boolean deleted = false;
        if (null != realm) {
            if (!realm.isClosed()) {
                realm.close();
            }
            deleted = Realm.deleteRealm(realm.getConfiguration());
        }

        String status = deleted ? "success" : "failure";
        String message = deleted ? "Successful" : "Failed";
        return new MPDBResponse(status, type, message, RealmHelper.currentTimestamp(), "");
    }

    public static MPDBResponse save(Realm realm, String mpId, String type, String strJson) {
        if (null == realm) {
            return new MPDBResponse("failure", type, "Save Error", RealmHelper.currentTimestamp(), "1");
        } else {
            // Double quotes become single quotes before storing, so {"a":"b"} is saved as
            // {'a':'b'}.
            String strFixed = strJson.replaceAll("\"", "'");
            // The record id joins its parts with no separator. For example, mpId "m1", prefix "p"
            // and type "t" give "m1pt".
            MPData MPData = new MPData(mpId + RealmHelper.idPrefix + type, mpId, RealmHelper.idPrefix, type, RealmHelper.currentTimestamp(), strFixed);
            MPData.save(realm);
            return new MPDBResponse("success", type, "Save completed", MPData.getTimeLastModified(), "1");
        }
    }

    public static String fetch(Realm realm, String mpId, String type) {
        return ResultsJsonSerializer.toJson(RealmHelper.findByDocument(realm, mpId, type));
    }

    public static String fetchAll(Realm realm, String mpId) {
        // With a null realm the serializer receives null instead of a query result.
        RealmResults<MPData> results = null;
        if (null != realm) {
            results = realm.where(MPData.class).equalTo("mpId", mpId).findAll();
        }
        return ResultsJsonSerializer.toJson(results);
    }

    public static MPDBResponse delete(Realm realm, String mpId, String type) {
        return RealmHelper.deleteRecords(realm, mpId, type);
    }

    public static MPDBResponse deleteAll(Realm realm, String mpId) {
        // An empty type is passed to deleteRecords for the all-records case, so the meaning of
        // "all" depends on how deleteRecords treats an empty type.
        return RealmHelper.deleteRecords(realm, mpId, "");
    }
}
