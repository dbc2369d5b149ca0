/*
 * Checks an app's runtime permission state. One method returns a single yes/no verdict, and
 * another lists the permissions still missing. On API 23 and above, both send the overlay and
 * write-settings permissions to their dedicated Settings checks, because those are granted through
 * system settings screens rather than by the ordinary runtime grant. getActivity turns a support
 * Fragment or an Activity into the Activity those checks can use. The class keeps no state.
 */
package com.solnorio.android.permission.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * Private so the static-only helper cannot be instantiated.
     */
    private PermissionUtils() {
    }

    /**
     * Android M（>= 6.0）
     */
    public static boolean isOverMarshmallow() {
        // VERSION_CODES.M is API level 23, the first level with runtime permission grants.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 判断是否勾选全部权限
     *
     * @param context 上下文
     * @param permissions    需要判断的 permission
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Stops at the first missing permission. An empty argument list returns true.
        for (String permission : permissions) {
            // 判断是否勾选了浮窗权限
            if (isOverMarshmallow() && permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!Settings.canDrawOverlays(context)) {
                    return false;
                }
                continue;
            }

            // 判断是否勾选了修改系统设置权限
            if (isOverMarshmallow() && permission.equals(Manifest.permission.WRITE_SETTINGS)) {
                // Write-settings access is checked the same way, through Settings.System.canWrite.
                if (!Settings.System.canWrite(context)) {
                    return false;
                }
                continue;
            }

            // PermissionChecker also treats a permission blocked by app-ops as not granted.
            int checkSelfPermission = PermissionChecker.checkSelfPermission(context, permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 找出未授予的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        // Keeps the input order and any duplicates. The list is empty when everything is granted.
        List<String> denyPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // 判断是否勾选了浮窗权限
            if (isOverMarshmallow() && permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!Settings.canDrawOverlays(activity)) {
                    denyPermissions.add(permission);
                }
                continue;
            }

            // 判断是否勾选了修改系统设置权限
            if (isOverMarshmallow() && permission.equals(Manifest.permission.WRITE_SETTINGS)) {
                if (!Settings.System.canWrite(activity)) {
                    denyPermissions.add(permission);
                }
                continue;
            }

            if (PermissionChecker.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permission);
            }
        }
        return denyPermissions;
    }

    /**
     * 当前Activity
     */
    public static Activity getActivity(Object object) {
        // A support Fragment that is not attached gives null here. Any object that is neither a
        // Fragment nor an Activity also yields null.
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof Activity) {
            return (Activity) object;
        } else {
            return null;
        }
    }
}
