/*
 * Robolectric tests of the doctor's patient form, a paged screen whose pages run information, face
 * drawing, body drawing, then one page per question of the synced bank, ending in a confirm dialog
 * and the preview. The public static helpers drive those pages and are shared with other tests, as
 * the patients list test uses describeList. The tests cover the brush dialog and drawing tools, a
 * camera picture as face background, validation toasts that keep a page from being left, how the
 * stored bank is read after its rows are altered in the database, and a question whose options are
 * all disabled.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.DrawingView.DrawingView;
import com.bellebex.rejuvanatenext.vlcc.DrawingView.brushes.BrushSettings;
import com.bellebex.rejuvanatenext.vlcc.ImageCropper.CropImageActivity;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.ImageViewActivityTest;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.AIQPreview;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.VLCCFormQuestionpojo;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AIQFormTest {

    /** The doctor's form, opened from the main menu's tile with the question bank synced. */
    public static AIQForm openForm(String device) {
        Activity menu = AppDriver.signIn(device, "doctor");
        AppDriver.tap(menu, "Patient Form");
        Activity form = AppDriver.next(menu);
        // settle lets the form finish loading before the caller drives it.
        AppDriver.settle(form);
        return (AIQForm) form;
    }

    public static void next(Activity form) {
        // The click only advances when the page validates; idle then runs what it posted, such as
        // the page change or a refusal toast.
        form.findViewById(R.id.nextQ).performClick();
        AppDriver.idle();
    }

    public static void fillInformation(Activity form, String name) {
        ((EditText) form.findViewById(R.id.patientNameET)).setText(name);
        ((EditText) form.findViewById(R.id.mblET)).setText("9876501234");
        form.findViewById(R.id.caldIV).performClick();
        // Month 4 is zero-based, so the fifth month is picked.
        AppDriver.pickDate(1990, 4, 17);
        AppDriver.idle();
        form.findViewById(R.id.mIV).performClick();
    }

    public static void stroke(View view) {
        // Idle first so the view is laid out. All three events share downTime t and are 10 ms
        // apart, making one gesture that draws a line from (40, 40) to (90, 120).
        AppDriver.idle();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 120, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 120, 0));
    }

    /** The shown text field of the list page or grid row that holds the option. */
    public static EditText field(Activity form, int list) {
        // Only attached children are searched, so the row holding the field must be on screen;
        // hidden optionET fields are skipped, and the first visible one is returned.
        RecyclerView rows = (RecyclerView) form.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View field = rows.getChildAt(i).findViewById(R.id.optionET);
            if (field != null && field.getVisibility() == View.VISIBLE)
                return (EditText) field;
        }
        throw new AssertionError("No text field shown");
    }

    /** What the screen shows with its list scrolled to each row in turn. */
    public static String describeList(Activity screen, int list) {
        RecyclerView rows = (RecyclerView) screen.findViewById(list);
        StringBuilder shown = new StringBuilder();
        // Each row is scrolled to in turn so that it is bound at least once; rows on screen repeat
        // across steps, so the result suits contains checks, not counts.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shown.append(AppDriver.describe(screen));
        }
        return shown.toString();
    }

    /** Opens the form from the menu and passes the information, face and body pages. */
    static AIQForm openPastBodyPage(Activity menu, String name) {
        AppDriver.tap(menu, "Patient Form");
        AIQForm form = (AIQForm) AppDriver.next(menu);
        fillInformation(form, name);
        next(form);
        // The face page is not left without a drawing, hence the stroke; the body page is left
        // blank, and the last next passes it to the first question page.
        stroke(form.findViewById(R.id.iv_face_draw));
        next(form);
        next(form);
        return form;
    }

    /** Fills every page of the seeded bank with a face stroke, and opens the preview. */
    public static AIQPreview fillToPreview(AIQForm form, String name) {
        fillInformation(form, name);
        next(form);
        stroke(form.findViewById(R.id.iv_face_draw));
        next(form);
        return answerFromBodyPage(form);
    }

    /** From the face page on: the body page as it is, then one answer or more on each list. */
    static AIQPreview answerFromBodyPage(AIQForm form) {
        // The first next leaves the body page. Then come a choice page, a list whose Other row,
        // bound only after scrolling to row 4, shows a text field numbered as the second answer, a
        // page with Upper arm, and a text page. The last next brings a dialog whose OK opens the
        // preview.
        next(form);
        AppDriver.tap(form, "Newspaper");
        next(form);
        AppDriver.tap(form, "Wrinkles");
        ((RecyclerView) form.findViewById(R.id.questionsRV)).scrollToPosition(4);
        AppDriver.tap(form, "Other");
        field(form, R.id.questionsRV).setText("Dark circles");
        next(form);
        AppDriver.tap(form, "Upper arm");
        next(form);
        field(form, R.id.questionsRV).setText("Smoother skin");
        next(form);
        AppDriver.confirmDialog();
        return (AIQPreview) AppDriver.next(form);
    }

    @Test
    public void everyPageTypeIsFilledWithTheDrawingToolsAndLeadsToThePreview() {
        AIQForm form = openForm("356000000050101");
        fillInformation(form, "Meera Nair");
        next(form);

        DrawingView face = (DrawingView) form.findViewById(R.id.iv_face_draw);
        assertTrue(AppDriver.describe(form), face.isShown());
        // The colour icon opens the brush dialog; the choices made there hold even when it is
        // closed with cancel, as the settings read back show.
        form.findViewById(R.id.color_icon).performClick();
        Dialog brush = ShadowDialog.getLatestDialog();
        brush.findViewById(R.id.pencilBTN).performClick();
        ((SeekBar) brush.findViewById(R.id.seekbar)).setProgress(60);
        ((ViewGroup) brush.findViewById(R.id.brush_colors_container1)).getChildAt(0).performClick();
        brush.findViewById(R.id.cancelBTN).performClick();
        BrushSettings settings = face.getBrushSettings();
        assertEquals(BrushSettings.PENCIL, settings.getSelectedBrush());
        // Seekbar progress 60 gives a brush size of 0.6, and the first colour in the container
        // gives the asserted colour.
        assertEquals(0.6f, settings.getSelectedBrushSize(), 0.001f);
        assertEquals(0xFF1E88E5, settings.getColor());

        stroke(face);
        // After the one stroke, undo empties the undo stack and redo refills it.
        form.findViewById(R.id.undoBtn).performClick();
        assertTrue(face.isUndoStackEmpty());
        form.findViewById(R.id.redoBtn).performClick();
        assertFalse(face.isUndoStackEmpty());
        // The reset-zoom button leaves the view in zoom mode; the pen button turns it off again.
        form.findViewById(R.id.resetZoomBtn).performClick();
        assertTrue(face.isInZoomMode());
        form.findViewById(R.id.penBtn).performClick();
        assertFalse(face.isInZoomMode());
        next(form);

        assertTrue(form.findViewById(R.id.iv_body_draw).isShown());
        String bodyPage = AppDriver.describe(form);
        // Unlike the face page, the body page offers no Camera or Default button.
        assertTrue(bodyPage, !bodyPage.contains("Camera") && !bodyPage.contains("Default"));
        Activity preview = answerFromBodyPage(form);
        String shown = describeList(preview, R.id.previewRV);
        for (String answer : new String[]{"Patient Information", "1. Newspaper", "1. Wrinkles", "2. Dark circles", "Upper arm", "1. Smoother skin"})
            assertTrue(shown, shown.contains(answer));
    }

    @Test
    public void aCameraPictureBecomesTheFaceBackground() {
        AIQForm form = openForm("356000000050102");
        Application app = RuntimeEnvironment.getApplication();
        // A front camera is registered with the package manager, the old Camera API and camera2
        // alike, so the form has a camera to offer.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", front);
        fillInformation(form, "Ravi Kumar");
        next(form);

        AppDriver.tap(form, "Camera");
        Activity camera = AppDriver.next(form);
        // The camera screen is told the picture is for drawing.
        assertEquals("DRAWING_IMAGE", camera.getIntent().getStringExtra("IMAGE_TYPE"));
        ImageViewActivityTest.takePhoto(camera);
        camera.findViewById(R.id.cropBtn).performClick();
        assertEquals(CropImageActivity.CAMERA_RES, shadowOf(camera).getResultCode());
        // The crop result is handed back to the form by hand, as Robolectric delivers no activity
        // results by itself.
        shadowOf(form).receiveResult(camera.getIntent(), CropImageActivity.CAMERA_RES, shadowOf(camera).getResultIntent());

        DrawingView face = (DrawingView) form.findViewById(R.id.iv_face_draw);
        // The exported bitmap's shadow description records its source, which must name pic.png in
        // the form's cache directory.
        String drawn = shadowOf(face.exportDrawing()).getDescription();
        assertTrue(drawn, drawn.contains(new File(form.getCacheDir(), "pic.png").getPath()));
    }

    private static void refused(Activity form, String message) {
        // Tries to leave the page and expects the given toast.
        next(form);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theZoomScreenShowsThePictureItIsHanded() {
        // The album extra carries a question picture resource, which the zoom screen must load
        // into its photo view.
        Intent album = new Intent().putExtra("album", new VLCCFormQuestionpojo("Before", "After", R.drawable.abdomen, "Abdomen"));
        VLccQuestionZooming zoom = AppDriver.start(VLccQuestionZooming.class, album);
        assertNotNull(((ImageView) zoom.findViewById(R.id.photo_view)).getDrawable());
    }

    @Test
    public void backAsksFirstAndIncompletePagesAreNotLeft() {
        AIQForm form = openForm("356000000050105");
        // Back only asks; the form stays open behind the exit question.
        form.onBackPressed();
        assertFalse(form.isFinishing());
        assertEquals("Do you want to exit from VLCC Form?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // The information page is checked field by field: name, then mobile, where a five-digit
        // number is refused like a missing one, then email, where an address without a domain is
        // refused and a full one passes.
        refused(form, "Please enter name");
        ((EditText) form.findViewById(R.id.patientNameET)).setText("Lata Iyer");
        refused(form, "Please enter mobile number");
        ((EditText) form.findViewById(R.id.mblET)).setText("98765");
        refused(form, "Please enter mobile number");
        fillInformation(form, "Lata Iyer");
        ((EditText) form.findViewById(R.id.mailET)).setText("lata@");
        refused(form, "Please enter valid email-id");
        ((EditText) form.findViewById(R.id.mailET)).setText("lata@clinic.example");
        next(form);

        View face = form.findViewById(R.id.iv_face_draw);
        // A blank face page is refused. After the first pen tap a stroke still leaves it refused;
        // after a second tap the stroke is followed by clear and is refused again, and only the
        // final stroke lets the page go.
        refused(form, "Please draw on image...");
        form.findViewById(R.id.penBtn).performClick();
        stroke(face);
        refused(form, "Please draw on image...");
        form.findViewById(R.id.penBtn).performClick();
        stroke(face);
        form.findViewById(R.id.clearBtn).performClick();
        refused(form, "Please draw on image...");
        stroke(face);
        next(form);
        assertTrue(form.findViewById(R.id.iv_body_draw).isShown());
    }

    @Test
    public void theStoredBankIsReadWhateverTheCaseOfItsStatusAndChoicesAreCounted() {
        Activity menu = AppDriver.signIn("356000000050106", "doctor");
        SQLiteDatabase db = DatabaseHandler.getInstance(menu);
        // Question 4's status is set in lower case, question 5's mandatory count is blanked, and
        // an option Neck at order 10 is added to question 6, to see how the form reads such rows.
        db.execSQL("UPDATE question_master SET status='enabled' WHERE ques_id='4'");
        db.execSQL("UPDATE question_master SET mandatory_choices='' WHERE ques_id='5'");
        db.execSQL("INSERT INTO question_options_master(owner,ques_id,options,options_order,option_type,status) VALUES('AIQ','6','Neck','10','CB','ENABLED')");
        AIQForm form = openPastBodyPage(menu, "Uma Das");

        assertTrue(AppDriver.describe(form).contains("How did you hear about the clinic?"));
        // This page needs one choice; tapping a second option replaces the first, as entry 3 of
        // the answers later holds only Walked in.
        refused(form, "Please select at least 1 choices");
        AppDriver.tap(form, "Newspaper");
        AppDriver.tap(form, "Walked in");
        next(form);
        // A blank mandatory count is read as 1: the page still asks for one choice.
        refused(form, "Please select at least 1 choices");
        AppDriver.tap(form, "Acne scars");
        next(form);
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.mGridView);
        // The grid is scrolled to row 10 so the added Neck cell is bound before its before picture
        // and its name are tapped.
        grid.scrollToPosition(10);
        AppDriver.idle();
        View neck = grid.findViewHolderForAdapterPosition(10).itemView;
        neck.findViewById(R.id.beforeIV).performClick();
        AppDriver.tap(form, "Neck");
        next(form);
        // The text page refuses to be left empty.
        refused(form, "Please enter reason....");

        // The answers come from the form's details: entry 3 holds one option only, and entry 5
        // holds the added Neck.
        ArrayList<QuestionParcel> answers = form.pDetails.getQuestions();
        assertEquals("Walked in", answers.get(3).getOptions().get(0).getQuestionOption());
        assertEquals(1, answers.get(3).getOptions().size());
        assertEquals("Neck", answers.get(5).getOptions().get(0).getQuestionOption());
    }

    @Test
    public void aQuestionWhoseOptionsAreAllDisabledIsSkippedAndTheOthersKeepTheirAnswers() {
        Activity menu = AppDriver.signIn("356000000050108", "doctor");
        // All of question 5's options are disabled on the device before the form opens.
        DatabaseHandler.getInstance(menu).execSQL("UPDATE question_options_master SET status='DISABLED' WHERE ques_id='5'");
        AIQForm form = openPastBodyPage(menu, "Kavya Shah");
        AppDriver.tap(form, "Newspaper");
        next(form);

        // A dialog is answered with OK after the first list page; the page with Upper arm and the
        // text page follow, and the preview still shows each of the other answers.
        AppDriver.confirmDialog();
        AppDriver.tap(form, "Upper arm");
        next(form);
        field(form, R.id.questionsRV).setText("Smoother skin");
        next(form);
        AppDriver.confirmDialog();
        String shown = describeList(AppDriver.next(form), R.id.previewRV);
        for (String answer : new String[]{"1. Newspaper", "Upper arm", "1. Smoother skin"})
            assertTrue(shown, shown.contains(answer));
    }
}
