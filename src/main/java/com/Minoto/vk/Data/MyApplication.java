/*
 * Keeps the application context in a static field when the app starts, so screens can build their
 * Volley queues without an Activity.
 */
package com.Minoto.vk.Data;

import android.app.Application;
import android.content.Context;

/**
 * 整个应用的Application，提供全局的Context
 */
public class MyApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
