// Stand-in for the Unity engine's UnityPlayer (the engine can't be had here): it keeps the
// current activity and logs each message that Java sends to the game's C# scripts.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + object + "." + method + " " + message);
    }
}
