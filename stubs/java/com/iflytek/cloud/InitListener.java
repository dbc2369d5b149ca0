// Stand-in for the iFlytek speech service (com.iflytek.cloud) in this build: told when the
// recogniser is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
