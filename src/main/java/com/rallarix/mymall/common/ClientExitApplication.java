/*
 * Android Application subclass that declares only a private no-argument constructor.
 */
package com.rallarix.mymall.common;

import android.app.Application;

import java.util.LinkedList;

public class ClientExitApplication extends Application{
	
	private ClientExitApplication(){
		new LinkedList<>();
	}

}
