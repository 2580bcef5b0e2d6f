/*
 * Shows a two-box price range in a search bar list and keeps the bound SearchBarItem in step with
 * it. bind splits the item's value at its first comma into the from and to boxes. The shared
 * watcher then writes every edit back as value "from,to" and name "from-to", or as empty strings
 * when both boxes are empty. Focus changes on either box go, with the bound item, to the
 * registered CustomFocusListener.
 */
package com.jalrarix.library.searchbar.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.searchbar.SearchBarItem;

public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {
    private EditText from;
    private EditText to;
    private CustomFocusListener customFocusListener;
    /**
     * Set by bind and written by the watcher, so neither box may change its text before the first
     * bind.
     */
    private SearchBarItem searchBarItem;

    public CustomViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.map_search_custom_price, parent, false));
        from = itemView.findViewById(R.id.price_from);
        to = itemView.findViewById(R.id.price_to);
        from.setOnFocusChangeListener(this);
        to.setOnFocusChangeListener(this);
        // One watcher for both boxes: either edit updates the value and the name.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = from.getText().toString() + "," + to.getText().toString();
                // Only two empty boxes give exactly ",", which is stored as empty. One empty box
                // keeps the comma: from "100" and to "" give value "100," and name "100-".
                if(",".equals(value)){
                    searchBarItem.setValue("");
                    searchBarItem.setName("");
                }else{
                    searchBarItem.setValue(value);
                    searchBarItem.setName(from.getText().toString() + "-" + to.getText().toString());
                }
            }
        };
        from.addTextChangedListener(watcher);
        to.addTextChangedListener(watcher);
    }

    public void bind(SearchBarItem searchBarItem) {
        this.searchBarItem = searchBarItem;
        String value = this.searchBarItem.getValue();
        String min = "";
        String max = "";
        // Only the first comma splits, so "100,200" gives min "100" and max "200". A value with no
        // comma leaves both empty, and the watcher then rewrites the item's value and name to
        // empty.
        if(!TextUtils.isEmpty(value) && !value.equals(",")){
            int split = value.indexOf(",");
            if (split != -1) {
                min = value.substring(0, split);
                if (value.length()>split+1) {
                    max = value.substring(split+1);
                }
            }
        }
        // The setText calls below fire the watcher, which writes back into the item just bound.
        to.clearFocus();
        from.clearFocus();
        from.setText(min);
        to.setText(max);
    }

    public void setOnFocusChangeListener(CustomFocusListener customFocusListener) {
        this.customFocusListener = customFocusListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (customFocusListener != null) {
            customFocusListener.onFocusChange(v, hasFocus, searchBarItem);
        }
    }

    public void clearFocus() {
        from.clearFocus();
        to.clearFocus();
    }

    public interface CustomFocusListener {
        void onFocusChange(View v, boolean hasFocus, SearchBarItem bindItem);
    }
}
