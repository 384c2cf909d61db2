// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written for this app. There is no WeChat
// here: nothing is sent to WeChat and no real service is contacted. A message to share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What a message carries (a web page, an image). */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
