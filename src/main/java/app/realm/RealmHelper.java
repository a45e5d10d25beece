/*
 * Static helpers around the encrypted Realm store of mini-app records. They open a named Realm,
 * query and delete by mini-app id and document, format timestamps, and build the device-and-app id
 * prefix that the save code puts into record ids.
 */
package app.realm;

import android.content.Context;

import app.media.DeviceInfo;

import app.util.StringUtils;

import hk.com.pelterel.talvizo.model.MPDBResponse;
import hk.com.pelterel.talvizo.model.MPData;
import hk.com.pelterel.talvizo.utils.helpers.MPPackageHelper;

import app.util.MPLog;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class RealmHelper {

    /**
     * Static and mutable, so every saver reads the same value; it stays empty until initIdPrefix
     * finds a non-empty part.
     */
    public static String idPrefix = "";

    public static Realm openRealm(String name) {
        // An empty name, as judged by StringUtils.isNotEmpty, falls back to the Realm named
        // default.
        String realmName = !StringUtils.isNotEmpty(name) ? "default" : name;
        RealmConfiguration.Builder builder =
                new RealmConfiguration.Builder()
                        .name(realmName);

        // Encryption key: fixed prefix plus realm name, right-aligned in 64 bytes
        byte[] key = new byte[64];
        String keySource = "REALM_KEY_PREFIX" + realmName;
        // The key text must fit in 64 bytes. With the 16-character prefix, a name of up to 48
        // characters works; a longer one gives a negative offset and arraycopy throws. For
        // default, 23 characters land in bytes 41 to 63.
        System.arraycopy(keySource.getBytes(), 0, key, 64 - keySource.length(), keySource.length());
        RealmConfiguration configuration = builder.encryptionKey(key).build();

        return Realm.getInstance(configuration);
    }

    public static RealmResults findByDocument(Realm realm, String mpId, String document) {
        MPLog.logError("Fetch", "Realm null?" + (realm == null));
        if (realm == null) return null;

        return realm.where(MPData.class)
                .equalTo("mpId", mpId)
                .and()
                .equalTo("document", document)
                .findAll();
    }

    public static MPDBResponse deleteRecords(Realm realm, String mpId, String document) {
        // An empty document selects every record of the mini-app; any other value selects only
        // that document.
        RealmResults rs = "".equals(document)
                ? (realm == null
                ? null
                : realm.where(MPData.class).equalTo("mpId", mpId).findAll())
                : findByDocument(realm, mpId, document);

        if (rs != null) rs.load();
        // The count is taken before deleting, so it reports how many records matched; the status
        // starts as failure and only the transaction can change it.
        int deletedCount = rs != null ? rs.size() : 0;
        final MPDBResponse response =
                new MPDBResponse("failure", document, "", currentTimestamp(), "" + deletedCount);

        if (rs != null && rs.isLoaded() && !rs.isEmpty()) realm.executeTransaction(new DeleteResultsTransaction(rs, response));

        return response;
    }

    public static String currentTimestamp() {
        Date now = new Date();
        SimpleDateFormat simpleDate =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        return simpleDate.format(now);
    }

    public static void initIdPrefix(Context context) {
        // Once a non-empty prefix is set, later calls do nothing; null parts become empty, and if
        // both are empty the next call tries again.
        if ("".equalsIgnoreCase(idPrefix) && context != null) {
            String androidId = DeviceInfo.getAndroidId(context);
            String appName = MPPackageHelper.getAppPackageInfo(context).getName();
            androidId = androidId == null ? "" : androidId;
            appName = appName == null ? "" : appName;
            idPrefix = androidId.concat(appName);
        }
    }
}
