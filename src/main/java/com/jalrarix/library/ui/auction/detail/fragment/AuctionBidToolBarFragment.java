/*
 * Shows the bidding toolbar at the bottom of an auction page, built from the AuctionInfo passed in
 * by instance(). onCreateView splits the comma-separated bid increment into steps, shows the
 * selected step, and builds a popup list of the steps when there is more than one. Tapping the
 * prompt opens a confirm dialog showing the current price plus the step; confirming runs
 * AuctionBidTask, which sends that total over Retrofit. On success it shows a result dialog that
 * mHandler closes a second later, and it reports the chosen step index to OnBidOverListener. The
 * phone view dials the listing's telephone, or the contact mobile when the telephone is empty.
 */
package com.jalrarix.library.ui.auction.detail.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.PopSimpleAdapter;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.RMBFormatter;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.ConfirmDialog;
import com.jalrarix.library.ui.views.CustomPopWindow;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class AuctionBidToolBarFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which onSaveInstanceState stores the selected step index.
     */
    public static final String CUR_PRICE_INDEX = "cur_price_index";
    /**
     * Message code with two uses: mHandler closes the result dialog on it, and it is the what of
     * the message passed to OnBidOverListener.
     */
    private static final int HANDLE_DISMISS_BID_RESULT = 201;
    private AuctionInfo mAuctionInfo;
    private TextView mPhoneImageView;
    private TextView mPromptTextView;
    private RelativeLayout vSelectPrice;
    private TextView mAddPriceTextView;

    /**
     * Increment in yuan parsed from the selected step. While it is 0, onClick shows a toast
     * instead of the bid dialog.
     */
    private int mAddPrice = 0;
    /**
     * Total bid computed by showBidDialog and read by AuctionBidTask.onDoInBackgroup, so a bid
     * task must be started only after showBidDialog has set it.
     */
    private long bidConfirmPrice = 0;
    private View view;

    /**
     * Index into incremtStepStr for the selected step, sent to OnBidOverListener after a
     * successful bid.
     */
    private int curPriceIndex;

    /**
     * Stores the AuctionInfo under "data"; onCreateView reads it back from the arguments under the
     * same key.
     */
    public static AuctionBidToolBarFragment instance(AuctionInfo auctionInfo) {
        AuctionBidToolBarFragment fragment = new AuctionBidToolBarFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", auctionInfo);
        fragment.setArguments(b);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            curPriceIndex = savedInstanceState.getInt(CUR_PRICE_INDEX, 0);
        }
        mAuctionInfo = (AuctionInfo) getArguments().getSerializable("data");
        curPriceIndex = mAuctionInfo.getCurPriceIndex();
        activity = getActivity();
        if (null == mAuctionInfo && null != activity) {
            activity.finish();
        }
        view = inflater.inflate(R.layout.fragment_auction_bidable_bottom_toolbar, container, false);
        vSelectPrice = view.findViewById(R.id.rl_price_range);
        mPromptTextView = view.findViewById(R.id.tlt_bid_prompt);
        mAddPriceTextView = view.findViewById(R.id.txt_price_range);
        mPhoneImageView = view.findViewById(R.id.img_phone);
        mPromptTextView.setOnClickListener(this);
        mPhoneImageView.setOnClickListener(this);

        String bidIncrement = mAuctionInfo.getBidIncrement();
        if (bidIncrement != null) {
            // For example, "100,200,500" gives three steps; with index 1, mAddPrice becomes 200
            // and the label reads "200 元".
            incremtStepStr = bidIncrement.split(",");
            if (incremtStepStr != null && incremtStepStr.length > 0) {
                // An index past the end falls back to the first step: index 3 with three steps
                // becomes 0.
                curPriceIndex = curPriceIndex < incremtStepStr.length ? curPriceIndex : 0;
                // An empty step, such as the piece from "" or "100,,200", is not parsed: mAddPrice
                // stays 0 and the label stays empty.
                if (!TextUtils.isEmpty(incremtStepStr[curPriceIndex])) {
                    mAddPrice = Integer.parseInt(incremtStepStr[curPriceIndex]);
                    mAddPriceTextView.setText(incremtStepStr[curPriceIndex] + " 元");
                }
                // The popup and the click listener on vSelectPrice are set up only for two or more
                // steps, so a single step cannot be changed.
                if (incremtStepStr.length > 1) {
                    View viewContent = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_list, null);
                    handleListView(viewContent, incremtStepStr);
                    // The popup spans the screen width and is three 55dp rows tall. Its dismiss
                    // listener restores the window alpha that onClick lowered to 0.7, and it
                    // clears the label's selected state.
                    mListPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                            .setView(viewContent)
                            .setOnDissmissListener(() -> {
                                if (activity != null) {
                                    Window window = activity.getWindow();
                                    WindowManager.LayoutParams params = window.getAttributes();
                                    params.alpha = 1f;
                                    window.setAttributes(params);
                                }
                                if (mAddPriceTextView != null) {
                                    mAddPriceTextView.setSelected(false);
                                }
                            })
                            .size(ScreenUtil.getScreenWidth(getContext().getApplicationContext()), ScreenUtil.dip2px(getContext().getApplicationContext(), 55) * 3)
                            .create();
                    vSelectPrice.setOnClickListener(this);
                }
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated fragment find the selected step under CUR_PRICE_INDEX.
        outState.putInt(CUR_PRICE_INDEX, curPriceIndex);
    }

    /**
     * Steps shared by onCreateView and the popup list's click handler.
     */
    private String[] incremtStepStr;
    private CustomPopWindow mListPopWindow;// 下拉列表弹窗

    /**
     * Fills the popup's vertical RecyclerView with the steps, using a light divider that is not
     * drawn after the last row. A row tap selects that step and closes the popup.
     */
    private void handleListView(View contentView, String[] incremtStepStr) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        CatchLinearLayoutManager mLayoutManager = new CatchLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerDividerDecoration dividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#EEEEEE"), ScreenUtil.dip2px(getContext().getApplicationContext(), 0.5f));
        dividerDecoration.setExcludeLast(true);
        recyclerView.addItemDecoration(dividerDecoration);
        PopSimpleAdapter adapter = new PopSimpleAdapter();
        adapter.setOnPopItemClickListener((index) -> {
            // The index changes even when the chosen entry is empty, while mAddPrice keeps its
            // earlier value.
            curPriceIndex = index;
            if (mListPopWindow != null) {
                mListPopWindow.dissmiss();
            }
            if (incremtStepStr.length > curPriceIndex) {
                // An empty entry is not parsed: the increment and its label stay as they were.
                if (!TextUtils.isEmpty(incremtStepStr[curPriceIndex])) {
                    mAddPrice = Integer.parseInt(incremtStepStr[curPriceIndex]);
                    mAddPriceTextView.setText(incremtStepStr[curPriceIndex] + " 元");
                }
            }
        });
        adapter.setData(Arrays.asList(incremtStepStr));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes the result dialog when the delayed message from onAfterDoInBackgroup arrives. An
     * IllegalArgumentException from dismiss is printed rather than thrown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLE_DISMISS_BID_RESULT) {
                if (resultDialog != null && resultDialog.isShowing()) {
                    try {
                        resultDialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the view id among the phone view, the bid prompt and the price range.
        int i = v.getId();
        if (i == R.id.img_phone) {
            // Prefers the telephone and falls back to the contact mobile when the telephone is
            // empty.
            if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
            } else {
                TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
            }
        } else if (i == R.id.tlt_bid_prompt) {
            AnalyticsAgent.onCustomClick(AuctionDetailActivity.class.getName(), "tfpjpxq-jjqan", null);
            // A bid can start only once a positive increment has been parsed from a step.
            if (mAddPrice > 0) {
                showBidDialog();
            } else {
                Toast.makeText(getContext().getApplicationContext(), "加价幅度不能小于0", Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.rl_price_range) {
            // Toggles the label's selected state, dims the window to alpha 0.7, and shows the step
            // list at the bottom of vSelectPrice.
            if (mListPopWindow != null && vSelectPrice != null) {
                mAddPriceTextView.setSelected(!mAddPriceTextView.isSelected());
                if (activity != null) {
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = 0.7f;
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setAttributes(params);
                }
                mListPopWindow.showAtLocation(vSelectPrice, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private ConfirmDialog confirmDialog;
    /**
     * Host activity, set in onCreateView and fetched again in showBidDialog and after a successful
     * bid if it is still null.
     */
    private Activity activity;

    /**
     * Computes the bid as the current price plus the step; for example, 1,000,000 plus 500 gives
     * 1,000,500. It then shows the increment and the total, in units of 10,000 yuan, in a confirm
     * dialog.
     */
    private void showBidDialog() {
        bidConfirmPrice = mAddPrice + mAuctionInfo.getNowPrice();
        StringBuilder bidConfirmBuilder = new StringBuilder();
        bidConfirmBuilder
                .append("本次加价 : ")
                .append(mAddPrice)
                .append("元")
                .append("\n")
                .append("您当前的出价金额 : ")
                .append(RMBFormatter.toWan(bidConfirmPrice, "万元"));
        if (activity == null) {
            activity = getActivity();
        }
        // With no host activity the method returns without showing a dialog or bidding.
        if (activity == null) {
            return;
        }

        confirmDialog = new ConfirmDialog(activity, true);
        // Not cancelable, so the dialog closes only through its own buttons.
        confirmDialog.setCancelable(false);
        confirmDialog.showConfirmDilaog(
                bidConfirmBuilder.toString(),
                new ConfirmDialog.DialogListener() {
                    @Override
                    public void ok() {
                        // Closes the confirm dialog before starting the task, which shows the
                        // auction_bidding string while it loads.
                        confirmDialog.dismiss();
                        if (activity != null) {
                            new AuctionBidTask(activity, R.string.auction_bidding).execute();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                },
                "确认出价");
    }

    private TextView msgView;
    private Dialog resultDialog;

    /**
     * onDoInBackgroup makes the blocking bid call, and onAfterDoInBackgroup receives its BaseRoot
     * to show the outcome.
     */
    private class AuctionBidTask extends CommonAsyncTask<BaseRoot> {
        /**
         * Field initializers run after the super constructor, so this.context is whatever
         * CommonAsyncTask's constructor assigned.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(this.context, R.style.dialog);

        public AuctionBidTask(Context context, int loadingresid) {
            super(context, loadingresid);
            this.loadingresid = loadingresid;
            initLoadDialog(this.loadingresid);
        }

        /**
         * 是否加载缺省的进度框
         **/
        private void initLoadDialog(int loadingresid) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) // 如果异步任务所在的Activity已经finish则不再加载进度框
                    this.loadingresid = 0;
            }
            if (loadingresid != 0) {
                dialog.setResId(loadingresid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot resultBean) {
            // A null result, including Retrofit's null body for a non-2xx response, is reported as
            // an unstable network.
            if (resultBean == null) {
                ActivityUtil.showToast(context, "网络不稳定，请稍后再试!");
            } else if (1 == resultBean.getResult()) {
                String resultStr = "出价成功";
                if (!TextUtils.isEmpty(resultBean.getMsg())) {
                    resultStr = resultBean.getMsg();
                }
                // The result dialog is built once and reused; later successes only replace its
                // message text.
                if (resultDialog == null) {
                    if (activity == null) {
                        activity = getActivity();
                    }
                    if (activity != null) {
                        resultDialog = new Dialog(activity);
                    } else {
                        return;
                    }
                    resultDialog.setContentView(R.layout.dialog_toast_layout);
                    resultDialog.setCancelable(false);
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    WindowManager.LayoutParams params = resultDialog.getWindow()
                            .getAttributes();
                    // The dialog is three quarters of the screen width: 1080 pixels gives 1080 -
                    // 270 = 810.
                    params.width = width - (width / 4);
                    resultDialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                    resultDialog.getWindow().setAttributes(params);
                    resultDialog.getWindow().setGravity(Gravity.CENTER);

                    msgView = (TextView) resultDialog.findViewById(R.id.msg);
                    msgView.setText(resultStr);
                } else {
                    msgView = (TextView) resultDialog.findViewById(R.id.msg);
                    msgView.setText(resultStr);
                }

                try {
                    resultDialog.show();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Closes the result dialog about 1000 ms later through mHandler.
                mHandler.sendEmptyMessageDelayed(HANDLE_DISMISS_BID_RESULT, 1000);
                if (onBidOverListener != null) {
                    // The listener gets a message whose bundle holds curPriceIndex under
                    // "BIDDING_SELECT_PRICE_INDEX".
                    Message msg = new Message();
                    msg.what = HANDLE_DISMISS_BID_RESULT;
                    Bundle bundle = new Bundle();
                    bundle.putInt("BIDDING_SELECT_PRICE_INDEX", curPriceIndex);
                    msg.setData(bundle);
                    onBidOverListener.onBidOver(msg);
                }
            } else {
                // Any other result code shows the server's message as a toast.
                ActivityUtil.showToast(context, resultBean.getMsg());
            }
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            String recProductNo = mAuctionInfo.getProductNo();
            // Sends the total computed by showBidDialog as a decimal string, for example
            // "1000500".
            String bidPrice = bidConfirmPrice + "";

            TaofangPaiUrlProtectedService service = RetrofitSingleton.create(TaofangPaiUrlProtectedService.class);

            Call<BaseRoot> call = service.auctionBid(
                    UserProfile.instance().getUserId("-1"),
                    recProductNo,
                    bidPrice);
            // A synchronous call, made here in the background step. An IOException is declared and
            // propagates to CommonAsyncTask.
            Response<BaseRoot> response = call.execute();
            return response.body();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the progress dialog also finishes the host activity.
            super.onDialogCancel();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
        }
    }

    private OnBidOverListener onBidOverListener;

    /**
     * Without a listener, a successful bid still shows the result dialog, but no one is notified.
     */
    public void setOnBidOverListener(OnBidOverListener onBidOverListener) {
        this.onBidOverListener = onBidOverListener;
    }

    public interface OnBidOverListener {
        void onBidOver(Message msg);
    }
}
