/*
 * Connects the game's recharge flow to the Java side. Recharge builds an ordered order map from a
 * token id and passes it to the activity's pay flow. RechargeVerification sends the
 * "rechargeVerification" tag to C++ on the GL thread after a successful payment, and getMacAddress
 * reads the Wi-Fi MAC through the activity.
 */
package com.seltanor.threekingdoms;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.LinkedHashMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**充值结算管理类
 *
 */
public class RechargeManager {
	
	/**
	 * 充值，使用天下支付
	 * @param tokenId 充值订单id
	 */
	public static void Recharge(String tokenId) {
		System.out.println("订单id:"+tokenId);
		// LinkedHashMap keeps these fields in the order they are put.
		LinkedHashMap<String, String> orderInfo = new LinkedHashMap<String, String>();
		orderInfo.put("mode", "1");
		orderInfo.put("token_id", tokenId);
		orderInfo.put("pay_type", "0");
		orderInfo.put("banner", "杀将达人");
		orderInfo.put("pay_way", "1");
		// pay does not start the SDK itself; it posts UpdatePay so that mainHandler starts it on
		// the main thread.
		threekingdoms.instance.pay(orderInfo);
	}
	
	/**
	 * 充值完成，客户端通知cocos2d-x进行服务器验证
	 */
	public static void RechargeVerification() {
		// queueEvent runs the JNI call on the GL thread instead of the main thread that mHandler
		// calls this from.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				JniManager.JniCallC("rechargeVerification");//向c++发送充值成功提示
			}
		});
	}
	
	public static String getMacAddress(){
		WifiManager wifi = (WifiManager) threekingdoms.instance.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

}
