/*
 * Submits a sign-up, appointment or loan request for a listing and reports the outcome through a
 * dialog or toast and an analytics event. The type string given at construction decides, in
 * onDoInBackgroup, which remote call is made and which of the stored fields go with it. The second
 * constructor stores its extra parameter as money or as signNo depending on type.
 * onAfterDoInBackgroup then reacts to the returned CommonResultInfo and passes any non-null result
 * to the listener set through setOnFinish.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.LookHouseAppointment;
import com.jalrarix.newhouse.ui.newhome.NewHouseActSignUpActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.taofanghui.TaofanghuiSignUpActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

public class GroupTask extends CommonAsyncTask<CommonResultInfo> {
	private Context context;
	private NewHouseApplication mApplication;
	private String id;
	private String type;
	private String truename;
	private String mobile;
	private String signNo;
	private String money;
	private String signDate;
	private TaskFinishListener<CommonResultInfo> onFinish;
	/**
	 * The positive button of the success dialog closes the hosting screen only when that screen is
	 * a TaofanghuiSignUpActivity; any other context stays open.
	 */
	ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener() {

		@Override
		public void onPositive(DialogInterface dialog) {
			if (context instanceof TaofanghuiSignUpActivity) {
				((TaofanghuiSignUpActivity) context).finish();
			}
		}

		@Override
		public void onNegative(DialogInterface dialog) {
		}

	};



	/**
	 * @param type (house    tlf  tjf  coupon  decoration  event  group event_secondhouse  taofanghui)
	 */
	public GroupTask(Context context, NewHouseApplication newApplication,
                     String id, String type, String truename, String mobile) {
		super(context);
		loadingresid = 0;
		this.mApplication = newApplication;
		this.context = context;
		this.id = id;
		this.type = type;
		this.truename = truename;
		this.mobile = mobile;
	}

	/**
	 * @param type 	(anjd  kft  yykf  bespeak)
	 * @param freeParam money for anjd, otherwise the sign-up number
	 */
	public GroupTask(Context context, NewHouseApplication newApplication,
                     String id, String type, String truename, String mobile, String freeParam,
                     String date) {
		super(context);
		loadingresid = 0;
		this.mApplication = newApplication;
		this.context = context;
		this.id = id;
		this.type = type;
		this.truename = truename;
		this.mobile = mobile;
		// Only "anjd" reads freeParam as the loan amount. Every other type keeps it as signNo,
		// which yykf and bespeak parse with Integer.valueOf, so for those types it must be a
		// decimal integer string.
		if("anjd".equals(type)){
			this.money = freeParam;
		}else{
			this.signNo = freeParam;
		}
		// A null or empty date leaves signDate null, and bespeak passes it on as it is.
		if (!TextUtils.isEmpty(date)) {
			this.signDate = date;
		}
	}

	public void showToast(String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resid) {
		Toast.makeText(context, resid, Toast.LENGTH_SHORT).show();
	}

	public void setOnFinish(TaskFinishListener<CommonResultInfo> onFinish) {
		this.onFinish = onFinish;
	}

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo result) {
		// For NewHouseActSignUpActivity this returns before any dialog, toast, analytics event or
		// onFinish call, so that screen gets no feedback from this task.
		if (context instanceof NewHouseActSignUpActivity) {
			return;
		}
		// A null result counts as a failure, but onFinish is called only for a non-null result, so
		// the listener never hears about this case.
		if (null != result) {
			if (result.getResult() == 1) {
				// Every outcome is logged under the NewHouseDetailActivity name and the tlf title
				// string, whatever the type.
				AnalyticsAgent.onReportResult(NewHouseDetailActivity.class.getName(),
						id, context.getString(R.string.text_tlf_title), "成功");
				CustomDialogUtil.showNoticeDialog(context, result.getMsg(),
						context.getString(R.string.dialog_button_ok),
						confirmDialogListener);

			} else {
				AnalyticsAgent.onReportResult(NewHouseDetailActivity.class.getName(),
						id, context.getString(R.string.text_tlf_title), "失败");
				showToast(result.getMsg());
			}
			if (onFinish != null) {
				onFinish.onFinish(result);
			}
		} else {
			AnalyticsAgent.onReportResult(NewHouseDetailActivity.class.getName(),
					id, context.getString(R.string.text_tlf_title), "失败");
			showToast(R.string.text_failue_work);
		}
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws IOException {
		Call<CommonResultInfo> reslut;
		CommonResultInfo r = null;
		BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
		// The user id is read for every type, but only the signUp branches send it. userProfile
		// must be non-null here.
		String uid = mApplication.userProfile.getUserId();
		// type must be non-null. For example, "group" goes to signUp as "house" with no name. Both
		// "event" and "event_secondhouse" become "event_line". tlf, tjf, group and taofanghui send
		// a null name. An unmatched type returns null, which onAfterDoInBackgroup reports as a
		// failure.
		if (type.equals("house")) {
			reslut = service.signUp(id, "house", truename, mobile, uid);
			// execute() runs the call synchronously. Retrofit's body() is null for an unsuccessful
			// HTTP response, and that null reaches onAfterDoInBackgroup as a failure.
			r = reslut.execute().body();
		} else if (type.equals("tlf")) {
			reslut = service.signUp(id, "tlf", null, mobile, uid);
			r = reslut.execute().body();
		} else if (type.equals("tjf")) {
			reslut = service.signUp(id, "tjf", null, mobile, uid);
			r = reslut.execute().body();
		} else if (type.equals("coupon")) {
			reslut = service.signUp(id, type, truename, mobile, uid);
			r = reslut.execute().body();
		} else if (type.equals("decoration")) {
			reslut = service.signUp(id, type, truename, mobile, uid);
			r = reslut.execute().body();
		} else if (type.equals("event")||type.equals("event_secondhouse")) {
			reslut = service.signUp(id, "event_line", truename, mobile, uid);
			r = reslut.execute().body();
		} else if (type.equals("group")) {
			reslut = service.signUp(id, "house", null, mobile, uid);
			r = reslut.execute().body();
		} else if (type.equals("taofanghui")) {
			reslut = service.signUp(id, "taofanghui", null, mobile, uid);
			r = reslut.execute().body();
		} else if (type.equals("kft")) {
			// kft uses a separate endpoint that takes signNo and sends no user id.
			reslut = service.lineEventSignUp(id, truename, mobile, signNo);
			r = reslut.execute().body();
		} else if (type.equals("anjd")) {
			r = mApplication.getApi().anJiaDai(id, truename, money, mobile);
		} else if (type.equals("yykf")) {
			LookHouseAppointment lhap = new LookHouseAppointment();
			lhap.setA_h_id(id);
			lhap.setA_name(truename);
			lhap.setA_tel(mobile);
			// Integer.valueOf throws NumberFormatException when signNo is null or not numeric.
			lhap.setA_num(Integer.valueOf(signNo));
			try {
				r = mApplication.getApi().submitAppointLookHouse(lhap);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (type.equals("bespeak")) {
			LookHouseAppointment lhap = new LookHouseAppointment();
			lhap.setA_h_id(id);
			lhap.setA_name(truename);
			lhap.setA_tel(mobile);
			lhap.setA_num(Integer.valueOf(signNo));
			lhap.setA_date(signDate);
			r = mApplication.getApi().submitReserve(lhap);
		}
		return r;
	}





	@Override
	protected void onNetworkUnavailable() {
		super.onNetworkUnavailable();
		// Logs the same failure event as a failed request, after the base class's own handling.
		AnalyticsAgent.onReportResult(NewHouseDetailActivity.class.getName(),
				id, context.getString(R.string.text_tlf_title), "失败");
		Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
				.show();
	}
}
