/*
 * Mortgage calculator screen: the user picks a commercial, provident-fund or mixed loan, enters
 * amounts in units of 10,000, chooses a term and an annual rate, and gets a full monthly schedule
 * under either equal installments or equal principal. initData starts GetLoanRateTask, whose
 * listener hands the rate tables to initRate. Until initRate fills the rate lists and the 30 term
 * entries, setShowRate returns early and the selected term and rate fields are null. Term and rate
 * choices go through LoanCalSelProActivity via startActivityForResult and come back in
 * onActivityResult, which updates the selections and refreshes the labels. The calculate button
 * checks the amount fields the mode needs, builds a result with calPayMethodOne or
 * calPayMethodTwo, and sends it to LoanCalMethodTwoResultActivity.
 */
package com.jalrarix.newhouse.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.GetLoanRateTask;
import com.jalrarix.newhouse.ui.tools.tax.TaxCalActivity;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.LoanBussinessRate;
import com.jalrarix.taofang.net.model.LoanFoundRate;
import com.jalrarix.taofang.net.model.LoanRate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LoanCalActivity extends BaseCommonActivity {

	/**
	 * Intent extra key for a preset loan amount; initData copies its string into the commercial
	 * amount field as it is.
	 */
	public static final String LOANPRICE = "loanprice";

	/**
	 * Request codes for the picker screens; onActivityResult tells the replies apart only by these
	 * values, so they must stay distinct from each other.
	 */
	public int ACTION_CODE_YEAR_BUSINESS = 1;
	public int ACTION_CODE_YEAR_FOUND = 2;
	public int ACTION_CODE_RATE_BUSINESS = 301;
	public int ACTION_CODE_RATE_FOUND = 302;
	public int ACTION_CODE_PAYMETHOD = 4;

	private RadioGroup bt_loan_type_group;
	private RadioGroup mHuanKuanFangShiRadioGroup;

	private TextView tvPayMethod;

	private TextView lableUserBusinessLoanRate, tvUserBusinessLoanRateTag, tvUserBusinessLoanYearTag,
		tvUserFoundLoanYearTag, tvUserFoundLoanRateTag;
	private TextView tvUserBusinessLoanRate, tvShowUserBusinessRate;
	private TextView lableUserBusinessMoney;
	private EditText etUserBusinessMoney;
	private ViewGroup userBusinessMoneyLayout;
	private ViewGroup userBusinessLoanYearLayout;
	private TextView lableUserBusinessLoanYear;
	private TextView tvUserBusinessLoanYear;

	private TextView lableUserFoundLoanYear;
	private TextView tvUserFoundLoanYear;
	private TextView tvShowUserFoundRate;
	private TextView lableUserFoundMoney;
	private EditText etUserFoundMoney;
	private ViewGroup userFoundMoneyLayout;
	private ViewGroup userFoundLoanYearLayout;

	private ViewGroup userBusinessLoanRateLayout, userFoundLoanRateLayout;
	private TextView lableUserFoundLoanRate;
	private TextView tvUserFoundLoanRate;

	private Button btCal;

	private RadioButton mDengEBenXiRadio;
	private RadioButton mDengEBenJinRadio;
	private View loan_cal_layout_business;
	private View loan_cal_layout_fund;

	private View editLine;

	/**
	 * Current loan mode; null until initRate sets BUSINESS, after which the loan-type radio group
	 * switches it.
	 */
	private LoanType userLoanType;

	/**
	 * Chosen terms for each part, always taken from allLoanYear, so indexOf on that list gives the
	 * picker its preselected row.
	 */
	private LoanYears userBusinessLoanYear;
	private LoanYears userFoundLoanYear;
	/**
	 * Reset to 0 by initRate; the calculations read the amounts straight from the edit fields
	 * instead.
	 */
	private double userBusinessMoney;
	private double userFoundMoney;

	/**
	 * Thirty terms from 1 to 30 years, built by initRate in ascending order, so index k is k+1
	 * years and (k+1)*12 periods.
	 */
	private List<LoanYears> allLoanYear = new ArrayList<LoanYears>();
	/**
	 * Selected preset rates; rates in these tables are fractions (0.049 for 4.9%) and are
	 * multiplied by 100 for display.
	 */
	private BusinessRate userBusinessRate;
	private FoundRate userFoundRate;
	private List<BusinessRate> allBusinessRate = new ArrayList<BusinessRate>();
	private List<FoundRate> allFoundRate = new ArrayList<FoundRate>();

	/**
	 * Labels for payMethod: index 0 is equal installments (等额本息), index 1 is equal principal
	 * (等额本金).
	 */
	private String[] payMethodStr = { "等额本息", "等额本金" };

	/**
	 * When calculating, 0 selects calPayMethodOne and any other value selects calPayMethodTwo.
	 */
	private int payMethod = 0;
	/**
	 * Custom annual rates in percent (4.9 means 4.9%); whenever one is positive, the calculations
	 * use value / 100 / 12 as the monthly rate instead of the table rate.
	 */
	double custom_loan_business = 0;
	double custom_loan_found = 0;
	/**
	 * Row of the preset rate chosen in the picker, or -1 when the user typed a custom rate; at -1
	 * setShowRate leaves the typed rate text in place.
	 */
	private int idxBusiness = 0;
	private int idxFound = 0;

	/**
	 * Only inflates the layout; the views are looked up and wired in initView.
	 */
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.loan_cal_layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only confirmed picks are handled; a cancelled picker leaves every selection as it was.
		if (resultCode == RESULT_OK) {
			if (requestCode == ACTION_CODE_YEAR_BUSINESS) {
				// result_idx is the row index in the pros array sent to the picker, which
				// getClaBeanKeys built in allLoanYear order, so get maps it straight back to the
				// term.
				int idx = data.getIntExtra("result_idx", -1);
				userBusinessLoanYear = allLoanYear.get(idx);
				tvUserBusinessLoanYear.setText(userBusinessLoanYear.getKey());
				// Preset rates are looked up per term, so a new term needs the rate labels
				// recomputed.
				setShowRate();
			} else if (requestCode == ACTION_CODE_YEAR_FOUND) {
				int idx = data.getIntExtra("result_idx", -1);
				userFoundLoanYear = allLoanYear.get(idx);
				tvUserFoundLoanYear.setText(userFoundLoanYear.getKey());
				setShowRate();
			} else if (requestCode == ACTION_CODE_RATE_BUSINESS) {
				// -1 means the user entered a custom rate, which arrives in custom_loan as a
				// percent.
				idxBusiness = data.getIntExtra("result_idx", -1);
				// The reply always overwrites the stored custom rate, falling back to 0 when the
				// extra is absent; any positive value here later overrides the preset table in the
				// calculations.
				custom_loan_business = data.getDoubleExtra("custom_loan", 0);
				if (idxBusiness == -1) {
					String strRate = MathUtil.d2StrWith2Dec(custom_loan_business) + "%";
					tvUserBusinessLoanRate.setText(strRate);
				} else {
					userBusinessRate = allBusinessRate.get(idxBusiness);
					// Table rates are fractions, so multiplying by 100 gives the percent shown;
					// for example 0.049 becomes "4.90%".
					double rate = userBusinessRate.getRateByYear(userBusinessLoanYear) * 100;
					String strRate = MathUtil.d2StrWith2Dec(rate) + "%";
					tvUserBusinessLoanRate.setText(strRate);
				}
				setShowRate();
			} else if (requestCode == ACTION_CODE_RATE_FOUND) {
				idxFound = data.getIntExtra("result_idx", -1);
				custom_loan_found = data.getDoubleExtra("custom_loan", 0);
				if (idxFound == -1) {
					String strRate = MathUtil.d2StrWith2Dec(custom_loan_found) + "%";
					tvUserFoundLoanRate.setText(strRate);
				} else {
					userFoundRate = allFoundRate.get(idxFound);
					double rate = userFoundRate.getRateByYear(userFoundLoanYear) * 100;
					String strRate = rate + "%";
					tvUserFoundLoanRate.setText(strRate);
				}
				setShowRate();
			} else if (requestCode == ACTION_CODE_PAYMETHOD) {
				// The pay-method picker's row index is used directly as payMethod, matching the
				// order of payMethodStr.
				payMethod = data.getIntExtra("result_idx", -1);
				tvPayMethod.setText(payMethodStr[payMethod]);
			}
		}
	}

	@Override
	protected void initView() {
		HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
		// The left header button just closes the screen.
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		head_view.getBtn_right().setTextSize(12);
		// The right header button logs a click event and then opens the tax calculator.
		head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(LoanCalActivity.class.getName(), 
						"fdjsq-sfrk", null);
				Intent intent = new Intent(LoanCalActivity.this, TaxCalActivity.class);
				startActivity(intent);
			}
		});
		
		loan_cal_layout_business = findViewById(R.id.loan_cal_layout_business);
		loan_cal_layout_fund = findViewById(R.id.loan_cal_layout_fund);
		bt_loan_type_group = (RadioGroup) findViewById(R.id.bt_loan_type_group);
		tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);
		userBusinessLoanRateLayout = (ViewGroup) findViewById(R.id.userBusinessLoanRateLayout);
		lableUserBusinessLoanRate = (TextView) findViewById(R.id.lableUserBusinessLoanRate);
		tvUserBusinessLoanRate = (TextView) findViewById(R.id.tvUserBusinessLoanRate);

		// Both included sub-layouts use the same ids, so each tag is looked up inside its own
		// layout root rather than from the activity.
		tvUserBusinessLoanYearTag = (TextView) loan_cal_layout_business.findViewById(R.id.tlt_anjienianshu);
		tvUserBusinessLoanRateTag = (TextView) loan_cal_layout_business.findViewById(R.id.txt_choose_loan_rate);
		tvUserFoundLoanYearTag =(TextView) loan_cal_layout_fund.findViewById(R.id.tlt_anjienianshu);
		tvUserFoundLoanRateTag = (TextView) loan_cal_layout_fund.findViewById(R.id.txt_choose_loan_rate);

		userFoundLoanRateLayout = (ViewGroup) findViewById(R.id.userFoundLoanRateLayout);
		lableUserFoundLoanRate = (TextView) findViewById(R.id.lableUserFoundLoanRate);
		tvUserFoundLoanRate = (TextView) findViewById(R.id.tvUserFoundLoanRate);
		lableUserBusinessLoanYear = (TextView) findViewById(R.id.lableUserBusinessLoanYear);
		tvUserBusinessLoanYear = (TextView) findViewById(R.id.tvUserBusinessLoanYear);

		tvShowUserBusinessRate = (TextView) findViewById(R.id.tvShowUserBusinessRate);
		lableUserBusinessMoney = (TextView) findViewById(R.id.lableUserBusinessMoney);
		etUserBusinessMoney = (EditText) findViewById(R.id.etUserBusinessMoney);
		userBusinessMoneyLayout = (ViewGroup) findViewById(R.id.userBusinessMoneyLayout);
		userBusinessLoanYearLayout = (ViewGroup) findViewById(R.id.userBusinessLoanYearLayout);

		lableUserFoundLoanYear = (TextView) findViewById(R.id.lableUserFoundLoanYear);
		tvUserFoundLoanYear = (TextView) findViewById(R.id.tvUserFoundLoanYear);
		tvShowUserFoundRate = (TextView) findViewById(R.id.tvShowUserFoundRate);
		lableUserFoundMoney = (TextView) findViewById(R.id.lableUserFoundMoney);
		etUserFoundMoney = (EditText) findViewById(R.id.etUserFoundMoney);
		userFoundMoneyLayout = (ViewGroup) findViewById(R.id.userFoundMoneyLayout);
		userFoundLoanYearLayout = (ViewGroup) findViewById(R.id.userFoundLoanYearLayout);

		btCal = (Button) findViewById(R.id.btCal);

		mHuanKuanFangShiRadioGroup = (RadioGroup) findViewById(R.id.radio_group_huankuanfangshi);
		// Keeps payMethod in step with the radio buttons: radio_benjin gives 1 (equal principal),
		// radio_benxi gives 0 (equal installments).
		mHuanKuanFangShiRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio_benjin) {
					payMethod = 1;
				} else if (checkedId == R.id.radio_benxi) {
					payMethod = 0;
				}
			}
		});

		// Any id other than the two single-loan buttons selects MIX; after each change both the
		// row visibility and the rate labels are rebuilt for the new mode.
		bt_loan_type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.bt_business) {
					userLoanType = LoanType.BUSINESS;
					AnalyticsAgent.onCustomClick(getClass().getName(), "fdjsq-sdtab", null);
				} else if (checkedId == R.id.bt_found) {
					userLoanType = LoanType.FOUND;
					AnalyticsAgent.onCustomClick(getClass().getName(), "fdjsq-gdtab", null);
				} else {
					userLoanType = LoanType.MIX;
					AnalyticsAgent.onCustomClick(getClass().getName(), "fdjsq-zhhdtab", null);
				}
				showView();
				setShowRate();
			}
		});

		// Opens the term picker for the commercial part with every term key and the current term
		// preselected; the reply comes back under ACTION_CODE_YEAR_BUSINESS.
		View.OnClickListener shangYeOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(LoanCalActivity.this, LoanCalSelProActivity.class);
				intent.putExtra("pros", getClaBeanKeys(allLoanYear).toArray(new String[] {}));
				intent.putExtra("idx", allLoanYear.indexOf(userBusinessLoanYear));
				intent.putExtra("title", "贷款期限");
				startActivityForResult(intent, ACTION_CODE_YEAR_BUSINESS);
			}
		};

		lableUserBusinessLoanYear.setOnClickListener(shangYeOnClickListener);
		tvUserBusinessLoanYear.setOnClickListener(shangYeOnClickListener);
		findViewById(R.id.inc_loan_year_business).setOnClickListener(shangYeOnClickListener);

		// 公积金
		View.OnClickListener gongJiJinOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(LoanCalActivity.this,
						LoanCalSelProActivity.class);
				intent.putExtra("pros", getClaBeanKeys(allLoanYear).toArray(new String[] {}));
				intent.putExtra("idx", allLoanYear.indexOf(userFoundLoanYear));
				intent.putExtra("title", "贷款期限");
				startActivityForResult(intent, ACTION_CODE_YEAR_FOUND);
			}
		};

		// The fund term rows open the same picker with the fund term preselected, replying under
		// ACTION_CODE_YEAR_FOUND.
		tvUserFoundLoanYear.setOnClickListener(gongJiJinOnClickListener);
		lableUserFoundLoanYear.setOnClickListener(gongJiJinOnClickListener);
		findViewById(R.id.inc_loan_year_found).setOnClickListener(gongJiJinOnClickListener);
		// This title view routes to whichever term picker matches the current mode; in MIX mode
		// the click does nothing and the per-part rows handle term selection.
		findViewById(R.id.tlt_anjienianshu).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userLoanType == LoanType.BUSINESS) {
						Intent intent = new Intent(LoanCalActivity.this,
								LoanCalSelProActivity.class);
						intent.putExtra("pros", getClaBeanKeys(allLoanYear)
								.toArray(new String[] {}));
						intent.putExtra("idx",
								allLoanYear.indexOf(userBusinessLoanYear));
						intent.putExtra("title", "贷款期限");
						startActivityForResult(intent, ACTION_CODE_YEAR_BUSINESS);
					}else if(userLoanType == LoanType.FOUND){
						Intent intent = new Intent(LoanCalActivity.this,
								LoanCalSelProActivity.class);
						intent.putExtra("pros", getClaBeanKeys(allLoanYear)
								.toArray(new String[] {}));
						intent.putExtra("idx", allLoanYear.indexOf(userFoundLoanYear));
						intent.putExtra("title", "贷款期限");
						startActivityForResult(intent, ACTION_CODE_YEAR_FOUND);
					}

				}
			});

		// Builds one picker row per commercial preset: its key followed by the
		// cal_result_loan_rate text for that preset's rate at the current term and a closing "%)".
		// Row i matches allBusinessRate index i, which onActivityResult relies on.
		userBusinessLoanRateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> keys = new ArrayList<String>();
				for (int i = 0; i < allBusinessRate.size(); i++) {
					double rate = allBusinessRate.get(i).getRateByYear(userBusinessLoanYear) * 100;

					String strRate = getResources().getString(R.string.cal_result_loan_rate, MathUtil.d2StrWith2Dec(rate))
							+ "%)";
					String key = getClaBeanKeys(allBusinessRate).get(i) + strRate;
					keys.add(key);
				}
				
				Intent intent = new Intent(LoanCalActivity.this,
						LoanCalSelProActivity.class);
				intent.putExtra("pros", keys.toArray(new String[] {}));
				// With a custom rate the picker is preselected to -1 and given the typed percent;
				// otherwise it gets the preset's index and its percent at the current term. type 1
				// marks the commercial picker.
				if (idxBusiness == -1) {
					intent.putExtra("idx", -1);
					intent.putExtra("custom_loan", custom_loan_business);
				} else {
					double rate = userBusinessRate.getRateByYear(userBusinessLoanYear) * 100;
					intent.putExtra("idx", allBusinessRate.indexOf(userBusinessRate));
					intent.putExtra("custom_loan", rate);
				}
				intent.putExtra("type", 1);
				intent.putExtra("title", "按揭利率");
				startActivityForResult(intent, ACTION_CODE_RATE_BUSINESS);
			}
		});

		// Same row building for the fund presets at the fund term; the picker is marked with type
		// 2 and replies under ACTION_CODE_RATE_FOUND.
		userFoundLoanRateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> keys = new ArrayList<String>();
				for (int i = 0; i < allFoundRate.size(); i++) {
					double rate = allFoundRate.get(i).getRateByYear(userFoundLoanYear) * 100;
					String strRate = getResources().getString(R.string.cal_result_loan_rate, MathUtil.d2StrWith2Dec(rate)) + "%)";
					String key = getClaBeanKeys(allFoundRate).get(i) + strRate;
					keys.add(key);
				}
				
				Intent intent = new Intent(LoanCalActivity.this,
						LoanCalSelProActivity.class);
				intent.putExtra("pros", keys.toArray(new String[] {}));
				if (idxFound == -1) {
					intent.putExtra("idx", -1);
					intent.putExtra("custom_loan", custom_loan_found);
				} else {
					double rate = userFoundRate.getRateByYear(userFoundLoanYear) * 100;
					intent.putExtra("idx", allFoundRate.indexOf(userFoundRate));
					intent.putExtra("custom_loan", rate);
				}
				intent.putExtra("type", 2);
				intent.putExtra("title", "按揭利率");
				startActivityForResult(intent, ACTION_CODE_RATE_FOUND);
			}
		});

		// Checks that the amount fields the mode needs are not empty before calculating; in MIX
		// mode both must be filled. Only emptiness is checked here, and the text is parsed with
		// Double.parseDouble in the calculation methods.
		btCal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 商业贷款金额不能为空
				if (userLoanType == LoanType.BUSINESS) {
					String s = etUserBusinessMoney.getText().toString();
					if (TextUtils.isEmpty(s)) {
						ActivityUtil.showToast(LoanCalActivity.this, R.string.msg_empty_business_money);
						return;
					}else{
						AnalyticsAgent.onCustomClick(getClass().getName(), 
								"fdjsq-sydk-jg", null);
					}
				} else if (userLoanType == LoanType.FOUND) { // 公积金贷款金额不能为空
					String s = etUserFoundMoney.getText().toString();
					if (TextUtils.isEmpty(s)) {
						ActivityUtil.showToast(LoanCalActivity.this, R.string.msg_empty_found_money);
						return;
					}else{
						AnalyticsAgent.onCustomClick(getClass().getName(), 
								"fdjsq-gjjdk-jg", null);
					}
				} else { // 混合贷款金额不能为空
					String s = etUserBusinessMoney.getText().toString();
					if (TextUtils.isEmpty(s)) {
						ActivityUtil.showToast(LoanCalActivity.this, R.string.msg_empty_business_money);
						return;
					}
					s = etUserFoundMoney.getText().toString();
					if (TextUtils.isEmpty(s)) {
						ActivityUtil.showToast(LoanCalActivity.this, R.string.msg_empty_found_money);
						return;
					}else{
						AnalyticsAgent.onCustomClick(getClass().getName(), 
								"fdjsq-zhdk-jg", null);
					}
				}
				// Both schedules go to the same result screen under the same extra key; setPayType
				// tells that screen which method produced them.
				if (payMethod == 0) {
					LoanCalResultMethodOne result = calPayMethodOne();
					result.setPayType(LoanCalResultMethodTwo.PayType.BENXI);
					Intent intent = new Intent(LoanCalActivity.this, LoanCalMethodTwoResultActivity.class);
					intent.putExtra("LoanCalResultMethodTwo", result);
					startActivity(intent);
				} else {
					LoanCalResultMethodTwo result = calPayMethodTwo();
					result.setPayType(LoanCalResultMethodTwo.PayType.BENJIN);
					Intent intent = new Intent(LoanCalActivity.this, LoanCalMethodTwoResultActivity.class);
					intent.putExtra("LoanCalResultMethodTwo", result);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {

		// Rates arrive asynchronously through loadRateListener; every other default on the screen
		// depends on them, so those defaults are set in initRate rather than here.
		GetLoanRateTask task = new GetLoanRateTask(this, R.string.text_load_loan_rate, false);
		task.setOnFinishListener(loadRateListener);
		task.execute();

		String price = getIntent().getStringExtra(LOANPRICE);

		// Prefills the commercial amount with the price passed by the caller, in the same units of
		// 10,000 the calculations expect.
		etUserBusinessMoney.setText(price);
	}

	private void initRate(LoanRate loanRate) {

		// Missing or empty rate tables close the screen, since later steps read element 0 of both
		// tables.
		if (loanRate == null) {
			finish();
		} else {

			ArrayList<LoanBussinessRate> bussinessList = loanRate.getBussiness();
			ArrayList<LoanFoundRate> foundList = loanRate.getFound();

			if (bussinessList == null || foundList == null || foundList.isEmpty() || bussinessList.isEmpty()) {
				finish();
			} else {
				allBusinessRate = new ArrayList<BusinessRate>();
				for (LoanBussinessRate loanBussinessRate : bussinessList) {
					// Server rates arrive as strings and are parsed into fractions; each
					// description becomes the entry's key shown in the picker.
					double rate12 = Double.parseDouble(loanBussinessRate.getRatio12());
					double rate60 = Double.parseDouble(loanBussinessRate.getRatio60());
					double rate360 = Double.parseDouble(loanBussinessRate.getRatio360());
					allBusinessRate.add(new BusinessRate(loanBussinessRate.getDescription(), rate12, rate60, rate60, rate360));
				}
				allFoundRate = new ArrayList<FoundRate>();
				for (LoanFoundRate foundRate : foundList) {
					double rate60 = Double.parseDouble(foundRate.getRatio60());
					double rate360 = Double.parseDouble(foundRate.getRatio360());
					allFoundRate.add(new FoundRate(foundRate.getDescription(), rate60, rate360));
				}
				// Term table: i years gives key "i年(i*12期)" and i*12 periods, for example i = 20
				// gives "20年(240期)" and 240.
				for (int i = 1; i <= 30; i++) {
					String key = i + "年(" + i * 12 + "期)";
					allLoanYear.add(new LoanYears(key, i * 12));
				}
				userLoanType = LoanType.BUSINESS;
				// Index 19 is the 20-year, 240-period entry, used as the default term for both
				// parts.
				userBusinessLoanYear = allLoanYear.get(19);
				userFoundLoanYear = allLoanYear.get(19);
				userBusinessRate = null;
				int size = bussinessList.size();
				// The entry flagged "1" by the server becomes the default; the loop does not stop
				// early, so with several flags the last one wins, and with none the first entry is
				// used.
				for (int i = 0; i < size; i++) {
					if ("1".equals(bussinessList.get(i).getSelected())) {
						userBusinessRate = allBusinessRate.get(i);
					}
				}
				if (userBusinessRate == null && allBusinessRate.size() > 0) {
					userBusinessRate = allBusinessRate.get(0);
				}

				userFoundRate = null;
				size = foundList.size();
				for (int i = 0; i < size; i++) {
					if ("1".equals(foundList.get(i).getSelected())) {
						userFoundRate = allFoundRate.get(i);
					}
				}
				if (userFoundRate == null && allFoundRate.size() > 0) {
					userFoundRate = allFoundRate.get(0);
				}
				userBusinessMoney = 0;
				userFoundMoney = 0;

				tvUserBusinessLoanYear.setText(userBusinessLoanYear.getKey());
				tvUserFoundLoanYear.setText(userFoundLoanYear.getKey());
				// Fills the rate fields for the defaults before the first setShowRate call,
				// converting fractions to percent.
				double rate = userBusinessRate.getRateByYear(userBusinessLoanYear) * 100;
				String strRate = MathUtil.d2StrWith2Dec(rate) + "%";
				tvUserBusinessLoanRate.setText(strRate);
				double rateFound = (userFoundRate.getRateByYear(userFoundLoanYear)) * 100;
				String strRateFound = rateFound + "%";
				tvUserFoundLoanRate.setText(strRateFound);
				// With the defaults set, the base-rate line, pay-method label, row visibility and
				// rate labels are all refreshed once.
				updateBaseRateView();
				tvPayMethod.setText(payMethodStr[payMethod]);
				showView();
				setShowRate();
			}
		}
	}
	
	/**
	 * Writes the base rates of both parts, each taken from the first entry of its table at that
	 * part's term, into the mix_rate text; rateToString turns each fraction into a percent.
	 */
	private void updateBaseRateView() {
		double baseBusinessRate = allBusinessRate.get(0).getRateByYear(userBusinessLoanYear);
		double baseFoundRate = allFoundRate.get(0).getRateByYear(userFoundLoanYear);
		tvShowUserBusinessRate.setText(getResources().getString(R.string.mix_rate, rateToString(baseBusinessRate), rateToString(baseFoundRate)));
	}

	/**
	 * Toggles rows for the current mode: single modes hide the other part's rows and the part
	 * labels, while MIX shows both parts with their labels.
	 */
	private void showView() {
		if (userLoanType == LoanType.BUSINESS) {

			lableUserBusinessMoney.setVisibility(View.GONE);
			userFoundMoneyLayout.setVisibility(View.GONE);
			userBusinessMoneyLayout.setVisibility(View.VISIBLE);

			lableUserBusinessLoanYear.setVisibility(View.GONE);
			userFoundLoanYearLayout.setVisibility(View.GONE);
			userBusinessLoanYearLayout.setVisibility(View.VISIBLE);

			userBusinessLoanRateLayout.setVisibility(View.VISIBLE);
			userFoundLoanRateLayout.setVisibility(View.GONE);

			lableUserBusinessLoanRate.setVisibility(View.GONE);
			
			loan_cal_layout_fund.setVisibility(View.GONE);
			loan_cal_layout_business.setVisibility(View.VISIBLE);
			tvUserBusinessLoanYearTag.setText("按揭年数:");
			tvUserBusinessLoanRateTag.setText("按揭利率:");
			tvUserFoundLoanYearTag.setText("按揭年数:");
			tvUserFoundLoanRateTag.setText("按揭利率:");

		} else if (userLoanType == LoanType.FOUND) {

			lableUserFoundMoney.setVisibility(View.GONE);
			userFoundMoneyLayout.setVisibility(View.VISIBLE);
			userBusinessMoneyLayout.setVisibility(View.GONE);

			lableUserFoundLoanYear.setVisibility(View.GONE);
			userFoundLoanYearLayout.setVisibility(View.VISIBLE);
			userBusinessLoanYearLayout.setVisibility(View.GONE);

			userFoundLoanRateLayout.setVisibility(View.VISIBLE);
			userBusinessLoanRateLayout.setVisibility(View.GONE);

			lableUserFoundLoanRate.setVisibility(View.GONE);
			
			loan_cal_layout_business.setVisibility(View.GONE);
			loan_cal_layout_fund.setVisibility(View.VISIBLE);
			tvUserBusinessLoanYearTag.setText("按揭年数:");
			tvUserBusinessLoanRateTag.setText("按揭利率:");
			tvUserFoundLoanYearTag.setText("按揭年数:");
			tvUserFoundLoanRateTag.setText("按揭利率:");
		} else {
			// MIX shows every row and label of both parts and switches the tags to the longer 贷款
			// wording.
			lableUserBusinessMoney.setVisibility(View.VISIBLE);
			lableUserFoundMoney.setVisibility(View.VISIBLE);
			userFoundMoneyLayout.setVisibility(View.VISIBLE);
			userBusinessMoneyLayout.setVisibility(View.VISIBLE);

			lableUserFoundLoanYear.setVisibility(View.VISIBLE);
			lableUserBusinessLoanYear.setVisibility(View.VISIBLE);
			userFoundLoanYearLayout.setVisibility(View.VISIBLE);
			userBusinessLoanYearLayout.setVisibility(View.VISIBLE);

			userBusinessLoanRateLayout.setVisibility(View.VISIBLE);
			userFoundLoanRateLayout.setVisibility(View.VISIBLE);

			lableUserBusinessLoanRate.setVisibility(View.VISIBLE);
			lableUserFoundLoanRate.setVisibility(View.VISIBLE);
			loan_cal_layout_fund.setVisibility(View.VISIBLE);
			loan_cal_layout_business.setVisibility(View.VISIBLE);
			tvUserBusinessLoanYearTag.setText("贷款按揭年数:");
			tvUserBusinessLoanRateTag.setText("贷款利率:");
			tvUserFoundLoanYearTag.setText("贷款按揭年数:");
			tvUserFoundLoanRateTag.setText("贷款利率:");
		}
	}

	/**
	 * Resets two values in the shared application profile to 1.0 when this screen is destroyed, so
	 * later readers of the profile see 1.0.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((NewHouseApplication) mApplication).appProfile.setBeiShu(1.0);
		((NewHouseApplication) mApplication).appProfile.setBeiShuFound(1.0);
	}

	/**
	 * Bridge from GetLoanRateTask: success hands the rate table to initRate, an error closes the
	 * screen.
	 */
	private GetLoanRateTask.OnFinishListener loadRateListener = new GetLoanRateTask.OnFinishListener() {

		@Override
		public void OnSuccess(LoanRate info) {
			initRate(info);
		}

		@Override
		public void OnError(LoanRate info) {
			finish();
		}
	};

	/**
	 * Refreshes the rate labels after a mode, term or rate change. It returns early until initRate
	 * has filled both tables. Preset rates are re-read for the current term, while a custom rate
	 * (index -1) keeps its typed text.
	 */
	private void setShowRate() {
		if (allBusinessRate == null || allBusinessRate.isEmpty() || allFoundRate == null || allFoundRate.isEmpty()) {
			return;
		}
		if (userLoanType == LoanType.BUSINESS) {
			if (userBusinessRate != null && userBusinessLoanYear != null) {
				if (idxBusiness != -1) {
					double bRate = (userBusinessRate.getRateByYear(userBusinessLoanYear)) * 100;
					String strRate = MathUtil.d2StrWith2Dec(bRate) + "%";
					tvUserBusinessLoanRate.setText(strRate);
				}
			}
			// Reads the base rates from the first table entries at the commercial term; only the
			// commercial one is shown in this mode.
			double baseBusinessRate = allBusinessRate.get(0).getRateByYear(userBusinessLoanYear);
			double baseFoundRate = allFoundRate.get(0).getRateByYear(userBusinessLoanYear);
			tvShowUserBusinessRate.setText(getResources().getString(R.string.business_rate, rateToString(baseBusinessRate)));
		} else if (userLoanType == LoanType.FOUND) {
			if (userFoundRate != null && userFoundLoanYear != null) {
				if (idxFound != -1) {
					double fRate = (userFoundRate.getRateByYear(userFoundLoanYear)) * 100;
					String strRate = MathUtil.d2StrWith2Dec(fRate) + "%";
					tvUserFoundLoanRate.setText(strRate);
				}
			}
			// Same for fund mode at the fund term; only the fund base rate is written into the
			// shared base-rate text view.
			double baseBusinessRate = allBusinessRate.get(0).getRateByYear(userFoundLoanYear);
			double baseFoundRate = allFoundRate.get(0).getRateByYear(userFoundLoanYear);
			tvShowUserBusinessRate.setText(getResources().getString(R.string.found_rate, rateToString(baseFoundRate)));
		} else {
			if (userBusinessRate != null && userBusinessLoanYear != null) {
				if (idxBusiness != -1) {
					double bRate = (userBusinessRate.getRateByYear(userBusinessLoanYear)) * 100;
					String strRate = MathUtil.d2StrWith2Dec(bRate) + "%";
					tvUserBusinessLoanRate.setText(strRate);
				}
			}
			if (userFoundRate != null && userFoundLoanYear != null) {
				if (idxFound != -1) {
					double fRate = (userFoundRate.getRateByYear(userFoundLoanYear)) * 100;
					String strRate = MathUtil.d2StrWith2Dec(fRate) + "%";
					tvUserFoundLoanRate.setText(strRate);
				}
			}
			// MIX mode shows both base rates, each at its own part's term.
			updateBaseRateView();
		}
	}

	/**
	 * Collects the display keys in list order, so a picker row index equals the index in the
	 * source list.
	 */
	private List<String> getClaBeanKeys(List<? extends CalBean> ls) {
		List<String> keys = new ArrayList<String>();
		for (CalBean bean : ls) {
			keys.add(bean.getKey());
		}
		return keys;
	}

	/**
	 * Pattern "#0.00" always prints two decimals and at least one integer digit.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("#0.00");

	/**
	 * Converts a fraction to a percent string: rate*10000/100 equals rate*100, so 0.049 gives
	 * "4.90%".
	 */
	private String rateToString(double rate) {
		return decimalFormat.format((rate * 10000 / 100)) + "%";
	}

	/**
	 * Equal-installment schedule (等额本息). For each part in use, P = input × 10000, n = term
	 * periods, r = annual rate / 12, and the fixed payment is P·r·(1+r)^n / ((1+r)^n − 1).
	 * Example: 100 entered, 20 years, 4.9%: P = 1,000,000, n = 240, r ≈ 0.0040833, (1+r)^240 ≈
	 * 2.659, payment ≈ 6,544, total interest ≈ 570,660.
	 */
	private LoanCalResultMethodOne calPayMethodOne() {
		LoanCalResultMethodOne result = new LoanCalResultMethodOne();
		result.setLoanType(userLoanType);

		// 商业
		if (userLoanType == LoanType.BUSINESS || userLoanType == LoanType.MIX) {

			// Four parallel lists with one entry per period: payment, interest, remaining amount
			// and principal.
			List<Double> monthRepays = new ArrayList<Double>();
			List<Double> monthRepaysAccrual = new ArrayList<Double>();
			List<Double> monthRepaysRest = new ArrayList<Double>();
			List<Double> monthRepaysBenjin = new ArrayList<Double>();
			double userLoanMoney = Double.parseDouble(etUserBusinessMoney.getText().toString()) * 10000;// 贷款额
			int loantimes = userBusinessLoanYear.getTimes();// 期数
			double userLoanRate = userBusinessRate.getRateByYear(userBusinessLoanYear) / 12;// 月利率

			// A positive custom percent replaces the table rate; 4.9 becomes 4.9 / 100 / 12 ≈
			// 0.0040833 per month.
			if (custom_loan_business > 0) {
				userLoanRate = custom_loan_business / 100 / 12;
			}
			// Total interest is n times the fixed payment minus the principal, passed to
			// MathUtil.convertDouble with scale 2.
			double totalRate = MathUtil.convertDouble((loantimes * userLoanMoney * userLoanRate * Math.pow(1 + userLoanRate, loantimes))
							/ (Math.pow(1 + userLoanRate, loantimes) - 1)
							- userLoanMoney, 2);
			
			double totalRepay = MathUtil.convertDouble((totalRate + userLoanMoney), 2);
			double c = totalRepay;
			// The fixed payment is derived back from the rounded total, so every period in the
			// list holds the same value.
			double monthRepay = totalRepay / loantimes;
			for (int i = 1; i <= loantimes; i++) {
				monthRepays.add(monthRepay);
				// Principal in period i grows geometrically as P·r·(1+r)^(i−1) / ((1+r)^n − 1),
				// and the interest part is the fixed payment minus it. In the example, period 1 is
				// about 2,461 principal and 4,083 interest.
				double monthBenjin = userLoanMoney * userLoanRate * Math.pow(1 + userLoanRate, i - 1) / (Math.pow(1 + userLoanRate, loantimes) - 1);
				// c is the amount still owed, counted down from the total repayment including
				// interest, so it ends near 0 after the last period.
				c = c - monthRepay;
				monthRepaysRest.add(c);
				monthRepaysBenjin.add(monthBenjin);
				monthRepaysAccrual.add(monthRepay - monthBenjin);
			}

			result.setMonthRepaysAccrual(monthRepaysAccrual);
			result.setMonthRepayBusinessesBenJin(monthRepaysBenjin);
			result.setMonthRepayBusinessesRest(monthRepaysRest);
			result.setLoantimesBusiness(loantimes);
			result.setMonthRepayBusinesses(monthRepays);
			result.setTotalRateBusiness(totalRate);
			result.setTotalRepayBusiness(totalRepay);
			result.setUserLoanMoneyBusiness(userLoanMoney);

		}

		// 公积金
		if (userLoanType == LoanType.FOUND || userLoanType == LoanType.MIX) {
			// Same computation for the fund part with its own amount, term and rate; in MIX mode
			// both parts fill separate fields of one result.
			List<Double> monthRepays = new ArrayList<Double>();
			List<Double> monthRepaysAccrual = new ArrayList<Double>();
			List<Double> monthRepaysRest = new ArrayList<Double>();
			List<Double> monthRepaysBenjin = new ArrayList<Double>();

			double userLoanMoney = Double.parseDouble(etUserFoundMoney.getText().toString()) * 10000;// 贷款额
			int loantimes = userFoundLoanYear.getTimes();// 期数
			double userLoanRate = userFoundRate.getRateByYear(userFoundLoanYear) / 12;// 月利率
			if (custom_loan_found > 0) {
				userLoanRate = custom_loan_found / 100 / 12;
			}
			
			double totalRate = MathUtil.convertDouble(
					(loantimes * userLoanMoney * userLoanRate * Math.pow(1 + userLoanRate, loantimes))
							/ (Math.pow(1 + userLoanRate, loantimes) - 1)
							- userLoanMoney, 2);
			
			double totalRepay = MathUtil.convertDouble((totalRate + userLoanMoney), 2);
			double c = totalRepay;
			double monthRepay = totalRepay / loantimes;
			for (int i = 1; i <= loantimes; i++) {
				monthRepays.add(monthRepay);
				double monthBenjin = userLoanMoney * userLoanRate * Math.pow(1 + userLoanRate, i - 1) / (Math.pow(1 + userLoanRate, loantimes) - 1);
				c = c - monthRepay;
				monthRepaysRest.add(c);
				monthRepaysBenjin.add(monthBenjin);
				monthRepaysAccrual.add(monthRepay - monthBenjin);
			}
			result.setMonthRepaysFoundsAccrual(monthRepaysAccrual);
			result.setMonthRepayFoundsBenJin(monthRepaysBenjin);
			result.setMonthRepayFoundsRest(monthRepaysRest);
			result.setLoantimesFound(loantimes);
			result.setMonthRepayFounds(monthRepays);
			result.setTotalRateFound(totalRate);
			result.setTotalRepayFound(totalRepay);
			result.setUserLoanMoneyFound(userLoanMoney);
		}
		return result;
	}

	/**
	 * Equal-principal schedule (等额本金): principal b = P / n every period, and interest in period i
	 * is P·r·(n−i+1)/n, which is r times the principal still outstanding. Example: 12 entered, 12
	 * periods, 6%: P = 120,000, r = 0.005, b = 10,000; period 1 pays 600 + 10,000 = 10,600, period
	 * 12 pays 50 + 10,000 = 10,050.
	 */
	private LoanCalResultMethodTwo calPayMethodTwo() {
		LoanCalResultMethodTwo result = new LoanCalResultMethodTwo();
		result.setLoanType(userLoanType);
		if (userLoanType == LoanType.BUSINESS || userLoanType == LoanType.MIX) {
			List<Double> monthRepays = new ArrayList<Double>();
			List<Double> monthRepaysAccrual = new ArrayList<Double>();
			List<Double> monthRepaysRest = new ArrayList<Double>();
			List<Double> monthRepaysBenjin = new ArrayList<Double>();
			double userLoanMoney = Double.parseDouble(etUserBusinessMoney.getText().toString()) * 10000;// 贷款额
			int loantimes = userBusinessLoanYear.getTimes();// 期数
			double userLoanRate = userBusinessRate.getRateByYear(userBusinessLoanYear) / 12;// 月利率
			if (custom_loan_business > 0) {
				userLoanRate = custom_loan_business / 100 / 12;
			}
			
			// Sum of the falling interest terms, P·r·(n+1)/2; for the example 120,000 × 0.005 × 13
			// / 2 = 3,900.
			double totalRate = userLoanMoney * userLoanRate * (loantimes + 1) / 2;
			double totalRepay = totalRate + userLoanMoney;
			double a = 0;
			double b = userLoanMoney / loantimes;
			double c = totalRepay;
			for (int i = 1; i <= loantimes; i++) {
				a = userLoanMoney * userLoanRate * ((loantimes - i) + 1) / loantimes;
				monthRepaysAccrual.add(a);
				// The remaining amount is reduced by the unrounded payment; only the stored
				// payment is passed to convertDouble with scale 2, and the interest list keeps its
				// unrounded value.
				a = a + b;
				c = c - a;
				a = MathUtil.convertDouble(a, 2);
				monthRepaysRest.add(c);
				monthRepays.add(a);
				monthRepaysBenjin.add(b);
			}
			result.setLoantimesBusiness(loantimes);
			result.setMonthRepaysAccrual(monthRepaysAccrual);
			result.setMonthRepayBusinesses(monthRepays);
			result.setMonthRepayBusinessesBenJin(monthRepaysBenjin);
			result.setMonthRepayBusinessesRest(monthRepaysRest);
			result.setTotalRateBusiness(MathUtil.convertDouble(totalRate, 2));
			result.setTotalRepayBusiness(MathUtil.convertDouble(totalRepay, 2));
			result.setUserLoanMoneyBusiness(MathUtil.convertDouble(userLoanMoney, 2));
		}
		// Same equal-principal schedule for the fund part, written to the fund fields of the
		// result.
		if (userLoanType == LoanType.FOUND || userLoanType == LoanType.MIX) {
			List<Double> monthRepays = new ArrayList<Double>();
			List<Double> monthRepaysAccrual = new ArrayList<Double>();
			List<Double> monthRepaysRest = new ArrayList<Double>();
			List<Double> monthRepaysBenjin = new ArrayList<Double>();
			double userLoanMoney = Double.parseDouble(etUserFoundMoney.getText().toString()) * 10000;// 贷款额
			int loantimes = userFoundLoanYear.getTimes();// 期数
			double userLoanRate = userFoundRate.getRateByYear(userFoundLoanYear) / 12;// 月利率
			if (custom_loan_found > 0) {
				userLoanRate = custom_loan_found / 100 / 12;
			}
			double totalRate = userLoanMoney * userLoanRate * (loantimes + 1) / 2;
			double totalRepay = totalRate + userLoanMoney;
			double a = 0;
			double c = totalRepay;
			double b = userLoanMoney / loantimes;
			for (int i = 1; i <= loantimes; i++) {
				a = userLoanMoney * userLoanRate * ((loantimes - i) + 1) / loantimes;
				monthRepaysAccrual.add(a);
				a = a + b;
				c = c - a;
				a = MathUtil.convertDouble(a, 2);
				monthRepaysRest.add(c);
				monthRepays.add(a);
				monthRepaysBenjin.add(b);
			}

			result.setLoantimesFound(loantimes);
			result.setMonthRepayFounds(monthRepays);
			result.setMonthRepayFoundsBenJin(monthRepaysBenjin);
			result.setMonthRepayFoundsRest(monthRepaysRest);
			result.setMonthRepaysFoundsAccrual(monthRepaysAccrual);
			result.setTotalRateFound(MathUtil.convertDouble(totalRate, 2));
			result.setTotalRepayFound(MathUtil.convertDouble(totalRepay, 2));
			result.setUserLoanMoneyFound(MathUtil.convertDouble(userLoanMoney, 2));
		}
		return result;
	}
	
	/**
	 * Loan mode: BUSINESS and FOUND each fill one part of the result, and MIX fills both.
	 */
	public enum LoanType{
		BUSINESS, FOUND, MIX
	}
}
