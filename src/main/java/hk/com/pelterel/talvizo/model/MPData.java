/*
 * Realm entity holding one stored JSON payload for a mini app, keyed by id and found through the
 * indexed mpId and document fields. It is filled by its constructor and written to a given Realm
 * by save inside its own transaction.
 */
package hk.com.pelterel.talvizo.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class MPData extends RealmObject {
    @PrimaryKey
    private String id;
    private String deviceId;
    @Index
    private String mpId;
    @Index
    private String document;
    private String timeLastModified;
    private String data;

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows.
     */
    public MPData() {
    }

    public MPData(String id, String mpId, String deviceId, String document, String timeLastModified, String data) {
        this.id = id;
        this.mpId = mpId;
        this.deviceId = deviceId;
        this.document = document;
        this.timeLastModified = timeLastModified;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDocument() {
        return document;
    }

    public String getId() {
        return id;
    }

    public String getMpId() {
        return mpId;
    }

    public String getTimeLastModified() {
        return timeLastModified;
    }

    /**
     * A null realm makes this a silent no-op. copyToRealmOrUpdate inserts a new row or overwrites
     * the row with the same id. It stores a managed copy, so this object stays unmanaged and later
     * changes to it are not saved. It must not be called while a transaction is already open on
     * this Realm, since transactions do not nest.
     */
    public void save(Realm realm) {
        if (realm == null) return;
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(this);
        realm.commitTransaction();
    }
}
