/*
 * Turns a raw server reply into a result object, and only for request index 10101; any other index
 * gives null. A null reply or the codes "101", "102" and "103" become a Bundle built by
 * AppUtil.writeBundle with a message and a flag, 3 for "101" and 2 for the rest. Any other reply
 * is passed to MediaDecodeUtil with the same index and request map.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.content.Context;
import android.os.Bundle;

import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.Map;

public class MediaResponseHandler {

	Context context;
	int index;
	Map<String, String>map;
	String response,msg = null;
	int flag;
	
	public MediaResponseHandler(Context context, int index, Map<String, String> map, String response) {
		super();
		this.context = context;
		this.index = index;
		this.map = map;
		this.response = response;
	}

	public Object decodeResponse(){
		switch(index){
			case 10101 : return getMediaVideoFileResponse();
		}
		return null;
	}

	private Object getMediaVideoFileResponse() {
		Bundle b1 = new Bundle();
		if (response == null) {
			msg = "No data found, please try again.";
			flag = 2;
			return AppUtil.getInstance().writeBundle(b1, msg, flag);

		} else if (response.equalsIgnoreCase("101")) {
			flag = 3;
			msg = "No Data/Failed";
			return AppUtil.getInstance().writeBundle(b1, msg, flag);

		} else if (response.equalsIgnoreCase("102")) {
			flag = 2;
			msg = "Parameters Missing";
			return AppUtil.getInstance().writeBundle(b1, msg, flag);

		} else if (response.equalsIgnoreCase("103")) {
			flag = 2;
			msg = "Invalid Credentials";
			return AppUtil.getInstance().writeBundle(b1, msg, flag);

		} else {

			System.out.println("Domain response1: " + response);
			// The codes are matched ignoring case; whatever is left is handed to the decoder as
			// data, with null as its last argument.
			return MediaDecodeUtil
					.getInstance(DatabaseHandler.getInstance(context))
					.decode(index, response, map, null);
		}

	}



}
