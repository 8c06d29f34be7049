/*
 * Creates an object from a class name through reflection, using the public constructor whose
 * parameter types match exactly.
 */
package com.velretix.app.game.plugins;

import android.util.Log;

import java.lang.reflect.Constructor;

public class Utils {
	public static Object newInstanceByname(String clazzname, Class[] paramTypes, Object[] params){
		try {
			Class<?> clazz = Class.forName(clazzname);
			Constructor<?> constructor = clazz.getConstructor(paramTypes);
			return constructor.newInstance(params);
		} catch (Throwable e) {
			Log.e(Utils.class.getSimpleName(), String.valueOf(e.getMessage()));
			System.err.println(e);
			return null;
		}
	}
}
