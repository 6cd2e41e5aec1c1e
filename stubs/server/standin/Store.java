// Stand-in for the app's PHP backend, which cannot be had here: the in-memory state of the
// stand-in server, seeded at start from stubs/server/seed.json. Field names are the JSON keys
// the app's decoders read; transient fields are kept by the server only.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds server state in memory: reference data is read once from the seed JSON with Gson, and each
 * clinic is stamped with the load time and an empty device time, while users, logins, forms,
 * images and logs start empty, with counters for issuing ids. Lookups scan their lists in order
 * and return null on no match; userByDevice keeps the last match, and the other lookups return the
 * first.
 */
public class Store {

    static class State { String state_id, state_name; }
    static class City { String city_id, city_name, state_id; }
    static class Area { String area_id, area_name, state_id; }
    static class Zone { String zone_id, zone_name; }
    static class Category { String category_id, category_name, category_type, status; }
    static class Clinic {
        String clinic_id, clinic_name, state_id, city_id, area_id, logo_path, address, zone, teritory,
                contact_no, application_status, status;
        transient String last_updated_time, device_date_time;
    }
    static class Option { String order_id, question_option, owner, option_type, status; }
    static class Question {
        String question_id, question_type, mandatory_choices, question, owner, status,
                default_sequence_order, user_sequence_order;
        List<Option> options = new ArrayList<>();
    }
    static class Media {
        String media_id, media_category, media_type, media_file_name, media_file_path, media_file_size,
                media_file_length, status, video_thumbnail_path;
    }
    static class Seed {
        List<State> states; List<City> cities; List<Area> areas; List<Zone> zones; List<Clinic> clinics;
        List<Category> categories; List<Question> questions; List<Media> media;
    }

    /** A registration; once approved and given an mPIN it is the user of its device. */
    static class User {
        int sno;
        String user_id, name, email, mobile_no, mobile_no2, device_id, clinic_id, clinic_name, state_id,
                city_id, area_id, designation, gender, app_info, inserted_time, remarks, mpin, last_updated_time;
        String approval_status = "pending";
        String otp;
        boolean otpVerified;
    }
    static class Login { String user_id, clinic_id, user_type, time; }
    static class FormRec {
        String txnId, deviceTxnId, status = "open", doctorComments = "", savedTime, updatedTime;
        JsonObject form;
        JsonArray questions;
    }
    static class Direction { String direction, before_after, image_path, last_updated_time, status; }
    static class Image {
        String image_id, category, clinic_id, user_id, thumbnail_path, last_updated_time, type, status, uploaded_from;
        List<Direction> options = new ArrayList<>();
        transient String device_image_id;
    }

    final Seed seed;
    final List<User> users = new ArrayList<>();
    final List<Login> logins = new ArrayList<>();
    final List<FormRec> forms = new ArrayList<>();
    final List<Image> images = new ArrayList<>();
    final List<Map<String, String>> logs = new ArrayList<>();
    int userSeq, txnSeq, imageSeq;

    Store(Path seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        }
        for (Clinic c : seed.clinics) {
            c.last_updated_time = now();
            c.device_date_time = "";
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static boolean given(String s) {
        return s != null && !s.isEmpty();
    }

    /** yyyy-MM-dd, y-M-d or dd-MM-yyyy, with or without a time after a space; null if none. */
    static LocalDate day(String s) {
        try {
            String[] p = s.trim().split("[ T]")[0].split("[-/]");
            return p[0].length() == 4
                    ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]))
                    : LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The latest registration made from this device, or null. */
    User userByDevice(String deviceId) {
        User found = null;
        for (User u : users) {
            if (u.device_id.equals(deviceId)) {
                found = u;
            }
        }
        return found;
    }

    User userById(String userId) {
        for (User u : users) {
            if (u.user_id.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    Clinic clinic(String clinicId) {
        for (Clinic c : seed.clinics) {
            if (c.clinic_id.equals(clinicId)) {
                return c;
            }
        }
        return null;
    }

    Question question(String id) {
        for (Question q : seed.questions) {
            if (q.question_id.equals(id)) {
                return q;
            }
        }
        return null;
    }

    Image image(String id) {
        for (Image i : images) {
            if (i.image_id.equals(id)) {
                return i;
            }
        }
        return null;
    }
}
