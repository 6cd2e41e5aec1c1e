/*
 * Shows a pie chart of how answers to one analytics question are split, read from the local SQLite
 * table analytics_master and redrawn whenever a refresh request returns. onCreate checks that a
 * device id is stored, defaults the date range to today, wires the two date pickers, draws the
 * cached data with createPieChart and then asks CommonAsync for fresh data through
 * getAnalyticsData. Each date change repeats that request-and-draw pair, and onActivityResult
 * redraws once the CommonAsync screen reports back. prepareChartValues fills albumList, which
 * setColorLegend then binds to the legend grid, so the legend must always be built after the chart
 * values. prepareChartData is a separate, fixed-layout builder for two questions that fills the
 * six colour text views instead of the legend grid.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.analytics.adapter.PieChartColorLegendAdapter;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.ChartData;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.ColorLegendPojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PieChartActivity extends BaseToolbarActivity
{
	/**
	 * Request code that onActivityResult matches to recognise the CommonAsync reply.
	 */
	public static int REQ_GET_ANALYTICS_DATA = 2;
	Toolbar toolbar;
	private RecyclerView colorLegendRV;

	/**
	 * Legend rows, rebuilt from scratch by each prepareChartValues call and read by
	 * setColorLegend; it holds the rows of the last drawn chart.
	 */
	private ArrayList<ColorLegendPojo> albumList;
	private RecyclerView.Adapter<PieChartColorLegendAdapter.MyViewHolder> adapter;
	PieChart pieChart;
	String device_id, question_id;
	String tittle;
	ImageView homeBtnIV, backIV;
	TextView chartHeaderTV, colorTV1, colorTV2, colorTV3,
			colorTV4, colorTV5, fromToDateTV, colorTV6, statusText, fromDateTV, ToDateTV;
	/**
	 * Day bounds with times appended, used only to set the first text of the date views; the
	 * request itself sends fromDate1 and toDate1.
	 */
	String fromDate = "", toDate = "";
	private int mYear;
	private int mMonth;
	private int mDay;
	String sel_date;
	/**
	 * Epoch milliseconds of the picked from date, filled by the try blocks in both date listeners.
	 */
	long date_from;
	/**
	 * Range sent to the server as plain "yyyy-MM-dd" strings; both start as today and are replaced
	 * by the date pickers.
	 */
	String fromDate1;
	String toDate1;

	/**
	 * Selects the question branch in prepareChartData; it stays null when the CHART_TYPE extra is
	 * absent.
	 */
	String chatType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pie_chart_v1_1);

		// TITTLE is only read when CHART_TYPE is present, so without it the header text is set to
		// null.
		if (getIntent().hasExtra("CHART_TYPE"))
		{
			chatType = getIntent().getStringExtra("CHART_TYPE");
			tittle = getIntent().getStringExtra("TITTLE");
		}

		// Without a QUESTION_ID extra the screen falls back to question "6".
		if (getIntent().hasExtra("QUESTION_ID"))
			question_id = getIntent().getStringExtra("QUESTION_ID");
		else
			question_id = "6";

		device_id = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(PieChartActivity.this));
		// With no stored device id the screen leaves at once for IMEICheckFailed; the return keeps
		// the views below from ever being looked up.
		if (device_id == null)
		{
			Intent imei_check = new Intent(this, IMEICheckFailed.class);
			imei_check.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(imei_check);
			finish();
			return;
		}

		pieChart = (PieChart) findViewById(R.id.pie_chart);
		chartHeaderTV = (TextView) findViewById(R.id.chartHeaderTV);
		homeBtnIV = (ImageView) findViewById(R.id.homeBtnIV);

		colorLegendRV = (RecyclerView) findViewById(R.id.colorLegendRV);
		colorTV1 = (TextView) findViewById(R.id.colorTV1);
		colorTV2 = (TextView) findViewById(R.id.colorTV2);
		colorTV3 = (TextView) findViewById(R.id.colorTV3);
		colorTV4 = (TextView) findViewById(R.id.colorTV4);
		colorTV5 = (TextView) findViewById(R.id.colorTV5);
		colorTV6 = (TextView) findViewById(R.id.colorTV6);
		fromToDateTV = (TextView) findViewById(R.id.fromToDateTV);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		backIV = (ImageView) findViewById(R.id.backIV);
		fromDateTV = (TextView) findViewById(R.id.fromDateTV);
		ToDateTV = (TextView) findViewById(R.id.ToDateTV);
		statusText = (TextView) findViewById(R.id.statusText);

		setToolbar(R.id.toolbar,R.drawable.toolbar_icon,-1);

		chartHeaderTV.setText(tittle);

		Util.getInstance();
		Util.getDatabaseDTFormat(new Date());

		SimpleDateFormat outputAdapter = new SimpleDateFormat("dd MMM yyyy");
		SimpleDateFormat outputAdapter1 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar now = Calendar.getInstance();

		// Both bounds come from the same Calendar reading, so from and to are the same day,
		// widened to cover it from its first to its last second.
		fromDate = outputAdapter1.format(now.getTime()) + " 00:00:00";
		toDate = outputAdapter1.format(now.getTime())+ " 23:59:59";

		SimpleDateFormat outputAdapter11 = new SimpleDateFormat("yyyy-MM-dd");
		fromDate1 = outputAdapter11.format(new Date());
		fromDateTV.setText(Util.getChatDisplyDFormat(fromDate));

		SimpleDateFormat outputAdapter2 = new SimpleDateFormat("yyyy-MM-dd");
		toDate1 = outputAdapter2.format(new Date());
		ToDateTV.setText(Util.getChatDisplyDFormat(toDate));
		System.out.println("fromDate:"+fromDate1);

		fromDateTV.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Get Current Date
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePickerDialog = new DatePickerDialog(PieChartActivity.this,
						new DatePickerDialog.OnDateSetListener()
						{

							@Override
							public void onDateSet(DatePicker view, int year,
							                      int monthOfYear, int dayOfMonth)
							{

								// sel_date keeps the month and day unpadded, while fromDate1 pads
								// them with %02d, so month index 2 becomes "03"; the month is
								// zero-based in the callback, hence the +1.
								sel_date = (year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
								fromDate1=((year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth)));
								fromDateTV.setText(Util.getUIDMonthFormat(fromDate1));
								ToDateTV.setText(Util.getUIDMonthFormat(toDate1));
								// A new range first sends a fresh request and then redraws at once
								// from whatever the local table holds.
								getAnalyticsData();
								createPieChart();
							}
						}, mYear, mMonth, mDay);
				// Dates after the chosen To date, which is never later than today, cannot be picked.
				datePickerDialog.getDatePicker().setMaxDate(Util.parseToDate(toDate1).getTime());
				datePickerDialog.show();

				// Runs right after the dialog opens, not after a pick, so it reads the from date
				// currently shown; the text must be in "dd MMM yyyy" form with English month names
				// or parsing fails and only the stack trace is printed.
				try
				{
					SimpleDateFormat in = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
					SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd");

					// The displayed date is turned back into "yyyy-MM-dd" and parsed again, which
					// yields midnight of that day in the default time zone as date_from.
					Date input_date = in.parse(fromDateTV.getText().toString());
					String dateString = out.format(input_date);
					System.out.println("in fromdt tv:" + input_date + "::" + fromDateTV.getText().toString());

					if (dateString != null)
					{
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						Date inputdate = format.parse(dateString);
						System.out.println("dateString: " + dateString);
						date_from = inputdate.getTime();
						System.out.println("parsed date: " + inputdate + "//" + inputdate.getTime() + "." + date_from);
						// parse date string to date object and get epoch
					}
					else
						Toast.makeText(PieChartActivity.this, "Please select from date", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		ToDateTV.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Get Current Date
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePickerDialog = new DatePickerDialog(PieChartActivity.this,
						new DatePickerDialog.OnDateSetListener()
						{

							@Override
							public void onDateSet(DatePicker view, int year,
							                      int monthOfYear, int dayOfMonth)
							{

								// Only the to date changes here, but both labels are rewritten in
								// the same display format and the chart reloaded as for a
								// from-date pick.
								toDate1=((year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth)));
								fromDateTV.setText(Util.getUIDMonthFormat(fromDate1));
								ToDateTV.setText(Util.getUIDMonthFormat(toDate1));
								getAnalyticsData();
								createPieChart();
							}
						}, mYear, mMonth, mDay);

				// The from date marks the earliest pickable to date, and the current time the
				// latest, so the range can never end before it starts or after today.
				Date mGeneratedDate = Util.parseToDate(fromDate1);

				datePickerDialog.getDatePicker().setMinDate(mGeneratedDate.getTime());
				datePickerDialog.getDatePicker().setMaxDate(c.getTime().getTime());
				datePickerDialog.show();

				try
				{
					SimpleDateFormat in = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
					SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd");

					// Today is formatted to the database form and then to the display form and
					// parsed back, so date_from here ends up as today's midnight; the parse of the
					// from-date text only has to succeed.
					Date input_date = in.parse(Util.getChatDisplyDFormat(Util.getDatabaseDFormat(new Date())));
					String dateString = out.format(input_date);
					String mFromDateString = out.format(in.parse(fromDateTV.getText().toString()));
					System.out.println("in fromdt tv:" + input_date + "::" + fromDateTV.getText().toString());

					if (dateString != null)
					{
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						Date inputdate = format.parse(dateString);
						format.parse(mFromDateString);
						System.out.println("dateString: " + dateString);
						date_from = inputdate.getTime();
						System.out.println("parsed date: " + inputdate + "//" + inputdate.getTime() + "." + date_from);
						// parse date string to date object and get epoch
					}
					else
						Toast.makeText(PieChartActivity.this, "Please select from date", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// The cached chart is drawn before the request starts, so the screen shows the last stored
		// numbers until the reply triggers a redraw.
		createPieChart();
		getAnalyticsData();

		homeBtnIV.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent homeIntent = new Intent(PieChartActivity.this, MainMenuNewStyle.class);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				finish();
			}
		});

		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	/**
	 * Switches between the chart and the "No data Found" text; an empty or null list hides the
	 * chart and leaves the legend grid as it was.
	 */
	private void createPieChart()
	{
		ArrayList<ChartData> data = prepareChartValues();
		if (data != null && data.size() > 0)
		{
			statusText.setVisibility(View.GONE);
			pieChart.setVisibility(View.VISIBLE);
			pieChart.setChartData(data);
			// Percent partitioning is turned on after each new data set, matching the default the
			// withPartition handler also sets.
			pieChart.partitionWithPercent(true);
			setColorLegend();
		}
		else
		{
			System.out.println("In data< 0 ELSE");
			pieChart.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("No data Found");
			System.out.println("no data availble:");
		}
	}

	/**
	 * A two-column grid gets a new adapter on every redraw, built over the albumList that
	 * prepareChartValues just produced.
	 */
	private void setColorLegend()
	{
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		colorLegendRV.setLayoutManager(gridLayoutManager);
		colorLegendRV.setItemAnimator(new DefaultItemAnimator());

		adapter = new PieChartColorLegendAdapter(PieChartActivity.this, albumList);
		colorLegendRV.setAdapter(adapter);
	}

	/**
	 * Sends request index 201 in module 20 with the device, user, clinic, question and the
	 * yyyy-MM-dd range; CommonAsync is started as an activity and answers through onActivityResult
	 * with REQ_GET_ANALYTICS_DATA.
	 */
	private void getAnalyticsData()
	{
		SQLiteDatabase db = DatabaseHandler.getInstance(this);
		String clinicUser = DBUtil.getInstance().getUserID(db), clinic_id = DBUtil.getInstance().getClinicId(db, clinicUser);
		Map<String, String> map = new HashMap<String, String>();
		map.put("index", "" + 201);
		map.put("moduleIndex", "" + 20);
		map.put("device_id", device_id);
		map.put("user_id", clinicUser);
		map.put("clinic_id", clinic_id);
		map.put("question_id", question_id);
		map.put("from_date", fromDate1);
		map.put("to_date", toDate1);

		Intent intent = new Intent(this, CommonAsync.class);
		intent.putExtra("map", (Serializable) map);
		startActivityForResult(intent, REQ_GET_ANALYTICS_DATA);
	}


	/**
	 * Turns each analytics_master row of the current question into one slice and one legend entry,
	 * taking the option count as a share of the sum from getTotalChartValue.
	 */
	private ArrayList<ChartData> prepareChartValues()
	{
		ArrayList<ChartData> data = new ArrayList<>();
		int color;
		albumList = new ArrayList<>();
		String total_chart_value = getTotalChartValue();
		SQLiteDatabase db = DatabaseHandler.getInstance(this);
		// sqlEscapeString wraps the id in single quotes and doubles any inner quote, so it is
		// compared as a string literal.
		String query = "SELECT option_id,question_option,option_count FROM analytics_master WHERE question_id = " + DatabaseUtils.sqlEscapeString(question_id);
		ArrayList<List<String>> curCSV = DatabaseHandler.getDetails(db, query);
		System.out.println("data :" + query + " => " + curCSV);
		float percentage;

		if (curCSV != null)
		{
			for (int i = 0; i < curCSV.size(); i++)
			{
				List<String> this_value_row = curCSV.get(i);
				// Colours come from the row index: row 0 gives rgb(127, 10, 122), swapped to
				// rgb(122, 10, 127) because even rows swap red and blue, and row 1 gives rgb(63,
				// 35, 130); red halves as the divisor grows while green and blue rise per row.
				int red = (255 / (i * 2 + 2));
				int green = ((i * 5 + 2) * 5);
				int blue = (i * 8 + 2 + 120);
				color = Color.rgb(red, green, blue);
				if (i % 2 == 0)
				{
					color = Color.rgb(blue, green, red);
				}

				ColorLegendPojo album = new ColorLegendPojo();
				album.setOption_id(this_value_row.get(0));
				album.setOption(this_value_row.get(1));
				album.setColor(color);
				album.setCount(this_value_row.get(2));
				albumList.add(album);

				// A count of 1 out of a total of 3 gives 33.333..., which times 100 rounds to 3333
				// and divided by 100.0 gives 33.33, both the slice value and its "33.33%" label.
				double per = ((Float.parseFloat(this_value_row.get(2)) / Float.parseFloat(total_chart_value)) * 100);
				percentage = (float) ((Math.round(per * 100)) / 100.0);
				System.out.println("percentage :" + percentage);
				data.add(new ChartData(percentage + "%", percentage, -1, color));
			}
		}
		return data;
	}

	/**
	 * Returns the first column of the first row of the SUM query as text, or "0" when
	 * DatabaseHandler.getDetails returns null.
	 */
	public String getTotalChartValue()
	{
		String return_val = "0";
		SQLiteDatabase db = DatabaseHandler.getInstance(this);
		String query = "SELECT SUM(option_count) FROM analytics_master WHERE question_id = " + DatabaseUtils.sqlEscapeString(question_id);
		ArrayList<List<String>> curCSV = DatabaseHandler.getDetails(db, query);
		System.out.println("data :" + query + " => " + curCSV);

		if (curCSV != null)
		{
			List<String> this_value_row = curCSV.get(0);
			return_val = this_value_row.get(0);
		}
		return return_val;
	}

	/**
	 * Builds slices for two fixed questions: SKIN_QUALITY reads question 6 with option orders 0 to
	 * 4, any other type reads question 7 with orders 0 to 3 and hides the fifth text view.
	 */
	public ArrayList<ChartData> prepareChartData()
	{
		ArrayList<ChartData> data = new ArrayList<>();
		if (chatType.equalsIgnoreCase("SKIN_QUALITY"))
		{

			// The total here is the number of answer rows for the question, so each slice is the
			// share of rows that chose that order.
			String totalChartValue = getTotalPatients("6");
			String chartValue = getChartData("0", "6");         //  getting chart value
			String color_1 = getOptionVal("0", "6");                 //  getting option for chart
			colorTV1.setText(color_1);
			float percentage;
			// An order with a count of "0" gets no slice and its text view is hidden; nothing in
			// this method shows it again, so it stays hidden on later calls.
			if (!chartValue.equalsIgnoreCase("0"))
			{
				double per = ((Float.parseFloat(chartValue) / Float.parseFloat(totalChartValue)) * 100);
				percentage = (float) ((Math.round(per * 100)) / 100.0);
				System.out.println("percentage :" + percentage);
				// Each order has its own fixed colour, and the same five colours are reused in the
				// same order for both questions.
				data.add(new ChartData(percentage + "%", percentage, -1, Color.parseColor("#0091EA")));
			}else
			{
				colorTV1.setVisibility(View.GONE);
			}


			String color_2 = getOptionVal("1", "6");
			colorTV2.setText(color_2);
			chartValue = getChartData("1", "6");

			if (!chartValue.equalsIgnoreCase("0"))
			{
				double per = ((Float.parseFloat(chartValue) / Float.parseFloat(totalChartValue)) * 100);
				percentage = (float) ((Math.round(per * 100)) / 100.0);
				System.out.println("percentage :" + percentage);
				data.add(new ChartData(percentage + "%", percentage, -1, Color.parseColor("#2e8b57")));
			}else
			{
				colorTV2.setVisibility(View.GONE);
			}


			String color_3 = getOptionVal("2", "6");
			colorTV3.setText(color_3);
			chartValue = getChartData("2", "6");
			if (!chartValue.equalsIgnoreCase("0"))
			{
				double per = ((Float.parseFloat(chartValue) / Float.parseFloat(totalChartValue)) * 100);
				percentage = (float) ((Math.round(per * 100)) / 100.0);
				System.out.println("percentage :" + percentage);
				data.add(new ChartData(percentage + "%", percentage, -1, Color.parseColor("#4b0082")));
			}else
			{
				colorTV3.setVisibility(View.GONE);
			}

			String color_4 = getOptionVal("3", "6");
			colorTV4.setText(color_4);
			chartValue = getChartData("3", "6");
			if (!chartValue.equalsIgnoreCase("0"))
			{
				double per = ((Float.parseFloat(chartValue) / Float.parseFloat(totalChartValue)) * 100);
				percentage = (float) ((Math.round(per * 100)) / 100.0);
				System.out.println("percentage :" + percentage);
				data.add(new ChartData(percentage + "%", percentage, -1, Color.parseColor("#dc143c")));
			}else
			{
				colorTV4.setVisibility(View.GONE);
			}

			String color_5 = getOptionVal("4", "6");
			colorTV5.setText(color_5);
			chartValue = getChartData("4", "6");
			if (!chartValue.equalsIgnoreCase("0"))
			{
				double per = ((Float.parseFloat(chartValue) / Float.parseFloat(totalChartValue)) * 100);
				percentage = (float) ((Math.round(per * 100)) / 100.0);
				System.out.println("percentage :" + percentage);
				data.add(new ChartData(percentage + "%", percentage, -1, Color.parseColor("#006400")));
			}else
			{
				colorTV5.setVisibility(View.GONE);
			}

		}else
		{

			String totalChartValue = getTotalPatients("7");
			String color_1 = getOptionVal("0", "7");                 //  getting option for chart
			colorTV1.setText(color_1);
			String chartValue = getChartData("0", "7");         //  getting chart value
			float percentage;
			if (!chartValue.equalsIgnoreCase("0"))
			{
				double per = ((Float.parseFloat(chartValue) / Float.parseFloat(totalChartValue)) * 100);
				percentage = (float) ((Math.round(per * 100)) / 100.0);
				System.out.println("percentage :" + percentage);
				data.add(new ChartData(percentage + "%", percentage, -1, Color.parseColor("#0091EA")));
			}else
			{
				colorTV1.setVisibility(View.GONE);
			}


			String color_2 = getOptionVal("1", "7");
			colorTV2.setText(color_2);
			chartValue = getChartData("1", "7");

			if (!chartValue.equalsIgnoreCase("0"))
			{
				double per = ((Float.parseFloat(chartValue) / Float.parseFloat(totalChartValue)) * 100);
				percentage = (float) ((Math.round(per * 100)) / 100.0);
				System.out.println("percentage :" + percentage);
				data.add(new ChartData(percentage + "%", percentage, -1, Color.parseColor("#2e8b57")));
			}else
			{
				colorTV2.setVisibility(View.GONE);
			}


			String color_3 = getOptionVal("2", "7");
			colorTV3.setText(color_3);
			chartValue = getChartData("2", "7");
			if (!chartValue.equalsIgnoreCase("0"))
			{
				percentage = (Float.parseFloat(chartValue) / Float.parseFloat(totalChartValue)) * 100;
				System.out.println("percentage :" + percentage);
				data.add(new ChartData(percentage + "%", percentage, -1, Color.parseColor("#4b0082")));
			}else
			{
				colorTV3.setVisibility(View.GONE);
			}

			String color_4 = getOptionVal("3", "7");
			colorTV4.setText(color_4);
			chartValue = getChartData("3", "7");
			if (!chartValue.equalsIgnoreCase("0"))
			{
				double per = ((Float.parseFloat(chartValue) / Float.parseFloat(totalChartValue)) * 100);
				percentage = (float) ((Math.round(per * 100)) / 100.0);
				System.out.println("percentage :" + percentage);
				data.add(new ChartData(percentage + "%", percentage, -1, Color.parseColor("#dc143c")));
			}else
			{
				colorTV4.setVisibility(View.GONE);
			}

			colorTV5.setVisibility(View.GONE);
		}
		return data;
	}

	/**
	 * Counts the answer rows stored for one question in question_txn_master; this count is the
	 * denominator for every percentage in prepareChartData.
	 */
	public String getTotalPatients(String questionId)
	{
		String return_val = "0";
		SQLiteDatabase db = DatabaseHandler.getInstance(this);
		String query = "SELECT COUNT(order_id) FROM question_txn_master WHERE question_id = " + DatabaseUtils.sqlEscapeString(questionId);
		ArrayList<List<String>> curCSV = DatabaseHandler.getDetails(db, query);
		System.out.println("data :" + query + " => " + curCSV);

		if (curCSV != null)
		{
			List<String> this_value_row = curCSV.get(0);
			return_val = this_value_row.get(0);
		}
		return return_val;
	}

	/**
	 * Counts the rows of one question that carry the given order_id; the result comes back as the
	 * text of the count, so "0" means none.
	 */
	public String getChartData(String order_id, String questionId)
	{
		String return_val = "0";
		SQLiteDatabase db = DatabaseHandler.getInstance(this);
		String query = "SELECT COUNT(order_id) FROM question_txn_master WHERE order_id = " + DatabaseUtils.sqlEscapeString(order_id) + " AND question_id = " + DatabaseUtils.sqlEscapeString(questionId);
		ArrayList<List<String>> curCSV = DatabaseHandler.getDetails(db, query);
		System.out.println("data :" + query + " => " + curCSV);

		if (curCSV != null)
		{
			List<String> this_value_row = curCSV.get(0);
			return_val = this_value_row.get(0);
		}
		return return_val;
	}

	/**
	 * Returns the option text of the first matching row, or a single space when
	 * DatabaseHandler.getDetails returns null.
	 */
	public String getOptionVal(String order_id, String questionId)
	{
		String return_option = " ";
		SQLiteDatabase db = DatabaseHandler.getInstance(this);
		String qonario_Query = "SELECT question_option FROM question_txn_master WHERE order_id = " + DatabaseUtils.sqlEscapeString(order_id) + " AND question_id = " + DatabaseUtils.sqlEscapeString(questionId) + " LIMIT 0,1";
		ArrayList<List<String>> curCSV = DatabaseHandler.getDetails(db, qonario_Query);
		System.out.println("data :" + qonario_Query + " => " + curCSV);

		if (curCSV != null)
		{
			List<String> this_value_row = curCSV.get(0);
			return_option = this_value_row.get(0);

		}
		return return_option;
	}


	/**
	 * Both partition handlers take a View so they fit the click-handler shape; they ignore it and
	 * only flip percent partitioning on the current chart.
	 */
	public void withPartition(View view)
	{
		pieChart.partitionWithPercent(true);
	}

	public void withOutPartition(View view)
	{
		pieChart.partitionWithPercent(false);
	}

	/**
	 * Only a reply to the analytics request with the COMMON_RES result code is handled; the chart
	 * is redrawn from the local table and the reply message shown whatever the flag value is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_GET_ANALYTICS_DATA && resultCode == CommonAsync.COMMON_RES)
		{
			// A result without the "response" bundle leaves the chart untouched.
			if (data.hasExtra("response"))
			{
				Bundle bundle = data.getBundleExtra("response");
				int flag = bundle.getInt("flag", -1);
				String msg = bundle.getString("msg");
				System.out.println("flag :  " + flag);
				createPieChart();
				Toast.makeText(PieChartActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		// The Home entry is added as a submenu item, and onOptionsItemSelected finds it again by
		// its title "Home".
		MenuItem addNewOrder = menu.addSubMenu("Home").getItem();
		addNewOrder.setIcon(R.drawable.home_btn);
		addNewOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		SQLiteDatabase db = DatabaseHandler.getInstance(PieChartActivity.this);
		DBUtil.getInstance().getClinicName(db);
		toolbar.setTitle(R.string.app_name);
		toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_white));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Matching by title means any other item whose title is "Home", in any letter case, also
		// leads to the main menu.
		if (((String) item.getTitle()).equalsIgnoreCase("Home"))
		{
			Intent intent = new Intent(PieChartActivity.this, MainMenuNewStyle.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing main menu from the
			// back stack, and finish closes this one as well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
