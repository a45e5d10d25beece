package hk.com.pelterel.talvizo.model;

import app.util.GsonHolder;

/**
 * The host app of the mini app: its package name and version.
 */
public class MPPackageInfo {

    private String name;
    private String versionName;
    private long versionCode;

    public MPPackageInfo(String name, String versionName, long versionCode) {
        this.name = name;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getName() {
        return name;
    }

    public String toJson() {
        return GsonHolder.getGson().toJson(this);
    }
}
