package com.velretix.app.pixeldraw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part as host. It starts MainActivity, lets the main looper run, then
 * calls the MainActivity methods named in -Dunity.calls ("name arg arg; name arg ...") with their
 * string arguments, as the game's AndroidJavaObject.Call does, letting the looper run after each.
 * Run it with: mvn -B -ntp test -Dtest=UnityHost -Dunity.calls="..."
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private static final Duration RUN = Duration.ofSeconds(8);

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(RUN);
        for (String call : System.getProperty("unity.calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            Object[] args = Arrays.copyOfRange(words, 1, words.length);
            Method method = find(words[0], args.length);
            Object target = Modifier.isStatic(method.getModifiers()) ? null : activity;
            System.out.println("Unity calls " + call.trim());
            Object result = method.invoke(target, args);
            if (method.getReturnType() != void.class) {
                System.out.println("Unity gets " + result);
            }
            shadowOf(Looper.getMainLooper()).idleFor(RUN);
        }
    }

    private static Method find(String name, int count) throws NoSuchMethodException {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count
                    && Arrays.stream(method.getParameterTypes()).allMatch(String.class::equals)) {
                return method;
            }
        }
        throw new NoSuchMethodException(name + " with " + count + " string arguments");
    }
}
