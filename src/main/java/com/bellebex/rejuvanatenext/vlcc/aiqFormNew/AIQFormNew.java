/*
 * Runs a multi-page questionnaire screen that loads the enabled questions and their enabled
 * options from the local SQLite database and shows one page at a time: patient information, a face
 * drawing, a body drawing, or a list of options. Navigation goes through validateForm, which
 * checks and stores the current page's input and, only on success, moves page_id one step and
 * recolours the row of number dots; displayForm or the callers' own branches then render whatever
 * page page_id now points at. Two parallel question lists are kept: one holds every option with
 * its checked flag so a revisited page shows earlier choices, and the other holds only the chosen
 * answers that go into pDetails. Drawing pages render their DrawView to PNG files whose names are
 * recorded on the Form, and the face page can take a photo from the camera screen as its
 * background. When the preview screen sends back a page to edit, isGoneToView makes the next
 * successful forward step go straight to the submit prompt.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.ImageCropper.CropImageActivity;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.ImageViewActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.AIQPreview;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter.FormQuestionAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter.QuestionsNumAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.FormIDPojo;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.QuestionNumPojo;
import com.bellebex.rejuvanatenext.vlcc.canvas.DrawView;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AIQFormNew extends BaseToolbarActivity implements FormQuestionAdapter.ItemClickListener {

    /**
     * Request code for the camera and crop screen; onActivityResult checks it first, so any result
     * for this code, cancelled or not, is handled in that first branch.
     */
    private static final int CAMERA_REQUEST = 4;
    /**
     * Request code for the preview screen; onActivityResult acts on it only when the result code
     * is CommonAsync.COMMON_RES and the intent carries a "response" bundle.
     */
    private static int REQ_FORM_VIEW = 3;
    private LinearLayout toolbarLL;
    private ImageView bckicon, homeicon;
    private RecyclerView questionNoRV;
    private LinearLayout infoLL;
    private ImageView mIV, fmIV;
    private EditText patientNameET, mblET, caldIV, mailET;
    private TextView calTV;
    private LinearLayout questionsLL;
    private LinearLayout questionHedaerLL;
    private ImageView frontIV;
    private TextView questionTV;
    private RecyclerView questionsRV;
    private LinearLayout imageDrawingLL;
    private DrawView ivFaceDraw, ivBodyDraw;
    private ImageView penBtn, undoBtn, redoBtn, clearBtn, cameraBtn, DefaultBtn;
    private ImageView prevQ, nextQ;
    /**
     * Generated on the first body save and then reused, so later saves overwrite the same file;
     * saveBodyImg sets it back to null when writing fails, which makes validateForm reject the
     * body page.
     */
    String body_img_name;
    String face_img_name;
    Canvas canvas;
    Bitmap bmp;
    File file;
    /**
     * Selects which DrawView the undo, redo, clear and pen buttons act on; every branch that shows
     * a drawing page sets it, true for face and false for body.
     */
    Boolean isDrawingOnFace;
    String gender_val;
    /**
     * Answers sent for submission, one parcel per question in the same order as mQuestionParcels;
     * validation replaces a page's options with only what was answered. It comes from its own
     * getQuestions call, so its parcels are separate objects from those in mQuestionParcels.
     */
    private ArrayList<QuestionParcel> mAnsweredQuestionParcels;
    private RecyclerView.Adapter mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    /**
     * Adapter of the option page on screen; validateForm casts it to FormQuestionAdapter and reads
     * answers from it, so it only describes the current page while an option page is shown.
     */
    private RecyclerView.Adapter mQuestionRecyclerAdapter;
    /**
     * Count of enabled questions, set by getQuestionNum; forward moves never take page_id past
     * maxQuestions - 1.
     */
    private int maxQuestions;
    private ArrayList<QuestionNumPojo> mQuestionNumPojo;
    /**
     * Accumulates the patient Form, the image names and the answered questions; the whole object
     * is passed to the preview screen as the "parcel" extra.
     */
    FormDetailsParcel pDetails = new FormDetailsParcel();
    Form form;
    /**
     * Every question with its option list; on option pages validation stores the adapter's full
     * list, checked flags included, so going back to a page shows the earlier selection.
     */
    private ArrayList<QuestionParcel> mQuestionParcels;
    /**
     * Zero-based index shared by mQuestionParcels, mAnsweredQuestionParcels and mQuestionNumPojo;
     * it is changed by validateForm, the two skip methods and the preview result.
     */
    private int page_id;
    String pName, pMobile, pEmail, gender, pDob;
    /**
     * One entry per enabled question in display order, handed to the preview screen as the
     * "formid" extra.
     */
    private ArrayList<FormIDPojo> mFormIDPojos;
    /**
     * Becomes true once the preview screen returns a page to edit, and changes how the next button
     * behaves.
     */
    boolean isGoneToView;
    private int mYear, mMonth, mDay;
    private String pictureFilePath;
    protected static final int REQ_PERMISSIONS = 2;
    /**
     * Each of these must be granted on API 23 and above before the camera screen is opened; a
     * single missing one triggers a request instead.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Binds every view and resets the navigation state (page 0, face canvas active, female
     * gender); onCreate calls it before installing listeners and loading questions, since those
     * read these fields.
     */
    private void assignViews()
    {
        toolbarLL = (LinearLayout) findViewById(R.id.toolbarLL);
        bckicon = (ImageView) findViewById(R.id.bckicon);
        homeicon = (ImageView) findViewById(R.id.homeicon);
        questionNoRV = (RecyclerView) findViewById(R.id.questionNoRV);
        infoLL = (LinearLayout) findViewById(R.id.infoLL);
        mIV = (ImageView) findViewById(R.id.mIV);
        fmIV = (ImageView) findViewById(R.id.fmIV);
        patientNameET = (EditText) findViewById(R.id.patientNameET);
        mblET = (EditText) findViewById(R.id.mblET);
        caldIV = (EditText) findViewById(R.id.caldIV);
        mailET = (EditText) findViewById(R.id.mailET);
        calTV = (TextView) findViewById(R.id.calTV);
        questionsLL = (LinearLayout) findViewById(R.id.questionsLL);
        questionHedaerLL = (LinearLayout) findViewById(R.id.questionHedaerLL);
        frontIV = (ImageView) findViewById(R.id.frontIV);
        questionTV = (TextView) findViewById(R.id.questionTV);
        questionsRV = (RecyclerView) findViewById(R.id.questionsRV);
        imageDrawingLL = (LinearLayout) findViewById(R.id.imageDrawingLL);
        penBtn = (ImageView) findViewById(R.id.penBtn);
        undoBtn = (ImageView) findViewById(R.id.undoBtn);
        redoBtn = (ImageView) findViewById(R.id.redoBtn);
        clearBtn = (ImageView) findViewById(R.id.clearBtn);
        cameraBtn = (ImageView) findViewById(R.id.cameraBtn);
        DefaultBtn = (ImageView) findViewById(R.id.DefaultBtn);
        ivFaceDraw = (DrawView) findViewById(R.id.iv_face_draw);
        ivBodyDraw = (DrawView) findViewById(R.id.iv_body_draw);
        prevQ = (ImageView) findViewById(R.id.prevQ);
        nextQ = (ImageView) findViewById(R.id.nextQ);
        // The female default matches the female drawing templates set in onCreate, so the chosen
        // gender and the shown templates agree before any tap.
        gender = "female";
        mQuestionNumPojo = new ArrayList<>();
        page_id = 0;
        isDrawingOnFace=true;
        isGoneToView=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiq_form);
        assignViews();

        // getQuestions is called twice to get two independent sets of parcels: setting options on
        // a parcel in one list leaves the matching parcel in the other untouched.
        mQuestionParcels = getQuestions();
        mAnsweredQuestionParcels = getQuestions();
        mFormIDPojos = prepareFormIDs();
        System.out.println("mQuestionParcels:" + mQuestionParcels);
        System.out.println("mFormIDPojos:" + mFormIDPojos);
        // getQuestionNum also sets maxQuestions. It counts rows with the same status filter
        // getQuestions uses, so the dot list and the question list have the same length when read.
        mQuestionNumPojo = getQuestionNum();
        mRecyclerAdapter = new QuestionsNumAdapter(this, mQuestionNumPojo);
        // A one-span grid turned horizontal lays the number dots out in a single scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        questionNoRV.setLayoutManager(layoutManager);
        questionNoRV.setAdapter(mRecyclerAdapter);

        gender_val="female";
        // Female templates are shown at start to match the default gender set in assignViews.
        ivFaceDraw.setBackgroundResource(R.drawable.aiqimg2);
        ivBodyDraw.setBackgroundResource(R.drawable.female_body);

        bckicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHomeScreen();
            }
        });

        homeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHomeScreen();
            }
        });

        prevQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPrevProcess();
            }
        });

        nextQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the preview screen returned a page to edit, a successful forward step
                // renders the new page and at once offers to submit, rather than walking the user
                // through the remaining pages again.
                if (isGoneToView) {
                    if (validateForm("FORWARD")) {
                        displayForm();
                        gotoPreviewForm();
                    }
                } else {
                    // Normal flow: validate the current page and render the next one, or offer
                    // submission on the last page.
                    callNextProcess();

                }
            }
        });

        calTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled while the dialog is open so a second tap cannot open another picker. It
                // is re-enabled when the dialog closes.
                calTV.setEnabled(false);
                Calendar cal = Calendar.getInstance();
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(AIQFormNew.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month,
                                                  int dayOfMonth) {
                                // The picker's month is zero-based, hence the + 1, and no zero
                                // padding is added, so a picked month index of 2 and day 7 end the
                                // string with "-3-7".
                                pDob=year + "-" + (month + 1) + "-" + dayOfMonth;
                                caldIV.setText(Util.getChatDisplyDFormat(pDob));
                                calTV.setEnabled(true);
                            }
                        }, mYear, mMonth, mDay);

                // cal still holds today, so subtracting five years gives the latest date the
                // picker accepts; birth dates less than five years before today cannot be chosen.
                cal.set(Calendar.YEAR, (mYear-5));
                Date childDate = cal.getTime();

                datePickerDialog.getDatePicker().setMaxDate(childDate.getTime());
                datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        calTV.setEnabled(true);
                    }
                });
                datePickerDialog.show();
            }
        });

        // Opens the same picker as calTV; a date picked from either one fills caldIV and pDob, the
        // value validateForm stores on the Form.
        caldIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field disables itself until the dialog is set or dismissed, so repeated taps
                // cannot stack dialogs.
                caldIV.setEnabled(false);
                Calendar cal = Calendar.getInstance();
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(AIQFormNew.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month,
                                                  int dayOfMonth) {
                                pDob=year + "-" + (month + 1) + "-" + dayOfMonth;
                                caldIV.setText(Util.getChatDisplyDFormat(pDob));
                                caldIV.setEnabled(true);
                            }
                        }, mYear, mMonth, mDay);

                cal.set(Calendar.YEAR, (mYear-5));
                Date childDate = cal.getTime();

                datePickerDialog.getDatePicker().setMaxDate(childDate.getTime());
                datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        caldIV.setEnabled(true);
                    }
                });
                datePickerDialog.show();
            }
        });

        // Picking male swaps the two gender icons and replaces both drawing backgrounds with the
        // male templates; validateForm later stores this gender on the Form.
        mIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "male";
                mIV.setImageDrawable(getResources().getDrawable(R.drawable.male_selected));
                fmIV.setImageDrawable(getResources().getDrawable(R.drawable.female_icon_new));
                ivFaceDraw.setBackgroundResource(R.drawable.male_face);
                ivBodyDraw.setBackgroundResource(R.drawable.male_body);

            }
        });

        fmIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "female";
                fmIV.setImageDrawable(getResources().getDrawable(R.drawable.female_selected));
                mIV.setImageDrawable(getResources().getDrawable(R.drawable.male_icon_new));
                ivFaceDraw.setBackgroundResource(R.drawable.aiqimg2);
                ivBodyDraw.setBackgroundResource(R.drawable.female_body);
            }
        });

        // Clears the face strokes and puts back the face template for the current gender, which
        // also replaces a camera photo set by onActivityResult.
        DefaultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivFaceDraw.restartDrawing();
                if (gender.equalsIgnoreCase("female"))
                    ivFaceDraw.setBackgroundResource(R.drawable.aiqimg2);
                else
                    ivFaceDraw.setBackgroundResource(R.drawable.male_face);
            }
        });

        // Acts on the canvas chosen by isDrawingOnFace; the canUndo check makes a tap do nothing
        // when there is no history.
        undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDrawingOnFace) {
                    if (ivFaceDraw.canUndo()) {
                        ivFaceDraw.undo();
                    }
                } else {
                    if (ivBodyDraw.canUndo()) {
                        ivBodyDraw.undo();
                    }
                }

            }
        });

        redoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDrawingOnFace) {
                    if (ivFaceDraw.canRedo()) {
                        ivFaceDraw.redo();
                    }
                } else {
                    if (ivBodyDraw.canRedo()) {
                        ivBodyDraw.redo();
                    }
                }
            }
        });

        // Clears only the canvas currently shown; the other drawing keeps its strokes.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDrawingOnFace){
                    ivFaceDraw.restartDrawing();
                }else{
                    ivBodyDraw.restartDrawing();
                }
            }
        });

        penBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets red as the drawing colour of the active canvas only; the other canvas keeps
                // its own colour.
                penBtn.clearAnimation();
                if (isDrawingOnFace)
                    ivFaceDraw.setDrawColor(getResources().getColor(R.color.red));
                else
                    ivBodyDraw.setDrawColor(getResources().getColor(R.color.red));

            }
        });

        cameraBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Pick a camera id depending on which cameras exist and the platform version
                int cameraID = -1;
                // cameraID stays -1 when the checks find no camera or neither a front nor a back
                // one, and -1 also comes back from getCameraID; the argument passed to getCameraID
                // depends on which camera exists and on the API level.
                if (AppUtil.getInstance().checkCameras()) {
                    if (AppUtil.getInstance().checkCameraFront(AIQFormNew.this)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cameraID = AppUtil.getInstance().getCameraID(AIQFormNew.this, 0);
                        } else {
                            cameraID = AppUtil.getInstance().getCameraID(AIQFormNew.this, 1);
                        }
                    } else if (AppUtil.getInstance().checkCameraBack(AIQFormNew.this)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cameraID = AppUtil.getInstance().getCameraID(AIQFormNew.this, 1);
                            if (cameraID == -1) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    cameraID = AppUtil.getInstance().getCameraID(AIQFormNew.this, 2);
                                }
                            }
                        } else {
                            cameraID = AppUtil.getInstance().getCameraID(AIQFormNew.this, 0);
                        }
                    }
                }
                // Face strokes are cleared before the photo arrives because the photo replaces the
                // template they were drawn over.
                if (cameraID != -1) {
                    ivFaceDraw.restartDrawing();
                    System.out.println("ib cb:");
                    // When any permission is missing, this tap only asks for it and the camera
                    // screen does not open; the user has to tap again afterwards.
                    if (shouldAskPermissions()) {
                        requestPermissions();
                    } else {
                        // A fresh name is generated here, so the next face save writes a new file
                        // instead of overwriting the one saved before the photo.
                        face_img_name = getFaceImageName();
                        Intent intent = new Intent(AIQFormNew.this, ImageViewActivity.class);
                        intent.putExtra("IMAGE_TYPE", "DRAWING_IMAGE");
                        // The photo comes back through onActivityResult under CAMERA_REQUEST and
                        // becomes the face canvas background.
                        startActivityForResult(intent, CAMERA_REQUEST);
                    }
                } else {
                    showAlertDialog("Unfortunately the camera is not available in the phone so this feature will not work.");
                }

            }
        });

        // Renders page 0 without validating, since nothing has been entered yet.
        displayForm();


    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same exit confirmation as the toolbar icons.
        gotoHomeScreen();
    }

    /**
     * Steps back one page. The current page must pass validateForm("BACKWARD") first, and that
     * call has already decremented page_id, so the branches below render the previous page; on
     * page 0 page_id stays 0 and page 0 is drawn again.
     */
    private void callPrevProcess() {
        if (page_id > -1) {
            if (validateForm("BACKWARD")) {
                System.out.println("ques_id:" + page_id);
                // page_id already points at the page being moved to, not the one just validated.
                QuestionParcel question = mQuestionParcels.get(page_id);
                if (question.getQuestionType().equalsIgnoreCase("information")) {
                    infoLL.setVisibility(View.VISIBLE);
                    questionsLL.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.GONE);
                } else if (question.getQuestionType().equalsIgnoreCase("face_drawing")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.VISIBLE);
                    isDrawingOnFace=true;
                    ivFaceDraw.setVisibility(View.VISIBLE);
                    ivBodyDraw.setVisibility(View.GONE);
                    cameraBtn.setVisibility(View.VISIBLE);
                    DefaultBtn.setVisibility(View.VISIBLE);

                } else if (question.getQuestionType().equalsIgnoreCase("body_drawing")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.VISIBLE);
                    isDrawingOnFace=false;
                    ivFaceDraw.setVisibility(View.GONE);
                    ivBodyDraw.setVisibility(View.VISIBLE);
                    cameraBtn.setVisibility(View.GONE);
                    DefaultBtn.setVisibility(View.GONE);

                } else {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.VISIBLE);
                    imageDrawingLL.setVisibility(View.GONE);
                    ArrayList<AnswersParcel> mOptionsset = mQuestionParcels.get(page_id).getOptions();
                    System.out.println("mOptionsset:" + mOptionsset);
                    if (mOptionsset != null && mOptionsset.size() > 0) {
                        setQuestion(mQuestionParcels.get(page_id));
                        setViewAdapter(mOptionsset, mQuestionParcels.get(page_id).getQuestionId());

                    } else {
                        // A previous page whose options are all disabled is skipped by moving back
                        // once more after the alert is closed.
                        showAlertDialog1(new OnClickAlertListener("All options were disabled for this Question - " + mQuestionParcels.get(page_id).getQuestion()) {
                            @Override
                            public void doProcess(int vid) {
                                skipToPreviousPage();
                            }
                        });
                    }
                    System.out.println("gQuestion_id in callPrevProcess-one:" + page_id);
                }
            }
        }
    }

    /**
     * Moves forward. Before the last page it validates and renders the next page; on the last page
     * it validates and then offers submission. With maxQuestions 5, page_id 3 becomes 4 and page 4
     * is shown, while from page 4 the submit prompt appears.
     */
    private void callNextProcess() {
        if (page_id < (maxQuestions - 1)) {
            if (validateForm("FORWARD")) {
                System.out.println("***************************************");
                System.out.println("******ques_id:" + page_id);
                // validateForm has already incremented page_id, so this is the next page, not the
                // one just checked.
                QuestionParcel question = mQuestionParcels.get(page_id);
                if (question.getQuestionType().equalsIgnoreCase("information")) {
                    infoLL.setVisibility(View.VISIBLE);
                    questionsLL.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.GONE);
                } else if (question.getQuestionType().equalsIgnoreCase("face_drawing")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.VISIBLE);
                    isDrawingOnFace=true;
                    ivFaceDraw.setVisibility(View.VISIBLE);
                    ivBodyDraw.setVisibility(View.GONE);
                    cameraBtn.setVisibility(View.VISIBLE);
                    DefaultBtn.setVisibility(View.VISIBLE);

                } else if (question.getQuestionType().equalsIgnoreCase("body_drawing")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.VISIBLE);
                    isDrawingOnFace=false;
                    ivFaceDraw.setVisibility(View.GONE);
                    ivBodyDraw.setVisibility(View.VISIBLE);
                    cameraBtn.setVisibility(View.GONE);
                    DefaultBtn.setVisibility(View.GONE);

                } else {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.VISIBLE);
                    imageDrawingLL.setVisibility(View.GONE);
                    System.out.println("******QuestionParcel:" + mQuestionParcels.get(page_id));
                    ArrayList<AnswersParcel> mOptionsset = mQuestionParcels.get(page_id).getOptions();
                    System.out.println("******mOptionsset:" + mOptionsset);
                    System.out.println("***************************************");
                    if (mOptionsset != null && mOptionsset.size() > 0) {
                        setQuestion(mQuestionParcels.get(page_id));
                        setViewAdapter(mOptionsset, mQuestionParcels.get(page_id).getQuestionId());

                    } else {
                        showAlertDialog1(new OnClickAlertListener("All options were disabled for this Question - " + mQuestionParcels.get(page_id).getQuestion()) {
                            @Override
                            public void doProcess(int vid) {
                                skipToNextPage();
                            }
                        });
                    }
                }

            }
        }else{
            // On the last page validateForm cannot increment page_id, so it only recolours the
            // same dot before the submit prompt.
            if(validateForm("FORWARD")){
                gotoPreviewForm();
            }
        }
    }

    /**
     * Marks the dot at page_id as not current; callers run it before changing page_id so the old
     * page's dot is the one reset.
     */
    private void setGrayCircle() {
        QuestionNumPojo mQuestionNumPojoItem = mQuestionNumPojo.get(page_id);
        mQuestionNumPojoItem.setResID(R.drawable.grey_dot);
        mQuestionNumPojoItem.setColorID("#472a78");
        mQuestionNumPojo.set(page_id, mQuestionNumPojoItem);
        mRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * Marks the dot at page_id as current and scrolls the row to it; callers run it after page_id
     * has changed.
     */
    private void setOrangeCircle() {
        QuestionNumPojo mQuestionNumPojoItem = mQuestionNumPojo.get(page_id);
        mQuestionNumPojoItem.setResID(R.drawable.orange_dot);
        mQuestionNumPojoItem.setColorID("#FFFFFF");
        mQuestionNumPojo.set(page_id, mQuestionNumPojoItem);
        mRecyclerAdapter.notifyDataSetChanged();
        questionNoRV.smoothScrollToPosition(page_id);
    }

    /**
     * Skips a page whose options are all disabled: shows the next page, or the preview after the
     * last one.
     */
    private void skipToNextPage() {
        // From the last page nothing is left to skip to, so the flow goes on to the submit prompt.
        if (page_id < maxQuestions - 1) {
            setGrayCircle();
            page_id++;
            setOrangeCircle();
            displayForm();
        } else {
            gotoPreviewForm();
        }
    }

    /**
     * Skips back over a page whose options are all disabled, to the page before it.
     */
    private void skipToPreviousPage() {
        // On page 0 the user simply stays on the page once the alert closes.
        if (page_id > 0) {
            setGrayCircle();
            page_id--;
            setOrangeCircle();
            displayForm();
        }
    }

    /**
     * Renders the page at page_id without validating; used on start, after skips and after the
     * preview screen returns. The early return keeps get(page_id) from running on an empty list.
     */
    private void displayForm() {
        if (mQuestionParcels.isEmpty()) {
            return;
        }
        QuestionParcel question = mQuestionParcels.get(page_id);
        // The information page uses only the layout's input fields, so no adapter is set up.
        if (question.getQuestionType().equalsIgnoreCase("information")) {
            infoLL.setVisibility(View.VISIBLE);
            questionsLL.setVisibility(View.GONE);
            imageDrawingLL.setVisibility(View.GONE);
        } else if (question.getQuestionType().equalsIgnoreCase("face_drawing")) {
            infoLL.setVisibility(View.GONE);
            questionsLL.setVisibility(View.GONE);
            imageDrawingLL.setVisibility(View.VISIBLE);
            isDrawingOnFace=true;
            ivFaceDraw.setVisibility(View.VISIBLE);
            ivBodyDraw.setVisibility(View.GONE);
            cameraBtn.setVisibility(View.VISIBLE);
            DefaultBtn.setVisibility(View.VISIBLE);

        } else if (question.getQuestionType().equalsIgnoreCase("body_drawing")) {
            infoLL.setVisibility(View.GONE);
            questionsLL.setVisibility(View.GONE);
            imageDrawingLL.setVisibility(View.VISIBLE);
            isDrawingOnFace=false;
            ivFaceDraw.setVisibility(View.GONE);
            ivBodyDraw.setVisibility(View.VISIBLE);
            cameraBtn.setVisibility(View.GONE);
            DefaultBtn.setVisibility(View.GONE);

        } else {
            infoLL.setVisibility(View.GONE);
            questionsLL.setVisibility(View.VISIBLE);
            imageDrawingLL.setVisibility(View.GONE);
            System.out.println("******QuestionParcel:" + mQuestionParcels.get(page_id));
            ArrayList<AnswersParcel> mOptionsset = mQuestionParcels.get(page_id).getOptions();
            System.out.println("******mOptionsset:" + mOptionsset);
            System.out.println("***************************************");
            // Option page: with no enabled options an alert is shown and the page is skipped
            // forward; several empty pages in a row are skipped one after another, as each skip
            // calls displayForm again.
            if (mOptionsset != null && mOptionsset.size() > 0) {
                setQuestion(mQuestionParcels.get(page_id));
                setViewAdapter(mOptionsset, mQuestionParcels.get(page_id).getQuestionId());

            } else {
                showAlertDialog1(new OnClickAlertListener("All options were disabled for this Question - " + mQuestionParcels.get(page_id).getQuestion()) {
                    @Override
                    public void doProcess(int vid) {
                        skipToNextPage();
                    }
                });
            }
        }
    }

    /**
     * Asks for confirmation and then opens the preview with pDetails and the form ID list; the
     * result returns under REQ_FORM_VIEW and may send the user back to one page.
     */
    private void gotoPreviewForm() {
        showAlertDialog1(new OnClickAlertListener("Do you want to submit the form ?") {
            @Override
            public void doProcess(int vid) {
                Intent intent = new Intent(AIQFormNew.this, AIQPreview.class);
                System.out.println("in pDetails parcel:" + pDetails.toString());
                intent.putExtra("parcel", (Parcelable) pDetails);
                intent.putParcelableArrayListExtra("formid", mFormIDPojos);
                startActivityForResult(intent, REQ_FORM_VIEW);
            }
        }, "Yes", "No");
    }

    /**
     * Checks the current page's input and stores it into pDetails and the question lists. Only
     * when it is valid does it move page_id one step in mDirection, held within 0 and maxQuestions
     * - 1, and recolour the dots. It returns false for an empty question list or invalid input,
     * and then page_id is unchanged.
     */
    private Boolean validateForm(String mDirection) {

        SQLiteDatabase mDb = DatabaseHandler.getInstance(AIQFormNew.this);
        if (mQuestionParcels.isEmpty()) {
            return false;
        }
        QuestionParcel question = mQuestionParcels.get(page_id);
        Boolean result = false;
        // Information page: name must be non-empty, mobile at least 10 characters, email optional
        // but valid when given.
        if (question.getQuestionType().equalsIgnoreCase("information")) {
            pName = patientNameET.getText().toString();
            pMobile = mblET.getText().toString();
            pEmail = mailET.getText().toString();
            boolean isValidEmail = Util.isValidEmail(pEmail);
            form = pDetails.getForm();
            if (form == null)
                form = new Form();
            if (pName == null || pName.length() < 1 || pName.equalsIgnoreCase("")) {
                Toast.makeText(AIQFormNew.this, "Please enter name", Toast.LENGTH_SHORT).show();
            } else if (pMobile == null || pMobile.length() < 10 || pMobile.equalsIgnoreCase("")) {
                Toast.makeText(AIQFormNew.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
            } else if (pEmail != null && pEmail.length() > 0) {
                if (!isValidEmail) {
                    Toast.makeText(AIQFormNew.this, "Please enter valid email-id", Toast.LENGTH_SHORT).show();

                } else {
                    result = true;
                    // pDob stays null when no date was picked, and that null is what the Form
                    // receives.
                    form.setDateOfBirth(pDob);
                    form.setPatientName(pName);
                    form.setEmail(pEmail);
                    form.setMobileNo(pMobile);
                    form.setGender(gender);
                    pDetails.setForm(form);
                }
            } else {
                result = true;
                form.setDateOfBirth(pDob);
                form.setPatientName(pName);
                form.setEmail(pEmail);
                form.setMobileNo(pMobile);
                form.setGender(gender);
                pDetails.setForm(form);
            }

        } else if (question.getQuestionType().equalsIgnoreCase("face_drawing")) {
            // canUndo serves as the test that at least one stroke exists on the face canvas.
            if (!ivFaceDraw.canUndo()) {
                Toast.makeText(AIQFormNew.this, "Please draw on image...", Toast.LENGTH_SHORT).show();
            } else {
                // The image is saved first because the result below depends on face_img_name,
                // which a failed save sets back to null.
                saveFaceImg();
                // For drawing pages the question's enabled option rows are reloaded from the
                // database and stored as the answer in both lists.
                ArrayList<AnswersParcel> mImageDrawingValue = getImageDrawingValue(mQuestionParcels.get(page_id).getQuestionId());
                if (mImageDrawingValue != null && mImageDrawingValue.size() > 0) {
                    mQuestionParcels.get(page_id).setOptions(mImageDrawingValue);
                    mAnsweredQuestionParcels.get(page_id).setOptions(mImageDrawingValue);
                    pDetails.setQuestions(mAnsweredQuestionParcels);
                } else {
                    Toast.makeText(AIQFormNew.this, "Please draw on image....", Toast.LENGTH_SHORT).show();
                }
                // The page counts as valid once a stroke exists and the image was written. When no
                // options are configured, a toast is shown but the page still advances.
                result = face_img_name != null;
            }
        } else if (question.getQuestionType().equalsIgnoreCase("body_drawing")) {
            // Same rule as the face page: at least one stroke is required before the body image is
            // saved.
            if (!ivBodyDraw.canUndo()) {
                Toast.makeText(AIQFormNew.this, "Please draw on image...", Toast.LENGTH_SHORT).show();
            } else {
                saveBodyImg();
                ArrayList<AnswersParcel> mImageDrawingValue = getImageDrawingValue(mQuestionParcels.get(page_id).getQuestionId());
                if (mImageDrawingValue != null && mImageDrawingValue.size() > 0) {
                    mQuestionParcels.get(page_id).setOptions(mImageDrawingValue);
                    mAnsweredQuestionParcels.get(page_id).setOptions(mImageDrawingValue);
                    pDetails.setQuestions(mAnsweredQuestionParcels);
                } else {
                    Toast.makeText(AIQFormNew.this, "Please draw on image....", Toast.LENGTH_SHORT).show();
                }
                // The body page is accepted when the save succeeded, even when the option lookup
                // above was empty.
                result = body_img_name != null;
            }
        } else {
            System.out.println("gQuestion_id in validation:" + page_id);
            String question_id = mQuestionParcels.get(page_id).getQuestionId();
            // The question type is read again from the database by question ID rather than taken
            // from the parcel.
            String question_type = DBUtil.getInstance().getQuestionType(mDb, question_id);
            System.out.println("question_type in validation:" + question_type);
            if (question_type.equalsIgnoreCase("descriptive")) {
                // Descriptive questions are answered with the text typed into the adapter's text
                // area.
                ArrayList<AnswersParcel> mTextAreaVal = ((FormQuestionAdapter) mQuestionRecyclerAdapter).getTextAreaValue(question_id);
                if (mTextAreaVal != null && mTextAreaVal.size() > 0) {
                    mQuestionParcels.get(page_id).setOptions(mTextAreaVal);
                    mAnsweredQuestionParcels.get(page_id).setOptions(mTextAreaVal);
                    pDetails.setQuestions(mAnsweredQuestionParcels);
                    result = true;
                } else {
                    Toast.makeText(AIQFormNew.this, "Please enter reason....", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The minimum number of checked options is read as a string and parsed below; with
                // "2" and one box checked, the toast asks for at least 2 choices and the page
                // stays.
                String mandatory_choices = DBUtil.getInstance().getMandatoryChoices(mDb, question_id);
                System.out.println("mandatory_choices:" + mandatory_choices);
                ArrayList<AnswersParcel> mAnswerParcels = ((FormQuestionAdapter) mQuestionRecyclerAdapter).getSelectedAnswerParcels();
                System.out.println("mAnswerParcels.size:" + mAnswerParcels.size());
                // Keeps only the checked entries; this list is what counts towards the minimum.
                ArrayList<AnswersParcel> mAnsweredParcels = getAnsweredParcels(mAnswerParcels);
                System.out.println("mAnsweredParcels.size:" + mAnsweredParcels.size());
                if (mAnsweredParcels.size() < Integer.parseInt(mandatory_choices)) {
                    Toast.makeText(AIQFormNew.this, "Please select at least " + mandatory_choices + " choices", Toast.LENGTH_SHORT).show();
                } else {
                    // The full list with checked flags goes to mQuestionParcels so the page
                    // redisplays its choices, while only the checked entries go to the submission
                    // list.
                    mQuestionParcels.get(page_id).setOptions(mAnswerParcels);
                    mAnsweredQuestionParcels.get(page_id).setOptions(mAnsweredParcels);
                    pDetails.setQuestions(mAnsweredQuestionParcels);
                    result = true;
                }

            }
        }
        isImageDrawingPage(question);
        // With FORWARD at page 2 of 5, dot 2 turns grey, page_id becomes 3 and dot 3 turns orange;
        // the adapter is notified once for both changes.
        if (result) {//If True change Page Id as per direction
            QuestionNumPojo mQuestionNumPojoItem = mQuestionNumPojo.get(page_id);
            mQuestionNumPojoItem.setResID(R.drawable.grey_dot);
            mQuestionNumPojoItem.setColorID("#472a78");
            mQuestionNumPojo.set(page_id, mQuestionNumPojoItem);

            // Any direction other than FORWARD is treated as a step back.
            if (mDirection.equalsIgnoreCase("FORWARD")) {
                if (page_id < (maxQuestions - 1))
                    page_id++;
            } else {
                if (page_id > 0)
                    page_id--;
            }

            QuestionNumPojo mQuestionNumPojoNew = mQuestionNumPojo.get(page_id);
            mQuestionNumPojoNew.setResID(R.drawable.orange_dot);
            mQuestionNumPojoNew.setColorID("#FFFFFF");
            mQuestionNumPojo.set(page_id, mQuestionNumPojoNew);
            mRecyclerAdapter.notifyDataSetChanged();
            questionNoRV.smoothScrollToPosition(page_id);
        }
        return result;
    }

    @Override
    public void onItemClick(View view, AnswersParcel obj, int position) {
    }

    /**
     * Returns the enabled option rows of the given question, as getOptions loads them; the list is
     * empty, not null, when the question has none.
     */
    public ArrayList<AnswersParcel> getImageDrawingValue(String question_id) {
        ArrayList<AnswersParcel> mImageDrawingValue = new ArrayList<>();
        mImageDrawingValue = getOptions(question_id);
        return mImageDrawingValue;
    }

    /**
     * True for face and body drawing pages, false for every other question type.
     */
    private Boolean isImageDrawingPage(QuestionParcel question) {
        Boolean result = false;
        if (question.getQuestionType().equalsIgnoreCase("face_drawing")) {
            result = true;
        } else if (question.getQuestionType().equalsIgnoreCase("body_drawing")) {
            result = true;
        }
        return result;
    }

    /**
     * Copies the entries whose checked flag is set, keeping their order; an empty input gives an
     * empty list.
     */
    public ArrayList<AnswersParcel> getAnsweredParcels(ArrayList<AnswersParcel> mAnswerParcel) {
        ArrayList<AnswersParcel> mOptionsList = new ArrayList<>();
        for (int i = 0; i < mAnswerParcel.size(); i++) {
            if (mAnswerParcel.get(i).isIschecked()) {
                mOptionsList.add(mAnswerParcel.get(i));
            }
        }
        return mOptionsList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == CropImageActivity.CAMERA_RES) {
                // The "Type" extra chooses the image source: "uri" means a file path under
                // "ImageUri", anything else means the cached "pic.png".
                if (data.getStringExtra("Type").equalsIgnoreCase("uri")) {
                    String mPath = data.getStringExtra("ImageUri");
                    if (mPath != null) {
                        Bitmap myBitmap = MediaUtil.getInstance().getBitmap(mPath);
                        if (myBitmap != null) {
                            // Only the background changes; the strokes were cleared before the
                            // camera screen was opened.
                            ivFaceDraw.setBackgroundDrawable(new BitmapDrawable(getResources(), myBitmap));
                        }


                    } else {
                        showAlertDialog("Unable to get crop image...");
                    }

                } else {
                    Bitmap bit = MediaUtil.getInstance().getBitmapFromCache(AIQFormNew.this, "pic.png");
                    if (bit != null) {
                        ivFaceDraw.setBackgroundDrawable(new BitmapDrawable(getResources(), bit));
                    }

                }

            }
        } else if (resultCode == RESULT_CANCELED) {
            System.out.println("RESULT_CANCELED...........");
        } else if (requestCode == REQ_FORM_VIEW && resultCode == CommonAsync.COMMON_RES && data.hasExtra("response")) {
            Bundle mBundle = data.getBundleExtra("response");
            int mFormID = mBundle.getInt("FORM_ID", 0);
            FormIDPojo mFormPojo = mBundle.getParcelable("FORM_PARCEL");
            System.out.println("formID:" + mFormID);
            isGoneToView=true;
            // The current dot turns grey before page_id is replaced, so it does not stay orange.
            setGrayCircle();
            page_id = Integer.parseInt(mFormPojo.getQuestionID());
            // page_id ends up as the pojo's form ID; prepareFormIDs numbers these from 0 in the
            // same question order getQuestions uses, so the form ID is that page's index.
            page_id = mFormPojo.getFormID();
            System.out.println("page_id:" + page_id);
            setOrangeCircle();
            displayForm();

        } 
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a name "AIQ_" plus a yyyyMMddHHmmss timestamp and ".png", makes sure an AIQ directory
     * exists under data or external storage, records the path given by AppUtil.getFilePath in
     * pictureFilePath and returns a File for it.
     */
    private File getPictureFile() throws IOException {

        String imageFileName = "AIQ_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        File newImage;
        if (Environment.getExternalStorageState() == null) {
            //create new file directory object
            newImage = new File(Environment.getDataDirectory() + "/AIQ");
            // if no directory exists, create new directory to store captured images.
            if (!newImage.exists()) {
                newImage.mkdir();
            }
        } else if (Environment.getExternalStorageState() != null) {
            newImage = new File(Environment.getExternalStorageDirectory() + "/AIQ");
            // if no directory exists, create new directory to store captured images.
            if (!newImage.exists()) {
                newImage.mkdir();
            }
        }
        String path = AppUtil.getInstance().getFilePath(imageFileName);
        File image = new File(path);
        pictureFilePath = image.getAbsolutePath();
        System.out.println("pictureFilePath:" + pictureFilePath);
        return image;
    }


    /**
     * Renders the body view, background template and strokes together, into an ARGB_8888 bitmap
     * the size of the view and writes it as PNG. The image name is stored on the Form held in
     * pDetails, which is created if missing.
     */
    private void saveBodyImg() {
        System.out.println("in h a w si:" + ivBodyDraw.getHeight() + ":::" + ivBodyDraw.getWidth());
        bmp = Bitmap.createBitmap(ivBodyDraw.getWidth(), ivBodyDraw.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmp);
        ivBodyDraw.draw(canvas);


        try {
            // An existing name is kept, so saving the body page again overwrites the same file.
            if (body_img_name == null)
                body_img_name = getBodyImageName();

            Form form = pDetails.getForm();
            if (form == null)
                form = new Form();
            String path = AppUtil.getInstance().getFilePath(body_img_name);
            form.setBodyImagePath(body_img_name);
            pDetails.setForm(form);

            file = new File(path);
            FileOutputStream outStream = new FileOutputStream(file);
            System.out.println("in file name:" + file + ":::" + body_img_name);
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } finally {
                // The stream is closed even when compress throws, and the outer catch then reports
                // the failure.
                outStream.close();
            }

        } catch (Exception e) {
            Toast.makeText(AIQFormNew.this, "Save failed", Toast.LENGTH_SHORT).show();
            body_img_name = null;
            e.printStackTrace();
        }
    }

    /**
     * Same steps as saveBodyImg for the face view; when a photo was taken, it is saved as the
     * background under the strokes.
     */
    private void saveFaceImg() {
        System.out.println("in h a w si:" + ivFaceDraw.getHeight() + ":::" + ivFaceDraw.getWidth());
        bmp = Bitmap.createBitmap(ivFaceDraw.getWidth(), ivFaceDraw.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmp);
        ivFaceDraw.draw(canvas);

        try {
            // After a camera photo the cameraBtn handler has already set a new name, so this save
            // writes a new file.
            if (face_img_name == null)
                face_img_name = getFaceImageName();

            Form form = pDetails.getForm();
            if (form == null)
                form = new Form();
            String path = AppUtil.getInstance().getFilePath(face_img_name);
            form.setFaceImagePath(face_img_name);
            pDetails.setForm(form);
            file = new File(path);
            FileOutputStream outStream = new FileOutputStream(file);
            System.out.println("in file name:" + file + ":::" + face_img_name);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } finally {
                outStream.close();
            }

        } catch (Exception e) {
            Toast.makeText(AIQFormNew.this, "Save failed", Toast.LENGTH_SHORT).show();
            face_img_name = null;
            e.printStackTrace();
        }
    }

    /**
     * Builds the name as user ID, the value from getIMEINumberFromDB and a yyyyMMddHHmmss
     * timestamp joined by underscores, ending in "_face_img.png", and also stores it in
     * face_img_name.
     */
    public String getFaceImageName() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        System.out.println("in cdt:" + timeStamp);
        SQLiteDatabase db = DatabaseHandler.getInstance(AIQFormNew.this);
        face_img_name = DBUtil.getInstance().getUserID(db) + "_" + DBUtil.getIMEINumberFromDB(db) + "_" + timeStamp;
        face_img_name = face_img_name + "_face_img.png";
        return face_img_name;
    }

    /**
     * Same pattern as getFaceImageName with the "_body_img.png" ending, stored in body_img_name.
     */
    public String getBodyImageName() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        System.out.println("in cdt:" + timeStamp);
        SQLiteDatabase db = DatabaseHandler.getInstance(AIQFormNew.this);
        body_img_name = DBUtil.getInstance().getUserID(db) + "_" + DBUtil.getIMEINumberFromDB(db) + "_" + timeStamp;
        body_img_name = body_img_name + "_body_img.png";
        return body_img_name;
    }

    /**
     * If the system says a rationale should be shown for any permission, only an alert is
     * displayed; otherwise the system prompt asks for all four at once.
     */
    private void requestPermissions() {
        System.out.println(3);
        if (shouldShowRetional()) {
            showAlertDialog("Please enable required permission");
        } else {
            System.out.println(6);
            ActivityCompat.requestPermissions(this, permissions, REQ_PERMISSIONS);
        }
    }


    /**
     * True as soon as one permission in the list needs a rationale.
     */
    private boolean shouldShowRetional() {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Below API 23 permissions come with the install, so this returns false there; from API 23 it
     * returns true when any listed permission is not granted.
     */
    private boolean shouldAskPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the question text and picks a header icon by numeric question ID. IDs outside 1 to 13
     * leave the icon that was shown before, and an ID that is not a number makes parseInt throw
     * NumberFormatException.
     */
    private void setQuestion(QuestionParcel mQuestionParcel) {
        int question_id = Integer.parseInt(mQuestionParcel.getQuestionId());
        String question = mQuestionParcel.getQuestion();
        questionTV.setText(question);
        switch (question_id) {
            case 1:
                frontIV.setImageResource(R.drawable.icon_10);
                break;
            case 2:
                frontIV.setImageResource(R.drawable.icon_5);
                break;
            case 3:
                frontIV.setImageResource(R.drawable.icon_6);
                break;
            case 4:
                frontIV.setImageResource(R.drawable.icon_6);
                break;
            case 5:
                frontIV.setImageResource(R.drawable.icon_9);
                break;
            case 6:
                frontIV.setImageResource(R.drawable.icon_7);
                break;
            case 7:
                frontIV.setImageResource(R.drawable.icon_8);
                break;
            case 8:
                frontIV.setImageResource(R.drawable.icon_12);
                break;
            case 9:
                frontIV.setImageResource(R.drawable.icon_13);
                break;
            case 10:
                frontIV.setImageResource(R.drawable.icon_14);
                break;
            case 11:
                frontIV.setImageResource(R.drawable.icon_4);
                break;
            case 12:
                frontIV.setImageResource(R.drawable.icon_3);
                break;
            case 13:
                frontIV.setImageResource(R.drawable.icon_10);
                break;
            default:
                break;
        }
    }

    /**
     * Each option page gets a fresh adapter and layout manager; detaching the old adapter first
     * means no view from the previous page is reused.
     */
    private void setViewAdapter(ArrayList<AnswersParcel> mOptionsset, String mQuestionID) {
        questionsRV.setAdapter(null);
        mRecyclerLayoutManager = new LinearLayoutManager(AIQFormNew.this);
        questionsRV.setLayoutManager(mRecyclerLayoutManager);
        mQuestionRecyclerAdapter = new FormQuestionAdapter(AIQFormNew.this, mOptionsset, mQuestionID);
        System.out.println("in parcel preview rv:" + mOptionsset);
        ((FormQuestionAdapter) mQuestionRecyclerAdapter).setClickListener(this);
        questionsRV.setAdapter(mQuestionRecyclerAdapter);
    }

    /**
     * Asks before leaving; on confirmation it opens the main menu and finishes this screen,
     * dropping any answers not yet submitted.
     */
    private void gotoHomeScreen() {
        showAlertDialog1(new OnClickAlertListener("Do you want to exit from Acme Form?") {
            @Override
            public void doProcess(int vid) {
                Intent intentHomePage = new Intent(AIQFormNew.this, MainMenuNewStyle.class);
                // CLEAR_TOP brings back an existing main menu instance instead of stacking a new
                // one over this screen.
                intentHomePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHomePage);
                finish();
            }
        }, "Yes", "No");

    }

    /**
     * Counts enabled questions, stores the count in maxQuestions and builds one dot per question
     * labelled from 1, with the first dot orange to match page_id 0. With a count of 3 the dots
     * read "1", "2", "3"; with 0 the list stays empty.
     */
    private ArrayList<QuestionNumPojo> getQuestionNum() {
        SQLiteDatabase mDb = DatabaseHandler.getInstance(AIQFormNew.this);
        String mQryQuestionNum;
        ArrayList<QuestionNumPojo> mQuestionNumPojo = new ArrayList<>();
        QuestionNumPojo mNumPojo;
        mQryQuestionNum = "SELECT COUNT(ques_id) FROM question_master WHERE status='ENABLED'";
        ArrayList<List<String>> mQuestionNumCursor = DatabaseHandler.getDetails(mDb, mQryQuestionNum);
        System.out.println("query:" + mQryQuestionNum + "----" + mQuestionNumCursor);
        if (mQuestionNumCursor != null && mQuestionNumCursor.size() > 0) {
            // The count is the single cell of the first row of the result.
            maxQuestions = Integer.parseInt(mQuestionNumCursor.get(0).get(0));
            if (maxQuestions > 0) {
                for (int i = 0; i < maxQuestions; i++) {
                    mNumPojo = new QuestionNumPojo();
                    mNumPojo.setCompleted(false);
                    mNumPojo.setQuestionID((i + 1) + "");
                    mNumPojo.setResID(R.drawable.grey_dot);
                    mNumPojo.setColorID("#472a78");
                    mQuestionNumPojo.add(mNumPojo);
                }
                mQuestionNumPojo.get(0).setResID(R.drawable.orange_dot);
                mQuestionNumPojo.get(0).setColorID("#ffffff");
            }
        }
        return mQuestionNumPojo;
    }

    /**
     * Gives each enabled question, in display order, a form ID counting from 0 with its question
     * ID and type; with three questions the form IDs are 0, 1 and 2.
     */
    private ArrayList<FormIDPojo> prepareFormIDs() {
        ArrayList<FormIDPojo> mFormIDPojo = new ArrayList<>();
        SQLiteDatabase mDb = DatabaseHandler.getInstance(AIQFormNew.this);
        int mFormID = 0;
        Boolean taskFlag = false;
        String mQryQuestion;
        // Casting the sequence column sorts numerically, so "10" comes after "9" rather than after
        // "1"; getQuestions uses the same ordering, which keeps both lists aligned.
        mQryQuestion = "SELECT ques_id,ques,ques_type FROM question_master WHERE status='ENABLED' ORDER BY CAST(user_sequence_order AS INTEGER UNSIGNED) ASC";
        ArrayList<List<String>> mQuestion = DatabaseHandler.getDetails(mDb, mQryQuestion);
        System.out.println("query:" + mQryQuestion + "----" + mQuestion);
        if (mQuestion != null && mQuestion.size() > 0) {
            for (int i = 0; i < mQuestion.size(); i++) {
                System.out.println("ques index:" + i);
                System.out.println("ques id:" + mQuestion.get(i).get(0));
                System.out.println("ques:" + mQuestion.get(i).get(1));
                FormIDPojo mFormIDPojoItem = new FormIDPojo();
                mFormIDPojoItem.setFormID(mFormID);
                mFormIDPojoItem.setQuestionID(mQuestion.get(i).get(0));
                mFormIDPojoItem.setFormType(mQuestion.get(i).get(2));
                mFormID++;
                mFormIDPojo.add(mFormIDPojoItem);
            }
        }
        System.out.println("formIDPojos:" + mFormIDPojo);
        return mFormIDPojo;
    }

    /**
     * Loads every enabled question in user sequence order and fills in each one's enabled options
     * with a separate query per question; the result is empty when there are none.
     */
    public ArrayList<QuestionParcel> getQuestions() {
        SQLiteDatabase mDb = DatabaseHandler.getInstance(AIQFormNew.this);
        String mQryQuestion;
        ArrayList<QuestionParcel> mQuestionParcels = new ArrayList<>();
        QuestionParcel mQuestionParcel;
        mQryQuestion = "SELECT owner,ques_id,ques,ques_type,mandatory_choices FROM question_master WHERE status='ENABLED' ORDER BY CAST(user_sequence_order AS INTEGER UNSIGNED) ASC";
        ArrayList<List<String>> mQuestion = DatabaseHandler.getDetails(mDb, mQryQuestion);
        System.out.println("query:" + mQryQuestion + "----" + mQuestion);
        if (mQuestion != null && mQuestion.size() > 0) {
            for (int i = 0; i < mQuestion.size(); i++) {
                mQuestionParcel = new QuestionParcel();
                mQuestionParcel.setOwner(mQuestion.get(i).get(0));
                mQuestionParcel.setQuestionId(mQuestion.get(i).get(1));
                mQuestionParcel.setQuestion(mQuestion.get(i).get(2));
                mQuestionParcel.setQuestionType(mQuestion.get(i).get(3));
                mQuestionParcel.setMandatoryChoices(mQuestion.get(i).get(4));
                mQuestionParcel.setStatus("ENABLED");
                // A question without enabled options gets an empty list, which later makes
                // displayForm skip its page.
                mQuestionParcel.setOptions(getOptions(mQuestion.get(i).get(1)));
                mQuestionParcels.add(mQuestionParcel);
                System.out.println("ques index:" + i);
                System.out.println("ques index:" + mQuestionParcel);
            }
        }
        return mQuestionParcels;
    }

    /**
     * Returns the enabled options of one question, one AnswersParcel per row; the list is empty,
     * not null, when there are none.
     */
    private ArrayList<AnswersParcel> getOptions(String mQuestionID) {
        ArrayList<AnswersParcel> mOptionsset = new ArrayList<>();
        SQLiteDatabase mDb = DatabaseHandler.getInstance(AIQFormNew.this);
        String mQryOptions;

        // No ORDER BY is given, so options come in the order the query returns them; options_order
        // is only stored on each parcel as its order ID.
        mQryOptions = "SELECT owner,options,options_order,option_type,status FROM question_options_master WHERE ques_id='" + mQuestionID + "' AND status = 'ENABLED'";
        ArrayList<List<String>> mOptions = DatabaseHandler.getDetails(mDb, mQryOptions);
        System.out.println("options:" + mQryOptions + "=====" + mOptions);
        if (mOptions != null && mOptions.size() > 0) {
            for (int i = 0; i < mOptions.size(); i++) {
                AnswersParcel mAnswersParcel = new AnswersParcel();
                mAnswersParcel.setOwner(mOptions.get(i).get(0));
                mAnswersParcel.setOrderId(mOptions.get(i).get(2));
                mAnswersParcel.setQuestionOption(mOptions.get(i).get(1));
                mAnswersParcel.setOption_type(mOptions.get(i).get(3));
                mAnswersParcel.setStatus(mOptions.get(i).get(4));
                mOptionsset.add(mAnswersParcel);
            }
        }
        return mOptionsset;
    }
}
