/*
 * Application subclass that queries the SIM type once at process start and discards the result;
 * MainActivity queries it again and stores it.
 */
package com.privera.traincrisis.sw;

import android.app.Application;
import android.content.Context;

import com.tywx.chinamobileoperators.TywxCheckSimtype;

public class MainApplication extends Application {
	
	private final String TAG="JIN";
	
	public static Context mContext;  
	@Override
	public void onCreate() {
		super.onCreate();
		TywxCheckSimtype.getSimType( this );
	}



}
