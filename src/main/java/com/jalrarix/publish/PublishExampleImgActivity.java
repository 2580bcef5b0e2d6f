package com.jalrarix.publish;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.library.ui.base.BaseCompatActivity;

/**
 * Example picture of a document to photograph for a listing: "example_num" 1 is the property
 * certificate, 2 the owner's ID card. A tap anywhere closes it.
 */
public class PublishExampleImgActivity extends BaseCompatActivity {

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_example_img);
    }

    @Override
    protected void initView() {
        int exampleNum = getIntent().getIntExtra("example_num", 1);
        ImageView image = findViewById(R.id.iv_example);
        TextView title = findViewById(R.id.tv_example_title);
        if (exampleNum == 2) {
            image.setImageResource(R.drawable.publish_example_id_card);
            title.setText("身份证示例");
        } else {
            image.setImageResource(R.drawable.publish_example_certificate);
            title.setText("房产证示例");
        }
        findViewById(R.id.example_root).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
