/*
 * Launches a child mini app screen for a MiniAppItem and passes it everything it needs as Intent
 * extras. The user id and token come from the host MPInterface, but the item's own values replace
 * them when they are non-empty. Language, device id and the debug/UAT flags always come from the
 * host. When the interface is an MPFragment, its callback is registered on MPActivity before
 * launch. Nothing is started when the interface has no activity.
 */
package hk.com.pelterel.talvizo.utils;

import android.content.Intent;
import android.os.Bundle;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.activities.MPActivity;
import hk.com.pelterel.talvizo.activities.MPChildActivity;
import hk.com.pelterel.talvizo.fragment.MPFragment;
import hk.com.pelterel.talvizo.model.MiniAppItem;

import app.util.MPLog;
import app.util.StringUtils;

public class MPManager {

    private static final String TAG = MPManager.class.getName();

    /**
     * The Bundle keys written here are the contract with MPChildActivity, so renaming one on
     * either side silently drops that value.
     */
    public static void displayChild(final MiniAppItem miniAppItem, final MPInterface mpInterface) {
        String userId = mpInterface.getCurrentUserId();
        String token = mpInterface.getToken();
        String deviceId = mpInterface.getDeviceID();
        // Per-item credentials win. For example, a host user "u1" with an item user "u2" launches
        // as "u2", while an empty item user keeps "u1".
        if (StringUtils.isNotEmpty(miniAppItem.getUserId())) {
            userId = miniAppItem.getUserId();
        }
        if (StringUtils.isNotEmpty(miniAppItem.getToken())) {
            token = miniAppItem.getToken();
        }
        String language = mpInterface.getLanguage();

        // With no activity there is no context for the Intent, so the call returns without
        // launching or reporting anything.
        if (null != mpInterface.getActivity()) {
            Intent intent = new Intent(mpInterface.getActivity(), MPChildActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("MPSDKURL_KEY", miniAppItem.getUrl());
            bundle.putString("MPID_KEY", miniAppItem.getMpId());
            bundle.putString("MPLANGUAGE_KEY", language);
            // The user and token keys are left out entirely when empty, so the child sees them as
            // absent rather than as blank strings.
            if (StringUtils.isNotEmpty(userId)) {
                MPLog.logError(TAG, userId);
                bundle.putString("MPUSER_KEY", userId);
            }
            if (StringUtils.isNotEmpty(token)) {
                bundle.putString("MPTOKEN_KEY", token);
            }
            bundle.putString("MP_DEVICE_ID_KEY", deviceId);
            bundle.putString("MP_LEVEL_KEY", "CHILD");
            // Flags are passed as the string "true" or as an empty string, never as booleans, so
            // the receiver must compare strings.
            bundle.putString("MP_DEBUG_KEY", mpInterface.isDebug() ? "true" : "");
            bundle.putString("MP_UAT_KEY", mpInterface.isUAT() ? "true" : "");
            // The callback is stored statically on MPActivity, so a later launch from another
            // fragment replaces it.
            if (mpInterface instanceof MPFragment) {
                MPFragment fragment = (MPFragment) mpInterface;
                MPActivity.setCallback(fragment.getMpCallback());
                bundle.putString("MP_FROM_FRAGMENT", "FROM_FRAGMENT");
            }
            intent.putExtras(bundle);

            // request code of the child mini app screen
            mpInterface.getActivity().startActivityForResult(intent, 5883);
        }
    }

    /**
     * Parses the JSON string into a MiniAppItem with MiniAppItem.getObject and then takes the same
     * path as displayChild.
     */
    public static void displayChildWithJson(String str, MPInterface mpInterface) {
        MiniAppItem miniAppItem = MiniAppItem.getObject(str);
        displayChild(miniAppItem, mpInterface);
    }
}
