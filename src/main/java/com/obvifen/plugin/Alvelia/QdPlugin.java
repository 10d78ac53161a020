/*
 * Turns the host's plugin lifecycle calls into AlveliaSDK calls and sends the SDK's answers back
 * through the binder. onCreate stores the Activity and binder and reads four ids from params. It
 * then builds the SDK with a callback object whose three results each move to the UI thread, are
 * checked and tagged, and are passed to mBinder. A successful status result is also kept so that
 * preLogin can send it again. onAlvelia picks an SDK call by action name; logout ends the SDK
 * session but keeps the instance, while onDestroy drops it.
 */
package com.obvifen.plugin.Alvelia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.IPlugin;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;
import com.alvelia.sdk.AlveliaSDK;
import com.alvelia.sdk.AlveliaSDKCallback;

import java.util.Map;

/**
 * Bridges the host plugin framework to AlveliaSDK. All state is static, so the last onCreate wins
 * for every instance, and the other methods need onCreate to have run first because alveliaSDK is
 * null until then and again after onDestroy.
 */
public class QdPlugin extends IPlugin{
	public static String TAG = QdPlugin.class.getName();
	private static Activity mContext = null;//平台上下文对象
	private static BinderLayer mBinder = null;//交易服务器接口回调binder
	
	private static AlveliaSDK alveliaSDK = null;
	
	private static String gameId;
	private static String gameKey;
	private static String platformId;
	private static String ditchId;
	
	/**
	 * Holds the last successful checkAlveliaStatusResult bundle, already tagged with
	 * callback_type. Only that callback assigns it, and neither logout nor onDestroy clears it, so
	 * it outlives both.
	 */
	private static Bundle checkAlveliaStatusResultBundle = null;
	
	@Override
	public String getVersion() {
		return "V4.0.0";
	}

	@Override
	public String getName() {
		return "Alvelia";
	}

	@Override
	public String getDescription() {
		return "Obvifen Web User Service Module "+this.getVersion();
	}

	@Override
	public int getType() {
		return 32;
	}

	@Override
	public void onCreate(Activity context, BinderLayer binder,
			Map<String, String> params) {
		ObvifenLoggerHelper.info(TAG, "call onCreate with params:"+params);
		mContext = context;
		mBinder = binder;
		
		// Absent keys give null here, and those nulls go to AlveliaSDK and the getAlveliaParam reply
		// unchanged.
		gameId = params.get("gameId");
		gameKey = params.get("gameKey");
		platformId = params.get("platformId");
		ditchId = params.get("ditchId");
		// Each result is posted through mContext.runOnUiThread before the Toast or binder is
		// touched, so mContext must still be set when a result arrives.
		alveliaSDK = new AlveliaSDK(gameId,gameKey,platformId,ditchId,new AlveliaSDKCallback(){

			@Override
			public void checkAlveliaStatusResult(final Bundle bundle) {
				super.checkAlveliaStatusResult(bundle);
				mContext.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						// Bundle.getInt gives 0 for a missing key, so a result without code counts
						// as a failure; only exactly 1 is forwarded.
						int code = bundle.getInt("code");
						if(code != 1){
							Log.e(TAG, "error,checkAlveliaStatusResult code is 0");
							// The Toast uses the onCreate parameter captured by this callback, not
							// mContext, so it shows on the Activity that built this SDK instance.
							Toast.makeText(context, "客服插件错误,checkAlveliaStatusResult code is 0", Toast.LENGTH_LONG).show();
						}else{
							bundle.putString("callback_type", "checkAlveliaStatusResult");
							// The same object that goes to the binder is stored, so preLogin later
							// resends this very bundle with its callback_type.
							checkAlveliaStatusResultBundle = bundle;
							// Every Alvelia result goes out under command 1200, and the receiver
							// tells them apart by callback_type.
							mBinder.callback.commonCallFunc(1200, 0, "", bundle);
						}
					}
					
				});
				
			}

			@Override
			public void checkSvipStatusResult(final Bundle bundle) {
				super.checkSvipStatusResult(bundle);
				mContext.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						int code = bundle.getInt("code");
						if(code != 1){
							Log.e(TAG, "error,checkSvipStatusResult code is 0");
							Toast.makeText(context, "客服插件错误,checkSvipStatusResult code is 0", Toast.LENGTH_LONG).show();
						}else{
							bundle.putString("callback_type", "checkSvipStatusResult");
							// Unlike the status result, this success is forwarded but not cached,
							// so preLogin cannot replay it.
							mBinder.callback.commonCallFunc(1200, 0, "", bundle);
						}
					}
					
				});
				
			}

			@Override
			public void checkMessageAmountResult(final Bundle bundle) {
				super.checkMessageAmountResult(bundle);
				mContext.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						int code = bundle.getInt("code");
						if(code != 1){
							Log.e(TAG, "error,checkMessageAmountResult code is 0");
							Toast.makeText(context, "客服插件错误,checkMessageAmountResult code is 0", Toast.LENGTH_LONG).show();
						}else{
							bundle.putString("callback_type", "checkMessageAmountResult");
							// Also forwarded without caching; only checkAlveliaStatusResult is
							// kept for preLogin.
							mBinder.callback.commonCallFunc(1200, 0, "", bundle);
						}
					}
					
				});
				
			}	
		},context);
		
	}
	
	@Override
	public void preLogin() {
		super.preLogin();
		ObvifenLoggerHelper.info(TAG, "call preLogin");
		// Before the first successful status check this does nothing; afterwards every preLogin
		// sends the cached status again, even after logout.
		if(checkAlveliaStatusResultBundle != null){
			ObvifenLoggerHelper.info(TAG, "preLogin callback checkAlveliaStatusResultBundle:"+checkAlveliaStatusResultBundle);
			mBinder.callback.commonCallFunc(1200, 0, "", checkAlveliaStatusResultBundle);
		}
		
		
	}
	
	/**
	 * The result comes back later through checkAlveliaStatusResult, not from this call.
	 */
	@Override
	public void loginSucc() {
		//check alvelia status
		alveliaSDK.checkAlveliaStatus();
	}
	
	@Override
	public void onEnterServer(Map<String, Object> params) {
		ObvifenLoggerHelper.info(TAG, "call onEnterServer with params:"+params.toString());
		// String.valueOf turns a missing key into the text "null", which is passed to the SDK as
		// an ordinary value.
		String serverId = String.valueOf(params.get("sid"));
		String roleId = String.valueOf(params.get("rid"));
		String uid = String.valueOf(params.get("platformUserId"));
		String roleLevel = String.valueOf(params.get("roleLevel"));
		String roleName = String.valueOf(params.get("roleName"));
		String vipLevel = String.valueOf(params.get("vip"));
		alveliaSDK.onEnterServer(uid, roleId, roleName, roleLevel, serverId, vipLevel, "1");
	}
	

	
	/**
	 * Copies every entry as a string under the same key; a null map fails at keySet with a
	 * NullPointerException.
	 */
	public static Bundle mapToBundle(Map<String, String> map)
	{
	   Bundle b = new Bundle();
	   for(String key:map.keySet())
	   {
	      b.putString(key , map.get(key));
	   }
	   return b;
	}
	
	@Override
	public void onCreateRole(Map<String, Object> params) {
		super.onCreateRole(params);
		
	}

	@Override
	public void onLevelUp(Map<String, Object> params) {
		super.onLevelUp(params);
	}

	@Override
	public void onAlvelia(Map<String, Object> params) {
		ObvifenLoggerHelper.info(TAG, "call onAlvelia with params:"+params.toString());
		// A missing alveliaAction becomes "null" and, like any unknown action, matches no branch, so
		// nothing happens.
		String action = String.valueOf(params.get("alveliaAction"));
		if(action.equals("showQuesPage")){
			showQuesPage(params);
		}
		else if(action.equals("showSVIPPage")){
			showSVIPPage(params);
		}
		else if(action.equals("showChatView")){
			showChatView(params);
		}else if(action.equals("showChatPage")){
			showChatPage(params);
		}else if(action.equals("checkAlveliaStatus")){
			// These three actions reply only later, through the matching callback and command
			// 1200, and only when the code is 1.
			alveliaSDK.checkAlveliaStatus();
		}
		else if(action.equals("checkSvipStatus")){
			alveliaSDK.checkSvipStatus();
		}
		else if(action.equals("checkMessageAmount")){
			alveliaSDK.checkMessageAmount();
		}else if(action.equals("getAlveliaParam")){
			// Answered at once from the fields set in onCreate, always with code 1, and sent
			// through the binder instead of being returned.
			Bundle bundle = new Bundle();
			bundle.putInt("code", 1);
			bundle.putString("msg", "success");
			Bundle data = new Bundle();
			data.putString("gameId", gameId);
			data.putString("gameKey", gameKey);
			data.putString("platformId", platformId);
			data.putString("ditchId", ditchId);
			bundle.putBundle("data", data);
			bundle.putString("callback_type", "getAlveliaParamResult");
			mBinder.callback.commonCallFunc(1200, 0, "", bundle);
		}
	}
	
	/**
	 * 在线客服
	 */
	private void showChatPage(Map<String, Object> params){
		ObvifenLoggerHelper.info(TAG, "showChatPage");
		
		alveliaSDK.callChatPage();
	}
	/**
	 * 调查问题
	 * @param params
	 */
	private void showQuesPage(Map<String, Object> params){
		ObvifenLoggerHelper.info(TAG, "showQuesPage");
		// Reads the keys username and userlevel, not roleName and roleLevel as onEnterServer does;
		// a missing key reaches the SDK as "null".
		String vipLevel = String.valueOf(params.get("vip"));
		String roleName = String.valueOf(params.get("username"));
		String roleLevel = String.valueOf(params.get("userlevel"));
		alveliaSDK.callQuesPage(roleName, roleLevel, vipLevel);
	}
	/**
	 * SVIP客服支持
	 * @param params
	 */
	private void showSVIPPage(Map<String, Object> params){
		ObvifenLoggerHelper.info(TAG, "showSVIPPage");
		String vipLevel = String.valueOf(params.get("vip"));
		String roleName = String.valueOf(params.get("username"));
		String roleLevel = String.valueOf(params.get("userlevel"));
		alveliaSDK.callSVIPPage(roleName, roleLevel, vipLevel);
	}
	/**
	 * QQ聊天接口
	 * @param params
	 */
	private void showChatView(Map<String, Object> params){
		ObvifenLoggerHelper.info(TAG, "showChatView");
		String showViewFlag = String.valueOf(params.get("viewFlag"));
		
		// String.valueOf never yields null here, so only a flag that trims to "0", such as " 0",
		// passes false; a missing flag becomes "null" and passes true.
		if(showViewFlag != null && showViewFlag.trim().equals("0")){
			alveliaSDK.callIMQQService(false);
		}else{
			alveliaSDK.callIMQQService(true);
		}
	}
	
	/**
	 * Destroy and logout both end the SDK session the same way; destroy also lets go of the Activity.
	 */
	@Override
	public void onDestroy() {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on destory");
		alveliaSDK.onLogout();
		// From here on, loginSucc, onEnterServer and the SDK actions of onAlvelia need another
		// onCreate to run first.
		alveliaSDK = null;
		mContext = null;
	}
	
	@Override
	public void logout() {
		ObvifenLoggerHelper.info(TAG, "Alvelia module call on logout");
		// Keeps alveliaSDK and mContext, so a later loginSucc can check the status again without
		// another onCreate.
		alveliaSDK.onLogout();
	}
}
