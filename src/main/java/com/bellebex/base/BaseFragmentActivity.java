/*
 * Base for activities that host fragments: subclasses must implement switchToFragment, and they
 * get the density conversion, network check and tracked alert dialogs of the other base screens,
 * but no crash handler is installed. Each dialog helper dismisses the tracked dialog before
 * showing a new one, and onPause dismisses it.
 */
package com.bellebex.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;

public abstract class BaseFragmentActivity extends AppCompatActivity  implements BaseFragmentActivityInterface{
	
	/**
	 * Holds only the latest dialog shown; null when none is tracked.
	 */
	protected AlertDialog alertDialog;
    
    public static final String NO_INTERNET_CONNECTION = "No Internet Connection Available. Do you want to try again?";
    public static final String SESSION_EXPIRED = "Your session expired. please login again";
    public float density;
    
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      DisplayMetrics metrcis = getResources().getDisplayMetrics();
      density = metrcis.density;

   }
   
   public int getDensityWidth(int width){
	   // Rounded pixels from density-independent units: 48 at density 1.5 gives 72.
	   return Math.round(width*density);
   }

   /**
    * True when any listed network is CONNECTED, not only the active one; no manager or no
    * connected network gives false.
    */
   public boolean isNetworkAvailable() {
	   ConnectivityManager connectivityManager
	   = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	   if(connectivityManager!=null){
		   android.net.NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
		   if(netInfo!=null){
			   for(int i = 0; i < netInfo.length; i++){
				   if(netInfo[i].getState()== NetworkInfo.State.CONNECTED){
					   return true;
				   }
			   }
		   }
	   }
       return false;
     }
    
    /**
     * Cancelable is turned off on both the builder and the dialog, so OK, which runs onclick, is
     * the only way to close it.
     */
    public void showAlertDialog1(final OnClickAlertListener onclick){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    	alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
				.setMessage(onclick.getMessage())
				.setPositiveButton("OK", onclick);
		closeAlertDialog();
		alertDialog = alertDialogBuilder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
    }
    
    /**
     * Both buttons go to the same onclick, so doProcess tells them apart by id,
     * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. Null labels fall back to OK and CANCEL.
     */
    public void showAlertDialog1(final OnClickAlertListener onclick,String positiveBtnText,String negetiveBtnText){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    	alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
				.setMessage(onclick.getMessage())
				.setPositiveButton(positiveBtnText==null?"OK":positiveBtnText, onclick)
				.setNegativeButton(negetiveBtnText==null?"CANCEL":negetiveBtnText, onclick);
		closeAlertDialog();
		alertDialog = alertDialogBuilder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
    }
    
    /**
     * Cancelable OK-only dialog; the OK handler calls equalsIgnoreCase on msg, so msg must not be
     * null.
     */
    public void showAlertDialog(final String msg)
	{
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
				.setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int id) { 
						dialog.cancel();
						if(msg.equalsIgnoreCase(SESSION_EXPIRED)){
						}
					}
				});
		closeAlertDialog();
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
    
    /**
     * YES clicks obj to retry; with obj null its handler runs nothing itself, and the dialog
     * closes as AlertDialog buttons do by default.
     */
    public void showNetworkAlertMessage(final View obj){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
		.setMessage(NO_INTERNET_CONNECTION)
		.setCancelable(true)
		.setPositiveButton("YES", new DialogInterface.OnClickListener() {
	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(obj!=null)
					obj.performClick();
			}
		}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) { 
				
				dialog.cancel();
			}
		});
		closeAlertDialog();
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
    
	public void closeAlertDialog(){
		if(alertDialog!=null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

    @Override
	public void onPause() {
		closeAlertDialog();
		super.onPause();
    }
	
	 @Override
	   public boolean onCreateOptionsMenu(Menu menu) {
      return super.onCreateOptionsMenu(menu);
	   }
	 
	protected abstract class OnClickAlertListener implements DialogInterface.OnClickListener {
		 /**
		  * Message shown by the dialog; onClick checks it for null before comparing it.
		  */
		 String msg;
		 public OnClickAlertListener(String msg){
			 this.msg = msg;
		 }
			
			public void onClick(DialogInterface dialog, int id) { 
				// Runs before the dialog is cancelled, with the id of the button pressed.
				doProcess(id);
				dialog.cancel();
				if(null!=msg && msg.equalsIgnoreCase(SESSION_EXPIRED)){
				}
			 
		 }
		 public String getMessage(){
			 return msg;
		 }
		 public abstract void doProcess(int id);
	 
	 } 
	 
	 /**
	  * Redeclared abstract, so every concrete subclass must supply fragment switching by index.
	  */
	 @Override
	public abstract void switchToFragment(int index);
}
