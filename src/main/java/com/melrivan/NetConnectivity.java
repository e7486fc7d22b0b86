/*
 * Reports whether the active network is connected or connecting; no active network gives false,
 * and a network still connecting already counts as online.
 */
package com.melrivan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetConnectivity {
	
	public static boolean isOnline(Context context) 
	{
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            return true;
            
        }
        return false;
    }
	
}
