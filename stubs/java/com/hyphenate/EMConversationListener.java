// Stand-in for the Hyphenate (Easemob) chat SDK, written for this app. It replaces the chat
// server with an in-memory chat inside this process; no real service is contacted.
// (The method name keeps the SDK's spelling.)
package com.hyphenate;

public interface EMConversationListener {

    void onCoversationUpdate();
}
