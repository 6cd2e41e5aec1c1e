/*
 * Handles the system's download-complete broadcast by looking up the finished download's id in the
 * download_id_master table. For each matching row, when the row names DownloadManagerService1, it
 * restarts that service with the row's serials and category. It then broadcasts a "count" intent
 * carrying the same row data.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UpdatesBroadcastreceiver extends BroadcastReceiver
{
	@Override
    public void onReceive(Context context, Intent intent)
	{
		System.out.println("In Update BroadCast Recever");
		
		Bundle extras = intent.getExtras();
		Set<String> keys = extras.keySet();
		System.out.println("keys"+keys);
		
        String action = intent.getAction();
        System.out.println("b-if");
        
        // Any other action is ignored after the key dump, since only download-complete carries the
        // id used below.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

            // extracting downloadID from extras
            long downloadID = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            SQLiteDatabase dbu = DatabaseHandler.getInstance(context);
            // checking in database whether id exists
            String sql ="SELECT tn_sno,img_sno,download_id,service,category,download_catgr,is_aiq_clinic FROM download_id_master WHERE download_id='"+downloadID+"'";
            // Each row is a list of column strings in SELECT order, so indexes 0 to 6 map to
            // tn_sno through is_aiq_clinic.
            ArrayList<List<String>> dbValues2 = DatabaseHandler.getDetails(dbu,sql);
            String tn_sno="";
            String img_sno="";
            String downloadId="";
            String service="";
            String category="";            
            String download_catgr="";
            String is_aiq_clinic="";
            
            if(dbValues2 != null)
            {
	            for (List<String> row1 : dbValues2)
	            {
	            	tn_sno = row1.get(0);
			    	img_sno = row1.get(1);
			    	downloadId = row1.get(2);
			    	service = row1.get(3);
			    	category = row1.get(4);
			    	download_catgr = row1.get(5);
			    	is_aiq_clinic = row1.get(6);
		            
			    	System.out.println("in update bc:"+dbValues2);
			    	
			    	// The service column holds a fully qualified class name, matched
			    	// case-insensitively, so only rows recorded for DownloadManagerService1
			    	// restart it.
			    	if(service.equalsIgnoreCase(DownloadManagerService1.class.getName()))
			    	{
				    	Intent i = new Intent(context.getApplicationContext(),DownloadManagerService1.class);
				        i.putExtra("tn_sno", tn_sno);
				        i.putExtra("img_sno", img_sno);
				        i.putExtra("download_id", downloadId);
				        i.putExtra("is_aiq_clinic", is_aiq_clinic);
				    	// A missing category may be stored as the literal text "null", so both a
				    	// Java null and that text fall back to "all".
				    	if(download_catgr!=null && !download_catgr.equalsIgnoreCase("null"))
				    	{
				    		i.putExtra("category", download_catgr);
				    	}
				    	else
				    	{
				    		i.putExtra("category", "all");
				    	}
				        context.startService(i);
			    	}
			        
			        // Sent for every matched row whatever its service, and carries the category
			        // column rather than download_catgr.
			        Intent in = new Intent("count");
			        in.putExtra("tn_sno", tn_sno);
			        in.putExtra("category", category);
			        in.putExtra("img_sno", img_sno);
			        context.sendBroadcast(in);
	            }
            }
        }
    }
}
