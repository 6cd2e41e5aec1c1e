/*
 * Runs a paged questionnaire. Questions and their enabled options are read from local SQLite
 * tables and shown one page at a time. Each answer is checked and stored in a FormDetailsParcel
 * before the page index moves. The shared index page_id picks the question, its number dot and its
 * form id: validateForm checks the current page and moves the index, then callNextProcess or
 * callPrevProcess draws the page it now points to. A page is a patient-details form, a face or
 * body drawing canvas saved as PNG, a two-column picture grid, or a plain option list. At start a
 * sync screen is launched for result and the lists are rebuilt when it returns; after the last
 * page a confirmation opens the preview, which can send back a form id to reopen one page for
 * editing.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.DrawingView.BrushView;
import com.bellebex.rejuvanatenext.vlcc.DrawingView.DrawingView;
import com.bellebex.rejuvanatenext.vlcc.DrawingView.brushes.BrushSettings;
import com.bellebex.rejuvanatenext.vlcc.ImageCropper.CropImageActivity;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.ImageViewActivity;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.photoview.PhotoView;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.AIQPreview;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter.FormQuestionAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter.QuestionsNumAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter.VlccformQuestionAdapter1;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.FormIDPojo;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.QuestionNumPojo;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.VLCCFormQuestionpojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both adapter callbacks, so the list adapter and the grid adapter can report taps back
 * to this screen. Only the grid callback, onelementClick, does any work; it opens a zoomed
 * picture.
 */
public class AIQForm extends BaseToolbarActivity implements FormQuestionAdapter.ItemClickListener, VlccformQuestionAdapter1.setElementClickListener {
    /**
     * Request codes 5 (sync), 4 (camera), 2 (permissions) and 3 (preview) let onActivityResult
     * tell the round trips apart. REQ_PERMISSIONS is only passed to the permission request and is
     * not checked in onActivityResult.
     */
    protected static final int REQ_SYNC_QUESTIONS_MASTERS = 5;
    VLCCFormQuestionpojo vlccFormQuestionpojo;
    LinearLayout rootview1;
    private DrawingView ivFaceDraw;
    private DrawingView ivBodyDraw;
    /**
     * Number of enabled rows in question_master, set by getQuestionNum. The last valid page index
     * is maxQuestions - 1, and every forward step and skip stops there. It stays 0 until the count
     * query returns a row.
     */
    private int maxQuestions;
    private static final int CAMERA_REQUEST = 4;
    Bitmap bmp;
    Canvas canvas;
    /**
     * Working copy of every page. Its options keep their checked flags, so a page visited again
     * redraws with the earlier choices. It comes from its own getQuestions call, apart from
     * mAnsweredQuestionParcels, so the two lists hold separate objects and editing one does not
     * change the other.
     */
    private ArrayList<QuestionParcel> mQuestionParcels;
    /**
     * One entry per page, with formID equal to that page's index. The list is handed to the
     * preview so that it can name a page to come back to.
     */
    private ArrayList<FormIDPojo> mFormIDPojos;
    /**
     * Copy used for submission: for choice questions only the checked options are stored here.
     * pDetails points at this list after each page passes.
     */
    private ArrayList<QuestionParcel> mAnsweredQuestionParcels;
    Button cancelBTN;
    Button okBTN;
    ImageButton cancellBTN;
    LinearLayout rootview;
    private SeekBar seekbar;
    private BrushView brushview;
    private ImageView penBTN;
    private ImageView pencilBTN;
    private ImageView eraserBTN;
    private ImageView calligraphyBTN;
    private ImageView air_brushBTN;
    View colours_item;
    View colours_items2;
    private LinearLayout toolbarLL;
    private ImageView bckicon;
    private ImageView homeicon;
    private List<VLCCFormQuestionpojo> albumList;
    private RecyclerView questionNoRV;
    private LinearLayout infoLL;
    private ImageView mIV;
    private ImageView fmIV;
    private EditText patientNameET;
    private EditText mblET,caldIV;
    private EditText mailET;
    private LinearLayout questionsLL;
    private ImageView frontIV;
    private TextView questionTV;
    private RecyclerView questionsRV;
    private LinearLayout imageDrawingLL;
    private ImageView penBtn;
    private ImageView undoBtn;
    private ImageView redoBtn;
    private ImageView clearBtn;
    private View cameraBtn;
    private View DefaultBtn;
    private ImageView zoomBtn;
    private ImageView resetZoomBtn;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mQuestionRecyclerAdapter;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    private ImageView prevQ;
    private ImageView nextQ;
    private LinearLayout questionHedaerLL;
    private LinearLayout questionHedaerLL1;
    private RecyclerView mGridView;
    private VlccformQuestionAdapter1 mVlccformQuestionAdapter;
    private GridSpacingItemDecoration mGridItemDecoration;
    private TextView questionTV1;
    /**
     * Collects everything answered so far: a Form with the patient details and the saved image
     * names, plus the answered question list. It is the parcel handed to the preview screen.
     */
    FormDetailsParcel pDetails = new FormDetailsParcel();
    Form form;
    /**
     * Zero-based index of the current page into mQuestionParcels, mQuestionNumPojo and
     * mFormIDPojos. validateForm moves it by one after a page passes; the skip helpers and the
     * preview result also change it.
     */
    private int page_id;
    /**
     * Picks which canvas the shared drawing toolbar acts on (colour dialog, zoom, undo, redo,
     * clear): true means ivFaceDraw, false means ivBodyDraw. Each drawing page sets it when shown.
     */
    Boolean isDrawingOnFace;
    private ImageView color_icon;
    private LinearLayout area_of_bodyLL;
    /**
     * Current gender, "female" or "male". It is written into the Form on the details page, and the
     * Default button uses it to pick which stock face picture to restore.
     */
    String gender;
    /**
     * Set once the preview has sent the user back to edit one page. From then on both arrow
     * buttons check that page and return to the preview instead of walking through the pages; it
     * is reset only when the screen is created again.
     */
    boolean isGoneToView;
    /**
     * pDob holds the birth date as yyyy-MM-dd and is set only by the two date pickers. The text
     * field shows it in the display format from Util.getChatDisplyDateFormat.
     */
    String pName, pMobile, pEmail, pDob;
    String gender_val;
    private ArrayList<QuestionNumPojo> mQuestionNumPojo;
    private TextView calTV;
    private int mYear, mMonth, mDay;
    /**
     * All four of these must be granted before the camera screen opens. shouldAskPermissions and
     * shouldShowRetional both walk this array.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    protected static final int REQ_PERMISSIONS = 2;
    private static int REQ_FORM_VIEW = 3;
    File file;
    private String pictureFilePath;

    /**
     * Each name is made on the first save of its page and then reused, so saving the same page
     * again overwrites one file; the face name is also renewed when the camera is opened. A failed
     * save sets the name back to null, which makes validation fail.
     */
    String face_img_name, body_img_name;

    /**
     * Binds views and resets the state for this screen: gender starts as female, page_id is 0, the
     * face canvas is active and no return to the preview is pending. It must run after
     * setContentView, because every lookup reads that layout.
     */
    private void assignViews() {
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
        // Camera and Default are their tools, icon and label, so a label goes and comes with its button.
        cameraBtn = (View) findViewById(R.id.cameraBtn).getParent();
        DefaultBtn = (View) findViewById(R.id.DefaultBtn).getParent();
        zoomBtn = (ImageView) findViewById(R.id.zoomBtn);
        resetZoomBtn = (ImageView) findViewById(R.id.resetZoomBtn);
        ivFaceDraw = (DrawingView) findViewById(R.id.iv_face_draw);
        ivBodyDraw = (DrawingView) findViewById(R.id.iv_body_draw);
        prevQ = (ImageView) findViewById(R.id.prevQ);
        nextQ = (ImageView) findViewById(R.id.nextQ);
        color_icon = (ImageView) findViewById(R.id.color_icon);

        questionHedaerLL1 = (LinearLayout) findViewById(R.id.questionHedaerLL1);
        mGridView = (RecyclerView) findViewById(R.id.mGridView);
        questionTV1 = (TextView) findViewById(R.id.questionTV1);
        gender = "female";
        mQuestionNumPojo = new ArrayList<QuestionNumPojo>();
        page_id = 0;
        isDrawingOnFace = true;
        isGoneToView = false;
        Intent intent = getIntent();
        if (intent.hasExtra("album")) {
            vlccFormQuestionpojo = intent.getParcelableExtra("album");
        }
    }


    /**
     * Binds views, starts the question sync, and wires every button. The page is first drawn from
     * onPostCreate, and drawn again when the sync result comes back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aiq_form);
        assignViews();
        // Its result arrives later through onActivityResult, so the first drawing in onPostCreate
        // uses whatever the local tables already hold.
        syncQuestionsMasters();


        // One colour button serves both canvases. isDrawingOnFace picks which dialog opens, and so
        // whose brush settings are edited.
        color_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDrawingOnFace) {
                    showFaceColourDialog();//ivFaceDraw
                } else {
                    showBodyColourDialog();//ivBodyDraw
                }
            }
        });

        bckicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoHomeScreen();
            }
        });
        homeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoHomeScreen();
            }
        });

        // On the first page, Back offers to leave the form. Otherwise callPrevProcess still checks
        // the current page before stepping back, so a page with a missing answer cannot be left in
        // either direction.
        prevQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calTV.setEnabled(true);
                QuestionParcel questionParcel = mQuestionParcels.isEmpty() ? null : mQuestionParcels.get(page_id);
                if (page_id == 0) {
                    gotoHomeScreen();
                } else {
                    // After the preview has sent the user back, either arrow checks only this page
                    // and reopens the submit prompt, rather than moving to a neighbouring page.
                    if (isGoneToView) {
                        if (validateForm("FORWARD")) {
                            displayForm();
                            gotoPreviewForm();
                        }
                    } else {
                        callPrevProcess();
                    }
                }
            }
        });
        nextQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calTV.setEnabled(true);
                if (isGoneToView) {
                    if (validateForm("FORWARD")) {
                        displayForm();
                        gotoPreviewForm();
                    }
                } else {
                    callNextProcess();
                }

            }
        });

        // Both date fields open the same picker. The field is disabled while the dialog is up, so
        // repeated taps cannot stack dialogs. calTV comes back on when a date is set, or when
        // either arrow is tapped.
        calTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calTV.setEnabled(false);
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(AIQForm.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1; both parts are padded
                                // to two digits. For example, monthOfYear 0 and dayOfMonth 5 give
                                // "01" and "05", so pDob reads year-01-05.
                                String month = String.format("%02d", (monthOfYear + 1));
                                String day = String.format("%02d", (dayOfMonth));

                                pDob = year + "-" + month + "-" + day;
                                caldIV.setText(Util.getChatDisplyDateFormat(pDob));
                                calTV.setEnabled(true);
                            }
                        }, mYear, mMonth, mDay);

                // The latest date that can be picked is today's day and month, five years back: if
                // the current year is Y, the maximum is the same day in Y - 5. A birth date less
                // than five years ago cannot be chosen.
                c.set(Calendar.YEAR, mYear - 5);
                Date lastDate = c.getTime();
                datePickerDialog.getDatePicker().setMaxDate(lastDate.getTime());
                datePickerDialog.show();
            }
        });

        caldIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike calTV, this field is also enabled again when the picker is closed without
                // choosing, through the dismiss listener below.
                caldIV.setEnabled(false);
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(AIQForm.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String month = String.format("%02d", (monthOfYear + 1));
                                String day = String.format("%02d", (dayOfMonth));

                                pDob = year + "-" + month + "-" + day;
                                caldIV.setText(Util.getChatDisplyDateFormat(pDob));
                                caldIV.setEnabled(true);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        caldIV.setEnabled(true);
                    }
                });

                c.set(Calendar.YEAR, mYear - 5);
                Date lastDate = c.getTime();
                datePickerDialog.getDatePicker().setMaxDate(lastDate.getTime());
                datePickerDialog.show();
            }
        });

        // Choosing a gender swaps the highlighted icon and replaces both canvas backgrounds with
        // that gender's stock face and body pictures. The choice reaches the Form only when the
        // details page passes validation.
        mIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "male";
                mIV.setImageDrawable(getResources().getDrawable(R.drawable.male_selected));
                fmIV.setImageDrawable(getResources().getDrawable(R.drawable.female_icon_new));
                ivFaceDraw.setBackgroundImage(MediaUtil.getInstance().drawableToBitmap(getResources().getDrawable(R.drawable.male_face)));
                ivBodyDraw.setBackgroundImage(MediaUtil.getInstance().drawableToBitmap(getResources().getDrawable(R.drawable.male_body)));
            }
        });
        fmIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "female";
                fmIV.setImageDrawable(getResources().getDrawable(R.drawable.female_selected));
                mIV.setImageDrawable(getResources().getDrawable(R.drawable.male_icon_new));
                ivFaceDraw.setBackgroundImage(MediaUtil.getInstance().drawableToBitmap(getResources().getDrawable(R.drawable.aiqimg2)));
                ivBodyDraw.setBackgroundImage(MediaUtil.getInstance().drawableToBitmap(getResources().getDrawable(R.drawable.female_body)));

            }
        });


        // Wipes the face drawing and puts back the stock face picture for the current gender,
        // replacing any camera photo used as the background.
        DefaultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivFaceDraw.clear();

                if (gender.equalsIgnoreCase("female")) {
                    ivFaceDraw.setBackgroundImage(MediaUtil.getInstance().drawableToBitmap(getResources().getDrawable(R.drawable.aiqimg2)));
                } else {
                    ivFaceDraw.setBackgroundImage(MediaUtil.getInstance().drawableToBitmap(getResources().getDrawable(R.drawable.male_face)));
                }
            }
        });

        zoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Toggles zoom mode on the active canvas, the same as the pen button below. The pen icon
        // and the cancel-zoom icon show whether zoom is on, so both handlers must set both icons.
        resetZoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                penBtn.clearAnimation();
                if (isDrawingOnFace) {
                    if (ivFaceDraw.isInZoomMode()) {
                        ivFaceDraw.exitZoomMode();
                        penBtn.setImageResource(R.drawable.edit_icon);
                        resetZoomBtn.setImageResource(R.drawable.cancel_zoom_disable);
                    } else {
                        ivFaceDraw.enterZoomMode();
                        penBtn.setImageResource(R.drawable.zoom_enable);
                        resetZoomBtn.setImageResource(R.drawable.cancel_zoom_enable);
                    }
                } else {
                    if (ivBodyDraw.isInZoomMode()) {
                        ivBodyDraw.exitZoomMode();
                        penBtn.setImageResource(R.drawable.edit_icon);
                        resetZoomBtn.setImageResource(R.drawable.cancel_zoom_disable);
                    } else {
                        ivBodyDraw.enterZoomMode();
                        penBtn.setImageResource(R.drawable.zoom_enable);
                        resetZoomBtn.setImageResource(R.drawable.cancel_zoom_enable);
                    }
                }
            }
        });
        penBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                penBtn.clearAnimation();
                if (isDrawingOnFace) {
                    if (ivFaceDraw.isInZoomMode()) {
                        ivFaceDraw.exitZoomMode();
                        penBtn.setImageResource(R.drawable.edit_icon);
                        resetZoomBtn.setImageResource(R.drawable.cancel_zoom_disable);
                    } else {
                        ivFaceDraw.enterZoomMode();
                        penBtn.setImageResource(R.drawable.zoom_enable);
                        resetZoomBtn.setImageResource(R.drawable.cancel_zoom_enable);
                    }
                } else {
                    if (ivBodyDraw.isInZoomMode()) {
                        ivBodyDraw.exitZoomMode();
                        penBtn.setImageResource(R.drawable.edit_icon);
                        resetZoomBtn.setImageResource(R.drawable.cancel_zoom_disable);
                    } else {
                        ivBodyDraw.enterZoomMode();
                        penBtn.setImageResource(R.drawable.zoom_enable);
                        resetZoomBtn.setImageResource(R.drawable.cancel_zoom_enable);
                    }
                }
            }
        });

        // Undo and redo check their stacks first, so a tap with nothing to undo or redo does
        // nothing.
        undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDrawingOnFace) {
                    if (!ivFaceDraw.isUndoStackEmpty()) {
                        ivFaceDraw.undo();
                    }
                } else {
                    if (!ivBodyDraw.isUndoStackEmpty()) {
                        ivBodyDraw.undo();
                    }
                }
            }
        });

        redoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDrawingOnFace) {
                    if (!ivFaceDraw.isRedoStackEmpty()) {
                        ivFaceDraw.redo();
                    }
                } else {
                    if (!ivBodyDraw.isRedoStackEmpty()) {
                        ivBodyDraw.redo();
                    }
                }
            }
        });

        // Both history stacks are emptied before the canvas is cleared, so the clear cannot be
        // undone and older strokes cannot be redone.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDrawingOnFace) {

                    ivFaceDraw.clearUndoStock();
                    ivFaceDraw.clearRedoStock();
                    ivFaceDraw.clear();
                } else {

                    ivBodyDraw.clearUndoStock();
                    ivBodyDraw.clearRedoStock();
                    ivBodyDraw.clear();
                }
            }
        });

        // Looks for a usable camera: front first, then back, and on Lollipop and later an external
        // camera if no back one is found. Older releases pass a plain integer instead of the
        // camera2 constant. index stays -1 when nothing is found, and then an alert is shown
        // instead.
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = -1;
                if (AppUtil.getInstance().checkCameras()) {
                    if (AppUtil.getInstance().checkCameraFront(AIQForm.this)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            index = AppUtil.getInstance().getCameraID(AIQForm.this, CameraCharacteristics.LENS_FACING_FRONT);
                        } else {
                            index = AppUtil.getInstance().getCameraID(AIQForm.this, 1);
                        }

                    } else if (AppUtil.getInstance().checkCameraBack(AIQForm.this)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            index = AppUtil.getInstance().getCameraID(AIQForm.this, CameraCharacteristics.LENS_FACING_BACK);
                            if (index == -1) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    index = AppUtil.getInstance().getCameraID(AIQForm.this, CameraCharacteristics.LENS_FACING_EXTERNAL);
                                }
                            }
                        } else {
                            index = AppUtil.getInstance().getCameraID(AIQForm.this, 0);
                        }
                    }
                }
                if (index != -1) {
                    // The face drawing is cleared as soon as a camera is found, even if the
                    // permission request below then stops the capture.
                    ivFaceDraw.clear();
                    System.out.println("ib cb:");
                    // If any permission is missing, only the request is made and the camera is not
                    // opened; the user has to tap again after granting.
                    if (shouldAskPermissions()) {
                        requestPermissions();
                    } else {
                        // A fresh face file name is taken here, so the next saveFaceImg writes a
                        // new file instead of overwriting the earlier one.
                        face_img_name = getFaceImageName();
                        Intent cameraIntent = new Intent(AIQForm.this, ImageViewActivity.class);
                        cameraIntent.putExtra("IMAGE_TYPE", "DRAWING_IMAGE");
                        startActivityForResult(cameraIntent, CAMERA_REQUEST);
                    }
                } else {
                    showAlertDialog("Unfortunately the camera is not available in the phone so this feature will not work.");
                }
            }
        });

        albumList = new ArrayList<>();
    }

    /**
     * setView runs here, after onCreate has wired every listener, so the first page is drawn with
     * all views bound.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setView();
    }

    /**
     * Rebuilds all page state from the database: both question lists, the form ids, the number
     * strip and maxQuestions (set inside getQuestionNum). It then resets both canvases to the
     * female pictures and draws page page_id. It runs again when the sync finishes, and it does
     * not reset page_id.
     */
    private void setView() {
        mQuestionParcels = getQuestions();
        mAnsweredQuestionParcels = getQuestions();
        mFormIDPojos = prepareFormIDs();
        System.out.println("mQuestionParcels:" + mQuestionParcels);
        System.out.println("mFormIDPojos:" + mFormIDPojos);
        mQuestionNumPojo = getQuestionNum();

        mRecyclerAdapter = new QuestionsNumAdapter(AIQForm.this, mQuestionNumPojo);
        // A one-row grid turned horizontal makes the number strip scroll sideways, one dot per
        // page.
        GridLayoutManager layoutManager = new GridLayoutManager(AIQForm.this, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        questionNoRV.setLayoutManager(layoutManager);
        questionNoRV.setAdapter(mRecyclerAdapter);

        gender_val = "female";
        ivFaceDraw.setBackgroundImage(MediaUtil.getInstance().drawableToBitmap(getResources().getDrawable(R.drawable.aiqimg2)));
        ivFaceDraw.setUndoAndRedoEnable(true);
        ivBodyDraw.setBackgroundImage(MediaUtil.getInstance().drawableToBitmap(getResources().getDrawable(R.drawable.female_body)));
        ivBodyDraw.setUndoAndRedoEnable(true);
        displayForm();
    }

    @Override
    public void onBackPressed() {
        gotoHomeScreen();
    }

    /**
     * validateForm("BACKWARD") checks the page being left and, if it passes, lowers page_id. So
     * every mQuestionParcels.get(page_id) below reads the page being entered, and its type picks
     * which of the four panels is shown. The page_id > -1 test holds for every valid index.
     */
    private void callPrevProcess() {
        if (page_id > -1) {
            if (validateForm("BACKWARD")) {
                System.out.println("ques_id:" + page_id);
                QuestionParcel questionParcel = mQuestionParcels.get(page_id);
                if (questionParcel.getQuestionType().equalsIgnoreCase("information")) {
                    infoLL.setVisibility(View.VISIBLE);
                    questionsLL.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.GONE);
                } else if (questionParcel.getQuestionType().equalsIgnoreCase("face_drawing")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.VISIBLE);
                    isDrawingOnFace = true;
                    ivFaceDraw.setVisibility(View.VISIBLE);
                    ivBodyDraw.setVisibility(View.GONE);
                    cameraBtn.setVisibility(View.VISIBLE);
                    DefaultBtn.setVisibility(View.VISIBLE);
                    // Entering a drawing page resets the zoom icons and leaves zoom mode, so
                    // drawing starts unzoomed.
                    penBtn.setImageResource(R.drawable.edit_icon);
                    resetZoomBtn.setImageResource(R.drawable.cancel_zoom_disable);
                    if (ivFaceDraw.isInZoomMode()) {
                        ivFaceDraw.exitZoomMode();
                    }
                } else if (questionParcel.getQuestionType().equalsIgnoreCase("body_drawing")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.VISIBLE);
                    isDrawingOnFace = false;
                    ivFaceDraw.setVisibility(View.GONE);
                    ivBodyDraw.setVisibility(View.VISIBLE);
                    cameraBtn.setVisibility(View.GONE);
                    DefaultBtn.setVisibility(View.GONE);
                    penBtn.setImageResource(R.drawable.edit_icon);
                    resetZoomBtn.setImageResource(R.drawable.cancel_zoom_disable);
                    if (ivBodyDraw.isInZoomMode()) {
                        ivBodyDraw.exitZoomMode();
                    }


                } else if (questionParcel.getQuestionType().equalsIgnoreCase("multiple_image_selection")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.GONE);
                    isDrawingOnFace = false;
                    ivFaceDraw.setVisibility(View.GONE);
                    ivBodyDraw.setVisibility(View.GONE);
                    cameraBtn.setVisibility(View.GONE);
                    DefaultBtn.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.VISIBLE);
                    System.out.println("******callpreviewQuestionParcel:" + mQuestionParcels.get(page_id));
                    ArrayList<AnswersParcel> mOptionsset = mQuestionParcels.get(page_id).getOptions();
                    System.out.println("******callpreviewmOptionsset:" + mOptionsset);
                    System.out.println("callpreview***************************************");
                    // A page whose options are all disabled cannot be answered. After the alert is
                    // confirmed it is skipped, going further back in this direction.
                    if (mOptionsset != null && !mOptionsset.isEmpty()) {
                        System.out.println("inside adapter");
                        setQuestion(mQuestionParcels.get(page_id));
                        setViewBodypartAdapter(mOptionsset, mQuestionParcels.get(page_id).getQuestionId(), mQuestionParcels.get(page_id).getQuestion());
                    } else {
                        showAlertDialog1(new BaseToolbarActivity.OnClickAlertListener("All options were disabled for this Question - " + mQuestionParcels.get(page_id).getQuestionType()) {
                            @Override
                            public void doProcess(int which) {
                                System.out.println("inside else");

                                skipToPreviousPage();
                            }
                        });
                    }
                } else {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.VISIBLE);
                    imageDrawingLL.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.GONE);
                    ArrayList<AnswersParcel> mOptionsset = mQuestionParcels.get(page_id).getOptions();
                    System.out.println("mOptionsset:" + mOptionsset);
                    if (mOptionsset != null && !mOptionsset.isEmpty()) {
                        setQuestion(mQuestionParcels.get(page_id));
                        setViewAdapter(mOptionsset, mQuestionParcels.get(page_id).getQuestionId());
                    } else {
                        showAlertDialog1(new BaseToolbarActivity.OnClickAlertListener("All options were disabled for this Question - " + mQuestionParcels.get(page_id).getQuestion()) {
                            @Override
                            public void doProcess(int which) {
                                skipToPreviousPage();
                            }
                        });
                    }
                    System.out.println("gQuestion_id in callPrevProcess-one:" + page_id);
                }

            }
        } else {
            gotoHomeScreen();
        }
    }

    /**
     * Asks CommonAsync for an immediate-priority request described by index 801 and moduleIndex
     * 80. The result returns under REQ_SYNC_QUESTIONS_MASTERS, where setView rebuilds the lists.
     */
    private void syncQuestionsMasters() {
        Map<String, String> map = new HashMap<>();

        Intent intentAsync = new Intent(AIQForm.this, CommonAsync.class);
        intentAsync.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        map.put("index", String.valueOf(801));
        map.put("moduleIndex", String.valueOf(80));
        intentAsync.putExtra("map", (Serializable) map);
        intentAsync.putExtra("priority", Request.Priority.IMMEDIATE);
        startActivityForResult(intentAsync, REQ_SYNC_QUESTIONS_MASTERS);

    }

    /**
     * Before the last page, validateForm("FORWARD") checks the current page and raises page_id,
     * and the branch below draws the new page. On the last page the index does not move, and a
     * page that passes leads to the submit prompt. Example with 5 pages: at page_id 3 a passing
     * page becomes 4 and is drawn; at 4 a pass opens the prompt.
     */
    private void callNextProcess() {
        if (page_id < maxQuestions - 1) {

            if (validateForm("FORWARD")) {
                System.out.println("***************************************");
                System.out.println("******ques_id:" + page_id);
                QuestionParcel questionParcel = mQuestionParcels.get(page_id);
                if (questionParcel.getQuestionType().equalsIgnoreCase("information")) {
                    infoLL.setVisibility(View.VISIBLE);
                    questionsLL.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.GONE);
                } else if (questionParcel.getQuestionType().equalsIgnoreCase("face_drawing")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.VISIBLE);
                    isDrawingOnFace = true;
                    ivFaceDraw.setVisibility(View.VISIBLE);
                    ivBodyDraw.setVisibility(View.GONE);
                    cameraBtn.setVisibility(View.VISIBLE);
                    DefaultBtn.setVisibility(View.VISIBLE);
                    penBtn.setImageResource(R.drawable.edit_icon);
                    resetZoomBtn.setImageResource(R.drawable.cancel_zoom_disable);
                    if (ivFaceDraw.isInZoomMode()) {
                        ivFaceDraw.exitZoomMode();
                    }
                } else if (questionParcel.getQuestionType().equalsIgnoreCase("body_drawing")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.VISIBLE);
                    isDrawingOnFace = false;
                    ivFaceDraw.setVisibility(View.GONE);
                    ivBodyDraw.setVisibility(View.VISIBLE);
                    cameraBtn.setVisibility(View.GONE);
                    DefaultBtn.setVisibility(View.GONE);
                    penBtn.setImageResource(R.drawable.edit_icon);
                    resetZoomBtn.setImageResource(R.drawable.cancel_zoom_disable);
                    if (ivBodyDraw.isInZoomMode()) {
                        ivBodyDraw.exitZoomMode();
                    }
                } else if (questionParcel.getQuestionType().equalsIgnoreCase("multiple_image_selection")) {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.GONE);
                    imageDrawingLL.setVisibility(View.GONE);
                    isDrawingOnFace = false;
                    ivFaceDraw.setVisibility(View.GONE);
                    ivBodyDraw.setVisibility(View.GONE);
                    cameraBtn.setVisibility(View.GONE);
                    DefaultBtn.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.VISIBLE);
                    System.out.println("******callnextQuestionParcel:" + mQuestionParcels.get(page_id));
                    ArrayList<AnswersParcel> mOptionsset = mQuestionParcels.get(page_id).getOptions();
                    System.out.println("******mcallnextOptionsset:" + mOptionsset);
                    System.out.println("callnext***************************************");
                    if (mOptionsset != null && !mOptionsset.isEmpty()) {
                        setQuestion(mQuestionParcels.get(page_id));
                        setViewBodypartAdapter(mOptionsset, mQuestionParcels.get(page_id).getQuestionId(), mQuestionParcels.get(page_id).getQuestion());
                    } else {
                        // An unanswerable page is skipped forward after the alert; on the last
                        // page skipToNextPage opens the submit prompt instead.
                        showAlertDialog1(new BaseToolbarActivity.OnClickAlertListener("All options were disabled for this Question - " + mQuestionParcels.get(page_id).getQuestion()) {
                            @Override
                            public void doProcess(int which) {
                                skipToNextPage();
                            }
                        });
                    }
                } else {
                    infoLL.setVisibility(View.GONE);
                    questionsLL.setVisibility(View.VISIBLE);
                    imageDrawingLL.setVisibility(View.GONE);
                    questionHedaerLL1.setVisibility(View.GONE);
                    System.out.println("******QuestionParcel:" + mQuestionParcels.get(page_id));
                    ArrayList<AnswersParcel> mOptionsset = mQuestionParcels.get(page_id).getOptions();
                    System.out.println("******mOptionsset:" + mOptionsset);
                    System.out.println("***************************************");
                    if (mOptionsset != null && !mOptionsset.isEmpty()) {
                        setQuestion(mQuestionParcels.get(page_id));
                        setViewAdapter(mOptionsset, mQuestionParcels.get(page_id).getQuestionId());
                    } else {
                        showAlertDialog1(new BaseToolbarActivity.OnClickAlertListener("All options were disabled for this Question - " + mQuestionParcels.get(page_id).getQuestion()) {
                            @Override
                            public void doProcess(int which) {
                                skipToNextPage();
                            }
                        });
                    }
                }

            }
        } else {
            if (validateForm("FORWARD")) {
                gotoPreviewForm();
            }
        }
    }

    /**
     * Marks the dot at page_id as not current. Call it before page_id changes and setOrangeCircle
     * after, as the skip helpers and the preview result do, so that exactly one dot stays orange.
     */
    private void setGrayCircle() {
        QuestionNumPojo pojo = mQuestionNumPojo.get(page_id);
        pojo.setResID(R.drawable.grey_dot);
        pojo.setColorID("#472a78");
        mQuestionNumPojo.set(page_id, pojo);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the dot at page_id as current and scrolls the strip so that dot is visible.
     */
    private void setOrangeCircle() {
        QuestionNumPojo pojo = mQuestionNumPojo.get(page_id);
        pojo.setResID(R.drawable.orange_dot);
        pojo.setColorID("#FFFFFF");
        mQuestionNumPojo.set(page_id, pojo);
        mRecyclerAdapter.notifyDataSetChanged();
        questionNoRV.smoothScrollToPosition(page_id);
    }

    /**
     * Skips a page whose options are all disabled: shows the next page, or the preview after the
     * last one.
     */
    private void skipToNextPage() {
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
        if (page_id > 0) {
            setGrayCircle();
            page_id--;
            setOrangeCircle();
            displayForm();
        }
    }

    /**
     * Draws page page_id without checking it or moving the index. It is used at start, after a
     * skip, and after returning from the preview. It does nothing while no questions are loaded.
     */
    private void displayForm() {
        if (mQuestionParcels != null && mQuestionParcels.size() > 0) {

            QuestionParcel questionParcel = mQuestionParcels.get(page_id);
            if (questionParcel.getQuestionType().equalsIgnoreCase("information")) {
                infoLL.setVisibility(View.VISIBLE);
                questionsLL.setVisibility(View.GONE);
                questionHedaerLL1.setVisibility(View.GONE);
                imageDrawingLL.setVisibility(View.GONE);
            } else if (questionParcel.getQuestionType().equalsIgnoreCase("face_drawing")) {

                infoLL.setVisibility(View.GONE);
                questionsLL.setVisibility(View.GONE);
                questionHedaerLL1.setVisibility(View.GONE);
                imageDrawingLL.setVisibility(View.VISIBLE);
                isDrawingOnFace = true;
                ivFaceDraw.setVisibility(View.VISIBLE);
                ivBodyDraw.setVisibility(View.GONE);
                cameraBtn.setVisibility(View.VISIBLE);
                DefaultBtn.setVisibility(View.VISIBLE);

            } else if (questionParcel.getQuestionType().equalsIgnoreCase("body_drawing")) {
                infoLL.setVisibility(View.GONE);
                questionsLL.setVisibility(View.GONE);
                questionHedaerLL1.setVisibility(View.GONE);
                imageDrawingLL.setVisibility(View.VISIBLE);
                isDrawingOnFace = false;
                ivFaceDraw.setVisibility(View.GONE);
                ivBodyDraw.setVisibility(View.VISIBLE);
                cameraBtn.setVisibility(View.GONE);
                DefaultBtn.setVisibility(View.GONE);

            } else if (questionParcel.getQuestionType().equalsIgnoreCase("multiple_image_selection")) {
                infoLL.setVisibility(View.GONE);
                questionsLL.setVisibility(View.GONE);
                imageDrawingLL.setVisibility(View.GONE);
                isDrawingOnFace = false;
                ivFaceDraw.setVisibility(View.GONE);
                ivBodyDraw.setVisibility(View.VISIBLE);
                cameraBtn.setVisibility(View.GONE);
                DefaultBtn.setVisibility(View.GONE);
                questionHedaerLL1.setVisibility(View.VISIBLE);
                System.out.println("******bodydisplayformQuestionParcel:" + mQuestionParcels.get(page_id));
                ArrayList<AnswersParcel> mOptionsset = mQuestionParcels.get(page_id).getOptions();
                System.out.println("******mbodydisplayformOptionsset:" + mOptionsset);
                System.out.println("bodydisplayform***********************");
                if (mOptionsset != null && !mOptionsset.isEmpty()) {
                    System.out.println("coming..");
                    setQuestion(mQuestionParcels.get(page_id));
                    setViewBodypartAdapter(mOptionsset, mQuestionParcels.get(page_id).getQuestionId(), mQuestionParcels.get(page_id).getQuestion());
                } else {
                    showAlertDialog1(new BaseToolbarActivity.OnClickAlertListener("All options were disabled for this Question - " + mQuestionParcels.get(page_id).getQuestionType()) {
                        @Override
                        public void doProcess(int which) {
                            System.out.println("comingelse..");

                            skipToNextPage();
                        }
                    });
                }


            } else {
                infoLL.setVisibility(View.GONE);
                questionsLL.setVisibility(View.VISIBLE);
                imageDrawingLL.setVisibility(View.GONE);
                questionHedaerLL1.setVisibility(View.GONE);
                System.out.println("******QuestionParcel:" + mQuestionParcels.get(page_id));
                ArrayList<AnswersParcel> mOptionsset = mQuestionParcels.get(page_id).getOptions();
                System.out.println("******mOptionsset:" + mOptionsset);
                System.out.println("***************************************");
                if (mOptionsset != null && !mOptionsset.isEmpty()) {
                    setQuestion(mQuestionParcels.get(page_id));
                    setViewAdapter(mOptionsset, mQuestionParcels.get(page_id).getQuestionId());
                } else {
                    showAlertDialog1(new BaseToolbarActivity.OnClickAlertListener("All options were disabled for this Question - " + mQuestionParcels.get(page_id).getQuestion()) {
                        @Override
                        public void doProcess(int which) {
                            skipToNextPage();
                        }
                    });
                }

            }
        }
    }

    /**
     * Asks for confirmation, then starts AIQPreview for result, passing pDetails and the form-id
     * list. A reply under REQ_FORM_VIEW can reopen one page.
     */
    private void gotoPreviewForm() {
        showAlertDialog1(new BaseToolbarActivity.OnClickAlertListener("Do you want to submit the form ?") {
            @Override
            public void doProcess(int which) {
                Intent intent = new Intent(AIQForm.this, AIQPreview.class);

                System.out.println("in pDetails parcel:" + pDetails.toString());
                intent.putExtra("parcel", (Parcelable) pDetails);
                intent.putParcelableArrayListExtra("formid", mFormIDPojos);
                startActivityForResult(intent, REQ_FORM_VIEW);
            }
        }, "Yes", "No");
    }

    /**
     * Checks the page at page_id and copies its answers into mQuestionParcels,
     * mAnsweredQuestionParcels and pDetails. Only on success does it move page_id one step, kept
     * within 0 to maxQuestions - 1, and repaint the dots. btnClick "FORWARD" moves ahead; any
     * other value moves back. With no questions loaded it returns false and changes nothing.
     */
    private Boolean validateForm(String btnClick) {
        Boolean isSuccess = false;

        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(this);
        if (mQuestionParcels.isEmpty()) {
            return false;
        }
        QuestionParcel questionParcel = mQuestionParcels.get(page_id);
        String question_type;
        if (questionParcel.getQuestionType().equalsIgnoreCase("information")) {

            pName = patientNameET.getText().toString();
            pMobile = mblET.getText().toString();
            pEmail = mailET.getText().toString();
            boolean isValidEmail = Util.isValidEmail(pEmail);
            isSuccess = true;
            form = pDetails.getForm();
            if (form == null) {
                form = new Form();
            }
            // Checks stop at the first failure, each with its own toast. Mobile needs at least ten
            // characters: "98765" fails and any longer string passes. Email is optional, but if
            // given it must pass Util.isValidEmail.
            if ((pName == null) || (pName.length() < 1) || (pName.equalsIgnoreCase(""))) {
                Toast.makeText(this, "Please enter name", Toast.LENGTH_SHORT).show();
                isSuccess = false;
            } else if ((pMobile == null) || (pMobile.length() < 10) || (pMobile.equalsIgnoreCase(""))) {
                Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                isSuccess = false;
            } else if ((pDob == null) || (pDob.isEmpty())) {
                Toast.makeText(this, "Please enter Date of Birth", Toast.LENGTH_SHORT).show();
                isSuccess = false;
            } else if (pEmail != null && pEmail.length() > 0) {
                if (!isValidEmail) {
                    Toast.makeText(this, "Please enter valid email-id", Toast.LENGTH_SHORT).show();
                    isSuccess = false;
                } else {
                    isSuccess = true;
                    // Form fields are written only when every check has passed; a failed page
                    // leaves the earlier Form values as they were.
                    form.setDateOfBirth(pDob);
                    form.setPatientName(pName);
                    form.setEmail(pEmail);
                    form.setMobileNo(pMobile);
                    form.setGender(gender);
                    pDetails.setForm(form);
                }
            } else {
                isSuccess = true;
                form.setDateOfBirth(pDob);
                form.setPatientName(pName);
                form.setEmail(pEmail);
                form.setMobileNo(pMobile);
                form.setGender(gender);
                pDetails.setForm(form);
            }
        } else if (questionParcel.getQuestionType().equalsIgnoreCase("face_drawing")) {
            // A face page needs strokes: the canvas must not be marked cleared, and its undo stack
            // must hold something. The page then passes only if saveFaceImg kept a file name.
            if (!ivFaceDraw.mCleared && !ivFaceDraw.isUndoStackEmpty()) {
                isSuccess = true;
                saveFaceImg();
                isSuccess = face_img_name != null;
                // The answer options are read again from question_options_master. An empty list
                // shows a toast but does not change the result, which depends only on the save.
                ArrayList<AnswersParcel> mAnswerParcels = getImageDrawingValue(mQuestionParcels.get(page_id).getQuestionId());
                if (mAnswerParcels != null && mAnswerParcels.size() > 0) {
                    mQuestionParcels.get(page_id).setOptions(mAnswerParcels);
                    mAnsweredQuestionParcels.get(page_id).setOptions(mAnswerParcels);
                    pDetails.setQuestions(mAnsweredQuestionParcels);
                } else {
                    Toast.makeText(this, "Please draw on image....", Toast.LENGTH_SHORT).show();
                }

            } else {
                isSuccess = false;
                Toast.makeText(this, "Please draw on image...", Toast.LENGTH_SHORT).show();
            }


        } else if (questionParcel.getQuestionType().equalsIgnoreCase("body_drawing")) {
            // Body drawing passes even with no strokes, once the current canvas is saved.
            saveBodyImg();
            isSuccess = body_img_name != null;
            ArrayList<AnswersParcel> mAnswerParcels = getImageDrawingValue(mQuestionParcels.get(page_id).getQuestionId());
            mQuestionParcels.get(page_id).setOptions(mAnswerParcels);
            mAnsweredQuestionParcels.get(page_id).setOptions(mAnswerParcels);
            pDetails.setQuestions(mAnsweredQuestionParcels);

        } else if (questionParcel.getQuestionType().equalsIgnoreCase("multiple_image_selection")) {
            isSuccess = true;
            System.out.println("gQuestion_id in validation:" + page_id);
            // The question type stored in the database, not the page type, decides between a
            // free-text answer and a choice answer.
            String ques_id = mQuestionParcels.get(page_id).getQuestionId();
            question_type = DBUtil.getInstance().getQuestionType(sqLiteDatabase, ques_id);
            System.out.println("question_type in validation:" + question_type);
            if (question_type.equalsIgnoreCase("descriptive")) {
                ArrayList<AnswersParcel> mAnswerParcels = mVlccformQuestionAdapter.getTextAreaValue(ques_id);
                System.out.println("In descriptive 2: " + mAnswerParcels);
                String descriptiveValue = "";

                if (mAnswerParcels.size() > 0 && mAnswerParcels != null && !mAnswerParcels.isEmpty()) {
                    descriptiveValue = mAnswerParcels.get(0).getQuestionOption().trim();
                }

                // A reply that is empty after trimming counts as missing, so a reply of only
                // spaces fails with the same toast.
                if (mAnswerParcels == null || mAnswerParcels.size() <= 0 || descriptiveValue.length() <= 0) {
                    isSuccess = false;
                    Toast.makeText(this, "Please enter reason....", Toast.LENGTH_SHORT).show();
                } else {
                    mQuestionParcels.get(page_id).setOptions(mAnswerParcels);
                    mAnsweredQuestionParcels.get(page_id).setOptions(mAnswerParcels);
                    pDetails.setQuestions(mAnsweredQuestionParcels);
                }
            } else {
                // mandatory_choices is stored as text. "2" requires at least two checked options;
                // "0" accepts none, and an empty value (none sent) asks for one.
                String mandatory_choices = DBUtil.getInstance().getMandatoryChoices(sqLiteDatabase, ques_id);
                if (mandatory_choices == null || mandatory_choices.isEmpty()) mandatory_choices = "1";
                System.out.println("mandatory_choices:" + mandatory_choices);
                ArrayList<AnswersParcel> mAnswerParcels = mVlccformQuestionAdapter.getSelectedAnswerParcels();
                System.out.println("mAnswerParcels.size:" + mAnswerParcels.size());
                // getSelectedAnswerParcels returns every option with its checked flag. The working
                // list keeps them all so the grid can redraw its choices, while the answered list
                // keeps only checked ones. Example: "2" required, three options, one checked,
                // gives 1 < 2 and the toast "Please select at least 2 choices".
                ArrayList<AnswersParcel> mAnsweredParcels = getAnsweredParcels(mAnswerParcels);
                System.out.println("mAnsweredParcels.size:" + mAnsweredParcels.size());
                if (mAnsweredParcels.size() < Integer.parseInt(mandatory_choices)) {
                    isSuccess = false;
                    Toast.makeText(this, "Please select at least " + mandatory_choices + " choices", Toast.LENGTH_SHORT).show();
                } else {
                    mQuestionParcels.get(page_id).setOptions(mAnswerParcels);
                    mAnsweredQuestionParcels.get(page_id).setOptions(mAnsweredParcels);
                    pDetails.setQuestions(mAnsweredQuestionParcels);
                }
            }
        } else {
            isSuccess = true;
            System.out.println("gQuestion_id in validation:" + page_id);
            String ques_id = mQuestionParcels.get(page_id).getQuestionId();
            question_type = DBUtil.getInstance().getQuestionType(sqLiteDatabase, ques_id);
            System.out.println("question_type in validation:" + question_type);
            if (question_type.equalsIgnoreCase("descriptive")) {
                // Same rules as the grid branch, but answers come from the list adapter, which
                // setViewAdapter must have created for this page.
                ArrayList<AnswersParcel> mAnswerParcels = ((FormQuestionAdapter) mQuestionRecyclerAdapter).getTextAreaValue(ques_id);
                System.out.println("In descriptive 2: " + mAnswerParcels);
                String descriptiveValue = "";

                if (mAnswerParcels.size() > 0 && mAnswerParcels != null && !mAnswerParcels.isEmpty()) {
                    descriptiveValue = mAnswerParcels.get(0).getQuestionOption().trim();
                }

                if (mAnswerParcels == null || mAnswerParcels.size() <= 0 || descriptiveValue.length() <= 0) {
                    isSuccess = false;
                    Toast.makeText(this, "Please enter reason....", Toast.LENGTH_SHORT).show();
                } else {
                    mQuestionParcels.get(page_id).setOptions(mAnswerParcels);
                    mAnsweredQuestionParcels.get(page_id).setOptions(mAnswerParcels);
                    pDetails.setQuestions(mAnsweredQuestionParcels);
                }
            } else {
                // mandatory_choices must parse as an integer, since parseInt reads it below. An
                // empty or null value counts as 1, so a choice page with nothing checked fails.
                String mandatory_choices = DBUtil.getInstance().getMandatoryChoices(sqLiteDatabase, ques_id);
                if (mandatory_choices == null || mandatory_choices.isEmpty()) mandatory_choices = "1";
                System.out.println("mandatory_choices:" + mandatory_choices);
                ArrayList<AnswersParcel> mAnswerParcels = ((FormQuestionAdapter) mQuestionRecyclerAdapter).getSelectedAnswerParcels();
                System.out.println("mAnswerParcels.size:" + mAnswerParcels.size());
                ArrayList<AnswersParcel> mAnsweredParcels = getAnsweredParcels(mAnswerParcels);
                System.out.println("mAnsweredParcels.size:" + mAnsweredParcels.size());
                if (mAnsweredParcels.size() < Integer.parseInt(mandatory_choices)) {
                    isSuccess = false;
                    Toast.makeText(this, "Please select at least " + mandatory_choices + " choices", Toast.LENGTH_SHORT).show();
                } else {
                    mQuestionParcels.get(page_id).setOptions(mAnswerParcels);
                    mAnsweredQuestionParcels.get(page_id).setOptions(mAnsweredParcels);
                    pDetails.setQuestions(mAnsweredQuestionParcels);
                }
            }
        }
        isImageDrawingPage(questionParcel);
        // The dot of the page being left turns grey and the dot of the page entered turns orange.
        // At either end the index does not move, so the same dot is turned grey and then orange
        // again.
        if (isSuccess) {
            QuestionNumPojo pojo = mQuestionNumPojo.get(page_id);
            pojo.setResID(R.drawable.grey_dot);
            pojo.setColorID("#472a78");
            mQuestionNumPojo.set(page_id, pojo);
            if (btnClick.equalsIgnoreCase("FORWARD")) {
                if (page_id < maxQuestions - 1) {
                    page_id++;
                }
            } else {
                if (page_id > 0) {
                    page_id--;
                }
            }
            QuestionNumPojo pojo1 = mQuestionNumPojo.get(page_id);
            pojo1.setResID(R.drawable.orange_dot);
            pojo1.setColorID("#FFFFFF");
            mQuestionNumPojo.set(page_id, pojo1);
            mRecyclerAdapter.notifyDataSetChanged();
            questionNoRV.smoothScrollToPosition(page_id);
        }
        return isSuccess;
    }

    /**
     * A drawing page's answer is its enabled option rows from the database, unchanged; the drawing
     * itself goes into the Form as an image file name.
     */
    public ArrayList<AnswersParcel> getImageDrawingValue(String ques_id) {
        ArrayList<AnswersParcel> mAnswerParcels = new ArrayList<>();
        mAnswerParcels = getOptions(ques_id);
        return mAnswerParcels;
    }

    /**
     * True only for face and body drawing pages.
     */
    private Boolean isImageDrawingPage(QuestionParcel questionParcel) {
        Boolean isSuccess = false;
        if (questionParcel.getQuestionType().equalsIgnoreCase("face_drawing")) {
            isSuccess = true;

        } else if (questionParcel.getQuestionType().equalsIgnoreCase("body_drawing")) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Keeps the options whose checked flag is set, in their order and as the same objects. An
     * empty input gives an empty list.
     */
    public ArrayList<AnswersParcel> getAnsweredParcels(ArrayList<AnswersParcel> mAnswerParcels) {
        ArrayList<AnswersParcel> mAnsweredParcels = new ArrayList<>();
        for (int i = 0; i < mAnswerParcels.size(); i++) {
            Boolean isChecked = mAnswerParcels.get(i).isIschecked();
            if (isChecked) {
                mAnsweredParcels.add(mAnswerParcels.get(i));
            }
        }
        return mAnsweredParcels;
    }

    /**
     * Makes sure an AIQ folder exists, then builds the name from "AIQ_" and a 14-digit
     * yyyyMMddHHmmss stamp, resolves it through AppUtil.getFilePath, and records the absolute path
     * in pictureFilePath. Two calls within the same second give the same name.
     */
    private File getPictureFile() throws IOException {
        String imgName = "AIQ_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        File dir = null;
        if (Environment.getExternalStorageState() == null) {
            dir = new File(Environment.getDataDirectory() + "/AIQ");
            if (!dir.exists()) {
                dir.mkdir();
            }
        } else if (Environment.getExternalStorageState() != null) {
            dir = new File(Environment.getExternalStorageDirectory() + "/AIQ");
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        String filePath = AppUtil.getInstance().getFilePath(imgName);
        File f = new File(filePath);
        pictureFilePath = f.getAbsolutePath();
        System.out.println("pictureFilePath:" + pictureFilePath);
        return f;

    }

    /**
     * Exports the body canvas to PNG. The file name is created once and reused, so revalidating
     * the page overwrites the same file. On any exception a toast is shown and the name is
     * cleared, so validation fails.
     */
    private void saveBodyImg() {

        System.out.println("in h a w si:" + ivBodyDraw.getHeight() + ":::" + ivBodyDraw.getWidth());
        // exportDrawing supplies the bitmap that is written below as PNG. The quality argument 100
        // has no effect on PNG, which is lossless.
        bmp = ivBodyDraw.exportDrawing();

        canvas = new Canvas(bmp);

        try {
            if (body_img_name == null) {
                body_img_name = getBodyImageName();
            }

            Form pform = pDetails.getForm();
            if (pform == null) {
                pform = new Form();
            }
            String path = AppUtil.getInstance().getFilePath(body_img_name);
            // Only the bare file name goes into the Form; the full path is worked out again by
            // AppUtil.getFilePath wherever it is needed.
            pform.setBodyImagePath(body_img_name);
            pDetails.setForm(pform);

            file = new File(path);

            FileOutputStream fout = new FileOutputStream(file);

            System.out.println("in file name:" + file + ":::" + body_img_name);
            // The inner finally closes the stream even if compress or flush throws; that exception
            // still reaches the outer catch, which clears the name.
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fout);

                fout.flush();
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
            body_img_name = null;
            e.printStackTrace();
        }
    }

    /**
     * The face-canvas version of saveBodyImg: it exports the drawing, writes the PNG under
     * face_img_name, records the name in the Form, and on any exception shows a toast and clears
     * face_img_name so that validateForm fails.
     */
    private void saveFaceImg() {

        System.out.println("in h a w si:" + ivFaceDraw.getHeight() + ":::" + ivFaceDraw.getWidth());
        bmp = ivFaceDraw.exportDrawing();

        canvas = new Canvas(bmp);

        try {
            if (face_img_name == null) {
                face_img_name = getFaceImageName();
            }

            Form pform = pDetails.getForm();
            if (pform == null) {
                pform = new Form();
            }
            String path = AppUtil.getInstance().getFilePath(face_img_name);
            pform.setFaceImagePath(face_img_name);
            pDetails.setForm(pform);

            file = new File(path);

            FileOutputStream fout = new FileOutputStream(file);

            System.out.println("in file name:" + file + ":::" + face_img_name);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fout);

                fout.flush();
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
            face_img_name = null;
            e.printStackTrace();
        }
    }

    /**
     * Builds the user id, the value of getIMEINumberFromDB and a 14-digit yyyyMMddHHmmss stamp,
     * joined by underscores, followed by "_face_img.png". The result is both stored in
     * face_img_name and returned.
     */
    public String getFaceImageName() {

        String cdt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        System.out.println("in cdt:" + cdt);
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(AIQForm.this);

        face_img_name = DBUtil.getInstance().getUserID(sqLiteDatabase) + "_" + DBUtil.getIMEINumberFromDB(sqLiteDatabase) + "_" + cdt;
        face_img_name = face_img_name + "_face_img.png";
        return face_img_name;
    }

    /**
     * Same scheme as getFaceImageName, ending in "_body_img.png" and stored in body_img_name.
     */
    public String getBodyImageName() {

        String cdt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        System.out.println("in cdt:" + cdt);
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(AIQForm.this);

        body_img_name = DBUtil.getInstance().getUserID(sqLiteDatabase) + "_" + DBUtil.getIMEINumberFromDB(sqLiteDatabase) + "_" + cdt;
        body_img_name = body_img_name + "_body_img.png";
        return body_img_name;

    }

    /**
     * If the system says a rationale should be shown for any of the four permissions, only an
     * alert appears and no request is made. Otherwise all four are requested at once under
     * REQ_PERMISSIONS.
     */
    private void requestPermissions() {
        // Should we show an explanation?
        System.out.println(3);
        if (shouldShowRetional()) {
            showAlertDialog("Please enable required permission");
        } else {
            System.out.println(6);
            ActivityCompat.requestPermissions(AIQForm.this, permissions, REQ_PERMISSIONS);
        }
    }

    /**
     * True as soon as one permission wants a rationale shown; false when none does.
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
     * Below API 23 permissions are granted at install time, so nothing needs asking. Otherwise it
     * returns true as soon as one of the four is not granted.
     */
    private boolean shouldAskPermissions() {
        if (Build.VERSION.SDK_INT < 23) return false;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Question ids must be numeric strings, because parseInt throws otherwise. Ids 1 to 13 each
     * pick a header icon, with 3 and 4 sharing one and 1 and 13 sharing one. Any other id leaves
     * the icon of the previous question in place.
     */
    private void setQuestion(QuestionParcel mParcel) {
        int QuestionNo = Integer.parseInt(mParcel.getQuestionId());
        String Question = mParcel.getQuestion();
        questionTV.setText(Question);
        switch (QuestionNo) {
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
        }
    }

    /**
     * Shows the question in the grid header and builds a new two-column grid adapter over the
     * page's options. validateForm later reads the answers from this adapter, so it must run
     * before a grid page is checked.
     */
    private void setViewBodypartAdapter(ArrayList<AnswersParcel> mAnswerParcels, String ques_id, String question) {

        questionHedaerLL1.setVisibility(View.VISIBLE);
        questionTV1.setText(question);


        System.out.println("question:" + question);
        mGridView.setVisibility(View.VISIBLE);
        System.out.println("setadater1...");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mGridView.setLayoutManager(layoutManager);

        // RecyclerView keeps every decoration added to it, so the spacing decoration (2 columns,
        // 10dp, with edges) is added once; adding it on every page would stack the gaps.
        if (mGridItemDecoration == null) {
            mGridItemDecoration = new GridSpacingItemDecoration(2, dpToPx(10), true);
            mGridView.addItemDecoration(mGridItemDecoration);
        }
        mGridView.setItemAnimator(new DefaultItemAnimator());

        // This screen is registered for picture taps, which arrive in onelementClick.
        mVlccformQuestionAdapter = new VlccformQuestionAdapter1(AIQForm.this, mAnswerParcels, ques_id);
        mVlccformQuestionAdapter.setElementClickListener(this);

        mGridView.setAdapter(mVlccformQuestionAdapter);
    }

    /**
     * Detaches the old adapter, installs a new vertical layout manager, and keeps the new list
     * adapter in mQuestionRecyclerAdapter, which validateForm casts back to FormQuestionAdapter.
     */
    private void setViewAdapter(ArrayList<AnswersParcel> mAnswerParcels, String ques_id) {
        System.out.println("setadater...");
        questionHedaerLL.setVisibility(View.VISIBLE);
        questionsRV.setVisibility(View.VISIBLE);
        System.out.println("setadater2...");

        questionsRV.setAdapter(null);
        mRecyclerLayoutManager = new LinearLayoutManager(AIQForm.this);
        questionsRV.setLayoutManager(mRecyclerLayoutManager);

        mQuestionRecyclerAdapter = new FormQuestionAdapter(AIQForm.this, mAnswerParcels, ques_id);
        System.out.println("in parcel preview rv:" + mAnswerParcels);
        ((FormQuestionAdapter) mQuestionRecyclerAdapter).setClickListener(this);
        questionsRV.setAdapter(mQuestionRecyclerAdapter);
    }


    /**
     * After a Yes, returns to the main menu with CLEAR_TOP and finishes this screen; answers held
     * only in this activity are not kept.
     */
    private void gotoHomeScreen() {
        showAlertDialog1(new BaseToolbarActivity.OnClickAlertListener("Do you want to exit from VLCC Form?") {
            @Override
            public void doProcess(int which) {
                Intent intent = new Intent(AIQForm.this, MainMenuNewStyle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, "Yes", "No");
    }


    /**
     * Counts the enabled questions, sets maxQuestions, and makes one grey dot per page labelled
     * "1" to "n", with the first dot orange. Example: a count of 3 gives dots 1, 2 and 3, with dot
     * 1 orange. A missing or zero count leaves the list empty.
     */
    private ArrayList<QuestionNumPojo> getQuestionNum() {
        ArrayList<QuestionNumPojo> quesIdsList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(AIQForm.this);
        ArrayList<List<String>> details = DatabaseHandler.getDetails(sqLiteDatabase, "SELECT COUNT(ques_id) FROM question_master WHERE UPPER(status)='ENABLED'");
        System.out.println("query:SELECT COUNT(ques_id) FROM question_master WHERE UPPER(status)='ENABLED'----" + details);
        if (details != null && details.size() > 0) {
            String tmp = details.get(0).get(0);
            maxQuestions = Integer.parseInt(tmp);
            if (maxQuestions > 0) {
                for (int i = 0; i < maxQuestions; i++) {
                    QuestionNumPojo mQuestionNumPojos = new QuestionNumPojo();
                    mQuestionNumPojos.setCompleted(false);
                    mQuestionNumPojos.setQuestionID("" + (i + 1));
                    mQuestionNumPojos.setResID(R.drawable.grey_dot);
                    mQuestionNumPojos.setColorID("#472a78");
                    quesIdsList.add(mQuestionNumPojos);
                }
                // The first page starts as the current one, matching page_id 0 set in assignViews.
                quesIdsList.get(0).setResID(R.drawable.orange_dot);
                quesIdsList.get(0).setColorID("#ffffff");
            }
        }
        return quesIdsList;
    }

    /**
     * Uses the same filter and order as getQuestions, so formID, counted up from 0, equals the
     * page index of the same question. onActivityResult relies on this when it sets page_id from a
     * returned formID.
     */
    private ArrayList<FormIDPojo> prepareFormIDs() {
        ArrayList<FormIDPojo> formIDPojos = new ArrayList<>();
        Boolean isSuccess = false;
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(AIQForm.this);
        AppUtil.getInstance().getUserSeqOrder(sqLiteDatabase);
        // Casting user_sequence_order makes the sort numeric, so "10" comes after "9" rather than
        // after "1".
        String query = "SELECT ques_id,ques,ques_type FROM question_master WHERE UPPER(status)='ENABLED' ORDER BY CAST(user_sequence_order AS INTEGER UNSIGNED) ASC";
        ArrayList<List<String>> details = DatabaseHandler.getDetails(sqLiteDatabase, query);
        System.out.println("query:" + query + "----" + details);
        if (details != null && details.size() > 0) {
            int id = 0;
            for (int i = 0; i < details.size(); i++) {
                List<String> detail = details.get(i);
                System.out.println("ques index:" + i);
                System.out.println("ques id:" + detail.get(0));
                System.out.println("ques:" + detail.get(1));
                FormIDPojo pojo = new FormIDPojo();
                pojo.setFormID(id);
                pojo.setQuestionID(detail.get(0));
                pojo.setFormType(detail.get(2));
                id++;
                formIDPojos.add(pojo);
            }
        }
        System.out.println("formIDPojos:" + formIDPojos);
        return formIDPojos;
    }

    /**
     * Loads every enabled question in user_sequence_order, each with its enabled options from
     * getOptions. Each call builds new objects, which keeps the working list and the answered list
     * apart.
     */
    public ArrayList<QuestionParcel> getQuestions() {
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(this);
        ArrayList<QuestionParcel> questionParcels = new ArrayList<>();
        AppUtil.getInstance().getUserSeqOrder(sqLiteDatabase);
        String query = "SELECT owner,ques_id,ques,ques_type,mandatory_choices FROM question_master WHERE UPPER(status)='ENABLED' ORDER BY CAST(user_sequence_order AS INTEGER UNSIGNED) ASC";
        ArrayList<List<String>> details = DatabaseHandler.getDetails(sqLiteDatabase, query);
        System.out.println("query:" + query + "----" + details);
        if (details != null && details.size() > 0) {
            for (int i = 0; i < details.size(); i++) {
                List<String> detail = details.get(i);
                QuestionParcel questionParcel = new QuestionParcel();
                questionParcel.setOwner(detail.get(0));
                questionParcel.setQuestionId(detail.get(1));
                questionParcel.setQuestion(detail.get(2));
                questionParcel.setQuestionType(detail.get(3));
                questionParcel.setMandatoryChoices(detail.get(4));
                questionParcel.setStatus("ENABLED");
                questionParcel.setOptions(getOptions(detail.get(1)));
                questionParcels.add(questionParcel);
                System.out.println("ques index:" + i);
                System.out.println("ques index:" + questionParcel);
            }
        }
        return questionParcels;
    }

    /**
     * Reads the enabled options of one question. options_order becomes orderId, the key
     * onelementClick uses to find a picture. The query has no ORDER BY, so rows come in the order
     * SQLite returns them.
     */
    private ArrayList<AnswersParcel> getOptions(String ques_id) {
        ArrayList<AnswersParcel> mAnswerParcels = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(AIQForm.this);
        String query = "SELECT owner,options,options_order,option_type,status FROM question_options_master WHERE ques_id='" + ques_id + "' AND UPPER(status) = 'ENABLED'";
        ArrayList<List<String>> details = DatabaseHandler.getDetails(sqLiteDatabase, query);
        System.out.println("options:" + query + "=====" + details);
        if (details != null && details.size() > 0) {
            for (int i = 0; i < details.size(); i++) {
                AnswersParcel mAnswersParcel = new AnswersParcel();
                List<String> detail = details.get(i);
                mAnswersParcel.setOwner(detail.get(0));
                mAnswersParcel.setOrderId(detail.get(2));
                mAnswersParcel.setQuestionOption(detail.get(1));
                mAnswersParcel.setOption_type(detail.get(3));
                mAnswersParcel.setStatus(detail.get(4));
                mAnswerParcels.add(mAnswersParcel);
            }
        }
        return mAnswerParcels;
    }

    /**
     * Dispatches on the request code. A camera result replaces the face background, a form-view
     * result reopens one page, and a sync result rebuilds everything through setView. A cancelled
     * result for any request other than the camera is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == CropImageActivity.CAMERA_RES) {
                // Type "uri" means ImageUri holds a path to load; any other type reads the cached
                // pic.png. A null bitmap leaves the background as it was.
                String type = intent.getStringExtra("Type");
                if (type.equalsIgnoreCase("uri")) {
                    String picPath = intent.getStringExtra("ImageUri");
                    if (picPath != null) {
                        Bitmap bitmap = MediaUtil.getInstance().getBitmap(picPath);
                        if (bitmap != null) {
                            ivFaceDraw.setBackgroundImage(bitmap);
                        }
                    } else {
                        showAlertDialog("Unable to get crop image...");
                    }
                } else {
                    Bitmap bitmap = MediaUtil.getInstance().getBitmapFromCache(this, "pic.png");
                    if (bitmap != null) {
                        ivFaceDraw.setBackgroundImage(bitmap);
                    }
                }
            }
        } else {
            if (resultCode == RESULT_CANCELED) {
                System.out.println("RESULT_CANCELED...........");
            } else if (requestCode == REQ_FORM_VIEW) {
                if (resultCode == CommonAsync.COMMON_RES) {
                    if (intent.hasExtra("response")) {
                        Bundle bundleResponse = intent.getBundleExtra("response");
                        int formid = bundleResponse.getInt("FORM_ID", 0);
                        FormIDPojo pojo = bundleResponse.getParcelable("FORM_PARCEL");
                        System.out.println("formID:" + formid);
                        // Returning from the preview: page_id becomes the formID of the page
                        // chosen there, which equals its page index. isGoneToView then makes the
                        // arrows lead back to the preview once that page passes.
                        isGoneToView = true;
                        setGrayCircle();
                        page_id = Integer.parseInt(pojo.getQuestionID());
                        page_id = pojo.getFormID();
                        System.out.println("page_id:" + page_id);
                        setOrangeCircle();
                        displayForm();
                    }
                }
            } else if (requestCode == REQ_SYNC_QUESTIONS_MASTERS) {
                if (resultCode == CommonAsync.COMMON_RES) {
                    if (intent.hasExtra("response")) {
                        Bundle response = intent.getBundleExtra("response");
                        int flag = response.getInt("flag");

                        // The sync has finished, so every list and the dot strip are rebuilt from
                        // the updated tables.
                        setView();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Builds a new brush dialog tied to the face canvas each time it opens. The shared fields,
     * seekbar among them, are pointed at this dialog's views, and setFaceBrushSelected depends on
     * that.
     */
    private void showFaceColourDialog() {
        //custom_colorchat_dialog_layout
        final Dialog dialog = new Dialog(this);

        View view = getLayoutInflater().inflate(R.layout.custom_colorchat_dialog_layout, null);

        rootview = (LinearLayout) view.findViewById(R.id.rootView);
        penBTN = (ImageView) view.findViewById(R.id.penBTN);
        pencilBTN = (ImageView) view.findViewById(R.id.pencilBTN);
        eraserBTN = (ImageView) view.findViewById(R.id.eraserBTN);
        calligraphyBTN = (ImageView) view.findViewById(R.id.calligraphyBTN);
        air_brushBTN = (ImageView) view.findViewById(R.id.air_brushBTN);
        okBTN = (Button) view.findViewById(R.id.okBTN);
        cancelBTN = (Button) view.findViewById(R.id.cancelBTN);
        brushview = (BrushView) view.findViewById(R.id.brushview);
        brushview.setDrawingView(ivFaceDraw);
        seekbar = (SeekBar) view.findViewById(R.id.seekbar);
        // Progress 0 to 100 maps to brush size 0.0 to 1.0: progress 35 sets a size of 0.35.
        seekbar.setMax(100);
        colours_item = view.findViewById(R.id.brush_colors_container);
        colours_items2 = view.findViewById(R.id.brush_colors_container1);
        cancellBTN = (ImageButton) view.findViewById(R.id.cancellBTN);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                ivFaceDraw.getBrushSettings().setSelectedBrushSize(i / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each swatch must have a plain ColorDrawable background, since its colour is read
                // from there. Every touchable view in the two swatch containers gets this
                // listener.
                int color = ((ColorDrawable) v.getBackground()).getColor();
                ivFaceDraw.getBrushSettings().setColor(color);
            }
        };
        for (View touchable : colours_item.getTouchables()) {
            touchable.setOnClickListener(listener);
        }

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int color = ((ColorDrawable) v.getBackground()).getColor();
                ivFaceDraw.getBrushSettings().setColor(color);
            }
        };
        for (View touchable : colours_items2.getTouchables()) {
            touchable.setOnClickListener(listener2);
        }

        penBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFaceBrushSelected(BrushSettings.PEN);
            }
        });
        pencilBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFaceBrushSelected(BrushSettings.PENCIL);
            }
        });
        eraserBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFaceBrushSelected(BrushSettings.ERASER);
            }
        });
        calligraphyBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFaceBrushSelected(BrushSettings.CALLIGRAPHY);
            }
        });
        air_brushBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFaceBrushSelected(BrushSettings.AIR_BRUSH);
            }
        });

        cancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        cancellBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Switches the face brush type and moves the seek bar to that brush's stored size, truncated:
     * a size of 0.429 shows as 42. If the progress changes, onProgressChanged writes that value
     * back as 0.42.
     */
    private void setFaceBrushSelected(int brushType) {
        BrushSettings brushSettings = ivFaceDraw.getBrushSettings();
        brushSettings.setSelectedBrush(brushType);
        int sizetmp = (int) (brushSettings.getSelectedBrushSize() * 100f);
        seekbar.setProgress(sizetmp);
    }

    /**
     * The body-canvas version of showFaceColourDialog; the same shared fields are pointed at this
     * dialog's views.
     */
    private void showBodyColourDialog() {
        //custom_colorchat_dialog_layout
        final Dialog dialog = new Dialog(this);

        View view = getLayoutInflater().inflate(R.layout.custom_colorchat_dialog_layout, null);

        rootview = (LinearLayout) view.findViewById(R.id.rootView);
        penBTN = (ImageView) view.findViewById(R.id.penBTN);
        pencilBTN = (ImageView) view.findViewById(R.id.pencilBTN);
        eraserBTN = (ImageView) view.findViewById(R.id.eraserBTN);
        calligraphyBTN = (ImageView) view.findViewById(R.id.calligraphyBTN);
        air_brushBTN = (ImageView) view.findViewById(R.id.air_brushBTN);
        okBTN = (Button) view.findViewById(R.id.okBTN);
        cancelBTN = (Button) view.findViewById(R.id.cancelBTN);
        brushview = (BrushView) view.findViewById(R.id.brushview);
        brushview.setDrawingView(ivBodyDraw);

        seekbar = (SeekBar) view.findViewById(R.id.seekbar);
        seekbar.setMax(100);
        colours_item = view.findViewById(R.id.brush_colors_container);
        colours_items2 = view.findViewById(R.id.brush_colors_container1);
        cancellBTN = (ImageButton) view.findViewById(R.id.cancellBTN);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                ivBodyDraw.getBrushSettings().setSelectedBrushSize(i / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int color = ((ColorDrawable) v.getBackground()).getColor();
                ivBodyDraw.getBrushSettings().setColor(color);
            }
        };
        for (View touchable : colours_item.getTouchables()) {
            touchable.setOnClickListener(listener);
        }

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int color = ((ColorDrawable) v.getBackground()).getColor();
                ivBodyDraw.getBrushSettings().setColor(color);
            }
        };
        for (View touchable : colours_items2.getTouchables()) {
            touchable.setOnClickListener(listener2);
        }

        penBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBodyBrushSelected(BrushSettings.PEN);
            }
        });
        pencilBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBodyBrushSelected(BrushSettings.PENCIL);
            }
        });
        eraserBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBodyBrushSelected(BrushSettings.ERASER);
            }
        });
        calligraphyBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBodyBrushSelected(BrushSettings.CALLIGRAPHY);
            }
        });
        air_brushBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBodyBrushSelected(BrushSettings.AIR_BRUSH);
            }
        });

        cancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        cancellBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The body-canvas version of setFaceBrushSelected; it needs seekbar to belong to the open body
     * dialog.
     */
    private void setBodyBrushSelected(int brushType) {
        BrushSettings brushSettings = ivBodyDraw.getBrushSettings();
        brushSettings.setSelectedBrush(brushType);
        int sizetmp = (int) (brushSettings.getSelectedBrushSize() * 100f);
        seekbar.setProgress(sizetmp);
    }


    /**
     * Converts dp to pixels using the screen density and rounds: 10dp gives 20px at density 2.0
     * and 15px at density 1.5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Spaces a grid with a fixed number of columns so the gaps are even; with includeEdge the
     * outer margins match the gap between columns.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // Worked with spanCount 2 and spacing 20: column 0 gets left 20 and right 10, and
            // column 1 gets left 10 and right 20. The outer edges are then 20 and the middle gap
            // is 10 + 10 = 20. Integer division truncates when spacing is not a multiple of
            // spanCount.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With the same numbers but no edges, column 0 gets left 0 and right 10, and
                // column 1 gets left 10 and right 0, giving one 10 + 10 gap in the middle. Rows
                // after the first get top spacing instead of every item getting bottom spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    /**
     * Shows one drawable resource in a pinch-to-zoom PhotoView inside a dialog styled with
     * Theme_MyTheme; its close button dismisses it.
     */
    private void showBodyImageZoomingDialog(int image) {

        final Dialog dialog = new Dialog(this, R.style.Theme_MyTheme);

        View view = getLayoutInflater().inflate(R.layout.activity_vlcc_question_zooming, null);
        System.out.println("cominginside..");
        PhotoView imageView = (PhotoView) view.findViewById(R.id.photo_view);
        ImageView cancellBTN = (ImageView) view.findViewById(R.id.cancellBTN);
        cancellBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imageView.setImageResource(image);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onelementClick(View view, ArrayList<AnswersParcel> answersParcels, HashMap<String, VLCCFormQuestionpojo> mbody_Parts, int Position) {
        // mbody_Parts is keyed by option orderId; an option without an entry has no picture to
        // zoom. getBeforeImage supplies the drawable resource shown zoomed.
        VLCCFormQuestionpojo pojo = mbody_Parts.get(answersParcels.get(Position).getOrderId());
        if (pojo != null) showBodyImageZoomingDialog(pojo.getBeforeImage());
    }

    @Override
    public void onItemClick(View view, AnswersParcel model, int Position) {

    }
}
