/*
 * Binds LookHouseAppointment items to list rows. The house name is shown as is, while the person's
 * name, phone and party size each get a label string in front. The three labels are read once in
 * the constructor and reused for every row. A ViewHolder kept as the row's tag means the child
 * views are looked up by id only when a row is first inflated, not each time a recycled row is
 * rebound.
 */
package com.jalrarix.library.ui.privilege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.LookHouseAppointment;

public class LookHouseAppointmentAdapter extends BaseListAdapter<LookHouseAppointment> {
    /**
     * Created once from the constructor's context and used for every row that getView inflates.
     */
    private LayoutInflater inflater;
    private String text_appoint_name_label;
    private String text_appoint_tel_label;
    private String text_appoint_people_num_label;

    public LookHouseAppointmentAdapter(Context ctx) {
        super(ctx);
        inflater = LayoutInflater.from(ctx);
        // Labels are fetched from resources here, once per adapter, so binding a row only joins
        // strings; the row shows the label followed directly by the value, with nothing added
        // between them.
        text_appoint_name_label = ctx.getResources().getString(R.string.text_appoint_name_label);
        text_appoint_tel_label = ctx.getResources().getString(R.string.text_appoint_tel_label);
        text_appoint_people_num_label = ctx.getResources().getString(R.string.text_appoint_people_num_label);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no row to reuse, so the layout is inflated and its
        // four text views are found and cached in a new holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_lookhouse_appointment, null);
            holder = new ViewHolder();
            holder.appoint_house_name = convertView.findViewById(R.id.appoint_house_name);
            holder.appoint_name = convertView.findViewById(R.id.appoint_name);
            holder.appoint_phone = convertView.findViewById(R.id.appoint_phone);
            holder.appoint_num = convertView.findViewById(R.id.appoint_num);
            convertView.setTag(holder);
        } else {
            // Rows that reach this branch were built by the branch above, which always set a
            // ViewHolder as the tag, so the cast holds for rows this adapter created.
            holder = (ViewHolder) convertView.getTag();
        }

        LookHouseAppointment appointment = getItem(position);
        holder.appoint_house_name.setText(appointment.getA_h_name());
        // Java string concatenation turns a null value into the text "null", so the label is
        // always shown even when the field is missing.
        holder.appoint_name.setText(text_appoint_name_label + appointment.getA_name());
        holder.appoint_phone.setText(text_appoint_tel_label + appointment.getA_tel());
        holder.appoint_num.setText(text_appoint_people_num_label + appointment.getA_num());
        return convertView;
    }

    /**
     * Caches the four text views of one row so rebinding a recycled row skips findViewById.
     */
    private static class ViewHolder {
        TextView appoint_house_name;
        TextView appoint_name;
        TextView appoint_phone;
        TextView appoint_num;
    }
}
