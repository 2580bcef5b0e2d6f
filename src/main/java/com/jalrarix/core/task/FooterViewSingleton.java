/*
 * Lazily inflates one "no more data" TextView and keeps it in a static field for the whole
 * process. getInstance creates it on the first call using that call's context, and later calls
 * ignore their context. getmFooterView returns null until that first call.
 */
package com.jalrarix.core.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalrarix.core.R;

public class FooterViewSingleton {

    private static FooterViewSingleton mFooterViewSingleton = null;
    private static TextView mFooterView;

    private FooterViewSingleton(Context context){
        mFooterView = (TextView)(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.no_more_data_view, null));
    }

    public static FooterViewSingleton getInstance(Context context){
        if (mFooterViewSingleton == null){
            mFooterViewSingleton = new FooterViewSingleton(context);
        }
        return mFooterViewSingleton;
    }

    public static TextView getmFooterView(){
        return mFooterView;
    }
}
