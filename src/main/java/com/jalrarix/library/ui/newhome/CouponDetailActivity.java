/*
 * Shows one coupon's details from a PromotionDetail passed as a serializable intent extra under
 * PromotionDetailInfo. preparedCreate sets the layout and back button, and initView looks up the
 * views. initData fills the views, marks the coupon's status with a stamp image, and wires a
 * button that copies the coupon number to the clipboard. A missing or unreadable extra shows an
 * error toast and closes the screen.
 */
package com.jalrarix.library.ui.newhome;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.PromotionDetail;

/**
 * 优惠详情
 */

public class CouponDetailActivity extends BaseCommonActivity {

    /**
     * Extra key callers must use for the PromotionDetail; initData reads it with
     * getSerializableExtra.
     */
    public static final String PromotionDetailInfo = "PromotionDetailInfo";


    private TextView title;
    private TextView date;
    private TextView money;
    private TextView limite;
    private TextView coupon_number;

    private TextView use_distrubition;

    private ImageView statusImageView;
    private Button copyButton;



    private PromotionDetail promotionDetail;

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.activity_coupon_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
        HeadNavigateViewNew headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener((view) -> finish());
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        date = (TextView) findViewById(R.id.date);
        money = (TextView) findViewById(R.id.money);
        limite = (TextView) findViewById(R.id.limite);
        coupon_number = (TextView) findViewById(R.id.coupon_number);


        use_distrubition = (TextView) findViewById(R.id.use_distrubition);

        statusImageView = (ImageView) findViewById(R.id.status);
        copyButton = (Button) findViewById(R.id.copy);
    }

    @Override
    protected void initData() {
        try {
            // If the cast or the extra read throws, promotionDetail stays null, so the null check
            // below also runs and returns.
            promotionDetail = (PromotionDetail) getIntent().getSerializableExtra(PromotionDetailInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CouponDetailActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
            finish();
        }

        // finish() does not stop this method, so the return is needed before any field of
        // promotionDetail is read.
        if(promotionDetail == null){
            Toast.makeText(CouponDetailActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        title.setText(promotionDetail.getPromotion_name());
        date.setText(promotionDetail.getPromotion_dateDesc());
        money.setText(promotionDetail.getPromotion_desc());
        limite.setText(promotionDetail.getPromotion_rangerDesc());

        // Appends the number to whatever label text the view already holds from the layout.
        coupon_number.setText(coupon_number.getText() + promotionDetail.getPromotion_number());

        use_distrubition.setText(promotionDetail.getPromotion_instructions());

        // Status "2" and "3" each get their own stamp image; any other value leaves the image view
        // as the layout set it.
        String status = promotionDetail.getPromotion_status();
        if (status.equals("2")) {
            statusImageView.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.icon_ylq_big));
            statusImageView.setVisibility(View.VISIBLE);

        } else if (status.equals("3")) {
            statusImageView.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.icon_ysx_big));
            statusImageView.setVisibility(View.VISIBLE);

        }

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) CouponDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw coupon number, without the label that is prefixed in
                // coupon_number's text.
                ClipData clip = ClipData.newPlainText("优惠卷号", promotionDetail.getPromotion_number());
                cmb.setPrimaryClip(clip);
                Toast.makeText(CouponDetailActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
