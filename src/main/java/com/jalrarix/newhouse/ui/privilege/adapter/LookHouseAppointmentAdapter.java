/*
 * Shows each look-house appointment as a row with the house name, followed by the applicant's
 * name, phone and party size, each of these three after a label. The labels are read from
 * resources once in the constructor and reused for every row. Rows are recycled through a holder
 * stored in the view tag.
 */
package com.jalrarix.newhouse.ui.privilege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.LookHouseAppointment;

public class LookHouseAppointmentAdapter extends BaseListAdapter<LookHouseAppointment> {
	private LayoutInflater inflater;
	private String text_appoint_name_label;
	private String text_appoint_tel_label;
	private String text_appoint_people_num_label;


	public LookHouseAppointmentAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		// Resolved here rather than in getView, so each bind only concatenates strings; for
		// example, the tel label followed by the appointment's a_tel value.
		text_appoint_name_label = context.getResources().getString(R.string.text_appoint_name_label);
		text_appoint_tel_label = context.getResources().getString(R.string.text_appoint_tel_label);
		text_appoint_people_num_label = context.getResources().getString(R.string.text_appoint_people_num_label);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_lookhouse_appointment, null);
			holder = new ViewHolder();
			holder.appoint_house_name = (TextView) convertView.findViewById(R.id.appoint_house_name);
			holder.appoint_name = (TextView) convertView.findViewById(R.id.appoint_name);
			holder.appoint_phone = (TextView) convertView.findViewById(R.id.appoint_phone);
			holder.appoint_num = (TextView) convertView.findViewById(R.id.appoint_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LookHouseAppointment lookHouseAppointment = getItem(position);
		// All four texts are set on every bind, so a recycled row never shows the previous
		// appointment's values.
		holder.appoint_house_name.setText(lookHouseAppointment.getA_h_name());
		holder.appoint_name.setText(text_appoint_name_label + lookHouseAppointment.getA_name());
		holder.appoint_phone.setText(text_appoint_tel_label + lookHouseAppointment.getA_tel());
		holder.appoint_num.setText(text_appoint_people_num_label + lookHouseAppointment.getA_num());

		return convertView;
	}

	private static class ViewHolder {
		TextView appoint_house_name;
		TextView appoint_name;
		TextView appoint_phone;
		TextView appoint_num;
	}
}
