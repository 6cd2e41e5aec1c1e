/*
 * Maps a pair of integer codes, a service type and an action type, to the name of a server-side
 * PHP script that ends in "?" so the caller can append query parameters. getWebserviceFile picks a
 * group helper by service type, and each private helper then switches on the action type to return
 * one of the script-name constants. An unmatched code at either level falls through and yields
 * null. Only GET_DOMAINS carries a host prefix; every name that getWebserviceFile returns is
 * relative. No state changes after class initialization.
 */
package com.bellebex.rejuvanatenext.vlcc.util;

public class WebServicesUrlUtil {

    /**
     * The value is computed during static initialization, so AppUtil.getHostAddress() is called
     * once, when this class is first used. A host reported differently later is not reflected
     * here. No service or action code in getWebserviceFile returns this constant.
     */
    public static final String GET_DOMAINS = AppUtil.getHostAddress() +"getVLCCUrl.php?";

    //USER
    public static final String USER_REGISTRATION = "saveClinicUserData_AIQ_V4.php?";
    public static final String UPLOAD_PHOTO = "fileUpload.php?";
    public static final String LOGIN = "getLoginResponse_AIQ_V2.php?";
    /**
     * User action 109 maps to this empty string rather than to null, so a caller that checks only
     * for null still gets a value back for that code.
     */
    public static final String FORGOT_MPIN = "";
    public static final String MPIN = "generateMpin_AIQ_V2.php?";
    public static final String APPROVAL_REGISTERED_USERS ="getNewRegistrationData.php?";
    public static final String REGISTRATION_STATUS = "updateRegistrationData.php?";
    public static final String BLOCKED_REGISTERED_USERS = "getApprovedRegisteredData.php?";
    public static final String GET_DEVICE_STATUS = "getDeviceStatus_AIQ_V1.php?";
    //QUESTIONS
    public static final String SYNC_QUESTIONS= "getQuestions_AIQ_V4.php?";
    public static final String UPDATE_QUESTIONS="insertOrUpdateQuestion_V1.php?";
    public static final String UPDATE_QUESTION_STATUS="insertOrUpdateQuestionStatus.php?";
    /**
     * DELETE_QUESTION and DELETE_OPTION name the same script, and so do UPDATE_QUESTIONS and
     * UPDATE_OPTION below. Question actions 804 and 806, and likewise 802 and 807, therefore reach
     * one endpoint each, and any difference between them comes only from what the caller appends.
     */
    public static final String DELETE_QUESTION="deleteQuestionOrOption_V1.php?";
    public static final String DELETE_OPTION="deleteQuestionOrOption_V1.php?";
    public static final String UPDATE_OPTION="insertOrUpdateQuestion_V1.php?";
    public static final String UPDATE_QUESTION_SEQUENCE_ORDER="updateQuestionSquenceOrder.php?";


    public static final String SYNC_ZONE_MASTER="getZoneData_AIQ_V1.php?";
    public static final String SYNC_CITY_MASTER="getCityMaster_AIQ_V1.php?";
    public static final String SYNC_STATE_MASTER="getStateMaster_AIQ_V1.php?";
    public static final String SYNC_AREA_MASTER="getAreaMaster_AIQ_V1.php?";
    /**
     * Private names are reachable only through getWebserviceFile. For example, (1010, 10101) gives
     * SYNC_VIDEO_FILE_NAME, (60, 606) gives SYNC_CLINIC_MASTER and (10, 114) gives
     * USERS_LOGIN_ANALYTICS_DATA.
     */
    private static final String SYNC_VIDEO_FILE_NAME =  "getVlccMediaFiles.php?";
    private static final String SYNC_CLINIC_MASTER = "getClinicMaster_VLCC_V1.php?";
    private static final String SYNC_CATEGORY_MASTER = "getVlccCategories.php?";
    private static final String USERS_LOGIN_ANALYTICS_DATA = "getUserLoginAnalyticsData_V1.php?";
    private static final String FORM_DATA_ANALYTICS = "getFormAnalyticsData_V1.php?";

    public static final String SEND_FORM_TXN = "savePatientTxn_AIQ_V1.php?";
    public static final String RECEIVE_FORM_TXN = "syncPatientData_AIQ_V1.php?";
    //Txn with options and answers
    public static final String RECEIVE_FORM_TXN_QNS_ANS = "SyncPatientData_AIQ_Txns_Options_V1.php?";
    //Txn without options and answers
    public static final String RECEIVE_ONLY_FORM_TXN = "SyncPatientData_AIQ_Txns_V1.php?";
    public static final String PATIENT_CONSULTED_STATUS = "savePatientConsultation_Completion_AIQ_V1.php?";
    public static final String OTP_REQUEST = "OTPRequest.php?";
    public static final String VERIFY_OTP = "VerifyOtp.php?";
    public static final String VERIFY_REGISTRATION_OTP = "VerifyRegistrationOtp.php?";
    public static final String RESEND_OTP = "resendOTP.php?";
    public static final String SYNC_ANALYTICS_DATA = "getDataForAnalysis.php?";

    public static final String LOG_DATA_SENDING = "receiveAppLogData_V2.php?";

    public static final String GetAIQImages= "get_Center_VLCC_GalleryData_V3.php?";

    public static final String CLINIC_IMG_TXN_SENDING="save_Center_VLCC_GalleryData_V2.php?";

    public static final String UPDATE_IMAGE_STATUS="Update_Center_VLCC_ImageStatus.php?";

    public static final String DELETE_CLINIC_AIQ_IMAGES="delete_VLCC_Center_GalleryData.php?";

    public static final String GetClinicDetails="getClinicData_AIQ_V1.php?";
    public static final String UpdateClinicDetails="updateClinicData_AIQ_V1.php?";


    // Resolves the service script for a service type and an action type within it
    public static String getWebserviceFile(int serviceType, int actionType) {
        // finalUrl stays null unless a case matches, so a service type with no case, such as 50,
        // returns null. For example, (80, 805) goes to getQuestionIndex(805) and returns
        // UPDATE_QUESTION_SEQUENCE_ORDER. Action codes are checked only inside the chosen group,
        // so (10, 1001) returns null even though 1001 is the upload code under service 100.
        String finalUrl = null;
        switch (serviceType) {
            case 10:
                finalUrl = getUserIndex(actionType);
                break;
            case 60:
                finalUrl = getMasterIndex(actionType);
                break;
            case 80:
                finalUrl = getQuestionIndex(actionType);
                break;
            case 90:
                finalUrl = sendFormIndex(actionType);
                break;
            case 100:
                finalUrl = uploadPhoto(actionType);
                break;
            case 101:
                finalUrl = getOTPUrl(actionType);
                break;
            case 8:
                finalUrl = getLogDataSendingUrl(actionType);
                break;
            case 120:
                finalUrl=getImageIndex(actionType);
               break;
            case 130:
                finalUrl=getClinicProfileIndex(actionType);
                break;
            case 20:
                finalUrl=getAnalyticsUrl(actionType);
                break;
            // Service type 1010 has a single action, 10101, handled in getMediaFilesUrl.
            case 1010:
                finalUrl=getMediaFilesUrl(actionType);
                break;

        }
        return finalUrl;
    }

    /**
     * Image actions run from 1201 to 1204: fetch the gallery, send clinic image transactions,
     * delete images, and update image status. Any other code returns null.
     */
    private static String getImageIndex(int actionType) {
        String title = null;
        switch (actionType){
            case 1201:
                title=WebServicesUrlUtil.GetAIQImages;
                break;
            case 1202:
                title=CLINIC_IMG_TXN_SENDING;
                break;
            case 1203:
                title=DELETE_CLINIC_AIQ_IMAGES;
                break;
            case 1204:
                title=UPDATE_IMAGE_STATUS;
                break;
        }
        return title;
    }

    /**
     * Action 1301 reads clinic details and 1302 updates them; every other code yields null.
     */
    private static String getClinicProfileIndex(int actionType) {
        String title = null;
        switch (actionType){
            case 1301:
                title=GetClinicDetails;
                break;
            case 1302:
                title=UpdateClinicDetails;
                break;
        }
        return title;
    }
    /**
     * Only action 45 is recognised under service type 8.
     */
    private static String getLogDataSendingUrl(int actionType) {
        String title = null;
        switch (actionType){
            case 45:
                title=LOG_DATA_SENDING;
                break;
        }
        return title;
    }
    /**
     * The OTP group covers 1011 to 1014. Action 1013 resends a code, and 1014 verifies the OTP
     * used during registration, which is separate from the general check in 1012.
     */
    private static String getOTPUrl(int actionType) {
        String title = null;
        switch (actionType) {
            case 1011:
                title = OTP_REQUEST;
                break;
            case 1012:
                title = VERIFY_OTP;
                break;

            case 1013:
                title = RESEND_OTP;
                break;
            case 1014:
                title = VERIFY_REGISTRATION_OTP;
                break;
        }
        return title;
    }


    /**
     * Question actions run from 801 to 807. Because of the shared scripts noted above, these seven
     * codes resolve to only five distinct names.
     */
    private static String getQuestionIndex(int actionType) {
        String title = null;
        switch (actionType) {
            case 801:
                title =  SYNC_QUESTIONS;
                break;
            case 802:
                title =  UPDATE_QUESTIONS;
                break;
            case 803:
                title = UPDATE_QUESTION_STATUS;
                break;
            case 804:
                title =  DELETE_QUESTION;
                break;
            case 805:
                title = UPDATE_QUESTION_SEQUENCE_ORDER;
                break;
            case 806:
                title=DELETE_OPTION;
                break;
            case 807:
                title=UPDATE_OPTION;
                break;
        }
        return title;
    }


    /**
     * The user codes are not contiguous: 105, 106, 107 and 110 have no case and return null. The
     * order of the cases has no effect, since each code appears once. Codes 114 and 115 return
     * private analytics constants that have no public alias.
     */
    private static String getUserIndex(int actionType) {
        String title = null;
        switch (actionType) {
            case 102:
                title = USER_REGISTRATION;
                break;
            case 103:
                title = LOGIN;
                break;

            case 109:
                title = FORGOT_MPIN;
                break;
            case 108:
                title = MPIN;
                break;
            case 112:
                title = APPROVAL_REGISTERED_USERS;
                break;

            case 111:
                title = REGISTRATION_STATUS;
                break;
            case 113:
                title = BLOCKED_REGISTERED_USERS;
                break;
            case 104:
                title = GET_DEVICE_STATUS;
                break;
            case 114:
                title=USERS_LOGIN_ANALYTICS_DATA;
                break;
            case 115:
                title=FORM_DATA_ANALYTICS;
                break;



        }
        return title;
    }

    /**
     * Form transaction actions run from 901 to 905. Action 902 uses a different script from both
     * 904 and 905, so the three ways of receiving transactions are not interchangeable.
     */
    private static String sendFormIndex(int actionTYpe) {
        String title = null;
        switch (actionTYpe) {
            case 901:
                title = SEND_FORM_TXN;
                break;
            case 902:
                title = RECEIVE_FORM_TXN;
                break;
            case 903:
                title = PATIENT_CONSULTED_STATUS;
                break;
            case 904:
                title = RECEIVE_FORM_TXN_QNS_ANS;
                break;
            case 905:
                title = RECEIVE_ONLY_FORM_TXN;
                break;

        }
        return title;

    }


    /**
     * Master data actions run from 601 to 606. Case 606 has no break, but it is the last case, so
     * control simply leaves the switch with the clinic master name set.
     */
    private static String getMasterIndex(int actionType) {
        String title = null;
        switch (actionType) {
            case 601:
                title = SYNC_ZONE_MASTER;
                break;
            case 602:
                title = SYNC_CITY_MASTER;
                break;
            case 603:
                title = SYNC_STATE_MASTER;
                break;
            case 604:
                title = SYNC_AREA_MASTER;
                break;
            case 605:
                title=SYNC_CATEGORY_MASTER;
                break;
            case 606:
                title=SYNC_CLINIC_MASTER;
        }
        return title;
    }
    /**
     * Only action 201 is recognised under service type 20; any other code returns null.
     */
    private static String getAnalyticsUrl(int actionType) {
        String title = null;
        switch (actionType){
            case 201:
                title=SYNC_ANALYTICS_DATA;
                break;
        }
        return title;
    }
    /**
     * Only action 10101 is recognised, returning the private media file script name.
     */
    private static String getMediaFilesUrl(int actionType) {
        String title = null;
        switch (actionType){
            case 10101:
                title=SYNC_VIDEO_FILE_NAME;
                break;
        }
        return title;
    }

    /**
     * Only action 1001 is recognised under service type 100, returning the upload script name.
     */
    private static String uploadPhoto(int actionType) {
        String title = null;
        switch (actionType) {
            case 1001:
                title = UPLOAD_PHOTO;
                break;
        }
        return title;
    }

    private static String getRegistrationEntryIndex(int actionType){
        return null;

    }
}
