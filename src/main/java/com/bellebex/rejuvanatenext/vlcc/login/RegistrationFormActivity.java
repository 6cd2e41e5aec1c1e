/*
 * Drives a cascading state, city and clinic picker for registration, backed by local SQLite tables
 * that are refreshed through CommonAsync. Startup requests a state sync. Each successful reply in
 * onActivityResult rebuilds one spinner from the database, and picking a state or city starts the
 * next sync down the chain. Each spinner's name list is paired with an id list held in a field,
 * both with a prompt at index 0, so a selected position indexes the id directly. The next button
 * checks all four selections and passes the ids, clinic name, gender and lowercased user type to
 * RegistrationFormNextActivity, while a long press on the sign text opens a code dialog that goes
 * there as super_admin.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields shared by the spinner listeners, onActivityResult and the button
 * handlers, all of which run on the main thread as Android UI callbacks.
 */
public class RegistrationFormActivity extends BaseToolbarActivity {

    Toolbar toolbar;

    CircleImageView centerIV;
    CircleImageView receptionmIV;

    ImageView userTypeIV;
    ImageView stateIV;
    ImageView cityIV;
    ImageView clinicIV;

    TextView stateTV;
    TextView cityTV;
    TextView clinicTV;
    TextView centerheadTV;

    Spinner userTypeSP;
    Spinner statespinner;
    Spinner cityspinner;
    Spinner clinicspinner;

    Button next_BTN;
    ArrayAdapter<String> stateAdapter;
    ArrayAdapter<String> cityAdapter;
    ArrayAdapter<String> clinicAdapter;
    ArrayAdapter<String> userTypeAdapter;

    TextView receptionTV;
    TextView signTv;
    SQLiteDatabase db;

    /**
     * Read again from the database before every sync request; a null value stops the request and
     * sends the user to IMEICheckFailed.
     */
    String device_id;
    /**
     * The ids are set only by the spinner listeners and stay null until a real entry is picked;
     * the names are also re-read by the next button.
     */
    String state_name;
    String state_id;
    String city_name;
    String city_id;
    String clinic_name;
    String clinic_id;
    /**
     * Request codes that let onActivityResult tell the state, city and clinic sync replies apart,
     * so they must stay distinct.
     */
    int REQ_SYNC_STATE = 1;
    int REQ_SYNC_CITY = 2;
    int REQ_SYNC_CLINIC = 3;
    /**
     * Set to doctor in onCreate and only printed; the designation extra that is sent on comes from
     * the user type spinner.
     */
    String designation;
    String userType = "";
    /**
     * Starts as male and is switched by the two gender handlers; it is sent on in both the normal
     * path and the code-dialog path.
     */
    String gender = "male";

    /**
     * Id lists parallel to the spinner name lists: index 0 holds an empty id for the prompt, and
     * each later index holds the id of the name at that position. getStateData, getCityData and
     * getClinicData replace them on each call, so they describe the adapter built last.
     */
    ArrayList<String> stateID;
    ArrayList<String> cityID;
    ArrayList<String> clinicID;

    /**
     * Used only for the short buzz on the long press that opens the code dialog.
     */
    Vibrator vibrator;

    /*Dialog for Color Trigger*/
    TextView canclBTN, okBTN;
    /**
     * Views of the code dialog, bound again each time showColourDialog inflates a fresh layout.
     */
    EditText scodeET;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_form);
        centerIV = (CircleImageView) findViewById(R.id.centerIV);
        receptionmIV = (CircleImageView) findViewById(R.id.receptionmIV);
        userTypeIV = (ImageView) findViewById(R.id.userTypeIV);
        stateIV = (ImageView) findViewById(R.id.stateIV);
        cityIV = (ImageView) findViewById(R.id.cityIV);
        clinicIV = (ImageView) findViewById(R.id.clinicIV);
        stateTV = (TextView) findViewById(R.id.stateTV);
        cityTV = (TextView) findViewById(R.id.cityTV);
        clinicTV = (TextView) findViewById(R.id.clinicTV);
        centerheadTV = (TextView) findViewById(R.id.centerheadTV);
        userTypeSP = (Spinner) findViewById(R.id.userTypeSP);
        statespinner = (Spinner) findViewById(R.id.statespinner);
        cityspinner = (Spinner) findViewById(R.id.cityspinner);
        clinicspinner = (Spinner) findViewById(R.id.clinicspinner);
        next_BTN = (Button) findViewById(R.id.next_BTN);
        receptionTV = (TextView) findViewById(R.id.receptionTV);
        signTv = (TextView) findViewById(R.id.signTv);
        designation = "doctor";
        // This handle is what DBUtil uses for the device id check; the set*Adapter methods fetch
        // theirs again through getInstance.
        db = DatabaseHandler.getInstance(this);

        // The city and clinic adapters are set here, before any state is chosen, so those spinners
        // already hold their prompt entry. Without an adapter, getSelectedItem returns null and
        // the toString calls in the next button would throw. The state spinner gets its adapter
        // only when the state sync reply arrives.
        setUserTypeAdapter();
        setCityAdapter(state_id);
        setClinicAdapter(state_id, city_id);
        // Starts the chain: the reply to this request leads to setStateAdapter in
        // onActivityResult.
        syncStateMaster();
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        next_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Names are read from the spinners at click time rather than from the listener
                // fields, so when nothing was picked the prompt text itself reaches the checks
                // below.
                state_name = statespinner.getSelectedItem().toString();
                city_name = cityspinner.getSelectedItem().toString();
                clinic_name = clinicspinner.getSelectedItem().toString();
                userType = userTypeSP.getSelectedItem().toString();

                // Checks run in the order user, state, city, clinic, and only the first failing
                // one shows a toast. The prompt texts compared here must match, ignoring case, the
                // ones getStateData, getCityData and getClinicData put at index 0; otherwise a
                // prompt would pass as a real choice.
                if (userType != null && !userType.isEmpty() && !userType.equalsIgnoreCase("Select User...")) {

                    if (state_name != null && !state_name.isEmpty() && !state_name.equalsIgnoreCase("Select State...")) {


                        if (city_name != null && !city_name.isEmpty() && !city_name.equalsIgnoreCase("Select City...")) {


                            if (clinic_name != null && !clinic_name.isEmpty() && !clinic_name.equalsIgnoreCase("Select Clinic...")) {

                                Intent intent = new Intent(RegistrationFormActivity.this, RegistrationFormNextActivity.class);

                                // The ids come from the listener fields, not from the names read
                                // above, so they hold whatever the last real selection set.
                                intent.putExtra("state_id", state_id);
                                intent.putExtra("city_id", city_id);
                                intent.putExtra("clinic_id", clinic_id);
                                intent.putExtra("clinic_name", clinic_name);
                                intent.putExtra("gender", gender);
                                System.out.println("Nclinic_name:" + clinic_name);
                                // Both extras carry the same lowercased user type; for example, a
                                // spinner entry of Doctor is sent as doctor.
                                intent.putExtra("designation", userType.toLowerCase());
                                intent.putExtra("USER_TYPE", userType.toLowerCase());
                                System.out.println("designation:" + designation);
                                startActivity(intent);
                            } else {
                                Toast.makeText(RegistrationFormActivity.this, "Please Select clinic ", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(RegistrationFormActivity.this, "Please Select City ", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(RegistrationFormActivity.this, "Please Select State ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(RegistrationFormActivity.this, "Please Select User ", Toast.LENGTH_LONG).show();
                }
            }
        });

        signTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Vibrates for 150 milliseconds before the dialog opens.
                vibrator.vibrate(150);
                showColourDialog();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * Requests the state master through the CommonAsync activity under REQ_SYNC_STATE; the result
     * comes back through onActivityResult, not from this method.
     */
    private void syncStateMaster() {

        device_id = DBUtil.getIMEINumberFromDB(db);

        // Without a stored device id the screen closes and no request is sent; the return keeps
        // the code below from running after finish.
        if (device_id == null) {
            Intent eintent = new Intent(this, IMEICheckFailed.class);
            eintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(eintent);
            finish();
            return;
        }
        // All values are strings, with the numbers turned into text by concatenating an empty
        // string. HashMap is Serializable, which lets the whole map travel as one intent extra.
        Map map = new HashMap();
        map.put("index", 603 + "");
        map.put("moduleIndex", 60 + "");
        map.put("device_id", device_id);
        map.put("app_info", "android");
        Intent in = new Intent(this, CommonAsync.class);
        in.putExtra("map", (Serializable) map);
        startActivityForResult(in, REQ_SYNC_STATE);
    }


    /**
     * Same request as syncStateMaster with index 602 and the chosen state_id added; its reply
     * under REQ_SYNC_CITY rebuilds the city spinner.
     */
    private void syncCityMaster(String state_id) {

        device_id = DBUtil.getIMEINumberFromDB(db);

        if (device_id == null) {
            Intent eintent = new Intent(this, IMEICheckFailed.class);
            eintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(eintent);
            finish();
            return;
        }
        Map map = new HashMap();
        map.put("index", 602 + "");
        map.put("moduleIndex", 60 + "");
        map.put("device_id", device_id);
        map.put("app_info", "android");
        map.put("state_id", state_id);
        Intent in = new Intent(this, CommonAsync.class);
        in.putExtra("map", (Serializable) map);
        startActivityForResult(in, REQ_SYNC_CITY);
    }


    /**
     * Same pattern for clinics with index 606, sending both ids and a fixed last_synced_time; its
     * reply under REQ_SYNC_CLINIC rebuilds the clinic spinner.
     */
    private void syncClinicMaster(String stateID, String cityID) {

        device_id = DBUtil.getIMEINumberFromDB(db);

        if (device_id == null) {
            Intent eintent = new Intent(this, IMEICheckFailed.class);
            eintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(eintent);
            finish();
            return;
        }
        Map map = new HashMap();
        map.put("index", 606 + "");
        map.put("moduleIndex", 60 + "");
        map.put("device_id", device_id);
        map.put("app_info", "android");
        map.put("state_id", stateID);
        map.put("city_id", cityID);
        map.put("last_synced_time", "1970-01-01 00:00:00");

        Intent in = new Intent(this, CommonAsync.class);
        in.putExtra("map", (Serializable) map);
        startActivityForResult(in, REQ_SYNC_CLINIC);
    }


    /**
     * Builds the state name list from state_master and, as a side effect, replaces the stateID
     * field with the matching id list. DISTINCT covers the id and name pair together, so one id
     * with two names would appear twice. Example: rows (10, A) and (20, B) give names Select
     * State..., A, B and ids empty, 10, 20, so spinner position 2 maps to id 20. A null result
     * leaves only the prompt.
     */
    public ArrayList<String> getStateData(SQLiteDatabase db) {

        String stateQuery = "SELECT DISTINCT(state_id),state_name FROM state_master";

        ArrayList<List> stateRes = DatabaseHandler.getDetails(db, stateQuery);
        System.out.println("getStateData in DBUtil: " + stateQuery + "\t Res: " + stateRes);

        ArrayList<String> stateName = new ArrayList<>();
        stateID = new ArrayList<>();

        stateName.add("Select State...");
        stateID.add("");

        if (stateRes != null) {
            for (List dt : stateRes) {
                // Each row is read with index 0 as the id and index 1 as the name, matching the
                // column order of the query.
                stateName.add((String) dt.get(1)); // state_name
                stateID.add((String) dt.get(0)); // State_Id
            }
        }
        return stateName;
    }

    /**
     * City version of getStateData, filtered by state and replacing cityID. The state id is placed
     * inside quotes in the SQL text, so a null id becomes the text null in the query.
     */
    public ArrayList<String> getCityData(SQLiteDatabase db, String stateId) {

        String cityQuery = "SELECT DISTINCT(city_id),city_name FROM city_master WHERE state_id='" + stateId + "'";

        ArrayList<List> cityRes = DatabaseHandler.getDetails(db, cityQuery);
        System.out.println("getCityData in DBUtil: " + cityQuery + "\t Res: " + cityRes);

        ArrayList<String> cityName = new ArrayList<>();
        cityID = new ArrayList<>();

        cityID.add("");
        cityName.add("Select City...");

        if (cityRes != null) {
            for (List dt : cityRes) {
                cityID.add((String) dt.get(0)); // city_id
                cityName.add((String) dt.get(1));  // City_Name
            }
        }
        return cityName;
    }

    /**
     * Clinic version, filtered by both ids and limited to rows whose application_status is
     * approved; it replaces clinicID.
     */
    public ArrayList<String> getClinicData(SQLiteDatabase db, String stateId, String cityId) {

        String clinicQuery = "SELECT DISTINCT(clinic_id),clinic_name FROM clinic_master WHERE state_id='" + stateId + "' AND city_id='" + cityId + "' AND application_status IN('approved')";

        ArrayList<List> clinicRes = DatabaseHandler.getDetails(db, clinicQuery);
        System.out.println("getClinicData in DBUtil: " + clinicQuery + "\t Res: " + clinicRes);

        ArrayList<String> clinicName = new ArrayList<>();
        clinicID = new ArrayList<>();

        clinicName.add("Select Clinic...");
        clinicID.add("");

        if (clinicRes != null) {
            for (List dt : clinicRes) {
                clinicID.add((String) dt.get(0)); // clinic_id
                clinicName.add((String) dt.get(1));  // clinic_Name
            }
        }
        return clinicName;
    }

    /**
     * Builds the state adapter from the local table and wires its listener; it runs only after a
     * successful state sync reply.
     */
    private void setStateAdapter() {
        final ArrayList<String> list = getStateData(DatabaseHandler.getInstance(this));
        System.out.println("list: " + list);
        if (list != null && list.size() >= 1) {
            stateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
            stateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            statespinner.setAdapter(stateAdapter);
            statespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    System.out.println("In State Spinner: ");
                    // Position 0 is the "Select State..." prompt, selected when the list is set.
                    if (position == 0) return;
                    System.out.println("list item:" + list.get(position).toString());
                    // A real pick stores the name and its id from the same position, then requests
                    // the cities for that state.
                    state_name = list.get(position);
                    // stateID is read from the field that getStateData set when this list was
                    // built, so the two lists share positions.
                    state_id = stateID.get(position);
                    System.out.println("state text: " + state_name);
                    System.out.println("state id in: " + state_id);
                    statespinner.setSelection(position);

                    // The city spinner keeps its old entries until this sync reply arrives and
                    // setCityAdapter rebuilds it.
                    syncCityMaster(state_id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {

            stateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
            stateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            statespinner.setAdapter(stateAdapter);
        }
    }

    /**
     * Rebuilds the city spinner for the given state; it is used at startup with no state yet and
     * after each city sync.
     */
    private void setCityAdapter(String state_id) {
        final ArrayList<String> list = getCityData(DatabaseHandler.getInstance(this), state_id);
        System.out.println("list: " + list);
        if (list != null && list.size() >= 1) {
            cityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
            cityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            cityspinner.setAdapter(cityAdapter);
            cityspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    System.out.println("In City Spinner: ");
                    // Position 0 is the "Select City..." prompt, selected when the list is set.
                    if (position == 0) return;
                    city_name = list.get(position);
                    city_id = cityID.get(position);
                    System.out.println("city text: " + city_name);
                    System.out.println("city id in: " + city_id);
                    cityspinner.setSelection(position);

                    // The state id is taken from the activity field because the parameter of
                    // setCityAdapter shadows it inside this listener; the field holds the state
                    // picked last.
                    syncClinicMaster(RegistrationFormActivity.this.state_id, city_id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            cityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
            cityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            cityspinner.setAdapter(cityAdapter);
        }
    }

    /**
     * Rebuilds the clinic spinner for the two ids; it is used at startup and after each clinic
     * sync.
     */
    private void setClinicAdapter(String state_id, String city_id) {
        final ArrayList<String> cliniclist = getClinicData(DatabaseHandler.getInstance(this), state_id, city_id);
        System.out.println("cliniclist: " + cliniclist);
        if (cliniclist != null && cliniclist.size() >= 1) {
            clinicAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, cliniclist);
            clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            clinicspinner.setAdapter(clinicAdapter);
            clinicspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    System.out.println("In clinic Spinner: ");
                    // Unlike the state and city listeners, this one does not skip position 0:
                    // choosing the prompt sets clinic_id to the empty id, and the next button then
                    // rejects the prompt name.
                    clinic_name = cliniclist.get(position);
                    clinic_id = clinicID.get(position);
                    System.out.println("clinic text: " + clinic_name);
                    System.out.println("clinic id in: " + clinic_id);
                    clinicspinner.setSelection(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            clinicAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, cliniclist);
            clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            clinicspinner.setAdapter(clinicAdapter);
        }
    }

    /**
     * Fills the user type spinner from the userType string array resource; entries are used as
     * they stand, with no id list.
     */
    private void setUserTypeAdapter() {
        final List<String> uTypelist = Arrays.asList(getResources().getStringArray(R.array.userType));

        System.out.println("uTypelist: " + uTypelist);
        if (uTypelist != null && uTypelist.size() >= 1) {
            userTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, uTypelist);
            userTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            userTypeSP.setAdapter(userTypeAdapter);
            userTypeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    System.out.println("In clinic Spinner: ");
                    // The stored value is overwritten by the next button, which reads the spinner
                    // again.
                    userType = uTypelist.get(position);
                    System.out.println("userType in: " + userType);
                    userTypeSP.setSelection(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            userTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, uTypelist);
            userTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            userTypeSP.setAdapter(userTypeAdapter);
        }
    }


    /**
     * Handles CommonAsync replies to the three sync requests. A reply counts only when resultCode
     * equals CommonAsync.COMMON_RES and the intent carries a response bundle. A flag of 1 rebuilds
     * the matching spinner from the database, any other flag shows the message if it is non-empty,
     * and a missing flag reads as -1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_SYNC_STATE) {
            if (resultCode == CommonAsync.COMMON_RES) {
                if (data.hasExtra("response")) {
                    Bundle b = data.getBundleExtra("response");
                    int mFlag = b.getInt("flag", -1);
                    String mMsg = b.getString("msg");
                    HashMap map = (HashMap) b.getSerializable("map");
                    SQLiteDatabase db = DatabaseHandler.getInstance(this);
                    if (mFlag == 1) // i.e. states successfully synced
                    {
                        setStateAdapter();

                    } else if (mMsg != null && mMsg.length() > 0) {
                        Toast.makeText(this, mMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (requestCode == REQ_SYNC_CITY) {
            if (resultCode == CommonAsync.COMMON_RES) {
                if (data.hasExtra("response")) {
                    Bundle b = data.getBundleExtra("response");
                    int mFlag = b.getInt("flag", -1);
                    String mMsg = b.getString("msg");
                    HashMap map = (HashMap) b.getSerializable("map");
                    SQLiteDatabase db = DatabaseHandler.getInstance(this);
                    if (mFlag == 1) // i.e. cities successfully synced
                    {
                        // Uses the state_id field, which the state listener set before starting
                        // this sync.
                        setCityAdapter(state_id);

                    } else if (mMsg != null && mMsg.length() > 0) {
                        Toast.makeText(this, mMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (requestCode == REQ_SYNC_CLINIC) {
            if (resultCode == CommonAsync.COMMON_RES) {
                if (data.hasExtra("response")) {
                    Bundle b = data.getBundleExtra("response");
                    int mFlag = b.getInt("flag", -1);
                    String mMsg = b.getString("msg");
                    HashMap map = (HashMap) b.getSerializable("map");
                    SQLiteDatabase db = DatabaseHandler.getInstance(this);
                    if (mFlag == 1) // i.e. clinics successfully synced
                    {
                        // Both ids come from the fields set by the state and city listeners.
                        setClinicAdapter(state_id, city_id);
                        System.out.println("state_id:" + state_id);
                        System.out.println("city_id:" + city_id);

                    } else if (mMsg != null && mMsg.length() > 0) {
                        Toast.makeText(this, mMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        // Passed on to the superclass for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Selects male: the male icon and label get the highlight colour and the female pair is reset,
     * so only one gender looks active.
     */
    public void onCenterheadClicked(View view) {

        gender = "male";

        centerIV.setImageResource(R.drawable.male_icon_new);
        centerheadTV.setTextColor(getResources().getColor(R.color.holo_dark_orange));
        receptionmIV.setImageResource(R.drawable.female_selected);
        receptionTV.setTextColor(getResources().getColor(R.color.color_white));

    }

    /**
     * Mirror of onCenterheadClicked for female; both methods must swap the same four views to keep
     * the display in step with gender.
     */
    public void onReceptionClicked(View view) {

        gender = "female";
        centerIV.setImageResource(R.drawable.male_selected);
        centerheadTV.setTextColor(getResources().getColor(R.color.color_white));
        receptionmIV.setImageResource(R.drawable.female_icon_new);
        receptionTV.setTextColor(getResources().getColor(R.color.holo_dark_orange));

    }

    /**
     * Builds a new dialog with its own view on each call, and the dialog view fields are bound to
     * it.
     */
    private void showColourDialog() {

        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.super_admin_login_custom_dialog, null);

        scodeET = (EditText) dialogView.findViewById(R.id.scodeET);
        canclBTN = (TextView) dialogView.findViewById(R.id.canclBTN);
        okBTN = (TextView) dialogView.findViewById(R.id.okBTN);

        String passTxt = scodeET.getText().toString();

        canclBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
            }
        });


        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares the entered text exactly, case included, with a fixed code. On a match
                // the next activity gets only USER_TYPE and gender, with no state, city or clinic
                // extras, and the field is cleared while the dialog stays open.
                if (scodeET.getText().toString().equals("SUPER_ADMIN_CODE_PLACEHOLDER")) {
                    Intent intent = new Intent(RegistrationFormActivity.this, RegistrationFormNextActivity.class);
                    intent.putExtra("USER_TYPE", "super_admin");
                    intent.putExtra("gender", gender);
                    startActivity(intent);
                    scodeET.setText("");
                } else {
                    Toast.makeText(RegistrationFormActivity.this, "Please enter valid secrity code", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The no-title feature is requested before setContentView, as Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.show();

    }

}
