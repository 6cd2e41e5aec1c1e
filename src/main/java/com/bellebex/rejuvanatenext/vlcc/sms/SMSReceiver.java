/*
 * Rebuilds each PDU of an incoming SMS broadcast and passes non-empty bodies from senders
 * containing a fixed marker to one SMSListener. That listener sits in a static slot shared by all
 * receiver instances, set by bindListener and cleared by unbindListener.
 */
package com.bellebex.rejuvanatenext.vlcc.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMSReceiver extends BroadcastReceiver {

	private static SMSListener mListener;

	@Override
	public void onReceive(Context ctx,Intent intent){
		Bundle bundle = intent.getExtras();
		Object[] pdusObj = new Object[0];
		if (bundle != null) {
			pdusObj = (Object[]) bundle.get("pdus");
		}
		if (pdusObj != null) {
			for (int i = 0; i < pdusObj.length; i++) {
				SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
				String phoneNumber = currentMessage.getDisplayOriginatingAddress();

				// Only senders containing "BELLEBEX" are passed on, and empty bodies are dropped.
				if(phoneNumber != null && phoneNumber.length() > 0 &&
						(phoneNumber.contains("BELLEBEX"))){
					String message = currentMessage.getMessageBody();
					if(message != null && message.length() > 0){
						// Read into a local once, so an unbind between the null check and the call
						// cannot null it.
						SMSListener listener = mListener;
						if(listener != null){
							listener.messageReceived(message);
						}
					}
				}

			}
		}

	}

	public static void bindListener(SMSListener listener) {
		mListener = listener;
	}

	public static void unbindListener() {
		mListener = null;
	}
}
