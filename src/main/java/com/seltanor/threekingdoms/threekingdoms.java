/*
 * Hosts the cocos2d-x game and routes payment and update work between the main thread, the GL
 * thread and a download thread. onCreate publishes the activity as the static instance that the
 * manager classes rely on, and starts TCAgent. A pay request stores the order map and posts
 * UpdatePay to mainHandler, which gives the order and mHandler to the payment SDK; a result with
 * status 1 queues server verification in native code. UpdateVersion shows a confirm dialog whose
 * OK button downloads an APK on a worker thread, checks its package and signer, and launches the
 * installer, while failures post DownError for a toast.
 */
package com.seltanor.threekingdoms;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.bravitor.sdk.jar.service;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**手机活动管理类
 *
 */
@SuppressLint("HandlerLeak") public class threekingdoms extends Cocos2dxActivity { 
	static{
		// The native "game" library must be loaded before any JniCallC call, so it loads when the
		// class is first used.
		System.loadLibrary("game");
	}
	 
	/**
	 * Set in onCreate and read by NetStateManager, RechargeManager and the update dialog; it is
	 * null until the activity is created.
	 */
	static threekingdoms instance;
	/**界面运行管理*/
	public static int UpdatePay = 0x00000001;
	public static int UpdateVersion = 0x00000002;
	public static int DownError = 0x00000003;
	//天下支payApi
	private LinkedHashMap<String, String> orderInfoMap;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//调运管理对象
		//运行界面
		super.onCreate(savedInstanceState); 
		instance = this;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
	} 

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	//界面控制
	public Handler mainHandler =  new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so the payment SDK, the dialog and the toast start there
			// whatever thread sent the message.
			if(msg.what==UpdatePay){
				//天下支付
				Bravitor(mHandler, orderInfoMap);
			}else if(msg.what == UpdateVersion){
				//更新版本
				showUpdateDialog();
			}else if(msg.what == DownError){
				//下载失败提示
				Toast.makeText(instance, "更新下载失败", Toast.LENGTH_SHORT).show();
			}
			
		}
		
	};
	
	
	public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            LinkedHashMap<String, Object> retMap = (LinkedHashMap<String, Object>) msg.obj;
            String retOrderNo = retMap.get("order_id").toString();
            String result = retMap.get("result").toString();
            // msg.what carries the payment status; only 1 starts server verification, and other
            // values are only logged.
            int status = msg.what;
            String orderClientResult = "单号：" + retOrderNo + "；支付结果：["
                    + status + "]" + result;
            System.out.println("天下支付同步返回的结果："+orderClientResult);
            if (status == 1) {
                //充值完成，客户端通知cocos2d-x进行服务器验证
                RechargeManager.RechargeVerification();
            }
        };
        
    };
    /**
     * 接受手机事件管理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down press of Back is handled, so key-up and auto-repeat do not send a
        // second exit notice.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN&&event.getRepeatCount()==0){
             Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    
                    @Override
                    public void run() {
                        JniManager.JniCallC("noticeExitGame");//通知c++退出游戏
                    }
                });
        }
        // The event still goes on to the default key handling.
        return super.dispatchKeyEvent(event);
    }
   
	
	/**
	 * 天下支付：把订单和结果处理交给支付SDK
	 * @param handler 支付结果处理
	 * @param orderInfo 订单
	 */
	public void Bravitor(Handler handler, LinkedHashMap<String, String> orderInfo) {
		// A new BravitorModel is built for each payment, with mHandler receiving its result.
		new service.BravitorModel(this, handler, orderInfo).pay();
	}

	/**
	 * java调用天下支付
	 * @param orderInfo
	 */
	public void pay(LinkedHashMap<String, String> orderInfo){
		System.out.println("进入主activity");
		// Stored for mainHandler to read later; a second pay call before the message is handled
		// replaces the first order.
		orderInfoMap=orderInfo;
		 Message msg = new Message();
       msg.what = threekingdoms.UpdatePay;
       mainHandler.sendMessage(msg);
	}
	
    /**
     * 更新游戏提示
     * 
     */
	private void showUpdateDialog() {
		// Uses the static instance as the dialog's context.
		AlertDialog.Builder builer = new AlertDialog.Builder(instance) ;
		builer.setTitle("版本升级") ; 
		builer.setMessage("点击确认升级游戏") ; 
		//当点确定按钮时从服务器上下载 新的apk 然后安装	
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() { 			
			@Override
			public void onClick(DialogInterface dialog, int which) { 
									
				// The download starts only on confirm; the cancel listener does nothing, so the
				// dialog just closes.
				downLoadApk() ; 
			} 
		});
		//当点取消按钮时不做任何举动
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
		
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				
			} 
		});
		AlertDialog dialog = builer.create() ; 
			
		dialog.show() ; 
	
	}

	/**
	 * 下载新版本
	 *  
	 */
	protected void downLoadApk() {		
		final ProgressDialog pd ; 	
		// Shown on the main thread before the worker starts; the worker then passes it to
		// getFileFromServer.
		pd = new ProgressDialog(this) ; 
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);		
		pd.setCanceledOnTouchOutside(false);		
		pd.setMessage("正在下载更新") ; 				
		pd.show();		
		// The download runs off the UI thread, and the dialog is dismissed after the install intent
		// is sent or when the download fails.
		new Thread(){			
			@Override			
			public void run() {				
				try {					
					String path="http://update.example/install/sj_v1.0.0.apk";
					
					File file = VersionManager. getFileFromServer(path ,pd);												
					// The file is installed only if its package name and signing certificates
					// match this app. Any failure ends in the catch, which dismisses the dialog and
					// posts DownError.
					if (!hasSameSigner(file)) {
						throw new IOException("update package signature mismatch");
					}
					// Waits three seconds on the worker thread before launching the installer.
					sleep(3000);					
					installApk(file);					
					pd.dismiss() ; 
				} catch (Exception e) { 					
					pd.dismiss() ; 
					Message msg = new Message() ; 
					msg.what = DownError ; 
					mainHandler.sendMessage(msg);					
					e.printStackTrace();	
				}			
			} 		
		}.start();
	}
	
	/**
	 * 校验下载的安装包与当前应用包名及签名一致
	 */
	private boolean hasSameSigner(File file) {
		PackageManager pm = getPackageManager();
		// getPackageArchiveInfo returns null for a file it cannot parse, and that counts as a
		// mismatch.
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signatures pairwise and in order, so the counts must
			// match as well as each certificate.
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装新版本
	 *  
	 */
	protected void installApk(File file) {
		 Intent intent = new Intent();
         intent.setAction(Intent. ACTION_VIEW);
         // A file URI with the APK MIME type lets the system package installer take the intent.
         intent.setDataAndType(Uri.fromFile(file) ,"application/vnd.android.package-archive" );
         startActivity(intent);
	}

}
