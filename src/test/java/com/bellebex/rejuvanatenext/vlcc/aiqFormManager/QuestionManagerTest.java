/*
 * Robolectric tests of the admin question manager. A super admin signs in, opens the Question
 * Manager tile, and adds, edits, disables, deletes and reorders questions and options. Each change
 * is sent to the server and acknowledged with an OK dialog. The tests then read the device's
 * question_master and question_options_master tables, or the server's question list, to see what
 * was kept. The helpers chain screens through AppDriver.tap and next, each returning the activity
 * its tap or click started. The question bank lives on the server for the whole run, so tests that
 * add questions delete them again at the end.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsyncNew;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.customViews.NumberPicker.NumberPicker;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionManagerTest {

    /** Taps the text and returns the screen that the tap starts. */
    private static Activity open(Activity screen, String text) {
        AppDriver.tap(screen, text);
        // next returns the activity the tap started, so the tap must come first.
        return AppDriver.next(screen);
    }

    /** The admin's main menu, then the question manager's menu from its tile. */
    private static Activity managerMenu(String device) {
        Activity menu = AppDriver.signIn(device, "super_admin");
        ((RecyclerView) menu.findViewById(R.id.recycler_view)).scrollToPosition(6);
        Activity manager = open(menu, "Question Manager");
        // The menu's description is the failure message, showing what was on screen when the tile
        // did not open the manager.
        assertTrue(AppDriver.describe(menu), manager instanceof AiqFormManagerMenu);
        return manager;
    }

    /** Runs the request the screen started, answers its message with OK and returns the next screen. */
    private static Activity sendAndConfirm(Activity screen) {
        // Order matters: settle runs the request, confirmDialog answers its result message, and
        // only then does next return the screen that follows, which callers check by type.
        AppDriver.settle(screen);
        AppDriver.confirmDialog();
        return AppDriver.next(screen);
    }

    /** A multiple-choice question with "STA" options, added from the manager's menu; returns the list. */
    private static Activity addChoiceQuestion(Activity manager, String question, int mandatory, String... options) {
        // The mandatory count is set on the number picker before any option is added.
        Activity add = open(manager, "New Question");
        ((EditText) add.findViewById(R.id.questionET)).setText(question);
        AppDriver.idle();
        ((NumberPicker) add.findViewById(R.id.number_picker_custom)).setValue(mandatory);
        add.findViewById(R.id.addOptionsB).performClick();
        Activity addOptions = AppDriver.next(add);
        for (String text : options) {
            // Each option has its own screen: fab opens it and submit ends it, and receiveResult
            // hands its result back to the options list, because Robolectric does not deliver
            // activity results by itself.
            addOptions.findViewById(R.id.fab).performClick();
            Activity option = AppDriver.next(addOptions);
            ((EditText) option.findViewById(R.id.optionET)).setText(text);
            ((Spinner) option.findViewById(R.id.optionTypeSP)).setSelection(1);
            // Idle lets the spinner's new selection reach its listener before submit reads it;
            // selection 1 gives the STA option type that the first test later finds stored.
            AppDriver.idle();
            option.findViewById(R.id.submitOptionB).performClick();
            shadowOf(addOptions).receiveResult(option.getIntent(), shadowOf(option).getResultCode(),
                    shadowOf(option).getResultIntent());
        }
        // fabOk sends the question with all its options; the list of questions should follow the
        // OK.
        addOptions.findViewById(R.id.fabOk).performClick();
        Activity questions = sendAndConfirm(addOptions);
        assertTrue(questions instanceof AiqQuestions);
        return questions;
    }

    /** Opens the status screen of the list's last question. */
    private static Activity openLastQuestion(Activity questions, String text) {
        RecyclerView list = (RecyclerView) questions.findViewById(R.id.questionsRV);
        // New questions go to the end, so the list is scrolled to its last row before the
        // question's text is tapped.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return open(questions, text);
    }

    private static View optionRow(Activity status, int position) {
        // Idle first so the options list is laid out; for an unbound row
        // findViewHolderForAdapterPosition returns null and the itemView access would throw.
        AppDriver.idle();
        return ((RecyclerView) status.findViewById(R.id.optionsRV)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(Activity screen, String query) {
        List<String> values = new ArrayList<>();
        // Each row becomes its columns joined by |, e.g. an id, a question, multiple_choice and 2
        // give id|question|multiple_choice|2; a null result from getDetails gives an empty list,
        // printed as []. Callers split on \\| because split takes a regex.
        ArrayList<List<String>> rows = DatabaseHandler.getDetails(DatabaseHandler.getInstance(screen), query);
        if (rows != null)
            for (List<String> row : rows)
                values.add(String.join("|", row));
        return values;
    }

    private static String latestMessage() {
        // getMessage gives a CharSequence; String.valueOf makes it comparable with the expected
        // String.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void adminAddsAChoiceQuestionEditsAndDisablesOptionsAndMovesItFirst() {
        Activity manager = managerMenu("356000000070101");
        // The question is typed with a line break, yet it is tapped and stored with a space in its
        // place, which the assertions rely on.
        Activity questions = addChoiceQuestion(manager, "Which treatments\ninterest you?", 2, "Peels", "Fillers", "Lasers");

        Activity status = openLastQuestion(questions, "Which treatments interest you?");
        // Option row 1 is Fillers; it is renamed to Dermal fillers and saved.
        optionRow(status, 1).findViewById(R.id.editBtnIV).performClick();
        Activity edit = AppDriver.next(status);
        ((EditText) edit.findViewById(R.id.optionET)).setText("Dermal fillers");
        edit.findViewById(R.id.saveOptionB).performClick();
        questions = sendAndConfirm(edit);

        status = openLastQuestion(questions, "Which treatments interest you?");
        // Tapping Lasers and confirming disables it rather than deleting it: it is absent from the
        // ENABLED options read below.
        AppDriver.tap(status, "Lasers");
        AppDriver.confirmDialog();
        manager = sendAndConfirm(status);
        assertTrue(manager instanceof AiqFormManagerMenu);

        QuestionsChronologyOrder order = (QuestionsChronologyOrder) open(manager, "Sequence Order");
        // Moving each row onto the one above, from the last row up to row 1, bubbles the last
        // question to the top: for A, B, C the moves 2 to 1 and 1 to 0 give A, C, B, then C, A, B.
        for (int i = ((RecyclerView) order.findViewById(R.id.qnsOrderDataRV)).getAdapter().getItemCount() - 1; i > 0; i--)
            order.itemTouchOnMove(i, i - 1);
        order.findViewById(R.id.updateSequenceB).performClick();
        AppDriver.confirmDialog();
        assertTrue(sendAndConfirm(order) instanceof MainMenuNewStyle);

        // Another device syncs the questions and reads them as the patient form does.
        Activity doctor = AppDriver.signIn("356000000070102", "doctor");
        // The order column is cast to an integer so that 10 sorts after 2, not before it as text
        // would.
        List<String> form = rows(doctor, "SELECT ques_id,ques,ques_type,mandatory_choices FROM question_master"
                + " WHERE status='ENABLED' ORDER BY CAST(user_sequence_order AS INTEGER UNSIGNED) ASC");
        assertTrue(form.toString(), form.get(0).endsWith("|Which treatments interest you?|multiple_choice|2"));
        // The question id is the first |-separated column of the top row.
        String id = form.get(0).split("\\|")[0];
        // Only Peels and the renamed option remain enabled, each with the STA type the spinner
        // gave.
        assertEquals("[Peels|STA, Dermal fillers|STA]", rows(doctor, "SELECT options,option_type FROM question_options_master"
                + " WHERE ques_id='" + id + "' AND status = 'ENABLED'").toString());
        // The other tests of the run share the stand-in's question bank.
        AppDriver.call("deleteQuestionOrOption_V1.php", "question_id", id);
    }

    @Test
    public void optionsStayAboveTheMandatoryCountAndAnEditKeepsTheCount() {
        // Two of the three options are mandatory, so one option may go but not two.
        Activity questions = addChoiceQuestion(managerMenu("356000000070201"), "Preferred session time?", 2,
                "Morning", "Noon", "Evening");
        Activity status = openLastQuestion(questions, "Preferred session time?");
        // Deleting option row 2 leaves Morning and Noon, exactly the mandatory count.
        optionRow(status, 2).findViewById(R.id.deleteBtnIV).performClick();
        AppDriver.confirmDialog();
        Activity menu = sendAndConfirm(status);
        assertTrue(menu instanceof MainMenuNewStyle);

        ((RecyclerView) menu.findViewById(R.id.recycler_view)).scrollToPosition(6);
        // The delete returned to the main menu, so the question is reached again through the tile
        // and the Questions list.
        status = openLastQuestion(open(open(menu, "Question Manager"), "Questions"), "Preferred session time?");
        assertEquals(2, ((RecyclerView) status.findViewById(R.id.optionsRV)).getAdapter().getItemCount());
        // With only two options left, disabling one by tap and deleting one are both refused with
        // the same message, and no request screen is started.
        AppDriver.tap(status, "Morning");
        assertEquals("2 options are mandatory...", latestMessage());
        optionRow(status, 1).findViewById(R.id.deleteBtnIV).performClick();
        assertEquals("2 options are mandatory...", latestMessage());
        assertNull(shadowOf(status).peekNextStartedActivityForResult());

        // Editing the question keeps its mandatory count: the options screen shows 2, and the
        // stored row still ends with 2.
        status.findViewById(R.id.editBtnIV).performClick();
        Activity edit = AppDriver.next(status);
        ((EditText) edit.findViewById(R.id.questionET)).setText("Preferred session times?");
        AppDriver.tap(edit, "Add Options");
        Activity addOptions = AppDriver.next(edit);
        assertEquals("2", ((TextView) addOptions.findViewById(R.id.mandatoryChoicesTV)).getText().toString());
        addOptions.findViewById(R.id.fabOk).performClick();
        assertTrue(sendAndConfirm(addOptions) instanceof AiqQuestions);
        List<String> stored = rows(addOptions, "SELECT ques_id,mandatory_choices FROM question_master"
                + " WHERE ques='Preferred session times?'");
        assertTrue(stored.toString(), stored.get(0).endsWith("|2"));
        // The edited question is removed from the server again.
        AppDriver.call("deleteQuestionOrOption_V1.php", "question_id", stored.get(0).split("\\|")[0]);
    }

    @Test
    public void aDescriptiveQuestionIsSavedAtOnceAndCanBeDeleted() {
        Activity questions = open(managerMenu("356000000070301"), "Questions");
        Activity add = open(questions, "Add Question");
        ((EditText) add.findViewById(R.id.questionET)).setText("Any allergies?");
        ((Spinner) add.findViewById(R.id.questionTypeSP)).setSelection(2);
        // Idle lets the type chosen at spinner entry 2 take effect; this descriptive question is
        // then saved straight from Save, with no options screen.
        AppDriver.idle();
        AppDriver.tap(add, "Save");
        questions = sendAndConfirm(add);
        // The server's question list is checked, not only the device.
        assertTrue(AppDriver.call("getQuestions_AIQ_V4.php").contains("Any allergies?"));

        Activity status = openLastQuestion(questions, "Any allergies?");
        // The delete is confirmed and its OK leads to the main menu; afterwards neither the server
        // list nor the local table holds the question.
        status.findViewById(R.id.deleteBtnIV).performClick();
        AppDriver.confirmDialog();
        assertTrue(sendAndConfirm(status) instanceof MainMenuNewStyle);
        assertFalse(AppDriver.call("getQuestions_AIQ_V4.php").contains("Any allergies?"));
        assertEquals("[]", rows(status, "SELECT ques FROM question_master WHERE ques='Any allergies?'").toString());
    }

    @Test
    public void defaultPutsTheQuestionsBackInTheirDefaultOrder() {
        Activity manager = managerMenu("356000000070401");
        QuestionsChronologyOrder order = (QuestionsChronologyOrder) open(manager, "Sequence Order");
        // Swapping rows 0 and 1 puts question 2 first, which the local table then shows.
        order.itemTouchOnMove(0, 1);
        order.findViewById(R.id.updateSequenceB).performClick();
        AppDriver.confirmDialog();
        Activity menu = sendAndConfirm(order);
        assertEquals("2", rows(menu, "SELECT ques_id FROM question_master"
                + " ORDER BY CAST(user_sequence_order AS INTEGER UNSIGNED) ASC").get(0));

        ((RecyclerView) menu.findViewById(R.id.recycler_view)).scrollToPosition(6);
        order = (QuestionsChronologyOrder) open(open(menu, "Question Manager"), "Sequence Order");
        ((CheckBox) order.findViewById(R.id.defaultCB)).setChecked(true);
        RecyclerView list = (RecyclerView) order.findViewById(R.id.qnsOrderDataRV);
        // Checking default reloads the list in its default order, with Patient details at the top;
        // idle lets that reload bind before row 0 is read.
        AppDriver.idle();
        assertEquals("Patient details",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.questionTV)).getText().toString());
        order.findViewById(R.id.updateSequenceB).performClick();
        AppDriver.confirmDialog();
        menu = sendAndConfirm(order);
        // After the default order is sent, question 1 leads again.
        assertEquals("1", rows(menu, "SELECT ques_id FROM question_master"
                + " ORDER BY CAST(user_sequence_order AS INTEGER UNSIGNED) ASC").get(0));
        // The regex needs question 2's own object to carry user_sequence_order 2; the [^}]* part
        // keeps the match from running on into the next object.
        assertTrue(AppDriver.call("getQuestions_AIQ_V4.php").matches(
                ".*\"question_id\":\"2\"[^}]*\"user_sequence_order\":\"2\".*"));
    }

    @Test
    public void theOrderIsSavedWhenTheScreenIsRecreatedWhileItIsSent() {
        Activity manager = managerMenu("356000000070501");
        AppDriver.tap(manager, "Sequence Order");
        // The order screen is built from the intent the manager started, so the test holds its
        // controller and can recreate it while the request runs.
        ActivityController<QuestionsChronologyOrder> screen = Robolectric.buildActivity(QuestionsChronologyOrder.class,
                shadowOf(manager).getNextStartedActivity()).setup();
        screen.get().itemTouchOnMove(0, 1);
        screen.get().findViewById(R.id.updateSequenceB).performClick();
        AppDriver.confirmDialog();
        AppDriver.idle();
        // The request started for a result is run in its own CommonAsyncNew activity until that
        // finishes, apart from the order screen.
        ShadowActivity.IntentForResult sent = shadowOf(screen.get()).getNextStartedActivityForResult();
        Activity runner = Robolectric.buildActivity(CommonAsyncNew.class, sent.intent).setup().get();
        AppDriver.waitUntilFinished(runner);
        // The other tests of the run share the stand-in's question order.
        AppDriver.post("updateQuestionSquenceOrder.php", "application/json", ("{\"question_sequence_orders\":["
                + "{\"question_id\":\"1\",\"sequence_order\":\"0\"},{\"question_id\":\"2\",\"sequence_order\":\"0\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        // The screen is recreated and the runner's result is delivered to the new instance with
        // the original request code. The local table must still show question 2 first, the order
        // that was sent, though the server's order has since been reset.
        QuestionsChronologyOrder order = screen.recreate().get();
        shadowOf(order).callOnActivityResult(sent.requestCode, shadowOf(runner).getResultCode(), shadowOf(runner).getResultIntent());
        AppDriver.confirmDialog();
        assertEquals("2", rows(order, "SELECT ques_id FROM question_master"
                + " ORDER BY CAST(user_sequence_order AS INTEGER UNSIGNED) ASC").get(0));
    }
}
