/*
 * Edits an existing quick reply or adds a new one, depending on whether an AutoReplyResponse
 * arrived in the launching intent. The screen keeps a trimmed-length counter and the submit
 * button's colour in step with the text field. On submit, a blocking POST runs on an IO thread,
 * and its parsed result or a fallback message is handled on the main thread. On success it posts
 * an RxBus event so other screens can refresh, then closes.
 */
package com.lanberen.nimlibrary.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanberen.nimlibrary.bean.AutoReplyResponse
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.bean.OperationResponse
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.util.OKHttpUtils
import com.lanberen.nimlibrary.util.OtherUtils
import com.lanberen.nimlibrary.util.PDUtils
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimuilibrary.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 设置-快捷回复-编辑
 */
class AutoReplyEditActivity : AppCompatActivity() {

    /**
     * Null means add mode, and non-null means edit mode. This choice decides the title, the
     * request target and the parameters sent.
     */
    private var editBean: AutoReplyResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the status bar mode is set before the window content
        // is created.
        OtherUtils.setMstatusBarDarkMode(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_autoreply_edit)
        BarUtils.setStatusBarColor(this, Color.argb(0, 0, 0, 0))

        // The extra is read twice, and the cast happens only when the extra is present. Without
        // the extra, the screen opens in add mode.
        editBean = if (intent.getSerializableExtra("AutoReplyResponse") == null) null else intent.getSerializableExtra("AutoReplyResponse") as AutoReplyResponse

        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = if (editBean!=null) "编辑快捷回复" else "添加快捷回复"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<EditText>(R.id.ed_autoreply_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the trimmed length, so "  hi  " displays 2/50.
                findViewById<TextView>(R.id.tv_autoreply_num).text = "${s.toString().trim().length}/50"
                // An orange background marks non-blank text and gray marks blank text. This is
                // only visual, because the click handler repeats the blank check itself.
                findViewById<TextView>(R.id.tv_autoreply_commit).setBackgroundResource(if (s.toString().trim().isNotEmpty()) R.drawable.shape_rounded_solid_orange else R.drawable.shape_rounded_solid_gray)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Pre-filling happens after the watcher is registered, so afterTextChanged fires and sets
        // the counter and button colour for the existing reply.
        editBean?.let {
            findViewById<EditText>(R.id.ed_autoreply_edit).setText(it.reply)
        }
        findViewById<TextView>(R.id.tv_autoreply_commit).setOnClickListener {
            // 没有填
            val text = findViewById<EditText>(R.id.ed_autoreply_edit).text.toString()
            // Blank or whitespace-only input is ignored without a message.
            if (text.trim().isEmpty()) return@setOnClickListener
            if (editBean!=null) {			// 编辑快捷回复
                val urlHost = "https://im-api.example/api/"
                val updataAutoReply = "5cde070f21bd2"
                PDUtils.getInstance().show(this@AutoReplyEditActivity)
                // The empty string only starts the chain, and the real work happens in map on the
                // IO thread. Map emits an OperationResponse when a body was read, or otherwise a
                // fallback String, so the subscriber dispatches on type.
                Observable.just("")
                        .map {
                            val map = hashMapOf<String, String>()
                            // Edit mode identifies the record by its id. Add mode sends the user
                            // account instead.
                            map["replyId"] = editBean!!.id.toString()
                            // The text sent here is untrimmed, even though the counter and blank
                            // check use the trimmed value.
                            map["reply"] = findViewById<EditText>(R.id.ed_autoreply_edit).text.toString()
                            val response = OKHttpUtils.getInstance().okHttpClient.let { client ->
                                OKHttpUtils.syncPost(client, urlHost+updataAutoReply, map, hashMapOf())
                            }
                            response?.body()?.string()?.let { bodyJson ->
                                GsonUtils.fromJson(bodyJson, OperationResponse::class.java)
                            } ?: "网络异常，请稍后再试"
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            PDUtils.getInstance().dismiss()
                            // The loading dialog is dismissed on every outcome before the result
                            // is inspected.
                            when (it) {
                                is OperationResponse -> {
                                    // A code of 1 counts as success. The event is posted and the
                                    // screen finishes, and the server message is toasted whatever
                                    // the code.
                                    if (it.code==1) {
                                        RxBus.getDefault().post(ObserveResponse("", ObserveResponseType.AutoEditAdd))
                                        finish()
                                    }
                                    ToastUtils.showShort(it.msg)
                                }
                                is String -> {
                                    // This branch only receives the non-empty fallback from map,
                                    // so the check always passes here.
                                    if (it.isNotEmpty()) {
                                        ToastUtils.showShort(it)
                                    }
                                }
                            }
                        }, {
                            // Any exception thrown inside map, such as a parse failure, arrives
                            // here instead of the success handler.
                            PDUtils.getInstance().dismiss()
                            ToastUtils.showShort("网络异常，请稍后重试")
                        }, {}) {}
            } else {												// 添加快捷回复
                val saveAutoReply = "5cdb8596894e4"
                val urlHost = "https://im-api.example/api/"
                PDUtils.getInstance().show(this@AutoReplyEditActivity)
                Observable.just("")
                        .map {
                            val map = hashMapOf<String, String>()
                            // The account is taken from the first element of the pair returned by
                            // UserManager.
                            map["accid"] = UserManager.getUserAccount().first
                            map["reply"] = findViewById<EditText>(R.id.ed_autoreply_edit).text.toString()
                            val response = OKHttpUtils.getInstance().okHttpClient.let { client ->
                                OKHttpUtils.syncPost(client, urlHost+saveAutoReply, map, hashMapOf())
                            }
                            response?.body()?.string()?.let { bodyJson ->
                                GsonUtils.fromJson(bodyJson, OperationResponse::class.java)
                            } ?: "网络异常，请稍后再试"
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            PDUtils.getInstance().dismiss()
                            when (it) {
                                is OperationResponse -> {
                                    if (it.code==1) {
                                        // Adding uses the same AutoEditAdd event type as editing,
                                        // so listeners refresh the same way after either action.
                                        RxBus.getDefault().post(ObserveResponse("", ObserveResponseType.AutoEditAdd))
                                        finish()
                                    }
                                    ToastUtils.showShort(it.msg)
                                }
                                is String -> {
                                    if (it.isNotEmpty()) {
                                        ToastUtils.showShort(it)
                                    }
                                }
                            }
                        }, {
                            PDUtils.getInstance().dismiss()
                            ToastUtils.showShort("网络异常，请稍后重试")
                        }, {}) {}
            }
        }
    }
}
