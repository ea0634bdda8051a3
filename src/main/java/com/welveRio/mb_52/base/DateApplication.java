/*
 * Reads stored user and login values from SharedPreferences and formats numeric timestamps as
 * text. Each instance getter opens its own private preferences file, named after the getter, and
 * reads one key from it. The static helpers parse a numeric string and format it with
 * SimpleDateFormat in the default time zone. The Context constructor also gets the ImageCache
 * instance.
 */
package com.welveRio.mb_52.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.welveRio.mb_52.view.ImageCache;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateApplication {
	private Context mContext;
	private SharedPreferences mPreferences;
	public static String Uid;
	public static int actionPage = -1;
	/**
	 * This constructor leaves mContext null, so the preference getters need an instance made with
	 * the Context constructor.
	 */
	public DateApplication() {
	}


	public DateApplication(Context pcontext) {
		mContext = pcontext;
		// mCache is an instance field, so the cache is fetched once for each new object.
		if (mCache == null) {
			mCache = ImageCache.getInstance(pcontext);
		}
	}
	///////////////////////////////////////////////////////////////////
  	 //用户管理模块
  	////////////////////////////////////////////////////////////////////    	   
    public String getUserMode(){
  	  // Every getter overwrites mPreferences with its own file, and a missing key returns null.
  	  mPreferences = mContext.getSharedPreferences("getUserMode", Context.MODE_PRIVATE);
  	  return mPreferences.getString("User", null);
    }
    public String getUserMessage(){
  	  mPreferences = mContext.getSharedPreferences("getUserMessage", Context.MODE_PRIVATE);
  	  return mPreferences.getString("Message", null);
    }
    public String getUserMessage1(){
    	  mPreferences = mContext.getSharedPreferences("getUserMessage1", Context.MODE_PRIVATE);
    	  return mPreferences.getString("Message1", null);
      }
    public String getNewObject(){
  	  mPreferences = mContext.getSharedPreferences("getNewObject", Context.MODE_PRIVATE);
  	  return mPreferences.getString("NewObject", null);
    }  
    public String getmLoginapi(){
    	  mPreferences = mContext.getSharedPreferences("getmLoginapi", Context.MODE_PRIVATE);
    	  return mPreferences.getString("Loginapi", null);
      } 
    public boolean getWXLoginapi(){
    	  mPreferences = mContext.getSharedPreferences("getWXLoginapi", Context.MODE_PRIVATE);
    	  // Unlike the string getters, this one defaults to true when the key is absent.
    	  return mPreferences.getBoolean("WXLoginapi", true);
      }   
    public String getIsThereare(){
    	  mPreferences = mContext.getSharedPreferences("getIsThereare", Context.MODE_PRIVATE);
    	  return mPreferences.getString("IsThereare", null);
      }      
    public String getDeSanFang(){
    	  mPreferences = mContext.getSharedPreferences("getDeSanFang", Context.MODE_PRIVATE);
    	  return mPreferences.getString("DeSanFang", null);
      }    
    public String getUID(){
    	  mPreferences = mContext.getSharedPreferences("getUID", Context.MODE_PRIVATE);
    	  return mPreferences.getString("UID", null);
      }    
    public String getLog(){
    	  mPreferences = mContext.getSharedPreferences("getLog", Context.MODE_PRIVATE);
    	  return mPreferences.getString("Log", null);
      }
    public String getDateImg(){
  	  mPreferences = mContext.getSharedPreferences("getDateImg", Context.MODE_PRIVATE);
  	  return mPreferences.getString("DateImg", null);
    }    
    public String getLogis(){
  	  mPreferences = mContext.getSharedPreferences("getLogis", Context.MODE_PRIVATE);
  	  return mPreferences.getString("Logis", null);
    }
    public String getpk(){
  	  mPreferences = mContext.getSharedPreferences("getpk", Context.MODE_PRIVATE);
  	  return mPreferences.getString("pk", null);
    }
    
	@SuppressLint("SimpleDateFormat")
	public static String getStrTime(String cc_time) {
		// The input counts seconds and is multiplied by 1000 to get the milliseconds Date expects.
		// A non-numeric or null string makes Long.valueOf throw NumberFormatException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM:dd");
		long lcc_time = Long.valueOf(cc_time);
		return sdf.format(new Date(lcc_time * 1000L));
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getStrTime1(String cc_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
		long lcc_time = Long.valueOf(cc_time);
		return sdf.format(new Date(lcc_time * 1000L));
	}
	public static String getTimeSJ(String time) {  
		  // The input here is already in milliseconds. Splitting at the only ":" and taking index
		  // 1 keeps just the time part, so "…dd:08-05-09" yields "08-05-09".
		  SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd:HH-mm-ss"); 
		  long lcc_time = Long.valueOf(time); 
		  String monthTime = sdf.format(new Date(lcc_time)).split(":")[1];
		  return monthTime;
		  } 
	
   
	
		public ImageCache mCache;
}
