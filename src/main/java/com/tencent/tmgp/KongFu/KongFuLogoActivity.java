/*
 * Splash activity that loads the native libraries, shows the logo layout, and after two seconds
 * starts KongFuActivity and finishes itself. Intents it receives are forwarded to WGPlatform only
 * when a KongFuActivity exists and reports its SDK as ready.
 */
package com.tencent.tmgp.KongFu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.tools.Logger;

public class KongFuLogoActivity extends Activity{	
	static {
		// Runs when the class initializes, so both libraries are loaded before this activity
		// starts KongFuActivity, which calls native KongFuMain methods.
		System.loadLibrary("NativeRQD");
		System.loadLibrary("KongFu");
	}

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.kongfulogo);
		
		KongFuActivity kongFu = (KongFuActivity) KongFuActivity.GetActivity();
		if (kongFu != null && kongFu.IsSDKReady()) {
		    WGPlatform.handleCallback(getIntent());
		}
		
		// The delay is 2000 ms, and the Handler is created on the main thread, so splashhandler
		// runs there.
		new Handler().postDelayed(new splashhandler(), 2000);

		KongFuExit.GetInstance().addActivity(this);
   }

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.d("onNewIntent");
		super.onNewIntent(intent);
		KongFuActivity kongFu = (KongFuActivity) KongFuActivity.GetActivity();
		if (kongFu != null && kongFu.IsSDKReady()) {
			WGPlatform.handleCallback(intent);
		}
	}
   
	class splashhandler implements Runnable{
		public void run(){
			startActivity(new Intent(getApplication(), KongFuActivity.class));
			KongFuLogoActivity.this.finish();
	 	}
	 }
}
