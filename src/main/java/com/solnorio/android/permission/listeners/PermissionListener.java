/*
 * Callback interface with one method for the granted outcome and one for the denied outcome.
 */
package com.solnorio.android.permission.listeners;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied();
}
