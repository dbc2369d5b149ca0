package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Replacement of ultra-ptr (in.srain.cube.views.ptr) for this build: what a PtrFrameLayout asks
 * its owner: whether a pull may start now, and that a refresh has begun.
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
