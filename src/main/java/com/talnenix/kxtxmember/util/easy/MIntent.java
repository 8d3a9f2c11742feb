/*
 * Builds plain-text share intents by asking the package manager which activities accept
 * ACTION_SEND of type text/plain, then picking recognised messaging apps from that list. One
 * overload gathers every recognised target into a chooser. The other returns a single intent for
 * the app the caller chooses. Both return null when nothing suitable is found.
 */
package com.talnenix.kxtxmember.util.easy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent 一些不太常用的功能的封装
 * @description 
 * 
 */
public class MIntent {

	public static final String TAG = "MIntent";

	/**
	 * 
	 *  发送文本相关
	 */
	public static Intent getShareTextIntent(Context context, final String content , final String phoneNum) {
		
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		
		Intent shareIntent =   new Intent(Intent.ACTION_SEND); 
		shareIntent.setType("text/plain"); 
		
		// Only apps registered for text/plain ACTION_SEND appear here, so the SMS branch below
		// applies only if com.android.mms itself is in this list.
		List<ResolveInfo> resInfo =  context.getPackageManager().queryIntentActivities(shareIntent, 0); 
		if(!resInfo.isEmpty()){ 
		    for (ResolveInfo resolveInfo : resInfo) { 
		        String packageName = resolveInfo.activityInfo.packageName; 
		        String activityName = resolveInfo.activityInfo.name;
		        
		        if ("com.tencent.mobileqq".equals(packageName) && "com.tencent.mobileqq.activity.JumpActivity".equals(activityName)) {
		        	Intent targetedShareIntent = new Intent(Intent.ACTION_SEND); 
		        	targetedShareIntent.setType("text/plain"); 
		        	targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享到好友");
		        	targetedShareIntent.putExtra(Intent.EXTRA_TEXT, content); 
		        	targetedShareIntent.setClassName(packageName, activityName); 
		        	targetedShareIntents.add(targetedShareIntent); 
		        } else if ("com.tencent.mm".equals(packageName)) {
		        	
		        	Intent targetedShareIntent = new Intent(Intent.ACTION_SEND); 
		        	targetedShareIntent.setType("text/plain"); 
		        	targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享到好友");
		        	targetedShareIntent.putExtra(Intent.EXTRA_TEXT, content); 
		        	// One intent is added per matching activity, so a package with several SEND
		        	// activities contributes several entries.
		        	targetedShareIntent.setPackage(packageName); 
		        	targetedShareIntents.add(targetedShareIntent); 
		        	
		        }else if("com.android.mms".equals(packageName)){
		        	// The SMS target opens a compose screen via ACTION_VIEW on smsto:<phoneNum>,
		        	// with the text carried in sms_body.
		        	Intent intent = new Intent(Intent.ACTION_VIEW);
		        	intent.setType("vnd.android-dir/mms-sms");
		        	intent.putExtra("address", phoneNum);
		        	intent.putExtra("sms_body", content);
		        	intent.setData(Uri.parse("smsto:" + phoneNum));
		        	
		        	targetedShareIntents.add(intent); 
		        }
		    } 
		    
		    // 没有可用的分享目标
		    if (targetedShareIntents.isEmpty()) {
		    	return null;
		    }
		    
		    // The first collected target becomes the chooser's main intent and the rest go into
		    // EXTRA_INITIAL_INTENTS. For example, if QQ resolves before WeChat, QQ is primary and
		    // WeChat is the one extra.
		    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到好友"); 
		    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{})); 
		    return chooserIntent; 
		}
		
		return null;
	}

	/**
	 * getShareTextIntent
	 * 
	 * @description 
	 * 
	 * 1：qq 2：微信 3：短信
	 * 
	 */
	public static Intent getShareTextIntent(Context context, final String content, final int type, final String phoneNum) {

		// type selects the target: 1 is QQ's JumpActivity, 2 is WeChat, 3 is SMS. Any other value
		// falls through every case and ends with null.
		Log.e(TAG, "getShareTextIntent");
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		
		List<ResolveInfo> resInfo = context.getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		Log.e(TAG, resInfo.size()+"");

		if (!resInfo.isEmpty()) {
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				String activityName = resolveInfo.activityInfo.name;
				Log.e(TAG, packageName + "----" + activityName);
				
				Intent intent = null;
				switch (type) {
				case 1:
					if ("com.tencent.mobileqq".equals(packageName)
							&& "com.tencent.mobileqq.activity.JumpActivity"
									.equals(activityName)) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享到好友");
						intent.putExtra(Intent.EXTRA_TEXT, content);
						intent.setClassName(packageName, activityName);
						return intent;
					}
					
					break;
					
				case 2:
					if ("com.tencent.mm".equals(packageName)) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享到好友");
						intent.putExtra(Intent.EXTRA_TEXT, content);
						intent.setPackage(packageName);
						return intent;
					}
					
					break;
					
				// Case 3 returns on the first resolved activity whatever its package, so it only
				// needs some text/plain handler to exist. With none installed the loop never runs
				// and null comes back.
				case 3:

					intent = new Intent(Intent.ACTION_VIEW);
					intent.setType("vnd.android-dir/mms-sms");
					intent.putExtra("address", phoneNum);
					intent.putExtra("sms_body", content);
					intent.setData(Uri.parse("smsto:" + phoneNum));
					
					return intent;
				default:
					break;
				}
				
			}
		}

		return null;
	}

}
