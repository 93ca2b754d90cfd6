/*
 * Shows and edits a personal profile form with real name, ID card number, nickname, gender and
 * birthday, inflated from a layout resource and looked up by resource names. The constructor
 * inflates the layout, binds the views, and then sets up labels and listeners, in that order. The
 * view handles the gender and birthday radio choices, the birthday click and focus changes itself.
 * It shares the package-private calendar, errorText, idCardInput and nicknameInput with
 * DateSetListener, IdCardWatcher and NicknameWatcher. Birthday text is written with backspace
 * padding and read back after that padding is stripped.
 */
package com.braveren.android.sdk.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.IdCardUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResourceUtil2;

import java.util.Calendar;
import java.util.Date;

public class PersonInfoView extends ScrollView implements View.OnClickListener, View.OnFocusChangeListener, RadioGroup.OnCheckedChangeListener {

	public static String logTag = "PersonInfo";

	private Activity activity;
	/**
	 * Holds the birthday being edited. It starts at the current time, is rebuilt from the shown
	 * text in showDatePicker, and is set by DateSetListener.
	 */
	Calendar calendar;
	/**
	 * 1 for boy, 2 for girl and 0 for secret, as set in onCheckedChanged.
	 */
	private int gender = 0;
	/**
	 * True while the date option is checked and false while the birthday is hidden.
	 */
	private boolean birthShown = true;
	private DatePickerDialog datePicker;
	private TextView nameLabel;
	private TextView idCardLabel;
	private TextView nicknameLabel;
	private TextView genderLabel;
	private TextView birthLabel;
	TextView errorText;
	private EditText nameInput;
	EditText idCardInput;
	EditText nicknameInput;
	private RadioGroup genderGroup;
	private RadioGroup birthGroup;
	private RadioButton boyButton;
	private RadioButton girlButton;
	private RadioButton secretButton;
	private RadioButton birthDateButton;
	private RadioButton birthHiddenButton;
	private LinearLayout nameRow;
	private LinearLayout idCardRow;
	private LinearLayout nicknameRow;
	/**
	 * The helpers only store this reference here. Their callbacks read the view fields later,
	 * after bindViews has filled them.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	private TextWatcher idCardWatcher = new IdCardWatcher(this);
	
	private TextWatcher nicknameWatcher = new NicknameWatcher(this);

	// Chinese characters count as two
	final int getDisplayLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			String sub = text.substring(i, i + 1);
			// The range U+0391 to U+FFE5 covers Greek, CJK and full-width characters, each
			// counting 2; for example "ab中" measures 1 + 1 + 2 = 4.
			if (sub.matches("[\u0391-\uffe5]")) {
				length += 2;
			}else {
				length += 1;
			}
		}
		return length;
	}

	public PersonInfoView(Activity context) {
		super(context);
		this.activity = context;
		this.calendar = Calendar.getInstance();
		this.calendar.setTimeInMillis(System.currentTimeMillis());
		// Inflates with this ScrollView as the parent, so findViewById in bindViews can reach the
		// children.
		inflate(context, ResourceUtil2.getLayoutId(context, "sq_person_info"), this);
		// initViews dereferences the fields set here, so bindViews has to run first.
		bindViews();
		initViews();
	}

	private void bindViews() {
		this.nameLabel = (TextView) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_name_tv"));
		this.idCardLabel = (TextView) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_idcard_tv"));
		this.nicknameLabel = (TextView) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_nickname_tv"));
		this.genderLabel = (TextView) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_gender_tv"));
		this.birthLabel = (TextView) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_birth_tv"));
		this.errorText = (TextView) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_error"));
		
		this.nameInput = (EditText) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_name_et"));
		this.idCardInput = (EditText) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_idcard_et"));
		this.nicknameInput = (EditText) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_nickname_et"));

		this.genderGroup = (RadioGroup) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_gender_rg"));
		this.birthGroup = (RadioGroup) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_birth_rg"));

		this.boyButton = (RadioButton) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_gender_boy"));
		this.girlButton = (RadioButton) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_gender_girl"));
		this.secretButton = (RadioButton) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_gender_secret"));
		this.birthDateButton = (RadioButton) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_birth_text"));
		this.birthHiddenButton = (RadioButton) findViewById(ResourceUtil2.getViewId(activity, "sq_person_info_birth_visible"));

		// The rows are the inputs' direct parents and must be LinearLayouts, or these casts fail.
		this.nameRow = (LinearLayout) nameInput.getParent();
		this.idCardRow = (LinearLayout) idCardInput.getParent();
		this.nicknameRow = (LinearLayout) nicknameInput.getParent();
	}

	private void initViews() {
		nameLabel.setText("真实名字：");
		// Backspace characters serve as spacing in labels and birthday text, and showDatePicker
		// strips them before comparing or parsing.
		idCardLabel.setText("身\b\b份\b\b证：");
		nicknameLabel.setText("昵\b\b称：");
		genderLabel.setText("性\b\b别：");
		birthLabel.setText("生\b\b日：");
		
		errorText.setText("");
		nameInput.setHint("20个中文字符以内");
		idCardInput.setHint("帐号防沉迷，游戏验证后将隐藏，请放心");
		nicknameInput.setHint("20个中文字符以内");
		
		boyButton.setText("男");
		girlButton.setText("女");
		secretButton.setText("保密");
		
		// With its backspaces stripped, this placeholder is just 年月日, which showDatePicker treats
		// as no date chosen.
		birthDateButton.setText("\b\b\b\b\b\b\b\b\b\b\b\b年\b\b\b\b\b\b\b\b\b\b\b\b月\b\b\b\b\b\b\b\b\b\b\b\b日");
		birthHiddenButton.setText("保密");
		
		genderGroup.setOnCheckedChangeListener(this);
		birthGroup.setOnCheckedChangeListener(this);
		// Focus on a row is forwarded in onFocusChange to open the soft keyboard for its input.
		// idCardInput's own focus listener checks the number when focus leaves.
		nameRow.setOnFocusChangeListener(this);
		idCardRow.setOnFocusChangeListener(this);
		nicknameRow.setOnFocusChangeListener(this);
		idCardInput.setOnFocusChangeListener(this);
		nicknameInput.addTextChangedListener(nicknameWatcher);
		idCardInput.addTextChangedListener(idCardWatcher);
		birthDateButton.setOnClickListener(this);
		
		// These are set after the listeners, so the group callbacks see the default choices.
		boyButton.setChecked(true);
		birthDateButton.setChecked(true);
		// HideReturnsTransformationMethod shows the ID number as typed rather than masked.
		idCardInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	}

	private void showDatePicker() {
		// Opens nothing while a picker is already showing, so repeated clicks do not stack
		// dialogs.
		if (datePicker == null || !datePicker.isShowing()) {
			String birthText = birthDateButton.getText().toString().replace("\b", "");
			// When a real date is shown, it is parsed back into a fresh Calendar. With the
			// placeholder, the existing calendar (today by default) seeds the picker.
			if (!birthText.equals("年月日")) {
				// With the backspaces stripped, updateBirthText's pattern becomes yyyy年MM月dd日, so
				// 1990年05月12日 parses to 12 May 1990.
				Date date = CommonUtil2.parseDate(birthText, "yyyy年MM月dd日");
				// DateSetListener reads owner.calendar when a date is set, so it writes into this
				// new instance.
				calendar = Calendar.getInstance();
				calendar.setTime(date);
			}
			// Calendar.MONTH is zero-based, as DatePickerDialog expects.
			datePicker = new DatePickerDialog(activity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			datePicker.setTitle("生日");
			datePicker.show();
		}
	}

	final void updateBirthText() {
		// Wraps the date parts in backspace characters; with those stripped, the pattern is the
		// one showDatePicker parses.
		String date = CommonUtil2.formatDate(calendar.getTime(), "\byyyy\b年\b\b\b\bMM\b\b\b月\b\b\b\bdd\b\b\b日");
		birthDateButton.setText(date);
	}

	private void resetBirthText() {
		birthDateButton.setText("\b\b\b\b\b\b\b\b\b\b\b\b年\b\b\b\b\b\b\b\b\b\b\b\b月\b\b\b\b\b\b\b\b\b\b\b\b日");
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger.debug(logTag, "PersonInfo页面添加到前台");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.equals(genderGroup)) {
			if (checkedId == boyButton.getId()) {
				gender = 1;
			} else if (checkedId == girlButton.getId()) {
				gender = 2;
			} else if (checkedId == secretButton.getId()) {
				gender = 0;
			}
		} else if (group.equals(birthGroup)) {
			// Checking the date option writes the calendar's date into the button. Hiding restores
			// the placeholder, while calendar keeps its value.
			if (checkedId == birthDateButton.getId()) {
				birthShown = true;
				updateBirthText();
			} else if (checkedId == birthHiddenButton.getId()) {
				birthShown = false;
				resetBirthText();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(birthDateButton)) {
			showDatePicker();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.debug(logTag, "PersonInfo页面已被移除");
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus loss only the ID card field is checked, with the same rules and message as
		// IdCardWatcher.
		if (!hasFocus) {
			if (v.equals(idCardInput)) {
				String idCard = idCardInput.getText().toString().trim();
				if (TextUtils.isEmpty(idCard)) {  //空字符串允许
					errorText.setText("");
				} else {
					String error = IdCardUtil.checkIdCard(idCard);
					if (TextUtils.isEmpty(error)) {
						errorText.setText("");
					} else {
						errorText.setText("该身份证号码不正确，请重新输入");
					}
				}
			}
		} else {
			// A row gaining focus opens the soft keyboard for that row's input; idCardInput
			// gaining focus matches none of these checks.
			if (v.equals(nameRow)) CommonUtil2.showSoftInput(activity, nameInput);
			if (v.equals(idCardRow)) CommonUtil2.showSoftInput(activity, idCardInput);
			if (v.equals(nicknameRow)) CommonUtil2.showSoftInput(activity, nicknameInput);
		}
	}

}
