/*
 * Collects the patient's basic details as the first step of a multi-step form: name, mobile
 * number, optional email, date of birth and gender. Values already saved in the FormDetailsParcel
 * under the "DATA" argument are shown again when the view is built, and each gender tap is sent
 * straight to the host through GenderValPassListener. The host is a FormManager and starts the
 * step by calling passDataToFragment. That runs validateForm1, which writes a Form into the parcel
 * only when the input passes, then returns the parcel and the result through
 * ActivityCommunicator.onDataPass.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form1Communicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.GenderValPassListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AIQForm1 extends BaseFragment implements Form1Communicator {

    ImageView male,female;
    Toolbar toolbar;
    LinearLayout extraLL;
    /**
     * gender holds "male" or "female". dob holds the formatted date from the picker or the saved
     * value from the parcel, and stays null if neither is set.
     */
    String gender,dob;
    TextView  rmdTv;
    EditText patientNameET, mblET,caldIV,mailET;
    GenderValPassListener mCallback;
    /**
     * Created on the first validateForm1 call and reused after that, so later validations
     * overwrite the same Form object.
     */
    Form form;
    FormDetailsParcel parcel;

    private int mYear;
    private int mMonth;
    private int mDay;

    ActivityCommunicator dataPasser;
    /**
     * Switches between 0 (extra fields hidden) and 1 (extra fields shown) on each tap of rmdTv.
     */
    int count=0;

    public static AIQForm1 newInstance(){
        return new AIQForm1();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no parcel is stored under "DATA", an empty one is used, so the reads below and
        // validateForm1's parcel.setForm have a target.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
        if(parcel == null){
            parcel = new FormDetailsParcel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_new, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        male= (ImageView) getView().findViewById(R.id.mIV);
        female= (ImageView) getView().findViewById(R.id.fmIV);
        patientNameET= (EditText)getView().findViewById(R.id.patientNameET);
        mblET= (EditText)getView().findViewById(R.id.mblET);
        caldIV= (EditText)getView().findViewById(R.id.caldIV);
        mailET= (EditText)getView().findViewById(R.id.mailET);
        rmdTv= (TextView)getView().findViewById(R.id.rmdTv);
        extraLL= (LinearLayout)getView().findViewById(R.id.extraLL);

        // Gender defaults to "female" until a saved "male" is restored or the user taps one of the
        // two icons.
        gender = "female";

        System.out.println("In Form1 parcel: " + parcel);
        // Each saved field is copied back into its view only when it is non-null, so a partly
        // filled Form restores what it has and leaves the other views as they are.
        if(parcel != null){
            if(parcel.getForm()!= null){
                if(parcel.getForm().getGender()!=null){
                    // Any saved gender other than "male" (case ignored) shows the female icons and
                    // keeps the default "female" value.
                    if(parcel.getForm().getGender().equalsIgnoreCase("male")){
                        gender = "male";
                        male.setImageDrawable(getResources().getDrawable(R.drawable.male_icon));
                        female.setImageDrawable(getResources().getDrawable(R.drawable.female_gray));
                        patientNameET.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.male_8), null, null, null);
                    }else{
                        male.setImageDrawable(getResources().getDrawable(R.drawable.man_gray));
                        female.setImageDrawable(getResources().getDrawable(R.drawable.female_icon));
                        patientNameET.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.female_8), null, null, null);
                    }
                }
                if(parcel.getForm().getPatientName() != null){
                    patientNameET.setText(parcel.getForm().getPatientName());
                }
                if(parcel.getForm().getDateOfBirth() != null){
                    caldIV.setText(parcel.getForm().getDateOfBirth());
                    // dob is set alongside the text so that validateForm1 resubmits the saved date
                    // even if the picker is never opened.
                    dob = parcel.getForm().getDateOfBirth();
                }
                if(parcel.getForm().getMobileNo() != null){
                    mblET.setText(parcel.getForm().getMobileNo());
                }
                if(parcel.getForm().getEmail() != null){
                    mailET.setText(parcel.getForm().getEmail());
                }
            }
        }

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender="male";
                male.setImageDrawable(getResources().getDrawable(R.drawable.male_icon));
                female.setImageDrawable(getResources().getDrawable(R.drawable.female_gray));
                patientNameET.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.male_8), null, null, null);
                // The host hears of every gender change at once, whether or not the form later
                // validates. mCallback is set in onAttach.
                mCallback.passGenderVal(gender);


            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender="female";
                female.setImageDrawable(getResources().getDrawable(R.drawable.female_icon));
                male.setImageDrawable(getResources().getDrawable(R.drawable.man_gray));
                patientNameET.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.female_8), null, null, null);
                mCallback.passGenderVal(gender);
            }
        });

        rmdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap (count 0) shows extraLL and changes the label to "Less Details";
                // the next tap hides it and resets count, so the panel alternates on each tap.
                // Focus goes to caldIV and then to mailET, which leaves mailET focused.
                if(count==0) {
                    extraLL.setVisibility(View.VISIBLE);
                    rmdTv.setText("Less Details");
                    caldIV.requestFocus();
                    mailET.requestFocus();
                    count = 1;
                }else{
                    rmdTv.setText("More Details");
                    extraLL.setVisibility(View.GONE);

                    extraLL.setFocusable(false);
                    count = 0;
                }
            }
        });

        // The birth-date field opens the picker when clicked.
        caldIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

    }//ON_VIEW_CREATED



    public void showDateDialog() {
        System.out.println("IN DatePicker----2");
        Dialog dateDialog = onCreateDialog();
        dateDialog.show();
    }

    /*ON DOB SELECTED FROM DATE PICKER*/
    private DatePickerDialog.OnDateSetListener dobDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            System.out.println("IN InspDT----5" + year + month + day);
            // Callbacks with no picker, or with a picker not on screen, are ignored, so dob and
            // the field change only for a visible picker.
            if (view == null || !view.isShown()) {
                return;
            }
            System.out.println("IN InspDT----6");

            System.out.println("IN InspDT----8");
            {

                Calendar userAge = new GregorianCalendar(year, month, day);

                System.out.println("userAge: "+userAge.toString());

                Calendar minAdultAge = new GregorianCalendar();

                minAdultAge.add(Calendar.MONTH,-12);

                System.out.println("calender: "+minAdultAge.toString());

                // dob receives the month just as the picker supplies it, which is zero-based as in
                // Calendar. The field then shows dob reformatted for display, so the stored value
                // and the visible text can differ in form.
                dob=Util.getDatabaseDFormat(day, month, year);

                System.out.println("Date of birth : "+dob);

                caldIV.setText(Util.getChatDisplyDateFormat(dob));
            }

        }
    };


    /**
     * Builds a picker that opens on today's date and reports to dobDateSetListener, then limits
     * the latest date it allows.
     */
    protected Dialog onCreateDialog() {

        Calendar c = Calendar.getInstance();


        final int cyear = c.get(Calendar.YEAR);
        final int cmonth = c.get(Calendar.MONTH);
        final int cday = c.get(Calendar.DATE);

        DatePickerDialog dpd = new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, dobDateSetListener, cyear, cmonth, cday) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                // Step the picker back when it moves past today's date
                try {
                    boolean needCorrect = false;

                    // Example: same year, cmonth 4, picker moved to month 5; month becomes 4 and
                    // needCorrect is true. The picker is moved back only if the day after the
                    // corrected date is still before today. Date(int, int, int) counts both years
                    // from 1900 in the same way, so the comparison holds.
                    if (year > cyear) {
                        needCorrect = true;
                        year--;
                    } else if (year == cyear) {
                        if (month > cmonth) {
                            needCorrect = true;
                            month--;
                        } else if (month == cmonth) {
                            if (day > cday) {
                                needCorrect = true;
                                day--;
                            }
                        }
                    }
                    if (needCorrect == true) {
                        if (new Date(year, month, day + 1).before(new Date(cyear, cmonth, cday))) {

                            view.updateDate(year, month, day);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Calendar c1 = Calendar.getInstance();

        // c1 keeps today's month, day and time but with the year five lower. setMaxDate therefore
        // makes the latest selectable day this date five years ago, while the picker still opens
        // on today.
        c1.set(Calendar.YEAR, (cyear) - 5);
        Date d = c1.getTime();
        System.out.println("in c1 n crr:" + c1 + "[[" + d);
        DatePicker dp = dpd.getDatePicker();
        dp.setMaxDate(d.getTime());
        return dpd;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement both ActivityCommunicator and GenderValPassListener, or
        // attaching throws. It is also cast to FormManager, which throws ClassCastException if it
        // is not one.
        if (context instanceof ActivityCommunicator) {
            dataPasser = (ActivityCommunicator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ActivityCommunicator");
        }

        if (context instanceof GenderValPassListener) {
            mCallback = (GenderValPassListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement GenderValPassListener");
        }
        FormManager formManager = (FormManager) context;
        // Registering here lets FormManager call passDataToFragment on this fragment to start
        // validation.
        formManager.form1Communicator = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dataPasser = null;
    }

    /**
     * Validation always runs before reporting, and the parcel goes back whether or not it passed.
     * Step index 0 identifies this step to the host.
     */
    public void passData() {
        boolean isValid = validateForm1();
        dataPasser.onDataPass(parcel, isValid, 0);
    }

    public boolean validateForm1() {
        String name = patientNameET.getText().toString();
        String mbl = mblET.getText().toString();
        String mail = mailET.getText().toString();

        boolean isValidEmail = Util.isValidEmail(mail);

        if (form == null) {
            form = new Form();
        }
        System.out.println("Date of birth : "+dob);
        boolean isValid = false;
        // Checks run in order and stop at the first failure, with a toast. The name needs at least
        // one character, then the mobile number needs at least ten: "98765", five long, is
        // rejected. Only length is checked.
        if(name==null || name.length()<1 || name.equalsIgnoreCase("")){
            Toast.makeText(getContext(), "Please enter name", Toast.LENGTH_SHORT).show();
            return isValid;
        }
        if(mbl==null || mbl.length()<10 || mbl.equalsIgnoreCase("")){
            Toast.makeText(getContext(), "Please enter mobile number", Toast.LENGTH_SHORT).show();
            return isValid;
        }
        // An empty email is accepted. A non-empty email must pass Util.isValidEmail; otherwise
        // nothing is written and false is returned.
        if (mail != null && mail.length() > 0) {
            if (isValidEmail) {
                isValid = true;
                // dob holds the value chosen in the picker or restored from the parcel.
                form.setDateOfBirth(dob);
                form.setPatientName(name);
                form.setEmail(mail);
                form.setMobileNo(mbl);
                form.setGender(gender);
                parcel.setForm(form);
            } else {

                Toast.makeText(getContext(), "Please enter valid email-id", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Same write as the valid-email branch, but stores the empty email string.
            isValid = true;
            form.setDateOfBirth(dob);
            form.setPatientName(name);
            form.setEmail(mail);
            form.setMobileNo(mbl);
            form.setGender(gender);
            parcel.setForm(form);
        }
        return isValid;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        // The host's parcel replaces the stored one, so validateForm1 writes into the host's own
        // parcel before passData reports it.
        if (this.parcel == null) this.parcel = new FormDetailsParcel();
        this.parcel = parcel;
        passData();
    }
}
