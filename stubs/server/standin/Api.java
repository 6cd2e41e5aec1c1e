// Stand-in for the app's PHP backend, which cannot be had here: the endpoints, routed by script
// name, with the reply bodies the app's decoders accept (bare codes, JSON, "a;;;b;;;c").
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Month;
import java.time.Period;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class Api {
    private final Store store;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    Api(Store store) {
        this.store = store;
    }

    /** Reply body for one call, or null for a script this server does not know. */
    synchronized String reply(String script, Map<String, String> p, String json) {
        switch (script) {
            case "saveClinicUserData_AIQ_V4.php": return register(p);
            case "VerifyRegistrationOtp.php":
            case "VerifyOtp.php": return verifyOtp(p);
            case "OTPRequest.php":
            case "resendOTP.php": return newOtp(p);
            case "getDeviceStatus_AIQ_V1.php": return deviceStatus(p);
            case "generateMpin_AIQ_V2.php": return createMpin(p);
            case "getLoginResponse_AIQ_V2.php": return login(p);
            case "updateRegistrationData.php": return updateRegistration(p);
            case "getNewRegistrationData.php": return registrations(true);
            case "getApprovedRegisteredData.php": return registrations(false);
            case "getUserLoginAnalyticsData_V1.php": return loginAnalytics(p);
            case "getFormAnalyticsData_V1.php": return formAnalytics(p);
            case "getClinicData_AIQ_V1.php": return clinicData(p);
            case "updateClinicData_AIQ_V1.php": return updateClinic(p);
            case "getZoneData_AIQ_V1.php": return list(store.seed.zones);
            case "getCityMaster_AIQ_V1.php": return cities(p);
            case "getStateMaster_AIQ_V1.php": return list(store.seed.states);
            case "getAreaMaster_AIQ_V1.php": return areas(p);
            case "getVlccCategories.php": return list(store.seed.categories);
            case "getClinicMaster_VLCC_V1.php": return clinics(p);
            case "getQuestions_AIQ_V4.php": return gson.toJson(store.seed.questions);
            case "insertOrUpdateQuestion_V1.php": return saveQuestion(json);
            case "insertOrUpdateQuestionStatus.php": return questionStatus(p);
            case "deleteQuestionOrOption_V1.php": return deleteQuestion(p);
            case "updateQuestionSquenceOrder.php": return sequenceOrder(json);
            case "savePatientTxn_AIQ_V1.php": return saveForm(json);
            case "syncPatientData_AIQ_V1.php":
            case "SyncPatientData_AIQ_Txns_Options_V1.php": return syncForms(p, true);
            case "SyncPatientData_AIQ_Txns_V1.php": return syncForms(p, false);
            case "savePatientConsultation_Completion_AIQ_V1.php": return consulted(p);
            case "get_Center_VLCC_GalleryData_V3.php": return gson.toJson(store.images);
            case "save_Center_VLCC_GalleryData_V2.php": return saveImage(json);
            case "delete_VLCC_Center_GalleryData.php": return deleteImage(p);
            case "Update_Center_VLCC_ImageStatus.php": return imageStatus(p);
            case "getVlccMediaFiles.php": return gson.toJson(store.seed.media);
            case "getDataForAnalysis.php": return answerCounts(p);
            case "receiveAppLogData_V2.php":
                store.logs.add(new LinkedHashMap<>(p));
                return "100";
            default: return null;
        }
    }

    // ---- users

    private String register(Map<String, String> p) {
        String device = p.get("device_id"), email = p.get("email_id");
        if (!Store.given(device) || !Store.given(email) || !Store.given(p.get("name"))
                || !Store.given(p.get("mobile_no")) || !Store.given(p.get("designation"))) {
            return "102";
        }
        // A registration whose OTP was never verified is dropped; a rejected one stays on record.
        Store.User old = store.userByDevice(device);
        if (old != null && !old.otpVerified) {
            store.users.remove(old);
        } else if (old != null && !"rejected".equals(old.approval_status)) {
            return "103";
        }
        for (Store.User u : store.users) {
            if (u.email.equalsIgnoreCase(email) && !"rejected".equals(u.approval_status)) {
                return "104";
            }
        }
        Store.User u = new Store.User();
        u.sno = ++store.userSeq;
        u.user_id = String.valueOf(u.sno);
        u.name = p.get("name");
        u.email = email;
        u.mobile_no = p.get("mobile_no");
        u.mobile_no2 = Store.nz(p.get("mobile_no2"));
        u.device_id = device;
        u.clinic_id = Store.nz(p.get("clinic_id"));
        u.clinic_name = Store.nz(p.get("clinic_name"));
        u.state_id = Store.nz(p.get("state_id"));
        u.city_id = Store.nz(p.get("city_id"));
        u.area_id = Store.nz(p.get("area_id"));
        u.designation = p.get("designation");
        u.gender = Store.nz(p.get("gender"));
        u.app_info = Store.nz(p.get("app_info"));
        u.inserted_time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        u.last_updated_time = Store.now();
        store.users.add(u);
        sendOtp(u);
        return "100";
    }

    /** Prints the OTP on the console in place of an SMS. */
    private void sendOtp(Store.User u) {
        u.otp = String.format("%06d", random.nextInt(1000000));
        System.out.println("[stand-in] OTP for " + u.name + " (" + u.mobile_no + ", device " + u.device_id + "): " + u.otp);
    }

    private Store.User registration(Map<String, String> p) {
        if (Store.given(p.get("device_id"))) {
            return store.userByDevice(p.get("device_id"));
        }
        for (Store.User u : store.users) {
            if (u.email.equalsIgnoreCase(Store.nz(p.get("email_id"))) || u.mobile_no.equals(p.get("mobile_no"))) {
                return u;
            }
        }
        return null;
    }

    private String verifyOtp(Map<String, String> p) {
        if (!Store.given(p.get("otp"))) {
            return "102";
        }
        Store.User u = registration(p);
        if (u == null) {
            return "103";
        }
        if (!p.get("otp").equals(u.otp)) {
            return "101";
        }
        u.otpVerified = true;
        // A super admin needs no approval: the app goes straight on to mPIN creation.
        if ("super_admin".equalsIgnoreCase(u.designation) && "pending".equals(u.approval_status)) {
            u.approval_status = "approved";
        }
        return "100";
    }

    private String newOtp(Map<String, String> p) {
        Store.User u = registration(p);
        if (u == null) {
            return "103";
        }
        sendOtp(u);
        return "100";
    }

    /** The device's user state as one of the codes 103-106, or null when it is approved. */
    private String stateCode(Store.User u) {
        if (u == null) {
            return "103";
        }
        switch (u.approval_status) {
            case "rejected": return "104";
            case "blocked": return "106";
            case "approved": return u.otpVerified ? null : "105";
            default: return "105";
        }
    }

    private String deviceStatus(Map<String, String> p) {
        if (!Store.given(p.get("device_id"))) {
            return "102";
        }
        Store.User u = store.userByDevice(p.get("device_id"));
        String code = stateCode(u);
        if (code != null) {
            return code;
        }
        return u.mpin == null ? "107" : userList(u);
    }

    private String createMpin(Map<String, String> p) {
        if (!Store.given(p.get("device_id")) || !Store.given(p.get("mpin"))) {
            return "102";
        }
        Store.User u = store.userByDevice(p.get("device_id"));
        String code = stateCode(u);
        if (code != null) {
            return code;
        }
        if (u.mpin != null) {
            return "107";
        }
        u.mpin = p.get("mpin");
        u.last_updated_time = Store.now();
        return userList(u);
    }

    private String login(Map<String, String> p) {
        if (!Store.given(p.get("device_id")) || !Store.given(p.get("mpin"))) {
            return "102";
        }
        Store.User u = store.userByDevice(p.get("device_id"));
        String code = stateCode(u);
        if (code != null) {
            return code;
        }
        if (u.mpin == null) {
            return "107";
        }
        if (!u.mpin.equals(p.get("mpin"))) {
            return "108";
        }
        Store.Login l = new Store.Login();
        l.user_id = u.user_id;
        l.clinic_id = u.clinic_id;
        l.user_type = userType(u.designation);
        l.time = Store.now();
        store.logins.add(l);
        return userList(u);
    }

    /** The user-type codes of the login analytics screen: admin 0, doctor 1, receptionist 2, center manager 3. */
    private static String userType(String designation) {
        switch (designation.toLowerCase(Locale.ROOT)) {
            case "super_admin":
            case "admin": return "0";
            case "doctor": return "1";
            case "receptionist": return "2";
            default: return "3";
        }
    }

    private Map<String, String> clinicDetails(Store.User u) {
        Store.Clinic c = store.clinic(u.clinic_id);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("clinic_id", u.clinic_id);
        m.put("clinic_name", c == null ? u.clinic_name : c.clinic_name);
        m.put("logo_path", c == null ? "" : Store.nz(c.logo_path));
        m.put("address", c == null ? "" : Store.nz(c.address));
        m.put("zone", c == null ? "" : Store.nz(c.zone));
        m.put("teritory", c == null ? "" : Store.nz(c.teritory));
        m.put("contact_no", c == null ? "" : Store.nz(c.contact_no));
        m.put("last_updated_time", c == null ? u.last_updated_time : c.last_updated_time);
        m.put("device_date_time", c == null ? "" : Store.nz(c.device_date_time));
        return m;
    }

    /** JSON array with the one MpinParcel of this user. */
    private String userList(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.user_id);
        m.put("clinic_id", u.clinic_id);
        m.put("user_type", userType(u.designation));
        m.put("designation", u.designation);
        m.put("name", u.name);
        m.put("gender", u.gender);
        m.put("date_of_birth", "");
        m.put("mpin", u.mpin);
        m.put("mobile_no", u.mobile_no);
        m.put("qualification", "");
        m.put("last_updated_time", u.last_updated_time);
        m.put("user_name", u.email);
        m.put("clinic_data", List.of(clinicDetails(u)));
        return gson.toJson(List.of(m));
    }

    private String updateRegistration(Map<String, String> p) {
        String type = Store.nz(p.get("type")).toLowerCase(Locale.ROOT);
        Store.User u = null;
        for (Store.User x : store.users) {
            if (String.valueOf(x.sno).equals(p.get("server_sno"))) {
                u = x;
            }
        }
        if (u == null && Store.given(p.get("user_id"))) {
            u = store.userById(p.get("user_id"));
        }
        if (u == null) {
            return "103";
        }
        if (type.startsWith("accept") || type.startsWith("approve")) {
            u.approval_status = "approved";
        } else if (type.startsWith("reject")) {
            u.approval_status = "rejected";
        } else if (type.startsWith("block")) {
            u.approval_status = "blocked";
        } else {
            return "102";
        }
        u.remarks = Store.nz(p.get("remarks"));
        u.last_updated_time = Store.now();
        return "100";
    }

    /** Pending registrations with a verified OTP, or all decided ones (approved, rejected, blocked). */
    private String registrations(boolean pending) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Store.User u : store.users) {
            if (!u.otpVerified || pending != "pending".equals(u.approval_status)) {
                continue;
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("sno", String.valueOf(u.sno));
            m.put("user_id", u.user_id);
            m.put("name", u.name);
            m.put("device_id", u.device_id);
            m.put("otp", "");
            m.put("state_id", u.state_id);
            m.put("city_id", u.city_id);
            m.put("area_id", u.area_id);
            m.put("clinic_id", u.clinic_id);
            m.put("clinic_name", u.clinic_name);
            m.put("user_type", userType(u.designation));
            m.put("designation", u.designation);
            m.put("link_id", "");
            m.put("gender", u.gender);
            m.put("date_of_birth", "");
            m.put("qualification", "");
            m.put("email", u.email);
            m.put("mobile_no", u.mobile_no);
            m.put("inserted_by", u.user_id);
            m.put("inserted_time", u.inserted_time);
            m.put("app_info", u.app_info);
            m.put("city_name", cityName(u.city_id));
            m.put("approval_status", u.approval_status);
            m.put("area_name", areaName(u.area_id, u.state_id));
            m.put("state_name", stateName(u.state_id));
            m.put("status", "blocked".equals(u.approval_status) ? "blocked" : "active");
            out.add(m);
        }
        return out.isEmpty() ? "101" : gson.toJson(out);
    }

    private String cityName(String id) {
        for (Store.City c : store.seed.cities) {
            if (c.city_id.equals(id)) {
                return c.city_name;
            }
        }
        return "";
    }

    private String areaName(String id, String stateId) {
        for (Store.Area a : store.seed.areas) {
            if (a.area_id.equals(id) && a.state_id.equals(stateId)) {
                return a.area_name;
            }
        }
        return "";
    }

    private String stateName(String id) {
        for (Store.State s : store.seed.states) {
            if (s.state_id.equals(id)) {
                return s.state_name;
            }
        }
        return "";
    }

    private String clinicData(Map<String, String> p) {
        Store.User u = Store.given(p.get("user_id")) ? store.userById(p.get("user_id")) : null;
        if (u == null && Store.given(p.get("device_id"))) {
            u = store.userByDevice(p.get("device_id"));
        }
        return u == null ? "101" : gson.toJson(List.of(clinicDetails(u)));
    }

    private String updateClinic(Map<String, String> p) {
        if (!Store.given(p.get("clinic_id"))) {
            return "102";
        }
        Store.Clinic c = store.clinic(p.get("clinic_id"));
        if (c == null) {
            return "101";
        }
        c.clinic_name = p.getOrDefault("clinic_name", c.clinic_name);
        c.address = p.getOrDefault("address", c.address);
        c.contact_no = p.getOrDefault("contact_no", c.contact_no);
        c.logo_path = p.getOrDefault("logo_path", c.logo_path);
        c.device_date_time = Store.nz(p.get("device_datetime"));
        c.last_updated_time = Store.now();
        return "100";
    }

    // ---- analytics

    private static String bound(String s, boolean end) {
        s = Store.nz(s).trim();
        return s.length() == 10 ? s + (end ? " 23:59:59" : " 00:00:00") : s;
    }

    private static boolean allClinics(String clinicId) {
        return !Store.given(clinicId) || "0".equals(clinicId);
    }

    private String loginAnalytics(Map<String, String> p) {
        String clinic = p.get("clinic_id"), type = Store.nz(p.get("user_type"));
        String from = bound(p.get("from_date"), false), to = bound(p.get("to_date"), true);
        if (!Store.given(from) || !Store.given(to)) {
            return "102";
        }
        int users = 0, morning = 0, afternoon = 0, evening = 0;
        for (Store.User u : store.users) {
            if ("approved".equals(u.approval_status) && userType(u.designation).equals(type)
                    && (allClinics(clinic) || u.clinic_id.equals(clinic))) {
                users++;
            }
        }
        for (Store.Login l : store.logins) {
            if (!l.user_type.equals(type) || !(allClinics(clinic) || l.clinic_id.equals(clinic))
                    || l.time.compareTo(from) < 0 || l.time.compareTo(to) > 0) {
                continue;
            }
            int hour = Integer.parseInt(l.time.substring(11, 13));
            if (hour < 12) {
                morning++;
            } else if (hour < 17) {
                afternoon++;
            } else {
                evening++;
            }
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("clinic_id", Store.nz(clinic));
        m.put("user_type", type);
        m.put("total_user_type_count", String.valueOf(users));
        m.put("morning_login_count", String.valueOf(morning));
        m.put("afternoon_count", String.valueOf(afternoon));
        m.put("evening_count", String.valueOf(evening));
        return gson.toJson(m);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The day a form counts under: its device time, else its applied date, else when it was saved. */
    private static LocalDate formDay(Store.FormRec f) {
        LocalDate d = Store.day(str(f.form, "device_datetime"));
        if (d == null) {
            d = Store.day(str(f.form, "applied_date"));
        }
        return d != null ? d : Store.day(f.savedTime);
    }

    /** counts: total, male, female, age 5-20, 21-50, 51-100. */
    private static void count(int[] counts, Store.FormRec f, LocalDate day) {
        counts[0]++;
        String gender = str(f.form, "gender");
        if (gender.equalsIgnoreCase("male")) {
            counts[1]++;
        } else if (gender.equalsIgnoreCase("female")) {
            counts[2]++;
        }
        LocalDate dob = Store.day(str(f.form, "date_of_birth"));
        if (dob != null) {
            int age = Period.between(dob, day).getYears();
            if (age >= 5 && age <= 20) {
                counts[3]++;
            } else if (age >= 21 && age <= 50) {
                counts[4]++;
            } else if (age >= 51 && age <= 100) {
                counts[5]++;
            }
        }
    }

    private String formAnalytics(Map<String, String> p) {
        String clinic = p.get("clinic_id");
        int year;
        try {
            year = Integer.parseInt(Store.nz(p.get("year")).trim());
        } catch (NumberFormatException e) {
            return "102";
        }
        TreeMap<Integer, int[]> months = new TreeMap<>();
        TreeMap<LocalDate, int[]> days = new TreeMap<>();
        for (Store.FormRec f : store.forms) {
            LocalDate day = formDay(f);
            if (day == null || day.getYear() != year || !(allClinics(clinic) || str(f.form, "clinic_id").equals(clinic))) {
                continue;
            }
            count(months.computeIfAbsent(day.getMonthValue(), k -> new int[6]), f, day);
            count(days.computeIfAbsent(day, k -> new int[6]), f, day);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : months.entrySet()) {
            int[] c = e.getValue();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("month", Month.of(e.getKey()).getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            m.put("month_id", String.valueOf(e.getKey()));
            m.put("total_patients", String.valueOf(c[0]));
            m.put("male_monthly_count", String.valueOf(c[1]));
            m.put("female_monthly_count", String.valueOf(c[2]));
            m.put("age_5-20_monthly_count", String.valueOf(c[3]));
            m.put("age_21-50_monthly_count", String.valueOf(c[4]));
            m.put("age_51-100_monthly_count", String.valueOf(c[5]));
            List<Map<String, String>> dayWise = new ArrayList<>();
            for (Map.Entry<LocalDate, int[]> d : days.entrySet()) {
                if (d.getKey().getMonthValue() != e.getKey()) {
                    continue;
                }
                int[] dc = d.getValue();
                Map<String, String> dm = new LinkedHashMap<>();
                dm.put("date", d.getKey().toString());
                dm.put("day_patients_count", String.valueOf(dc[0]));
                dm.put("male_count", String.valueOf(dc[1]));
                dm.put("female_count", String.valueOf(dc[2]));
                dm.put("age_5-20_count", String.valueOf(dc[3]));
                dm.put("age_21-50_count", String.valueOf(dc[4]));
                dm.put("age_51-100_count", String.valueOf(dc[5]));
                dayWise.add(dm);
            }
            m.put("day_wise", dayWise);
            out.add(m);
        }
        return gson.toJson(out);
    }

    private String answerCounts(Map<String, String> p) {
        String qid = p.get("question_id"), clinic = p.get("clinic_id");
        if (!Store.given(qid)) {
            return "102";
        }
        // A super admin belongs to the head office and sees the answers of every clinic.
        Store.User asker = store.userById(Store.nz(p.get("user_id")));
        if (asker != null && "super_admin".equalsIgnoreCase(asker.designation)) {
            clinic = "0";
        }
        LocalDate from = Store.day(Store.nz(p.get("from_date"))), to = Store.day(Store.nz(p.get("to_date")));
        Store.Question bank = store.question(qid);
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.FormRec f : store.forms) {
            LocalDate day = formDay(f);
            if ((from != null && (day == null || day.isBefore(from))) || (to != null && (day == null || day.isAfter(to)))
                    || !(allClinics(clinic) || str(f.form, "clinic_id").equals(clinic))) {
                continue;
            }
            for (JsonElement q : f.questions) {
                if (!qid.equals(str(q.getAsJsonObject(), "question_id"))) {
                    continue;
                }
                for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                    String id = str(o.getAsJsonObject(), "order_id");
                    counts.merge(id, 1, Integer::sum);
                    names.putIfAbsent(id, str(o.getAsJsonObject(), "question_option"));
                }
            }
        }
        List<Map<String, String>> answers = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String name = names.get(e.getKey());
            if (bank != null) {
                for (Store.Option o : bank.options) {
                    if (o.order_id.equals(e.getKey()) && Store.given(o.question_option)) {
                        name = o.question_option;
                    }
                }
            }
            Map<String, String> a = new LinkedHashMap<>();
            a.put("option_id", e.getKey());
            a.put("option_name", name);
            a.put("option_count", String.valueOf(e.getValue()));
            answers.add(a);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("question_id", qid);
        m.put("clinic_id", Store.nz(p.get("clinic_id")));
        m.put("user_id", Store.nz(p.get("user_id")));
        m.put("answers", answers);
        return gson.toJson(m);
    }

    // ---- masters

    private String list(List<?> rows) {
        return rows.isEmpty() ? "101" : gson.toJson(rows);
    }

    private String cities(Map<String, String> p) {
        List<Store.City> out = new ArrayList<>();
        for (Store.City c : store.seed.cities) {
            if (!Store.given(p.get("state_id")) || c.state_id.equals(p.get("state_id"))) {
                out.add(c);
            }
        }
        return list(out);
    }

    private String areas(Map<String, String> p) {
        List<Store.Area> out = new ArrayList<>();
        for (Store.Area a : store.seed.areas) {
            if (!Store.given(p.get("state_id")) || a.state_id.equals(p.get("state_id"))) {
                out.add(a);
            }
        }
        return list(out);
    }

    private String clinics(Map<String, String> p) {
        List<Store.Clinic> out = new ArrayList<>();
        for (Store.Clinic c : store.seed.clinics) {
            if ((!Store.given(p.get("state_id")) || c.state_id.equals(p.get("state_id")))
                    && (!Store.given(p.get("city_id")) || c.city_id.equals(p.get("city_id")))) {
                out.add(c);
            }
        }
        return list(out);
    }

    // ---- questions

    private static JsonObject parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(Store.nz(json));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String saveQuestion(String json) {
        JsonObject body = parse(json);
        if (body == null || !body.has("questions") || !body.get("questions").isJsonObject()) {
            return "102";
        }
        Store.Question in = gson.fromJson(body.get("questions"), Store.Question.class);
        Store.Question q = Store.given(in.question_id) ? store.question(in.question_id) : null;
        if (Store.given(in.question_id) && q == null) {
            return "103";
        }
        if (q == null) {
            int max = 0;
            for (Store.Question x : store.seed.questions) {
                max = Math.max(max, Integer.parseInt(x.question_id));
            }
            in.question_id = String.valueOf(max + 1);
            store.seed.questions.add(in);
            q = in;
        } else {
            // An edit sends the whole question with its full option list.
            q.question_type = in.question_type;
            q.mandatory_choices = in.mandatory_choices;
            q.question = in.question;
            q.owner = in.owner;
            q.status = in.status;
            q.default_sequence_order = in.default_sequence_order;
            q.user_sequence_order = in.user_sequence_order;
            q.options = in.options;
        }
        if (!Store.given(q.status)) {
            q.status = "ENABLED";
        }
        if (q.options == null) {
            q.options = new ArrayList<>();
        }
        for (Store.Option o : q.options) {
            if (!Store.given(o.status)) {
                o.status = "ENABLED";
            }
        }
        return "1;;;" + q.question_id + ";;;" + Store.now();
    }

    private String questionStatus(Map<String, String> p) {
        Store.Question q = store.question(Store.nz(p.get("question_id")));
        String status = Store.nz(p.get("status")).toUpperCase(Locale.ROOT);
        if (q == null || !Store.given(status)) {
            return q == null ? "101" : "102";
        }
        if (!Store.given(p.get("option_id"))) {
            q.status = status;
            return "100";
        }
        for (Store.Option o : q.options) {
            if (o.order_id.equals(p.get("option_id"))) {
                o.status = status;
                return "100";
            }
        }
        return "101";
    }

    private String deleteQuestion(Map<String, String> p) {
        Store.Question q = store.question(Store.nz(p.get("question_id")));
        if (q == null) {
            return "101";
        }
        if (Store.given(p.get("option_id"))) {
            return q.options.removeIf(o -> o.order_id.equals(p.get("option_id"))) ? "100" : "101";
        }
        store.seed.questions.remove(q);
        return "100";
    }

    private String sequenceOrder(String json) {
        JsonObject body = parse(json);
        if (body == null || !body.has("question_sequence_orders")) {
            return "102";
        }
        for (JsonElement e : body.getAsJsonArray("question_sequence_orders")) {
            Store.Question q = store.question(str(e.getAsJsonObject(), "question_id"));
            String order = str(e.getAsJsonObject(), "sequence_order");
            if (q != null) {
                // "0" puts the question back on its default place.
                q.user_sequence_order = "0".equals(order) ? q.default_sequence_order : order;
            }
        }
        return "100";
    }

    // ---- forms

    private String saveForm(String json) {
        JsonObject body = parse(json);
        JsonObject form = body == null || !body.has("form") || !body.get("form").isJsonObject() ? null : body.getAsJsonObject("form");
        if (form == null || !Store.given(str(form, "device_transaction_id"))) {
            return "102";
        }
        for (Store.FormRec f : store.forms) {
            if (f.deviceTxnId.equals(str(form, "device_transaction_id"))) {
                return "103";
            }
        }
        // The sync decoder walks every question's options without a null check.
        JsonArray questions = body.has("questions") && body.get("questions").isJsonArray() ? body.getAsJsonArray("questions") : new JsonArray();
        for (JsonElement q : questions) {
            JsonElement options = q.getAsJsonObject().get("options");
            if (options == null || !options.isJsonArray()) {
                q.getAsJsonObject().add("options", new JsonArray());
            }
        }
        Store.FormRec f = new Store.FormRec();
        f.txnId = String.valueOf(++store.txnSeq);
        f.deviceTxnId = str(form, "device_transaction_id");
        f.form = form;
        f.questions = questions;
        f.savedTime = Store.now();
        f.updatedTime = f.savedTime;
        store.forms.add(f);
        return "1;;;" + f.txnId + ";;;" + f.savedTime;
    }

    /** Forms by status ("all" for any), clinic ("0" for all) and changed after last_sync_datetime. */
    private String syncForms(Map<String, String> p, boolean withQuestions) {
        String status = Store.nz(p.get("status")), clinic = p.get("clinic_id"), since = Store.nz(p.get("last_sync_datetime"));
        JsonArray out = new JsonArray();
        for (Store.FormRec f : store.forms) {
            if ((Store.given(status) && !status.equalsIgnoreCase("all") && !status.equalsIgnoreCase(f.status))
                    || !(allClinics(clinic) || str(f.form, "clinic_id").equals(clinic)) || f.updatedTime.compareTo(since) <= 0) {
                continue;
            }
            JsonObject form = f.form.deepCopy();
            form.addProperty("transaction_id", f.txnId);
            form.addProperty("status", f.status);
            form.addProperty("doctor_comments", f.doctorComments);
            if (withQuestions) {
                JsonObject o = new JsonObject();
                o.add("form", form);
                o.add("questions", f.questions.deepCopy());
                out.add(o);
            } else {
                out.add(form);
            }
        }
        return out.toString();
    }

    private String consulted(Map<String, String> p) {
        if (!Store.given(p.get("transaction_id"))) {
            return "102";
        }
        for (Store.FormRec f : store.forms) {
            if (f.txnId.equals(p.get("transaction_id"))) {
                // The status the app sends (closed when consulted); a repeat that changes nothing
                // leaves its time, so the next sync does not hand it back again.
                String status = Store.given(p.get("status")) ? p.get("status") : "closed";
                String comments = Store.nz(p.get("doctor_comments"));
                if (!status.equals(f.status) || !comments.equals(f.doctorComments)) {
                    f.status = status;
                    f.doctorComments = comments;
                    f.updatedTime = Store.now();
                }
                return "100";
            }
        }
        return "101";
    }

    // ---- images

    private String saveImage(String json) {
        JsonObject body = parse(json);
        if (body == null || !Store.given(str(body, "category"))) {
            return "105";
        }
        String time = Store.now(), deviceImageId = str(body, "device_image_id");
        Store.Image img = store.image(str(body, "image_id"));
        for (Store.Image i : store.images) {
            if (img == null && Store.given(deviceImageId) && deviceImageId.equals(i.device_image_id)) {
                img = i;
            }
        }
        if (img == null) {
            img = new Store.Image();
            img.image_id = String.valueOf(++store.imageSeq);
            img.device_image_id = deviceImageId;
            store.images.add(img);
        }
        img.category = str(body, "category");
        img.clinic_id = str(body, "clinic_id");
        img.user_id = str(body, "user_id");
        img.thumbnail_path = str(body, "thumbnail_path");
        img.type = str(body, "image_type");
        img.uploaded_from = Store.given(str(body, "uploaded_from")) ? str(body, "uploaded_from") : "center";
        img.status = "active";
        img.last_updated_time = time;
        img.options = new ArrayList<>();
        if (body.has("before_after_images") && body.get("before_after_images").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("before_after_images")) {
                Store.Direction d = new Store.Direction();
                d.direction = str(e.getAsJsonObject(), "direction");
                d.before_after = str(e.getAsJsonObject(), "before_after");
                d.image_path = str(e.getAsJsonObject(), "image_path");
                d.last_updated_time = time;
                d.status = "active";
                img.options.add(d);
            }
        }
        return "1;;;" + img.image_id + ";;;" + time;
    }

    private String deleteImage(Map<String, String> p) {
        Store.Image img = store.image(Store.nz(p.get("image_id")));
        if (img == null) {
            return "105";
        }
        String dir = Store.nz(p.get("direction")), ba = Store.nz(p.get("before_after"));
        boolean all = "ALL".equalsIgnoreCase(p.get("device_imgId")) && "ALL".equalsIgnoreCase(dir);
        for (Store.Direction d : img.options) {
            if (all || (("ALL".equalsIgnoreCase(dir) || d.direction.equalsIgnoreCase(dir)) && ("ALL".equalsIgnoreCase(ba) || d.before_after.equalsIgnoreCase(ba)))) {
                d.status = "deleted";
                d.last_updated_time = Store.now();
            }
        }
        if (all) {
            img.status = "deleted";
        }
        img.last_updated_time = Store.now();
        return "1;;;" + img.image_id;
    }

    private String imageStatus(Map<String, String> p) {
        Store.Image img = store.image(Store.nz(p.get("image_id")));
        if (img == null || !Store.given(p.get("status"))) {
            return img == null ? "105" : "102";
        }
        String status = p.get("status").equalsIgnoreCase("DISABLED") ? "inactive" : "active";
        for (Store.Direction d : img.options) {
            if (d.direction.equalsIgnoreCase(Store.nz(p.get("direction")))) {
                d.status = status;
                d.last_updated_time = Store.now();
            }
        }
        img.last_updated_time = Store.now();
        return "100";
    }
}
