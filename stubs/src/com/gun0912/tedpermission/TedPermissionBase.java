// Stand-in for TedPermission 2.x (com.gun0912.tedpermission, not served by Maven Central): checks the
// permissions with the platform and, for those not yet granted, asks the user through the hosting
// activity, then reports granted or denied to the PermissionListener.
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TedPermissionBase {
    private static final String FRAGMENT_TAG = "TedPermissionRequest";

    private final Context context;
    private PermissionListener listener;
    private CharSequence deniedMessage;
    private String[] permissions = new String[0];

    protected TedPermissionBase(Context context) {
        this.context = context;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public TedPermissionBase setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermissionBase setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermissionBase setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Reports at once when every permission is held; otherwise asks the user for the missing ones. */
    public void check() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            if (listener != null) listener.onPermissionGranted();
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.getSupportFragmentManager().isDestroyed()) {
            report(null, missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.missing = missing.toArray(new String[0]);
        // Not committed now: check() may be called while the fragment manager runs a transaction
        // (from a fragment's onCreate), and the request then follows right after it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private void report(Context uiContext, List<String> denied) {
        if (denied.isEmpty()) {
            if (listener != null) listener.onPermissionGranted();
            return;
        }
        if (uiContext != null && deniedMessage != null && deniedMessage.length() > 0) {
            new AlertDialog.Builder(uiContext).setMessage(deniedMessage).setPositiveButton(android.R.string.ok, null).show();
        }
        if (listener != null) listener.onPermissionDenied(denied);
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A view-less fragment that asks the platform for the permissions and removes itself after the answer. */
    public static class RequestFragment extends Fragment {
        TedPermissionBase request;
        String[] missing;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(missing);
        }

        private void onResult(Map<String, Boolean> result) {
            List<String> denied = new ArrayList<>();
            for (String permission : missing) {
                if (!Boolean.TRUE.equals(result.get(permission)) && !isGranted(requireContext(), permission)) {
                    denied.add(permission);
                }
            }
            TedPermissionBase done = request;
            request = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.report(requireContext(), denied);
        }
    }
}
