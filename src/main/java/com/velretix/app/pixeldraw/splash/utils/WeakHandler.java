package com.velretix.app.pixeldraw.splash.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-looper Handler that passes its messages to an IHandler. Being a static class it holds no
 * outer object; the IHandler itself is held strongly, since callers hand in anonymous ones that
 * nothing else keeps.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final IHandler mHandler;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        mHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        mHandler.handleMsg(msg);
    }
}
