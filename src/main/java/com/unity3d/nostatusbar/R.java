package com.unity3d.nostatusbar;

public final class R {

    public static final class style {
        public static final int UnityStatusBarTheme = 2131558710;
        public static final int UnityTransparentStatusBarTheme = 2131558713;

        private style() {
        }
    }

    private R() {
    }
}
