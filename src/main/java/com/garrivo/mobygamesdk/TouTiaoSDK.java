/*
 * Wraps the ByteDance AppLog analytics SDK in a lazily created singleton so game code can report
 * lifecycle, registration and purchase events. The _bEnable flag gates every public call, so
 * setEnable(false) must come before init to keep AppLog from starting at all. init stores the
 * activity that onPause and onResume later pass to AppLog, so init has to run before either of
 * them.
 */
package com.garrivo.mobygamesdk;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;

public class TouTiaoSDK{
    private static TouTiaoSDK _instance = null;
	
	private Activity _activity;	
	
	boolean _bEnable = true;
	
	public static TouTiaoSDK instance(){
		if( _instance == null ){
			_instance = new TouTiaoSDK();	
		}
		return _instance;
	}
		
	public void setEnable(boolean bEnable){
		_bEnable = bEnable;
	}
	
	public void init(Activity activity){
		if( !_bEnable ){
			return;
		}		
		_activity = activity;	
		
		initTTLogSDK(activity);
	}
    
	
	private void initTTLogSDK(Activity activity){
		InitConfig config = new InitConfig("217556", "1");
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.i("MGSDK", s);
            }
        });
        config.setEnablePlay(true);
        config.setAbEnable(false);
        config.setAutoStart(true);
        AppLog.init(activity, config);
	}
	
	public void onPause() {
		if( !_bEnable ){
			return;
		}
		AppLog.onPause(_activity);
	}

	public void onResume() {
		if( !_bEnable ){
			return;
		}
		AppLog.onResume(_activity);
	}

	public void notifyPayResult(String strGoodsId,String strItemName, String strOrderId, String strCurrentPrice,String strExternData){
		if( !_bEnable ){
			return;
		}
		// The price string is parsed as a float and truncated to int, so "6.99" reports 6, and
		// text that is not a number throws NumberFormatException. Quantity is fixed at 1 and the
		// payment channel at "wechat".
		GameReportHelper.onEventPurchase("item", strItemName, strGoodsId,1,"wechat", "\u00a5", true,(int)Float.parseFloat(strCurrentPrice));
		Log.i("mydebug","notifyPayResult:"+strGoodsId+" itemname:"+strItemName+" price:"+strCurrentPrice);
		
	}
	
	
	public void onEventRegister(){
		if( !_bEnable ){
			return;
		}
		GameReportHelper.onEventRegister("wechat", true);
	}
}
