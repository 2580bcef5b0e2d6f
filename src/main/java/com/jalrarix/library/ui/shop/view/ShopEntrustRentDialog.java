/*
 * Hosts a ShopEntrustRentView in a dialog and passes it the two ids on each show. The dialog
 * closes when the view reports result 1 or when the close control is tapped.
 */
package com.jalrarix.library.ui.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrarix.library.R;

public class ShopEntrustRentDialog extends Dialog {

    private ShopEntrustRentView shopEntrustRentView;
    private String id_2;
    private String s_id;

    public ShopEntrustRentDialog(Context context, String id, String sId) {
        super(context, R.style.CompatDialog);
        this.id_2 = id;
        this.s_id = sId;
    }

    @Override
    public void show() {
        super.show();

        // This must follow super.show(). Dialog runs onCreate on the first show, and that is where
        // shopEntrustRentView is assigned. Repeating the call on each show also refreshes the
        // phone field, which depends on login state.
        shopEntrustRentView.setData(id_2, s_id);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_entrust_rent_dialog);
        shopEntrustRentView = (ShopEntrustRentView) findViewById(R.id.shop_entrust_rent_view);
        findViewById(R.id.shop_entrust_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shopEntrustRentView.setFinishListener(new ShopEntrustRentView.FinishListener() {
            @Override
            public void onFinish(int result) {
                // Any other result leaves the dialog open, so the form can be submitted again.
                if (1 == result) {
                    dismiss();
                }
            }
        });
    }
}
