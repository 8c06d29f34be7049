package com.velretix.app.plugin.wechat;

/**
 * Shared values for the WeChat plugin: Unity message target, WeChat app ID and log tag.
 */
public class Constants {
    public static final String PUGIN_NAME = "NativeBrige";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String TAG = "Unity";
}
