/*
 * Keeps a mini app's camera, storage and location permission values as one JSON record. The record
 * is saved through MPDBHelper and read back through RealmHelper.findByDocument, both using the
 * mini app id and the document name mpId + "MiniApp-Permission". updateSavePermissionForSingleKey
 * loads the current record or builds a fresh one, changes one field and saves the whole record
 * again. Reads and writes take the Realm and the mini app id from the MPInterface passed in, so
 * they reach the same row for one mini app.
 */
package hk.com.pelterel.talvizo.model;

import app.realm.RealmHelper;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.database.MPDBHelper;

import app.util.GsonHolder;
import app.util.MPLog;
import app.util.StringUtils;

import io.realm.RealmResults;

public class MPPermission {
    /**
     * Not transient, so it is written into every saved JSON record.
     */
    private String platform = "Android";
    private int camera;
    private int storage;
    private int location;
    private String modifiedTime;

    public MPPermission(int camera, int storage, int location, String modifiedTime) {
        this.camera = camera;
        this.storage = storage;
        this.location = location;
        this.modifiedTime = modifiedTime;
    }

    public static MPPermission fromJson(String jsonString) {
        if (StringUtils.isNotEmpty(jsonString)) {
            return GsonHolder.getGson().fromJson(jsonString, MPPermission.class);
        }
        return null;
    }

    /**
     * Takes the first match only. It returns null when no row exists, the row has no data, or the
     * data is empty. The result size is written through MPLog.logError on each lookup.
     */
    public static MPPermission getPermissionByMpId(MPInterface parent) {
        RealmResults<MPData> result = RealmHelper.findByDocument(parent.getRealm(),
                parent.getMpId(), parent.getMpId() + "MiniApp-Permission");
        if (result != null) {
            MPLog.logError("Permission Result", result.size() + "");
            if (!result.isEmpty()) {
                MPData data = result.first();
                if (data != null && data.getData() != null) {
                    return fromJson(data.getData());
                }
            }
        }
        return null;
    }

    /**
     * A missing record starts as (-1, -1, -1, ""), so fields never set read back as -1. Example:
     * key "camera" with value 1 and no stored record saves camera 1, storage -1 and location -1.
     * An unrecognised key changes no field but still saves, refreshing the timestamp. A null key
     * throws NullPointerException from the switch.
     */
    public static MPDBResponse updateSavePermissionForSingleKey(String key,
                                                                int value,
                                                                MPInterface parent) {
        MPPermission permission = MPPermission.getPermissionByMpId(parent);
        if (permission == null)
            permission = new MPPermission(-1, -1, -1, "");
        switch (key) {
            case MPConfig.LOCATION_PERMISSION_KEY:
                permission.setLocation(value);
                break;
            case MPConfig.CAMERA_PERMISSION_KEY:
                permission.setCamera(value);
                break;
            case MPConfig.CAMERA_STORAGE_PERMISSION_KEY:
                permission.setStorage(value);
                break;
        }
        return permission.save(parent);
    }

    /**
     * Returns -1 for an unknown key, the same value an unset field holds. A null key throws
     * NullPointerException.
     */
    public int checkPermissionForKey(String key) {
        switch (key) {
            case MPConfig.LOCATION_PERMISSION_KEY:
                return location;
            case MPConfig.CAMERA_PERMISSION_KEY:
                return camera;
            case MPConfig.CAMERA_STORAGE_PERMISSION_KEY:
                return storage;
            default:
                return -1;
        }
    }

    public int getCamera() {
        return camera;
    }

    public int getLocation() {
        return location;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public int getStorage() {
        return storage;
    }

    /**
     * The timestamp is set before serialising, so both the logged and the stored JSON carry it.
     * This also overwrites modifiedTime on this instance.
     */
    public MPDBResponse save(MPInterface parent) {
        this.setModifiedTime(RealmHelper.currentTimestamp());
        MPLog.logError("Permission", this.toJson());
        return MPDBHelper.save(parent.getRealm(), parent.getMpId(), parent.getMpId() + "MiniApp-Permission", this.toJson());
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public String toJson() {
        return GsonHolder.getGson().toJson(this);
    }
}
