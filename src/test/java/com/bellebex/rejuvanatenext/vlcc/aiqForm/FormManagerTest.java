/*
 * Drives the older page-by-page FormManager, which is reached by starting MainMenu directly. The
 * helpers find the fragment for a pager position by the tag FragmentPagerAdapter gives it, then
 * click or type into that fragment's views. next presses the form's next button and idles.
 * firstPages answers positions 0 to 4 in order, so callers must start on the first page. Results
 * are checked through the pager position, toasts, form.parcel, drawable resource ids and the
 * server's sync reply.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.AIQFormTest;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenu;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormManagerTest {

    /** The form, opened from the old main menu, which nothing in the app starts, on a signed-in device. */
    private static FormManager open(String device) {
        AppDriver.signIn(device, "doctor");
        MainMenu menu = AppDriver.start(MainMenu.class);
        AppDriver.tap(menu, "AIQ Form");
        return (FormManager) AppDriver.next(menu);
    }

    /** The view of the page the form shows. */
    private static View page(FormManager form) {
        return page(form, form.formPager.getCurrentItem());
    }

    private static View page(FormManager form, int position) {
        // Idling first completes pending fragment work. findFragmentByTag returns null for a
        // position whose fragment does not exist yet, and getView would then fail.
        AppDriver.idle();
        return form.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.formPager + ":" + position).getView();
    }

    private static int background(FormManager form, int position) {
        // getCreatedFromResId gives the resource id the background was loaded from, so it can be
        // compared with R.drawable constants.
        return shadowOf(page(form, position).findViewById(R.id.iv_draw).getBackground()).getCreatedFromResId();
    }

    private static void click(FormManager form, int id) {
        page(form).findViewById(id).performClick();
    }

    private static void type(FormManager form, int id, String text) {
        ((EditText) page(form).findViewById(id)).setText(text);
    }

    private static void rows(FormManager form, int... rows) {
        RecyclerView grid = (RecyclerView) page(form).findViewById(R.id.gridRV);
        // Rows are clicked by adapter position. Only rows whose view holders are bound can be
        // clicked; for any other, findViewHolderForAdapterPosition returns null.
        for (int row : rows)
            grid.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static void next(FormManager form) {
        form.findViewById(R.id.nextBtn).performClick();
        AppDriver.idle();
    }

    /** Answers pages 1 to 5: the patient, the reason, advice, consulted before, how often. */
    private static void firstPages(FormManager form, String name) {
        type(form, R.id.patientNameET, name);
        type(form, R.id.mblET, "9876501234");
        // mIV picks male, which the gender test below confirms reaches the drawings and the form.
        click(form, R.id.mIV);
        next(form);
        type(form, R.id.mainReasonDataET, "Tired look");
        next(form);
        rows(form, 0);
        next(form);
        click(form, R.id.q4acb1);
        next(form);
        click(form, R.id.q4bcb2);
        next(form);
    }

    @Test
    public void aFormFilledPageByPageIsSentToTheServer() {
        FormManager form = open("356000000130101");
        firstPages(form, "Kavya Iyer");
        // Position 5 needs three selected rows. Fewer leaves the form on that page with "Please
        // select three options".
        rows(form, 0, 1, 4);
        next(form);
        // The stroke is drawn on the face drawing at position 6. The next two presses move past
        // the body drawing at position 7 without drawing on it.
        AIQFormTest.stroke(page(form).findViewById(R.id.iv_draw));
        next(form);
        next(form);
        click(form, R.id.q8cb2);
        next(form);
        click(form, R.id.q9cb1);
        next(form);
        // page matches the pager position here. From position 10 to the last page, each page gets
        // row 0, and the final next opens the submission screen.
        for (int page = 10; page < FormManager.PAGES; page++) {
            rows(form, 0);
            next(form);
        }
        Activity submission = AppDriver.next(form);
        AppDriver.tap(submission, "Submit");
        Activity menu = AppDriver.next(submission);

        assertTrue(menu instanceof MainMenuNewStyle);
        assertEquals("Form Details saved successfully", ShadowToast.getTextOfLatestToast());
        String synced = AppDriver.call("syncPatientData_AIQ_V1.php", "status", "all", "clinic_id", "0", "last_sync_datetime", "");
        assertTrue(synced, synced.contains("Kavya Iyer") && synced.contains("\"gender\":\"male\"")
                && synced.contains("Tired look") && synced.contains("I want to look more youthful")
                && synced.contains("_face_img.png") && synced.contains("_body_img.png")
                && synced.contains("\"question_id\":\"13\""));
    }

    @Test
    public void theGenderAndBirthDatePickedOnTheFirstPageReachTheDrawingsAndTheForm() {
        FormManager form = open("356000000130102");
        // Before a gender is chosen, position 6 shows aiqimg2. Choosing male switches positions 6
        // and 7 to the male face and body drawings.
        assertEquals(R.drawable.aiqimg2, background(form, 6));
        click(form, R.id.mIV);
        assertEquals(R.drawable.male_face, background(form, 6));
        assertEquals(R.drawable.male_body, background(form, 7));

        click(form, R.id.rmdTv);
        click(form, R.id.caldIV);
        // Month 4 appears as May, which matches the zero-based months of Android's date picker. It
        // is shown as "17 May 1990" and stored in the form as 1990-05-17.
        AppDriver.pickDate(1990, 4, 17);
        assertEquals("17 May 1990", ((EditText) page(form).findViewById(R.id.caldIV)).getText().toString());
        type(form, R.id.patientNameET, "Meera Das");
        type(form, R.id.mblET, "9876501234");
        next(form);
        assertEquals("1990-05-17", form.parcel.getForm().getDateOfBirth());
        assertEquals("male", form.parcel.getForm().getGender());
    }

    @Test
    public void aPageKeepsTheFormUntilItsAnswerIsValidAndBackReturnsToChangeIt() {
        FormManager form = open("356000000130103");
        // Pressing next on an empty first page only toasts "Please enter name", and the pager
        // stays at position 0.
        next(form);
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, form.formPager.getCurrentItem());

        firstPages(form, "Ritu Sen");
        rows(form, 0, 1);
        next(form);
        assertEquals("Please select three options", ShadowToast.getTextOfLatestToast());
        assertEquals(5, form.formPager.getCurrentItem());

        // Each back press moves one page back, so three presses go from position 5 to position 2.
        form.onBackPressed();
        form.onBackPressed();
        form.onBackPressed();
        assertEquals(2, form.formPager.getCurrentItem());
        // Row 3 on this page needs the other reasons text. next refuses until adviceET is filled,
        // and then question 1 holds both row 0's option and the typed text.
        rows(form, 3);
        next(form);
        assertEquals("Please enter Other reasons", ShadowToast.getTextOfLatestToast());
        type(form, R.id.adviceET, "Skin care at home");
        next(form);
        assertEquals(3, form.formPager.getCurrentItem());
        assertEquals(4, form.parcel.getQuestions().size());
        assertEquals("[How I can look better for my age, Skin care at home]",
                String.valueOf(answers(form, 1)));
    }

    @Test
    public void aFormThatCannotBeSentStaysToBeSentAgain() {
        AppDriver.signIn("356000000130104", "doctor");
        // Builds a parcel holding only a patient name. The cast selects the Parcelable overload of
        // putExtra.
        FormDetailsParcel parcel = new FormDetailsParcel();
        parcel.setForm(new Form());
        parcel.getForm().setPatientName("Anu Pillai");
        AIQFormSubmission submission = AppDriver.start(AIQFormSubmission.class,
                new Intent().putExtra("parcel", (Parcelable) parcel));
        ConnectivityManager cm = (ConnectivityManager) submission.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored after the offline attempt.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver.tap(submission, "Submit");
        AppDriver.settle(submission);
        assertEquals("Please enable internet connection.", ShadowToast.getTextOfLatestToast());
        // Without a network, Submit only toasts and the screen stays open, so the same form can be
        // sent again.
        assertFalse(submission.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(network);
        AppDriver.tap(submission, "Submit");
        assertTrue(AppDriver.next(submission) instanceof MainMenuNewStyle);
        assertTrue(AppDriver.call("syncPatientData_AIQ_V1.php", "status", "all", "clinic_id", "0",
                "last_sync_datetime", "").contains("Anu Pillai"));
    }

    /**
     * Collects the option texts of the question at that index in form.parcel, in the order they
     * are stored.
     */
    private static List<String> answers(FormManager form, int question) {
        List<String> texts = new ArrayList<>();
        for (AnswersParcel answer : form.parcel.getQuestions().get(question).getOptions())
            texts.add(answer.getQuestionOption());
        return texts;
    }
}
