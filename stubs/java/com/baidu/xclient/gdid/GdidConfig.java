// Stand-in for the device-id SDK's config (the vendor SDK is not available): the channel and app id the host
// app sets; null until set.
package com.baidu.xclient.gdid;

public class GdidConfig {

    public static volatile String channel;
    public static volatile String appId;
}
