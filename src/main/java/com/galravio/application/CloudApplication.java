/*
 * Initialises xUtils at start-up so x.app(), x.http() and x.view() work.
 */
package com.galravio.application;

import android.app.Application;

import org.xutils.x;

public class CloudApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
	}
}
