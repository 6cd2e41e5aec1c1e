/*
 * Saves questionnaire questions and their answer options into local SQLite tables.
 * saveQuestionDetails inserts or updates the question row by ques_id, then passes each of the
 * question's options to SaveOptionDetails with that question id. SaveOptionDetails inserts or
 * updates each option, keyed by question id and option order. In both methods, a null result from
 * DatabaseHandler.getDetails is taken as no existing row and leads to an INSERT; any other result
 * leads to an UPDATE. Callers obtain the single shared instance through getInstance.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters.DBUtil;

import android.database.sqlite.SQLiteDatabase;

import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * It contains methods to support data manipulation in database for entities.
 */
public class QuestionsDBUtil {
	/**
	 * Holds the shared instance. It is created on the first getInstance call and reused afterward.
	 */
	public static QuestionsDBUtil obj = null;

	private QuestionsDBUtil() {

	}

	public static QuestionsDBUtil getInstance() {
		if (obj == null) {
			obj = new QuestionsDBUtil();
		}
		return obj;
	}

	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Save Question master Details
	 * 
	 * @param db
	 * @param questionParcel
	 * @param hashMap
	 */
	public void saveQuestionDetails(SQLiteDatabase db,
			QuestionParcel questionParcel, HashMap<String, String> hashMap) {

		System.out.println("DecodeUtil....7");
		// A null database or null question stops the method before any table is touched, so no
		// options are saved either.
		if (db == null || questionParcel == null) {
			return;
		}
		// Check for already existence
		String qrySelect = "SELECT * FROM question_master WHERE "
				+ "ques_id='" + DBUtil.getDBFormat(questionParcel.getQuestionId()) + "'";
		System.out.println("in select qry ques:" + qrySelect);

		ArrayList<HashMap<String, String>> result = DatabaseHandler
				.getDetails(db, qrySelect);
		System.out.println("in sqd qry1:" + qrySelect + "::::" + result);
		String qryDataSave = null;
		// A null lookup result inserts the question. Otherwise every column of the row with this
		// ques_id is overwritten.
		if (result == null) {
			qryDataSave = "INSERT INTO question_master (" + "ques_id,"
					+ "ques_type," + "mandatory_choices," + "ques,"
					+ "owner," + "status," + "default_sequence_order,"
					+ "user_sequence_order) " + "VALUES ('"
					+ DBUtil.getDBFormat(questionParcel.getQuestionId())
					+ "','"
					+ DBUtil.getDBFormat(questionParcel.getQuestionType())
					+ "','"
					+ DBUtil.getDBFormat(questionParcel
							.getMandatoryChoices())
					+ "','"
					+ DBUtil.getDBFormat(questionParcel.getQuestion())
					+ "','"
					+ DBUtil.getDBFormat(questionParcel.getOwner()) + "','"
					+ DBUtil.getDBFormat(questionParcel.getStatus()) + "','"
					+ DBUtil.getDBFormat(questionParcel
							.getDefault_sequence_order()) + "','"
					+ DBUtil.getDBFormat(questionParcel
							.getUser_sequence_order()) + "')";

			System.out.println("In Insert ques");
		} else {
			qryDataSave = "UPDATE question_master SET " + " ques_id='"
					+ DBUtil.getDBFormat(questionParcel.getQuestionId())
					+ "'," + "ques_type='"
					+ DBUtil.getDBFormat(questionParcel.getQuestionType())
					+ "'," + "mandatory_choices='"
					+ DBUtil.getDBFormat(questionParcel
							.getMandatoryChoices())
					+ "'," + "ques='"
					+ DBUtil.getDBFormat(questionParcel.getQuestion())
					+ "'," + "owner='"
					+ DBUtil.getDBFormat(questionParcel.getOwner()) + "',"
					+ "status='"
					+ DBUtil.getDBFormat(questionParcel.getStatus()) + "',"
					+ "default_sequence_order='"
					+ DBUtil.getDBFormat(questionParcel
							.getDefault_sequence_order())
					+ "',"
					+ "user_sequence_order='"
					+ DBUtil.getDBFormat(questionParcel
							.getUser_sequence_order()) + "'"
					+ " WHERE ques_id='" + DBUtil.getDBFormat(questionParcel.getQuestionId())
					+ "'";
			System.out.println("In Update ques");
		}
		// The question row is written before its options. This method has no try block, so a
		// failing statement throws to the caller and the option loop is never reached.
		db.execSQL(qryDataSave);System.out.println("query in qdbu::"+qryDataSave);
		List<AnswersParcel> options = questionParcel.getOptions();
		// A question without an option list saves only its own row.
		if (options != null) {
			System.out.println("options in qdbu::"+options);
			for (AnswersParcel answersParcel : options) {
				// Each option is stored under the parent's question id, which links options to
				// their question.
				SaveOptionDetails(db, answersParcel,
						questionParcel.getQuestionId());
			}
		}
	}

	/**
	 * Save question option details
	 * 
	 * @param db
	 * @param answersParcel
	 * @param ques_id
	 */
	public void SaveOptionDetails(SQLiteDatabase db,
			AnswersParcel answersParcel, String ques_id) {
		// Without a question id or an option there is no key to save under, so the method returns
		// with no effect.
		if (ques_id == null || answersParcel == null) {
			return;
		}
		System.out.println("in soptqd:" + answersParcel + ";;" + ques_id);
		// An option is identified by its question id plus its options_order. Two options with the
		// same order under one question end up in one row, because the later save updates the
		// earlier one.
		String qrySelect = "SELECT * FROM question_options_master WHERE "
				+ "ques_id='" + DBUtil.getDBFormat(ques_id) + "' AND " + "options_order='"
				+ DBUtil.getDBFormat(answersParcel.getOrderId()) + "'";
		System.out.println("in select qry opt:" + qrySelect);
		ArrayList<HashMap<String, String>> result = DatabaseHandler
				.getDetails(db, qrySelect);
		String qryDataSave = null;
		if (result == null) {
			qryDataSave = "INSERT INTO question_options_master (" + "ques_id,"
					+ "options_order," + "options," + "owner,"
					+ "option_type," + "status) " + "VALUES ('"
					+ DBUtil.getDBFormat(ques_id) + "','"
					+ DBUtil.getDBFormat(answersParcel.getOrderId()) + "','"
					+ DBUtil.getDBFormat(answersParcel.getQuestionOption())
					+ "','"
					+ DBUtil.getDBFormat(answersParcel.getOwner()) + "','"
					+ DBUtil.getDBFormat(answersParcel.getOption_type())
					+ "','" + DBUtil.getDBFormat(answersParcel.getStatus())
					+ "')";
			System.out.println("In Insert opt");
		} else {
			// The update rewrites every column of the matching option row, including the key
			// columns, which are set to their own values.
			qryDataSave = "UPDATE question_options_master SET " + "ques_id='"
					+ DBUtil.getDBFormat(ques_id) + "',"
					+ "options_order='"
					+ DBUtil.getDBFormat(answersParcel.getOrderId()) + "',"
					+ "options='"
					+ DBUtil.getDBFormat(answersParcel.getQuestionOption())
					+ "'," + "owner='"
					+ DBUtil.getDBFormat(answersParcel.getOwner()) + "',"
					+ "option_type='"
					+ DBUtil.getDBFormat(answersParcel.getOption_type())
					+ "'," + "status='"
					+ DBUtil.getDBFormat(answersParcel.getStatus()) + "'"
					+ " WHERE ques_id='" + DBUtil.getDBFormat(ques_id) + "' "
					+ " AND options_order='"
					+ DBUtil.getDBFormat(answersParcel.getOrderId()) + "'";
			System.out.println("In Update opt");
		}
		System.out.println("options query:"+qryDataSave);
		db.execSQL(qryDataSave);
	}
}
