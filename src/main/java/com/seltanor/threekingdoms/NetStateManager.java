/*
 * Reports connectivity as an int: 1 when an active network exists and is available, otherwise 0.
 */
package com.seltanor.threekingdoms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 获取网络状态管理类
 *
 */
public class NetStateManager {
	
	public static int isOpenNetwork(){
		// Depends on threekingdoms.instance, which is set in onCreate.
		ConnectivityManager con=(ConnectivityManager)threekingdoms.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = con.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which counts as unavailable.
		boolean available = (info!=null) && info.isAvailable();
		  int state=0;
		  if(available){
			  state=1;
		  }else{
			  state=0;
		  }
		return state;
	}

}
