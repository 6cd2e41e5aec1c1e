package com.bellebex.rejuvanatenext.vlcc.util;

public class AppConstants {

    /** The designation the server keeps for a center manager. */
    public static final String CENTER_MANAGER = "center_manager";

    /** Values of image_master.is_aiq_clinic: images of VLCC or of the centre. */
    public static final String vlcc = "vlcc";
    public static final String center = "center";

    public static String user;

    /** False after a login until OtherMastersAsync has synced the masters. */
    public static boolean MASTERS_SYNC_STATUS;
}
