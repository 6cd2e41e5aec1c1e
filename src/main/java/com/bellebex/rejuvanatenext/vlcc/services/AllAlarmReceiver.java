/*
 * Receives control broadcasts that turn background upload, download and flushing alarms on or off,
 * for one service or all of them at once. onReceive finds which service key the intent carries,
 * reads that key's boolean extra, and then arms or cancels the matching receiver through
 * AlarmSetter. Arming also enables AppBootReceiver through PackageManager, and cancelling disables
 * it. Each per-service helper pairs one receiver class with a fixed interval string that
 * Util.getIntervalTime resolves.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bellebex.base.util.Util;

public class AllAlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Each constant is both an intent extra key and the service name passed to setAlarm and
     * cancelAlarm.
     */
    public static final String ALL_SERVICES = "ALL_SERVICES";
    public static final String FORM_TXN_SERVICE = "FORM_TXN_SERVICE";
    public static final String FORM_TXN_RECEIVE = "FORM_TXN_RECEIVE";
    public static final String PHOTO_UPLOAD_SERVICE = "PHOTO_UPLOAD_SERVICE";
    public static final String CLINIC_LOGO_UPLOAD_SERVICE="CLINIC_LOGO_UPLOAD_SERVICE";
    public static final String CLINIC_GALLERY_UPLOAD_SERVICE="CLINIC_GALLERY_UPLOAD_SERVICE";
    public static final String DOWNLOAD_MANAGER_SERVICE = "DOWNLOAD_MANAGER_SERVICE";

    public static final String IMAGES_DOWNLOADING_SERVICE = "IMAGES_DOWNLOADING_SERVICE";
    public static final String ALL_FLUSHING_SERVICES="allFlushingServices";
    public static final String LOG_FILE_UPLOAD_SERVICE = "LOG_FILE_UPLOAD_SERVICE";

    /**
     * Assigned only in onReceive, so the public set and cancel helpers need onReceive to have run
     * on this instance first.
     */
    AlarmSetter setter;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched on every broadcast before any helper below dereferences it.
        setter=AlarmSetter.getInstance();
        String  serviceName = getService(intent);
        System.out.println("IN Backend Services: ALARM RECEIVER---3");
        // The extra stored under the chosen key is the switch, and an absent value reads as false
        // and cancels. For example, an intent with no known key resolves to ALL_SERVICES and
        // cancels every alarm.
        boolean alarmOn = intent.getBooleanExtra(serviceName, false);
        System.out.println("Alaram flag\t:" + alarmOn);
        if (alarmOn==true) {
            System.out.println("IN Backend Services: ALARM RECEIVER---4");
            // Arming goes through the public setAlarm, which also enables the boot receiver.
            setAlarm(context, serviceName);
            System.out.println("IN Backend Services: ALARM RECEIVER---5");
            System.out.println(serviceName + " started");
        } else {
            cancelAlarm(context,serviceName);
            System.out.println(serviceName + " cancelled");
        }

    }

    /**
     * Checks the keys in a fixed order and returns the first one present, so an intent carrying
     * both PHOTO_UPLOAD_SERVICE and LOG_FILE_UPLOAD_SERVICE is handled as the photo upload only.
     * DOWNLOAD_MANAGER_SERVICE is never checked, and an intent with no listed key falls back to
     * ALL_SERVICES.
     */
    private String getService(Intent intent){
        if(intent.hasExtra(ALL_SERVICES)){
            return ALL_SERVICES;
        }else if(intent.hasExtra(FORM_TXN_SERVICE)){
            return FORM_TXN_SERVICE;
        }else if(intent.hasExtra(FORM_TXN_RECEIVE)){
            return FORM_TXN_RECEIVE;
        }else if(intent.hasExtra(PHOTO_UPLOAD_SERVICE)){
            return PHOTO_UPLOAD_SERVICE;
        }else if(intent.hasExtra(IMAGES_DOWNLOADING_SERVICE)){
            return IMAGES_DOWNLOADING_SERVICE;
        }else if(intent.hasExtra(ALL_FLUSHING_SERVICES)){
            return ALL_FLUSHING_SERVICES;
        }else if(intent.hasExtra(CLINIC_LOGO_UPLOAD_SERVICE)){
            return CLINIC_LOGO_UPLOAD_SERVICE;
        }else if(intent.hasExtra(CLINIC_GALLERY_UPLOAD_SERVICE)){
            return CLINIC_GALLERY_UPLOAD_SERVICE;
        }else if(intent.hasExtra(LOG_FILE_UPLOAD_SERVICE)){
            return LOG_FILE_UPLOAD_SERVICE;
        }
        return ALL_SERVICES;
    }

    public void setAlarm(Context context, String serviceName) {
        if(serviceName==null){
            return;
        }
        // ALL_SERVICES is matched case-sensitively and the other names ignoring case. A name that
        // matches no branch, such as ALL_FLUSHING_SERVICES, arms nothing but still enables the
        // boot receiver below.
        if(serviceName.equals(ALL_SERVICES)) setAlarm(context);
        else if(serviceName.equalsIgnoreCase(FORM_TXN_SERVICE))
            setFormTxnFlushingAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(FORM_TXN_RECEIVE))
            setFormTxnAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(IMAGES_DOWNLOADING_SERVICE))
            setImagesDownloadingServiceAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(PHOTO_UPLOAD_SERVICE))
            setPhotoMediaFlushingAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(CLINIC_LOGO_UPLOAD_SERVICE))
            setClinicLogoFlushingAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(CLINIC_GALLERY_UPLOAD_SERVICE))
            setClinicGalleryFlushingAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(LOG_FILE_UPLOAD_SERVICE))
            setLogFileSendingAlarmReceiver(context);

        bootRegister(context);
    }
    /**
     * Arms all eight receivers, including FormConsultedTxnFlushingAlarmReceiver, which no single
     * service key reaches.
     */
    private void setAlarm(Context context) {
        setFormTxnFlushingAlarmReceiver(context);
        setFormConsultedTxnFlushingAlarmReceiver(context);
        setFormTxnAlarmReceiver(context);
        setPhotoMediaFlushingAlarmReceiver(context);
        setImagesDownloadingServiceAlarmReceiver(context);
        setClinicLogoFlushingAlarmReceiver(context);
        setClinicGalleryFlushingAlarmReceiver(context);
        setLogFileSendingAlarmReceiver(context);
        bootRegister(context);
    }

    /**
     * Mirrors setAlarm by dispatching on the name. It then disables the whole AppBootReceiver
     * component, whichever single service was named.
     */
    public void cancelAlarm(Context context, String serviceName) {
        if(serviceName==null){
            return;
        }
        if(serviceName.equals(ALL_SERVICES)) cancelAlarm(context);
        else if(serviceName.equalsIgnoreCase(FORM_TXN_SERVICE))
            cancelFormTxnFlushingAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(FORM_TXN_RECEIVE))
            cancelFormTxnAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(PHOTO_UPLOAD_SERVICE))
            cancelPhotoMediaFlushingAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(CLINIC_LOGO_UPLOAD_SERVICE))
            cancelClinicLogoFlushingAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(CLINIC_GALLERY_UPLOAD_SERVICE))
            cancelClinicGalleryFlushingAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(IMAGES_DOWNLOADING_SERVICE))
            cancelImagesDownloadingServiceAlarmReceiver(context);
        else if(serviceName.equalsIgnoreCase(LOG_FILE_UPLOAD_SERVICE))
            cancelLogFileSendingAlarmReceiver(context);

        bootUnRegister(context);
    }

    /**
     * Cancels the same eight receivers that the private setAlarm arms.
     */
    private void cancelAlarm(Context context) {
        cancelFormTxnFlushingAlarmReceiver(context);
        cancelFormConsultedTxnFlushingAlarmReceiver(context);
        cancelFormTxnAlarmReceiver(context);
        cancelPhotoMediaFlushingAlarmReceiver(context);
        cancelClinicLogoFlushingAlarmReceiver(context);
        cancelClinicGalleryFlushingAlarmReceiver(context);
        cancelImagesDownloadingServiceAlarmReceiver(context);
        cancelLogFileSendingAlarmReceiver(context);
        bootUnRegister(context);
    }

    /**
     * Each cancel helper removes the alarm for one receiver class through AlarmSetter.cancelAlarm.
     */
    public void cancelFormConsultedTxnFlushingAlarmReceiver(Context context){
        setter.cancelAlarm(context, FormConsultedTxnFlushingAlarmReceiver.class);
    }

    public void cancelFormTxnFlushingAlarmReceiver(Context context) {
        setter.cancelAlarm(context, FormTxnFlushingAlarmReceiver.class);
    }

    public void cancelFormTxnAlarmReceiver(Context context) {
        setter.cancelAlarm(context, FormTxnAlarmReceiver.class);
    }

    public void cancelPhotoMediaFlushingAlarmReceiver(Context context){
        setter.cancelAlarm(context, PhotoMediaFlushingAlarmReceiver.class);
    }

    public void cancelClinicLogoFlushingAlarmReceiver(Context context){
        setter.cancelAlarm(context, ClinicLogoFlushingAlarmReceiver.class);
    }
    public void cancelClinicGalleryFlushingAlarmReceiver(Context context){
        setter.cancelAlarm(context, ClinicGalleryFlushingAlarmReceiver.class);
    }

    public void cancelImagesDownloadingServiceAlarmReceiver(Context context) {
        setter.cancelAlarm(context, ImagesDownloadingAlarmReceiver.class);
    }

    public void cancelLogFileSendingAlarmReceiver(Context context) {
        setter.cancelAlarm(context, LogSendingAlarmReceiver.class);
    }

    /**
     * Each set helper cancels and re-arms one receiver through AlarmSetter.setAlarm. The two form
     * transaction receivers and the consulted one use the "2 minutes" interval string.
     */
    public void setFormTxnFlushingAlarmReceiver(Context context) {
        setter.setAlarm(context, FormTxnFlushingAlarmReceiver.class, Util.getIntervalTime("2 minutes"));

    }
    public void setFormTxnAlarmReceiver(Context context) {
        setter.setAlarm(context, FormTxnAlarmReceiver.class, Util.getIntervalTime("2 minutes"));

    }
    public void setFormConsultedTxnFlushingAlarmReceiver(Context context){
        setter.setAlarm(context, FormConsultedTxnFlushingAlarmReceiver.class, Util.getIntervalTime("2 minutes"));

    }

    /**
     * Photo, clinic logo and clinic gallery uploads use the "3 minutes" interval string.
     */
    public void setPhotoMediaFlushingAlarmReceiver(Context context){
        System.out.println("CopyPhoto UploadService Called Inside Method");
        setter.setAlarm(context, PhotoMediaFlushingAlarmReceiver.class, Util.getIntervalTime("3 minutes"));
    }

    public void setClinicLogoFlushingAlarmReceiver(Context context){
        System.out.println("CopyPhoto UploadService Called Inside Method");
        setter.setAlarm(context, ClinicLogoFlushingAlarmReceiver.class, Util.getIntervalTime("3 minutes"));
    }
    public void setClinicGalleryFlushingAlarmReceiver(Context context){
        System.out.println("CopyPhoto UploadService Called Inside Method");
        setter.setAlarm(context, ClinicGalleryFlushingAlarmReceiver.class, Util.getIntervalTime("3 minutes"));
    }

    /**
     * Image downloading uses "5 minutes", and log sending below uses the longest interval here,
     * "15 minutes".
     */
    public void setImagesDownloadingServiceAlarmReceiver(Context context){
        System.out.println("setImagesDownloadingServiceAlarmReceiver Called Inside Method");
        setter.setAlarm(context, ImagesDownloadingAlarmReceiver.class, Util.getIntervalTime("5 minutes"));
    }

    public void setLogFileSendingAlarmReceiver(Context context){
        System.out.println("setLogFileSendingAlarmReceiver Called Inside Method");
        setter.setAlarm(context, LogSendingAlarmReceiver.class, Util.getIntervalTime("15 minutes"));
    }

    public void cancelTransactionFlusningIntentServiceAlarm(Context context){
    }

    /**
     * FLAG_NO_CREATE only looks up an existing PendingIntent, so the cancel runs only when one
     * exists for this intent with request code 0. A null context or intent does nothing.
     */
    private void cancelPendingIntent(Context context, Intent intent) {
        if (context == null || intent== null) {
            return;
        }
        boolean alarmUp = (PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE) != null);
        if (alarmUp) {
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();
        }
    }

    /**
     * Enabling AppBootReceiver lets it receive broadcasts again, and DONT_KILL_APP keeps the
     * running process alive while the component state changes.
     */
    private void bootRegister(Context current){
        ComponentName receiver1 = new ComponentName(current, AppBootReceiver.class);
        PackageManager pm = current.getPackageManager();
        pm.setComponentEnabledSetting(receiver1,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Disables AppBootReceiver with the same flag, so it stops receiving broadcasts until
     * bootRegister runs again.
     */
    private void bootUnRegister(Context current){
        ComponentName receiver1 = new ComponentName(current, AppBootReceiver.class);
        PackageManager pm = current.getPackageManager();
        pm.setComponentEnabledSetting(receiver1,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
