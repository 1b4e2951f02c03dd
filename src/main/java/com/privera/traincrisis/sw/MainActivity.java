/*
 * Bridges a Unity game to the Egame payment SDK and reads channel settings from the app manifest.
 * A purchase runs as follows: Unity calls OrderPrice with an index, which stores the tool alias in
 * mPaycode and posts message 0. The handler then calls order and orderByDX, which call
 * EgamePay.pay. Its listener maps cancel, success and failure to 0, 1 and 2 in Resulte and posts
 * message 9. PayResult then sends the matching state string to Unity and resets Resulte. Exit
 * works the same way: message 8 opens the SDK exit flow, and a cancel posts message 7, which sends
 * "EXITGAME" back.
 */
package com.privera.traincrisis.sw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.tywx.chinamobileoperators.TywxCheckSimtype;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {
	 private final String TAG = "JIN";
	 /**
	  * Both are set in onCreate and cast to Activity for each SDK call, so they must be assigned
	  * before any of these methods run.
	  */
	 public static MainActivity mainActivity;
	 public static Context mContext;
	 
	//////////////////////////////////////////
	
	 public static String mCompany;		// 公司|商家编号
	 public static String mGameId;		// 游戏编号
	 public static String mChannel;		// 渠道编号
	 public static String mVersion;		// 版本编号
	 public static String mOperate;		// 运营商编号
	 public static boolean open = true; //当前是否音乐打开
	
	 
	 /**
	  * Stores the scene number passed to Exitgame; the shown code only logs it.
	  */
	 public static int UnitySence = 0;

	 public static boolean[] JFD = new boolean[3];
	 private static boolean isSmsPay = false;
	 /**
	  * Static: written by OrderPrice, then read by orderByDX when the order is placed and by
	  * javaResluteFunc when a result is reported.
	  */
	 private static String mPaycode;
	 /**
	  * SIM type from TywxCheckSimtype; order() places an order only for the values 1, 2 and 3.
	  */
	 private int CurrentCP;
	 /**
	  * Holds 0 for cancel, 1 for success or 2 for failure until PayResult consumes it and sets it
	  * to -1.
	  */
	 private int Resulte = 0;
	 private static String lastResult;
	 private ProgressDialog mProgressDialog;
	 boolean AlertHadShow = false;

	 
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before InitGameConfigInfo and EgamePay.init, because both use this
        // activity.
        mContext = this;
        mainActivity = this;
        AlertHadShow = false;
        this.CurrentCP = TywxCheckSimtype.getSimType(getApplication());		// 中国移动|中国电信|中国联通
        
		InitGameConfigInfo();
		EgamePay.init(  (Activity) mContext );  // 支付sdk的初始化
		
    }
    
    
    /**
     * 更多游戏
     */
    public void MoreGames(String strFromUnity){
    	Log.e("JIN",strFromUnity);
    	EgamePay.moreGame( (Activity) mContext);
    	Log.e("JIN","");
    }
    
    /**
     * 游戏退出
     * 
     */
    public void Exitgame(int sceneFromUnity){
    	
    	Log.e("JIN", "JNI Call ExitGame :" + sceneFromUnity);
    	UnitySence = sceneFromUnity;
    	Log.e("JIN", "Unity中发送的                     “退出”       数据："+ UnitySence);
    	// Message 8 reaches ExitGame through the handler, so the SDK exit call runs on the looper
    	// of the thread that created this activity.
    	handler.sendEmptyMessage(8);
    }
    
    
    public void ExitGame(){
    	
    	Log.e("JIN", "退出游戏");
    	// The SDK decides between exit and cancel; exit() finishes the activity, and cancel() goes
    	// through exit_cacel so Unity is told the game continues.
    	EgamePay.exit(  (Activity) mContext, new EgameExitListener() {
			@Override
			public void exit() {
				Log.e("JIN", "真的要退出么");
				finish();
				Log.e("JIN", "已经退出");
			}
			/*************************************************
			 *  取消退出  弹出退出提示框  游戏没有这个框。
			 * 
			 * **/
			@Override
			public void cancel() {
				
				Log.e("JIN", "取消退出？？？");
				exit_cacel();
			}
		});
    	
    }
    
    /********** 所有取消退出都要走这 *********/
    public void exit_cacel(){
    	Log.e("JIN", "取消退出方法");
    	// Message 7 makes the handler send "EXITGAME" to Unity via result().
    	handler.sendEmptyMessage(7);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////		
	public void OrderPrice(int payIndex){
		Log.e("JIN", "Dx" + payIndex);
		// Only a default branch exists, so every SIM type takes the same path. Example: payIndex 3
		// selects ConfigDx.PayCode[3], "TOOL4". An index outside 0..12 throws
		// ArrayIndexOutOfBoundsException before any message is posted.
		switch (CurrentCP) {
		default:
			Log.e("JIN", "计费");	
			mPaycode = ConfigDx.PayCode[payIndex];	 	        	
			handler.sendEmptyMessage(0);
			break;
		}	
	}
	
	 private void InitDXSDK(){  
		 Log.e("JIN", "DX init");
		 EgamePay.init(  (Activity) mContext ); 
		 Log.e("JIN", "电信初始化成功"); 
	       
		}  
	 
	 private void orderByDX(){ 
		 Log.e("JIN", "");
		 HashMap<String, String> payParams  = new HashMap<String, String>();
		 //唯一标识道具的字符串  需在电信的游戏中设置后方可用此方法
		 Log.e("JIN", "2");
		 // The SDK identifies the item by the "toolsAlias" key, whose value is one of the
		 // ConfigDx.PayCode strings.
		 payParams.put("toolsAlias", mPaycode);
		 Log.e("JIN", "3");
		 EgamePay.pay(  this, payParams, new DXPayListener() );
		 Log.e("JIN", "4");
	 }
	 
	 /**
	  * Stores the outcome and then posts message 9, so PayResult reads Resulte on the handler's
	  * thread rather than inside the SDK callback. Every state, including unknown ones, takes this
	  * path.
	  */
	 private void PayByDxResult(int state){
		 Resulte = state;
		switch(Resulte){
		default:// 取消、成功、失败都通知处理结果
			handler.sendEmptyMessage(9);
			break;		 
		 } 
	 }
	 
	  /**
	   * Turns the three SDK outcomes into 0, 1 and 2; the error code passed to payFailed is not
	   * used.
	   */
	  class DXPayListener implements EgamePayListener{
		@Override
		public void payCancel(Map<String, String> params) {
			PayByDxResult(0);
		}

		@Override
		public void payFailed(Map<String, String> params, int errorInt) {
			/** 在此调用支付失败方法 FAIL   **/
			PayByDxResult(2);
			
		}

		@Override
		public void paySuccess(Map<String, String> params) {
			//在此调用支付成功方法   SUCCESS        
			PayByDxResult(1);
		
		}
	 }
	
    /**
     * Pays through the SDK like orderByDX, but also shows a dialog naming the alias from the
     * callback parameters. On success the result is recorded before the dialog is shown; on
     * failure and cancel it is recorded after.
     */
    private void Pay( HashMap<String,String> payParams )
    {
        final AlertDialog.Builder dialog = new AlertDialog.Builder( this );
       
        dialog.setTitle( "支付SDK测试" );
       
        EgamePay.pay(this, payParams, new EgamePayListener()
        {
       
            @Override
            
            public  void paySuccess( Map<String, String> params ) 
            {
            	PayByDxResult(1);
            	
                dialog.setMessage("道具"+params.get( "toolsAlias" )+"支付成功");
                dialog.show();
            }
       
			@Override
            public void payFailed( Map<String,String> params, int errorInt )
            {
            	dialog.setMessage("道具"+params.get( "toolsAlias" )
            			+"支付失败 "  +"错误代码:"+ errorInt );
                dialog .show();
                PayByDxResult(2);
            }
       
            @Override
            public void payCancel( Map<String,String> params ) 
            {      
                dialog.setMessage( "道具"+params.get( "toolsAlias" )+"支付取消" );
                dialog .show();
                PayByDxResult(0);
            }
        } );
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }  
    
    @Override
    protected void onPause() {
    	super.onPause();
    }   
    
    public void InitGameConfigInfo()
    {
    	try {
    		PackageManager packageManager = getPackageManager();
    		String packageName = getPackageName();
    		// GET_META_DATA is needed here; without it appInfo.metaData is not filled in.
    		ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName,
    				PackageManager.GET_META_DATA);
    		
    		mCompany = appInfo.metaData.getString("MY_COMPANY");
    		// Read with getInt, then turned into a String; Bundle.getInt returns 0 when the key is
    		// missing or holds another type.
    		mGameId = String.valueOf(appInfo.metaData.getInt("MY_GAMEID"));
    		mChannel = appInfo.metaData.getString("MY_CHANNEL");
    		mVersion = appInfo.metaData.getString("MY_VERSION");
    		mOperate = appInfo.metaData.getString("MY_OPERATE");
    		
    		Log.i(TAG, "####### MY_COMPANY: " + mCompany);
    		Log.i(TAG, "####### MY_GAMEID: " + mGameId);
    		Log.i(TAG, "####### MY_CHANNEL: " + mChannel);
    		Log.i(TAG, "####### MY_VERSION: " + mVersion);
    		Log.i(TAG, "####### MY_OPERATE: " + mOperate);
    		
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    		Log.e(TAG, "\u5bf0\u6940\u57cc\u5a13\u544a\u5799\u95b0\u5d87\u7586\u6fb6\u8fab\u89e6\u951b\ufffd\ufffd");
    	}
    }
    
    public String GetGameConfigInfo(String strTemp)
    {
    	// Joins four fields with '|', for example "company|gameId|channel|version"; mOperate is
    	// not included, and a missing value shows as "null".
    	String retStr = mCompany + "|" + mGameId + "|" + mChannel + "|" + mVersion;
		Log.i(TAG, "####### GetGameConfigInfo: " + retStr);
		return retStr;
    }
    
    /**
     * This getter and the ones below ignore their argument and return the value cached by
     * InitGameConfigInfo.
     */
    public String getGameConfigChannel(String strTemp)
    {
		Log.i(TAG, "####### getGameConfigChannel: " + mChannel);
		return mChannel;
    }
    
    public String getGameConfigCompany(String strTemp)
    {
		Log.i(TAG, "####### getGameConfigCompany: " + mCompany);
		return mCompany;
    }

    public String getGameConfigGameId(String strTemp)
    {
		Log.i(TAG, "####### getGameConfigGameId: " + mGameId);
		return mGameId;
    }
    
    public String getGameConfigVersion(String strTemp)
    {
		Log.i(TAG, "####### getGameConfigVersion: " + mVersion);
		return mVersion;
    }
    
    public String getGameConfigOperate(String strTemp)
    {
		Log.i(TAG, "####### getGameConfigOperate: " + mOperate);
		return mOperate;
    }
    
    
    /**
     * Android 方法
     * @param strFromUnity
     */	
    public void showMyToast(String strFromUnity)
    {
    	Log.e("JIN", strFromUnity);
    	Toast.makeText(this, strFromUnity, Toast.LENGTH_LONG).show();
    }
    
    
    /**
     * Android 方法
     * @param strFromUnity
     */
    public int isMusicEnable(String strFromUnity)
    {
    	// Returns 1 on every call, whatever the argument or the open field holds.
    	return 1;
    }
    
	public int GetGameCPType( String strFromUnity ) {
		Log.e("JIN", "This is Android Java GetGameCPType !!!! :" + strFromUnity
				+ "-" + CurrentCP);
		return CurrentCP;
	}
	
	public int getResulte() {
		return Resulte;
	}

	public void setResulte(int resulte) {
		Resulte = resulte;
	}
	
	/**
	 * 
	 * @param strTemp
	 *     desc:初始化回调
	 */
	public void init(String strTemp)
	{
	}
	
	/**
	 * 把结果、计费点和运营商类型发送给Unity
	 * @param strFromUnity
	 */
	public void javaResluteFunc(String strFromUnity)
	{ 
		// Example: input "OK" with mPaycode "TOOL4" and CurrentCP 3 gives "OK|TOOL4|3". The string
		// is kept in lastResult and sent to the AndroidManager object, not the one used by
		// result().
		String result = strFromUnity + "|" + mPaycode + "|" + CurrentCP;
		lastResult = result;
		UnityPlayer.UnitySendMessage("AndroidManager", "GetJavaResulte",
				result);
		Log.d(TAG, "javaResluteFunc Java Send = "+ result);
	}
	
	/**
	 * result方法     所以用到java通知unity的方法  都得走这里      
	 */
	public void result(String resutThing){ 	
		Log.e("JIN", "结果00000");
		Log.e("JIN", "resutThing:" + resutThing);
		// Calls method GetJavaResulte_DX on the Unity GameObject named "Main Camera", with the
		// string as its argument.
		UnityPlayer.UnitySendMessage( "Main Camera", "GetJavaResulte_DX", resutThing );	
        Log.e("JIN", resutThing);
	}
	
	
	/**
	 *                           Handler 消息机制
	 * @term 0  orderByDX    MM  LT  DX 的计费方法
	 * @term result(StringType) Java call Unity  传递讯息
	 */
@SuppressLint("HandlerLeak")
public Handler handler = new Handler(){
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			order();
			break;		
		
		case 7:
			//取消退出，回调unity
			result("EXITGAME");
			break;	

		case 8:
			ExitGame();
			break;			
			
		case 9:
			Log.e("JIN","调用");
			PayResult();
			break;				
		}
	}
	
};
	
	/**
	 * 按运营商类型下单
	 */
	public void order() { 
       Log.d( "JIN", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! [ BuyItem : " +mPaycode + " ] !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );	
       // The values 1, 2 and 3 all call orderByDX; the logged labels differ only in the log.
       switch ( CurrentCP ) {
				
       case 1:
        	Log.e("JIN", "MM order");			
        	orderByDX();
		break;

       case 2:
    	   Log.e("JIN", "LT order");
    	   orderByDX();
		break;

       case 3:
    	   Log.e("JIN", "DX order");        
        orderByDX();
		break;
       }
	}
	
	/**
	 * 
	 * 把支付回调得到的 Resulte 通知给unity
	 * 
	 */
	    public void PayResult(){
   	   
   	   // Only 0, 1 and 2 send a message; if a second message 9 arrives after the reset, Resulte is
   	   // -1 and Unity receives nothing.
   	   switch ( Resulte ) {//拿到的支付结果返回

   	   

           case 0:
        	   Log.e("JIN", "取消");
           result("STATE_COMPLETE_CANCEL");//计费取消，并将这个发送到GetJavaResulte_DX方法去		   
           break;
           

           case 1:
           Log.e("JIN", "成功");		    
           result("STATE_COMPLETE_OK");//计费成功，并将这个发送到GetJavaResulte_DX方法去		   
           break;
           

           case 2:
        	   Log.e("JIN", "失败");
           result("STATE_COMPLETE_FAIL");//计费失败，并将这个发送到GetJavaResulte_DX方法去		   
           break;
          
       	}
       Log.e("JIN", "unity");
         		
       Log.e( "JIN", "Closed Dialog !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! Resulte : [" + Resulte + "]" );	
       // Clearing Resulte to -1 stops a repeated message 9 from sending the old outcome again.
       Resulte=-1 ;
	}
	
	/**
	 * Declared native, so a native library must register its implementation before it is called,
	 * or the call throws UnsatisfiedLinkError.
	 */
	public static native void DxExitGame();

}
