/*
 * Shows one coupon from a PromotionDetail passed in the starting Intent, and lets the user copy
 * its number to the clipboard. preparedCreate sets the layout and the back button, initView looks
 * up the views, and initData fills them. initData needs initView to have run first, because it
 * writes into the view fields that initView assigns. If the extra is missing or cannot be read, a
 * short toast is shown and the activity finishes without filling any view.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.taofang.net.model.PromotionDetail;

public class CouponDetailActivity extends BaseCommonActivity {

    /**
     * Extra key under which callers must put a Serializable PromotionDetail for initData to read.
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
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById here and in initView, or the lookups return
        // null.
        setContentView(R.layout.activity_coupon_detail);
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
        // getSerializableExtra plus the cast can throw if the extra holds another type. The catch
        // then finishes the activity instead of letting it crash.
        try {
            promotionDetail = (PromotionDetail) getIntent().getSerializableExtra(PromotionDetailInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "数据有误",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        // Also covers an Intent that has no such extra at all. The return stops the views from
        // being filled for an activity that is already finishing.
        if (promotionDetail == null) {
            Toast.makeText(this, "数据有误",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        title.setText(promotionDetail.getPromotion_name());
        date.setText(promotionDetail.getPromotion_dateDesc());
        money.setText(promotionDetail.getPromotion_desc());
        limite.setText(promotionDetail.getPromotion_rangerDesc());
        // Appends the number to the label already in the layout rather than replacing it. For
        // example, a label "No." and number "123" show "No.123".
        coupon_number.setText(coupon_number.getText() + promotionDetail.getPromotion_number());
        use_distrubition.setText(promotionDetail.getPromotion_instructions());
        String status = promotionDetail.getPromotion_status();
        // Only status "2" and "3" set and show a badge image. Any other status leaves the image
        // view as the layout defines it.
        if (status.equals("2")) {
            statusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_ylq_big));
            statusImageView.setVisibility(View.VISIBLE);
        } else if (status.equals("3")) {
            statusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_ysx_big));
            statusImageView.setVisibility(View.VISIBLE);
        }
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number again from promotionDetail at click time. The listener is only
                // attached after the null check above, so promotionDetail is set by then.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("优惠卷号", promotionDetail.getPromotion_number());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(CouponDetailActivity.this, "已复制到粘贴板",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
