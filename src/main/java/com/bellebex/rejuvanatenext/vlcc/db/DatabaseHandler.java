package com.bellebex.rejuvanatenext.vlcc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor only records settings. SQLiteOpenHelper opens the file lazily, so onConfigure,
 * onCreate and onUpgrade run on the first getWritableDatabase call made through getInstance.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. When the
     * stored version is lower, opening the database calls onUpgrade, so raising it is what makes
     * existing installs rerun creatingTables.
     */
    private final static int DATABASE_VERSION = 4;
    /**
     * Names the database file. copyDatabase resolves the same name through getDatabasePath, so
     * renaming it changes both the live database and the file that gets exported.
     */
    private final static String DATABASE_NAME = "vlcc";
    /**
     * Set on every constructor call and shared by all instances, so it holds whichever context
     * built the most recent helper.
     */
    static Context dbcontext;
    /**
     * Cached handle returned by getInstance. Every caller of getInstance shares this one
     * connection object.
     */
    static SQLiteDatabase db;
    /**
     * Single cached helper. While it is non-null, getInstance ignores the context passed to later
     * calls.
     */
    static DatabaseHandler obj;
    /**
     * Pattern with underscores and no colons, so the stamp can sit inside a file name: year,
     * month, day, hour, minute and second joined by underscores. The instance is static and shared
     * by every call to copyDatabase.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        dbcontext = context;
    }

    /**
     * On the first call, or whenever either cached field is null, it builds a new helper from the
     * given context. Otherwise it reuses the cached helper and asks it again for a writable
     * database; SQLiteOpenHelper returns its already-open connection or reopens one. Either way
     * the static db is refreshed before it is returned, so callers always receive the helper's
     * current handle.
     */
    public static SQLiteDatabase getInstance(Context context) {
        if (obj != null && db != null) {
            db = obj.getWritableDatabase();
        } else {
            obj = new DatabaseHandler(context);
            db = obj.getWritableDatabase();
        }

        return db;

    }

    /**
     * SQLiteOpenHelper calls this only when the database file has no stored version, inside its
     * own transaction. If any statement in creatingTables throws, the whole creation is rolled
     * back and the open fails.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String dbName = getDatabaseName();
        creatingTables(db);

    }


    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.execSQL("PRAGMA automatic_index=off");
    }

    /**
     * Each DROP uses IF EXISTS, so a table that is absent is skipped without error. Only the
     * tables named here are removed. download_id_master, area_master, category_master,
     * media_file_master, both registration tables and the analysis tables made by creatingTables
     * are not listed, so their rows survive a drop followed by creatingTables.
     */
    public static void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS server_datetime_table");
        db.execSQL("DROP TABLE IF EXISTS module_status_master");
        db.execSQL("DROP TABLE IF EXISTS settings_master");
        db.execSQL("DROP TABLE IF EXISTS registration_master");
        db.execSQL("DROP TABLE IF EXISTS login_master");
        db.execSQL("DROP TABLE IF EXISTS toolbar_master");
        db.execSQL("DROP TABLE IF EXISTS domain_master");
        db.execSQL("DROP TABLE IF EXISTS image_master");
        db.execSQL("DROP TABLE IF EXISTS direction_master");
        db.execSQL("DROP TABLE IF EXISTS question_master");
        db.execSQL("DROP TABLE IF EXISTS question_options_master");
        db.execSQL("DROP TABLE IF EXISTS clinic_master");
        db.execSQL("DROP TABLE IF EXISTS clinic_link_master");
        db.execSQL("DROP TABLE IF EXISTS patient_master");
        db.execSQL("DROP TABLE IF EXISTS form_master");
        db.execSQL("DROP TABLE IF EXISTS form_txn_master");

        db.execSQL("DROP TABLE IF EXISTS question_txn_master");
        db.execSQL("DROP TABLE IF EXISTS option_txn_master");
        db.execSQL("DROP TABLE IF EXISTS zone_master");
        db.execSQL("DROP TABLE IF EXISTS state_master");
        db.execSQL("DROP TABLE IF EXISTS city_master");
        db.execSQL("DROP TABLE IF EXISTS image_direction_master");

        db.execSQL("DROP TABLE IF EXISTS analytics_master");
        db.execSQL("DROP TABLE IF EXISTS clinic_master_table");
        db.execSQL("DROP TABLE IF EXISTS clinic_details_master_table");

    }

    /**
     * Every CREATE uses IF NOT EXISTS. On a database that already has a table, that table keeps
     * its existing columns and data, and only missing tables are added. The seed INSERTs in the
     * middle have no such guard and run on every call.
     */
    public static void creatingTables(SQLiteDatabase db) {

        // This table has no key column. date_time fills itself from SQLite's CURRENT_TIMESTAMP,
        // which is UTC text, whenever an insert leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS server_datetime_table(server_datetime VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // The unique constraint allows at most one row per module_id. A plain INSERT of a
        // module_id that already exists fails with a constraint error.
        db.execSQL("CREATE TABLE IF NOT EXISTS module_status_master(module_id VARCHAR," + "status VARCHAR," + "user_id VARCHAR NOT NULL DEFAULT ''," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP," + "CONSTRAINT name_unique UNIQUE(module_id))");

        // A key/value store. Nothing here makes key_name unique, so a lookup by key_name can match
        // more than one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS settings_master (sno INTEGER PRIMARY KEY AUTOINCREMENT," + "key_name VARCHAR," + "value TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS registration_master (sno INTEGER PRIMARY KEY AUTOINCREMENT," + "name VARCHAR," + "email_id VARCHAR," + "mobile_no VARCHAR," + "mobile_no2 VARCHAR," + "designation VARCHAR DEFAULT ''," + "gender VARCHAR," + "clinic_name VARCHAR," + "clinic_id VARCHAR," + "city_id VARCHAR," + "state_id VARCHAR," + "device_id VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // user_id is NOT NULL but defaults to an empty string, so an insert that omits it still
        // succeeds and stores an empty string.
        db.execSQL("CREATE TABLE IF NOT EXISTS login_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "user_id VARCHAR NOT NULL DEFAULT ''," + "clinic_id VARCHAR," + "user_type VARCHAR," + "designation VARCHAR," + "name VARCHAR," + "gender VARCHAR," + "date_of_birth VARCHAR," + "mpin VARCHAR," + "mobile_no VARCHAR," + "qualification VARCHAR," + "last_updated_time VARCHAR," + "clinic_data VARCHAR," + "user_name VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // clinic_logo_send_status starts at 'no' for every new row. Together with the other
        // *_send_status columns in later tables, it marks rows whose data has not yet been sent.
        db.execSQL("CREATE TABLE IF NOT EXISTS clinic_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "state_id VARCHAR," + "city_id VARCHAR," + "area_id VARCHAR," + "clinic_id VARCHAR," + "clinic_name VARCHAR," + "logo_path VARCHAR," + "address VARCHAR," + "zone VARCHAR," + "teritory VARCHAR," + "contact_no VARCHAR," + "last_updated_time VARCHAR," + "user_id VARCHAR," + "application_status VARCHAR," + "clinic_logo_send_status VARCHAR NOT NULL DEFAULT 'no'," + "device_date_time VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        db.execSQL("CREATE TABLE IF NOT EXISTS toolbar_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "toolbar_file_name VARCHAR," + "toolbar_clinic_name VARCHAR)");

        // A wide table of path columns, one per gallery category, direction and before/after view.
        // Adding a path means adding a column here, and existing databases only get it through
        // whatever upgrade steps run.
        db.execSQL("CREATE TABLE IF NOT EXISTS domain_master(domain VARCHAR," + "domain_url VARCHAR," + "web_services_path VARCHAR," + "gallery_path VARCHAR," + "clinic_logos VARCHAR," + "patient_aiq_images VARCHAR," + "user_images VARCHAR," + "clinic_aiq_images VARCHAR,"
                + "gallery_path_body_conturing VARCHAR,"
                + "gallery_path_body_conturing_before_front VARCHAR,"
                + "gallery_path_body_conturing_after_front VARCHAR,"
                + "gallery_path_body_conturing_before_right VARCHAR,"
                + "gallery_path_body_conturing_after_right VARCHAR,"
                + "gallery_path_body_conturing_before_left VARCHAR,"
                + "gallery_path_body_conturing_after_left VARCHAR,"
                + "gallery_path_body_conturing_thumbnail VARCHAR,"

                + " gallery_path_botox VARCHAR,"
                + "gallery_path_botox_before_front VARCHAR,"
                + "gallery_path_botox_after_front VARCHAR,"
                + "gallery_path_botox_before_right VARCHAR,"
                + "gallery_path_botox_after_right VARCHAR,"
                + "gallery_path_botox_before_left VARCHAR,"
                + "gallery_path_botox_after_left VARCHAR,"
                + "gallery_path_botox_thumbnail VARCHAR,"

                + "gallery_path_juvederm_xc VARCHAR,"
                + "gallery_path_juvederm_xc_before_front VARCHAR,"
                + "gallery_path_juvederm_xc_after_front VARCHAR,"
                + "gallery_path_juvederm_xc_before_right VARCHAR,"
                + "gallery_path_juvederm_xc_after_right VARCHAR,"
                + "gallery_path_juvederm_xc_before_left VARCHAR,"
                + "gallery_path_juvederm_xc_after_left VARCHAR,"
                + "gallery_path_juvederm_xc_thumbnail VARCHAR,"

                + "gallery_path_voluma VARCHAR,"
                + "gallery_path_voluma_before_front VARCHAR,"
                + "gallery_path_voluma_after_front VARCHAR,"
                + "gallery_path_voluma_before_right VARCHAR,"
                + "gallery_path_voluma_after_right VARCHAR,"
                + "gallery_path_voluma_before_left VARCHAR,"
                + "gallery_path_voluma_after_left VARCHAR,"
                + "gallery_path_voluma_thumbnail VARCHAR,"

                + "gallery_clinic_path_body_conturing VARCHAR,"
                + "gallery_clinic_path_body_conturing_before_front VARCHAR,"
                + "gallery_clinic_path_body_conturing_after_front VARCHAR,"
                + "gallery_clinic_path_body_conturing_before_right VARCHAR,"
                + "gallery_clinic_path_body_conturing_after_right VARCHAR,"
                + " gallery_clinic_path_body_conturing_before_left VARCHAR,"
                + "gallery_clinic_path_body_conturing_after_left VARCHAR,"
                + "gallery_clinic_path_body_conturing_thumbnail VARCHAR,"
                + "gallery_clinic_path_botox VARCHAR,"
                + "gallery_clinic_path_botox_before_front VARCHAR,"
                + "gallery_clinic_path_botox_after_front VARCHAR,"
                + "gallery_clinic_path_botox_before_right VARCHAR,"
                + "gallery_clinic_path_botox_after_right VARCHAR,"
                + " gallery_clinic_path_botox_before_left VARCHAR,"
                + "gallery_clinic_path_botox_after_left VARCHAR,"
                + "gallery_clinic_path_botox_thumbnail VARCHAR,"
                + "gallery_clinic_path_juvederm_xc VARCHAR,"
                + "gallery_clinic_path_juvederm_xc_before_front VARCHAR, "
                + "gallery_clinic_path_juvederm_xc_after_front VARCHAR,"
                + "gallery_clinic_path_juvederm_xc_before_right VARCHAR,"
                + "gallery_clinic_path_juvederm_xc_after_right VARCHAR,"
                + "gallery_clinic_path_juvederm_xc_before_left VARCHAR, "
                + "gallery_clinic_path_juvederm_xc_after_left VARCHAR,"
                + "gallery_clinic_path_juvederm_xc_thumbnail VARCHAR,"
                + "gallery_clinic_path_voluma VARCHAR,"
                + "gallery_clinic_path_voluma_before_front VARCHAR,"
                + "gallery_clinic_path_voluma_after_front VARCHAR,"
                + "gallery_clinic_path_voluma_before_right VARCHAR,"
                + "gallery_clinic_path_voluma_after_right VARCHAR,"
                + " gallery_clinic_path_voluma_before_left VARCHAR,"
                + "gallery_clinic_path_voluma_after_left VARCHAR,"
                + "gallery_clinic_path_voluma_thumbnail VARCHAR,"
                + "vlcc_center_images VARCHAR,"
                + "vlcc_center_images_thumbnails VARCHAR,"
                + "media_documents_path VARCHAR,"
                + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // img_sno defaults to the string '0' rather than NULL, so rows inserted without it read
        // back as "0".
        db.execSQL("CREATE TABLE IF NOT EXISTS download_id_master(sno INTEGER PRIMARY  KEY AUTOINCREMENT," + "tn_sno VARCHAR," + "img_sno VARCHAR NOT NULL DEFAULT '0'," + "download_id VARCHAR," + "category VARCHAR," + "status VARCHAR," + "download_catgr VARCHAR," + "img_path VARCHAR," + "service VARCHAR,"
                + "is_aiq_clinic VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // New image rows default to is_aiq_clinic 'aiq', image_server_send_status 'no' and status
        // 'active', so an insert only needs to supply ids, category and thumbnail.
        db.execSQL("CREATE TABLE IF NOT EXISTS image_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "user_id VARCHAR," + "image_id VARCHAR,"
                + "clinic_id VARCHAR,"
                + "category VARCHAR,"
                + "thumbnail VARCHAR,"
                + "is_aiq_clinic VARCHAR NOT NULL DEFAULT 'aiq'," + "image_server_send_status VARCHAR NOT NULL DEFAULT 'no'," + "status VARCHAR NOT NULL DEFAULT 'active'," + "last_updated_time VARCHAR,"
                + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // Holds one row per image, direction and before/after view. image_id ties these rows to
        // image_master by value; no foreign key is declared.
        db.execSQL("CREATE TABLE IF NOT EXISTS image_direction_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "image_id VARCHAR," + "direction VARCHAR," + "before_after VARCHAR," + "image_path VARCHAR," + "image_server_send_status VARCHAR NOT NULL DEFAULT 'no'," + "status VARCHAR NOT NULL DEFAULT 'active'," + "last_updated_time VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // Questions default to status 'enabled'. The two sequence columns are stored as VARCHAR,
        // so sorting on them compares text: for example '10' sorts before '2'.
        db.execSQL("CREATE TABLE IF NOT EXISTS question_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "owner VARCHAR," + "ques_id VARCHAR," + "ques VARCHAR," + "ques_type VARCHAR," + "status VARCHAR NOT NULL DEFAULT 'enabled'," + "mandatory_choices VARCHAR," + "default_sequence_order VARCHAR," + "user_sequence_order VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        db.execSQL("CREATE TABLE IF NOT EXISTS question_options_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "owner VARCHAR," + "ques_id VARCHAR," + "options VARCHAR," + "options_order VARCHAR," + "option_type VARCHAR," + "status VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // Links questions to clinics by id strings, with ques_id_status defaulting to 'active'.
        db.execSQL("CREATE TABLE IF NOT EXISTS clinic_link_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "clinic_id VARCHAR," + "ques_id VARCHAR," + "ques_id_status VARCHAR NOT NULL DEFAULT 'active'," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        db.execSQL("CREATE TABLE IF NOT EXISTS patient_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "patient_id VARCHAR," + "patient_name VARCHAR," + "patient_mobile_no VARCHAR," + "patient_dob VARCHAR," + "patient_email VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP,"
                + "face_img_name VARCHAR,"
                + "body_img_name VARCHAR)");

        db.execSQL("CREATE TABLE IF NOT EXISTS form_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "patient_id VARCHAR," + "ques_id VARCHAR," + "answer_id VARCHAR," + "answer_remarks VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // This table declares no primary key, so identical rows can be stored more than once.
        db.execSQL("CREATE TABLE IF NOT EXISTS analytics_master(question_id VARCHAR," + "option_id VARCHAR," + "question_option VARCHAR," + "option_count VARCHAR," + "DATETIME DEFAULT CURRENT_TIMESTAMP," + "user_id VARCHAR,"
                + "clinic_id VARCHAR)");

        // Each form transaction carries four separate send flags, all starting at 'no', and a
        // status that starts at 'open'. device_datetime fills itself with the insert time, while
        // server_datetime has no default and stays NULL until it is written.
        db.execSQL("CREATE TABLE IF NOT EXISTS form_txn_master(sno INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id VARCHAR,"
                + "transaction_id VARCHAR,"
                + "device_transaction_id VARCHAR,"
                + "patient_name VARCHAR,"
                + "gender VARCHAR,"
                + "applied_date VARCHAR,"
                + "date_of_birth VARCHAR,"
                + "mobile_no VARCHAR,"
                + "email VARCHAR,"
                + "face_image_path VARCHAR,"
                + "body_image_path VARCHAR,"
                + "server_datetime DATETIME,"
                + "device_datetime DATETIME DEFAULT CURRENT_TIMESTAMP,"
                + "device_id VARCHAR,"
                + "app_info VARCHAR,"
                + "doctor_comments VARCHAR,"
                + "txn_send_status VARCHAR NOT NULL DEFAULT 'no'," + "face_img_send_status VARCHAR NOT NULL DEFAULT 'no'," + "body_img_send_status VARCHAR NOT NULL DEFAULT 'no'," + "consulted_send_status VARCHAR NOT NULL DEFAULT 'no',"
                + "clinic_id VARCHAR,"
                + "status VARCHAR NOT NULL DEFAULT 'open')");

        db.execSQL("CREATE TABLE IF NOT EXISTS question_txn_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "question_id VARCHAR," + "question_type VARCHAR," + "mandatory_choices VARCHAR," + "question VARCHAR," + "order_id VARCHAR," + "question_option VARCHAR," + "transaction_id VARCHAR," + "device_transaction_id VARCHAR," + "device_datetime DEFAULT CURRENT_TIMESTAMP)");

        db.execSQL("CREATE TABLE IF NOT EXISTS option_txn_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "question_id VARCHAR," + "order_id VARCHAR," + "question_option VARCHAR," + "isChecked VARCHAR," + "DATETIME DEFAULT CURRENT_TIMESTAMP)");
        // The CHECK constraint rejects any status other than 'yes' or 'no'. That includes NULL,
        // because the column is also NOT NULL, with 'no' as the default.
        db.execSQL("CREATE TABLE IF NOT EXISTS zone_master (sno INTEGER PRIMARY KEY AUTOINCREMENT," + "user_id VARCHAR NOT NULL DEFAULT ''," + "zone_id VARCHAR," + "zone_name VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP," + "status TEXT CHECK(status IN ('yes','no')) NOT NULL DEFAULT 'no')");

        db.execSQL("CREATE TABLE IF NOT EXISTS state_master (sno INTEGER PRIMARY  KEY AUTOINCREMENT," + "state_id VARCHAR," + "state_name VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        db.execSQL("CREATE TABLE IF NOT EXISTS city_master (sno INTEGER PRIMARY  KEY AUTOINCREMENT," + "state_id VARCHAR," + "city_id VARCHAR," + "city_name VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("CREATE TABLE IF NOT EXISTS area_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "state_id VARCHAR," + "area_id VARCHAR," + "area_name VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("CREATE TABLE IF NOT EXISTS clinic_master_table(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "city_id VARCHAR," + "state_id VARCHAR," + "clinic_id VARCHAR," + "clinic_name VARCHAR," + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // Seed row run inside creatingTables, so the toolbar table has one default file name and
        // clinic label as soon as the database exists.
        db.execSQL("INSERT INTO toolbar_master(toolbar_file_name,toolbar_clinic_name) VALUES('toolbar.jpg','Sunrise Beauty Centre')");

        // Seeds five sync keys, each with the same fixed starting timestamp as its value.
        db.execSQL("INSERT INTO settings_master (key_name,value) values('sync_patient_aiq_forms','1970-01-01 00:00:00')");
        db.execSQL("INSERT INTO settings_master (key_name,value) values('sync_rejuvanate_thumb_img_data','1970-01-01 00:00:00')");
        db.execSQL("INSERT INTO settings_master (key_name,value) values('sync_rejuvanate_ba_img_data','1970-01-01 00:00:00')");
        db.execSQL("INSERT INTO settings_master (key_name,value) values('sync_clinic_thumb_img_data','1970-01-01 00:00:00')");
        db.execSQL("INSERT INTO settings_master (key_name,value) values('sync_clinic_ba_img_data','1970-01-01 00:00:00')");

        // The tables from here on are created after the seed inserts. If a seed insert fails,
        // these tables are never reached in that call.
        db.execSQL("CREATE TABLE IF NOT EXISTS category_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "category_id VARCHAR," + "category_name VARCHAR," + "category_type VARCHAR," + "status VARCHAR)");

        db.execSQL("CREATE TABLE IF NOT EXISTS media_file_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "media_id VARCHAR," + "media_category TEXT," + "media_type VARCHAR," + "media_file_name VARCHAR," + "media_file_path VARCHAR," + "media_file_size VARCHAR," + "media_file_length VARCHAR, " + "status VARCHAR,"
                + "video_thumbnail_path VARCHAR,"
                + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // Same registration columns as Approved_registration_master plus server_sno. Code that
        // copies rows between the two tables has to leave that one column out.
        db.execSQL("CREATE TABLE IF NOT EXISTS new_registration_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "otp VARCHAR," + "email TEXT," + "device_id VARCHAR," + "user_id VARCHAR," + "link_id VARCHAR," + "approval_status VARCHAR,"
                + "status VARCHAR, "
                + "clinic_id VARCHAR,"
                + "state_id VARCHAR,"
                + "area_id VARCHAR,"
                + "clinic_name VARCHAR,"
                + "city_id VARCHAR,"
                + "user_type VARCHAR,"
                + "designation VARCHAR,"
                + "name VARCHAR,"
                + "gender VARCHAR,"
                + "date_of_birth VARCHAR,"
                + "mobile_no VARCHAR,"
                + "qualification VARCHAR,"
                + "inserted_by VARCHAR,"
                + "inserted_time VARCHAR,"
                + "app_info VARCHAR,"
                + "city_name VARCHAR,"
                + "area_name VARCHAR,"
                + "state_name VARCHAR,"
                + "server_sno VARCHAR,"
                + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        db.execSQL("CREATE TABLE IF NOT EXISTS Approved_registration_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "otp VARCHAR," + "email TEXT," + "device_id VARCHAR," + "user_id VARCHAR," + "link_id VARCHAR," + "approval_status VARCHAR,"
                + "status VARCHAR, "
                + "clinic_id VARCHAR,"
                + "state_id VARCHAR,"
                + "area_id VARCHAR,"
                + "clinic_name VARCHAR,"
                + "city_id VARCHAR,"
                + "user_type VARCHAR,"
                + "designation VARCHAR,"
                + "name VARCHAR,"
                + "gender VARCHAR,"
                + "date_of_birth VARCHAR,"
                + "mobile_no VARCHAR,"
                + "qualification VARCHAR,"
                + "inserted_by VARCHAR,"
                + "inserted_time VARCHAR,"
                + "app_info VARCHAR,"
                + "city_name VARCHAR,"
                + "area_name VARCHAR,"
                + "state_name VARCHAR,"
                + "date_time DATETIME DEFAULT CURRENT_TIMESTAMP)");

        // The monthly and daily counts are stored as VARCHAR, so numeric sums or sorts in SQL need
        // a cast.
        db.execSQL("CREATE TABLE IF NOT EXISTS month_wise_data_analysis(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "age_5_20_monthly_count VARCHAR," + "age_21_50_monthly_count VARCHAR,"
                + "age_51_100_monthly_count VARCHAR,"
                + "clinic_id VARCHAR,"
                + "year VARCHAR,"
                + "female_monthly_count VARCHAR,"
                + "male_monthly_count VARCHAR,"
                + "month VARCHAR,"
                + "month_id VARCHAR,"
                + "total_patients VARCHAR,"
                + "DATETIME DEFAULT CURRENT_TIMESTAMP)");


        db.execSQL("CREATE TABLE IF NOT EXISTS day_wise_data_analysis(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "age_5_20_count VARCHAR," + "age_21_50_count VARCHAR,"
                + "age_51_100_count VARCHAR,"
                + "clinic_id VARCHAR,"
                + "date VARCHAR,"
                + "year VARCHAR,"
                + "day_patients_count VARCHAR,"
                + "female_count VARCHAR,"
                + "male_count VARCHAR,"
                + "month VARCHAR,"
                + "DATETIME DEFAULT CURRENT_TIMESTAMP)");

        db.execSQL("CREATE TABLE IF NOT EXISTS user_data_analytics_user_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "clinic_id VARCHAR," + "user_type VARCHAR," + "total_user_type_count VARCHAR," + "morning_login_count VARCHAR," + "afternoon_count VARCHAR," + "evening_count VARCHAR," + "DATETIME DEFAULT CURRENT_TIMESTAMP)");

        db.execSQL("CREATE TABLE IF NOT EXISTS Vlcc_form_question_master(sno INTEGER PRIMARY KEY AUTOINCREMENT," + "treatment_place VARCHAR," + "before VARCHAR,"
                + "after VARCHAR,"
                + "before_image VARCHAR,"
                + "after_image VARCHAR,"
                + "description VARCHAR,"

                + "DATETIME DEFAULT CURRENT_TIMESTAMP)");
    }

    /**
     * Seeds fifteen questions, q1 to q15, and their options in two multi-row INSERT statements.
     * question_master rows take the default status 'enabled', and option rows get NULL owner, type
     * and status. The options_order values are strings starting at '0' within each question, so q3
     * ends up with 'Yes' at '0' and 'No' at '1'.
     */
    public static void insertingTables(SQLiteDatabase db) {

        db.execSQL("INSERT INTO question_master(ques_id,ques,ques_type) VALUES" + "('q1','What is the main reason for your visit today?','descriptive')," + "('q2','I would liked to be adviced on','multiple_choice')," + "('q3','Have you had a consultation or treatment for a cosmetic procedure before?','single_check')," + "('q4','How often do you think about wanting a cosmetic procedure?','single_check')," + "('q5','after_female','multiple_check')," + "('q6','','image')," + "('q7','','image')," + "('q8','How would you rate the quality of your skin','single_check')," + "('q9','If you could enhance an aspect of your skin,what would you enhance?','single_check')," + "('q10','Skin Enhancement','multiple_choice')," + "('q11','Facial Improvement','multiple_choice')," + "('q12','Body Contouring','multiple_choice')," + "('q13','Other','multiple_choice')," + "('q14','How did you hear about us?','multiple_choice')," + "('q15','Contact Information','multiple_choice')");

        db.execSQL("INSERT INTO question_options_master(ques_id,options,options_order) VALUES" + "('q2','How I can look better for my age','0')," + "('q2','How I can change something that has been bothering me for years','1')," + "('q2','How I can look more attractive','2'),('q2','Other','3')," + "('q3','Yes','0')," + "('q3','No','1')," + "('q4','Most days','0')," + "('q4','Weekly','1')," + "('q4','Monthly','2')," + "('q5','I want to look les tired','0dp')," + "('q5','I want to look less tired','0')," + "('q5','I want to look less angry','1')," + "('q5','I want to look less sad','2')," + "('q5','I want a less saggy','3')," + "('q5','I want to look more youthful','4')," + "('q5','I want to look more attractive','5')," + "('q5','I want to look Slimmer','6')," + "('q8','Excellent','0')," + "('q8','Very Good','1')," + "('q8','Good','2')," + "('q8','Poor','3')," + "('q10','Skin injectables','0')," + "('q10','Skin products','1')," + "('q10','Laser Treatment','2')," + "('q10','Peeling','3')," + "('q10','Microdermabrasion','4')," + "('q10','Facial','5')," + "('q9','Hydration','0')," + "('q9','Elasticity','1')," + "('q9','Smoothness','2')," + "('q9','Color','3')," + "('q11','Facial fillers','0')," + "('q11','Wrinkle relaxers','1')," + "('q11','Face lifting','2')," + "('q11','Ear Correction','3')," + "('q11','Fat reduction-chin','4')," + "('q11','Nose surgery','5')," + "('q12','BFat reduction','0')," + "('q12','Breast enlargement','1')," + "('q12','Breast correction','2')," + "('q12','Tummy tuck','3')," + "('q12','Arm lift','4')," + "('q12','Buttock augmentation','5')," + "('q13','Laser hair removal','0')," + "('q13','Hair replacement','1')," + "('q13','Waxing','2')," + "('q13','Labiaplasty','3')," + "('q13','Scar revision','4')," + "('q14','My doctor','0')," + "('q14','My insurance company provider','1')," + "('q14','Advertisements/periodicals','2')," + "('q14','A friend or family member','3')," + "('q14','Search engine','4')," + "('q14','Social media platform','5')," + "('q15','I would like to receive information about new products/trends/our clinic','0')," + "('q15','You are allowed to contact me for further questions concerning an appointment at your clinic','1')");
    }

    /**
     * Runs when the stored version is below DATABASE_VERSION and only re-enters onCreate. Tables
     * that already exist are left untouched, so new columns on an existing table do not appear
     * through this path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("123456789");
        System.out.println("Database Handler class ON UPGRADE method called ");
        onCreate(db);
    }

    /**
     * Runs a raw query and returns each row as a list of column strings in select order. It
     * returns null, never an empty list, when no rows match, when db is null, or when SQLite
     * raises an error. Callers must null-check. SQL NULL values come back as null entries. The
     * list is handed back as whatever list type the caller declares.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getDetails(SQLiteDatabase db, String query) {
        // The list is created up front even when db is null. That null-db case then reaches the
        // final size check and returns null.
        ArrayList<List<String>> al = null;
        al = new ArrayList<List<String>>();
        Cursor curcus = null;
        if (db != null) {
            try {
                if (db != null)
                    curcus = db.rawQuery(query, null);
                if (curcus != null) {
                    // The column count is read once. Every row list has exactly this many entries,
                    // in the order of the SELECT list.
                    int col = curcus.getColumnCount();
                    while (curcus.moveToNext()) {
                        List<String> tlist = new ArrayList<String>();
                        for (int i = 0; i < col; i++) {
                            // getString converts numeric columns to their text form and returns
                            // null for SQL NULL. A row (1, NULL) becomes ["1", null].
                            tlist.add(curcus.getString(i));
                        }
                        al.add(tlist);
                    }
                    // This close covers the success path. The catch below closes the cursor
                    // through closeCursor because an SQLException can be thrown before this line
                    // is reached.
                    curcus.close();
                }
            } catch (SQLException sqlException) {
                closeCursor(curcus);
                Log.d("SQLEXCEPTION", sqlException.getMessage() == null ? "SQLException" : sqlException.getMessage());
                return null;
            }
        }

        // The cast is unchecked. A caller that declares a type other than a list of string lists
        // compiles, then fails with ClassCastException where the value is used. For example, a
        // query returning two rows yields [[a1, b1], [a2, b2]].
        return al.size() == 0 ? null : (T) al;
    }
    /**
     * Runs the lookup through getDetails and treats a non-null result as found. String.valueOf
     * turns a null key into the text "null". The name comparison in sqlite_master is
     * case-sensitive, so "approved_registration_master" does not match the table created as
     * Approved_registration_master.
     */
    public static boolean isTableExits(SQLiteDatabase db, String key) {
        // Quotes in the table name are doubled so it stays a single SQL literal
        String safeKey = String.valueOf(key).replace("'", "''");
        return (getDetails(db, "SELECT name FROM sqlite_master WHERE type='table' AND name='" + safeKey + "'") != null);
    }
    /**
     * Checks both null and isClosed, so it can be called on a cursor that the success path already
     * closed.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()){
            cursor.close();
        }
    }

    // Copies the database file into the app's "db" directory and returns the copy's file name, or null on failure
    public static String copyDatabase(Context context, String fileName) {


        // Resolves the live file under the app's database directory by DATABASE_NAME. The copy is
        // a plain byte copy, so anything not yet flushed from an open connection's journal is not
        // included.
        String inFileName = context.getDatabasePath(DATABASE_NAME).getPath();
        File dbFile = new File(inFileName);
        Log.d("testing", " testing db path " + inFileName);
        Log.d("testing", " testing db exist " + dbFile.exists());


        String timeStamp = sdf.format(new Date());

        if(dbFile.exists()) {
            FileOutputStream fos = null;
            FileInputStream fis = null;

            try {

                // mkdir creates only the final "db" folder. If the app directory returned by
                // AppUtil does not already exist, mkdir fails and the method returns null.
                File file = new File(AppUtil.getInstance().getAppDirectoryPath() +
                        "/db");

                if (!file.exists() && !file.mkdir()){
                    return null;
                }

                String fileNameVlcc = fileName + "_vlcc_" + timeStamp + ".db";
                // With fileName "backup" the result is "DB_backup_" followed by the app version
                // name, an underscore, the timestamp and ".db". Only this name is used for the
                // written file and the return value.
                String newFileName = "DB_" + fileName + "_" + Util.getVersionName(context) + "_" + timeStamp + ".db";

               fos = new FileOutputStream(file.getAbsolutePath() +
                        "/" + newFileName);

                fis = new FileInputStream(inFileName);
                byte[] buffer = new byte[1024];
                int n = 0;
                // read returns -1 at end of file, which stops the loop. Each write copies only the
                // n bytes just read, so the last partial buffer is not padded.
                while ((n = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, n);
                }
                fos.flush();
                // The streams are closed here and again in finally. A second close of a
                // FileInputStream or FileOutputStream has no effect, and any error from it is
                // swallowed.
                fos.close();
                fis.close();
                return newFileName;
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }

                    if (fis != null) {
                        fis.close();
                    }

                } catch (Exception ex1) {

                }
            }
        } else {
            return null;
        }
    }

    public static boolean isColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean isExists = isTableExits(db, tableName);
        if (!isExists) {
            return isExists;
        }

        Cursor cursor;

        cursor =  db.rawQuery("PRAGMA TABLE_INFO(" + tableName + ")",null);

        if(cursor == null)
            return false;

        int index = cursor.getColumnIndex("name");

        int colCount = cursor.getColumnCount();

        // The inner loop only matches when i equals the index of "name", so each row amounts to
        // one case-sensitive comparison. For a table with columns sno and user_id, asking for
        // "user_id" matches on the second row and returns true.
        while (cursor.moveToNext()) {
            for(int i = 0 ; i < colCount ; i++) {
                String name = cursor.getString(index);
                if(i == index && name.equals(columnName)) {
                    closeCursor(cursor);
                    return true;
                }
            }
        }
        
        closeCursor(cursor);

        return false;
    }
    /**
     * Works like getDetails but keys each value by its result column name and returns a typed list
     * of maps. When two result columns share a name, as in a join selecting both tables' sno, the
     * later column overwrites the earlier one in the map. For example, "SELECT a.sno, b.sno ..."
     * gives one "sno" entry holding b's value.
     */
    public static ArrayList<Map<String,String>> getMappedDetails(SQLiteDatabase db, String query) {
        ArrayList<Map<String,String>> al=null;
        al=new ArrayList<Map<String,String>>();
        Cursor curcus = null;
        if(db != null){
            try{
                if(db != null)
                    curcus = db.rawQuery(query, null);
                if(curcus != null)
                {
                    int col = curcus.getColumnCount();
                    while (curcus.moveToNext()) {
                        Map<String, String> tlist=new HashMap<String, String>();
                        for(int i=0;i<col;i++)
                        {
                            // Keys come from getColumnName, so an alias in the SELECT becomes the
                            // map key. "SELECT name AS n" is stored under "n".
                            tlist.put(curcus.getColumnName(i), curcus.getString(i));
                        }
                        al.add(tlist);
                    }
                    curcus.close();
                }
            }
            catch (SQLException sqlException) {
                closeCursor(curcus);
                Log.d("SEXCEPTION", sqlException.getMessage());
                return null;
            }
        }

        // As with getDetails, an empty result and a null db both return null rather than an empty
        // list, so callers must null-check before iterating.
        return al.size()==0?null:al;
    }
}
