// Stand-in for the Hyphenate (Easemob) chat SDK, written for this app. It replaces the chat
// server with an in-memory chat inside this process; no real service is contacted.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
