/*
 * Logs push broadcasts by action, reading values from the intent's extras, and when a notification
 * is opened it starts MainActivity in a new task. An intent with no extras is dropped before
 * logging, so even unknown actions leave no trace.
 */
package com.gardavex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.gardavex.activity.MainActivity;

public class AutoPackageBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	       // A null intent or a null extras bundle returns at once, before the action is logged.
	       if(null==intent) return;
           Bundle bundle = intent.getExtras();
           if(null==bundle) return;
           final String tag="AutoPackageBroadCastRec";
           Log.d(tag, "onReceive - " + intent.getAction());
           // Each action is compared with the constant as the receiver of equals, so a null action
           // falls through to the final branch instead of throwing.
           if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                   String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                   Log.d(tag, "[MyReceiver] 接收 Registration Id : " + regId);

           }else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                   Log.d(tag, "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
           } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                   Log.d(tag, "收到了通知");

           } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                   Log.d(tag, "用户点击打开了通知");

                   try {
                           // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                           // needed for startActivity to succeed.
                           Intent launch = new Intent(context, MainActivity.class);
                           // 打开自定义的Activity
                           launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           context.startActivity(launch);
                   }catch(Exception e) {
                           // Any launch failure is printed and swallowed, so onReceive still
                           // returns normally.
                           e.printStackTrace();
                   }
           } else {
                   Log.d(tag, "Unhandled intent - " + intent.getAction());
           }
	}

}
