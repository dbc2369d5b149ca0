/*
 * Task contract with a body that may throw, an error callback and a completion callback.
 */
package com.solnorio.android.retrofit;

public interface ILifecycleTask {

    void onDone();

    void onTask() throws Exception;

    void onError(Throwable e);
}
