package hk.com.pelterel.talvizo.utils.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPPackageInfo;

/**
 * Tells the host flavours apart by the host's package name. This build knows the QuaraVia host;
 * the Care and Travel hosts are other apps, so they never match here, and any other host is a
 * testing host.
 */
public abstract class MPPackageHelper {

    public static final String QUARAVIA_PACKAGE = "com.quaravia.sim";

    private static String packageName(MPInterface mpInterface) {
        Activity activity = mpInterface.getActivity();
        return activity == null ? null : activity.getPackageName();
    }

    public static boolean isQuaraVia(MPInterface mpInterface) {
        return QUARAVIA_PACKAGE.equals(packageName(mpInterface));
    }

    public static boolean isPelterelCare(MPInterface mpInterface) {
        return false;
    }

    public static boolean isTravel(MPInterface mpInterface) {
        return false;
    }

    public static boolean isTesting(MPInterface mpInterface) {
        return packageName(mpInterface) != null && !isQuaraVia(mpInterface);
    }

    public static MPPackageInfo getAppPackageInfo(Context context) {
        String name = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(name, 0);
            return new MPPackageInfo(name, info.versionName, PackageInfoCompat.getLongVersionCode(info));
        } catch (PackageManager.NameNotFoundException e) {
            return new MPPackageInfo(name, "", 0);
        }
    }
}
