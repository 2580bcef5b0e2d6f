/*
 * Shows the current account's list of quick auto-replies and lets entries be deleted or new ones
 * added. On creation the list is fetched over HTTP on an IO thread, then parsed on the main thread
 * into a shared ArrayList that the adapter renders. It is fetched again whenever an AutoEditAdd
 * event arrives on the RxBus. Deleting goes through the adapter's callback, which posts the reply
 * id and then removes the matching row from that same list. An empty-state layout is shown or
 * hidden after each list change, and both long-lived subscriptions are disposed in onDestroy.
 */
package com.lanberen.nimlibrary.ui.activity

import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import com.lanberen.nimlibrary.bean.AutoReplyResponse
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.bean.OperationResponse
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.ui.adapter.AutoReplyListAdapter
import com.lanberen.nimlibrary.util.OKHttpUtils
import com.lanberen.nimlibrary.util.OtherUtils
import com.lanberen.nimlibrary.util.PDUtils
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimuilibrary.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers


import org.json.JSONObject

class AutoReplyListActivity : AppCompatActivity() {

    /**
     * Holds the latest fetch subscription; each refreshData call replaces it, and onDestroy
     * disposes whatever it holds at that point.
     */
    private var disposable: Disposable?=null
    /**
     * Bus subscription created once in loadData and kept until onDestroy.
     */
    private var busDisposable: Disposable?=null
    /**
     * Backing list passed by reference to the adapter, so every in-place change here must be
     * followed by a notify call on the adapter.
     */
    private val autoReplyResponses by lazy { ArrayList<AutoReplyResponse>() }
    private val adapter: AutoReplyListAdapter by lazy {
        AutoReplyListAdapter(autoReplyResponses, object : AutoReplyListAdapter.DeleteAutoReplyListener {
            override fun delete(replyId: String) {
                PDUtils.getInstance().show(this@AutoReplyListActivity)
                // The empty item only triggers map, so the blocking POST runs on the IO scheduler
                // chosen below rather than on the main thread.
                Observable.just("")
                        .map {
                            val hashMap = HashMap<String, String>()
                            hashMap["replyId"] = replyId
                            val response = OKHttpUtils.syncPost(OKHttpUtils.getInstance().okHttpClient, "http://im.example/api/5cdb8627c836e", hashMap, HashMap())
                            // The map yields either a parsed OperationResponse or a plain message
                            // String, and the subscriber switches on that type. A null response
                            // and a null body both yield the same message.
                            if (response == null) {
                                "网络异常，请稍后再试"
                            } else {
                                val resp = response.body()?.string()
                                if (resp != null) {
                                    GsonUtils.fromJson(resp, OperationResponse::class.java)
                                } else {
                                    "网络异常，请稍后再试"
                                }
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            PDUtils.getInstance().dismiss()
                            when (it) {
                                is OperationResponse -> {
                                    // Code 1 counts as success; any other code still shows the
                                    // server msg but leaves the list untouched.
                                    if (it.code == 1) {
                                        var index=-1
                                        // Ids are compared as strings against the replyId passed
                                        // in, and every entry is scanned, so with duplicate ids
                                        // the last match is removed. Example: ids [3,7,9] with
                                        // replyId "7" give index 1.
                                        autoReplyResponses.forEachIndexed { position, autoReplyResponse ->
                                            if (autoReplyResponse.id.toString()==replyId) {
                                                index = position
                                            }
                                        }
                                        // If the row is already gone locally, nothing is removed,
                                        // but the toast below still shows.
                                        if (index!=-1) {
                                            autoReplyResponses.removeAt(index)
                                            adapter.notifyItemRemoved(index)
                                            // Removing the last row, going from size 1 to 0,
                                            // reveals the empty-state layout.
                                            findViewById<View>(R.id.layout_autoreplylist_no).visibility = if (autoReplyResponses.size == 0) View.VISIBLE else View.GONE
                                        }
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
                            // Any exception thrown inside map, such as a parse failure, ends here
                            // and also closes the progress dialog.
                            ToastUtils.showShort("网络异常，请稍后重试")
                            PDUtils.getInstance().dismiss()
                        }, {

                        }, {

                        })
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        OtherUtils.setMstatusBarDarkMode(this@AutoReplyListActivity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_autoreplylist)
        // Alpha 0 makes the status bar colour fully transparent.
        BarUtils.setStatusBarColor(this@AutoReplyListActivity, Color.argb(0, 0, 0, 0))

        // Both calls look views up by id, so they depend on the layout set above.
        initView()
        loadData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTitle).text="更多快捷回复"

        findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.iv_autoapply_add).setOnClickListener {
            startActivity(Intent(this@AutoReplyListActivity, AutoReplyEditActivity::class.java))
        }

        findViewById<RecyclerView>(R.id.rv_autoreplylist).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_autoreplylist).layoutManager=LinearLayoutManager(this)
        // First access here creates the lazy adapter with the shared list and the delete callback.
        findViewById<RecyclerView>(R.id.rv_autoreplylist).adapter=adapter
    }

    private fun loadData() {
        // Only AutoEditAdd events trigger a reload, and other ObserveResponse types are ignored.
        // Events are handled on the main thread, where refreshData starts a new fetch.
        busDisposable=RxBus.getDefault().toObservable(ObserveResponse::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // 添加回复类型
                    if (it.type== ObserveResponseType.AutoEditAdd) {
                        refreshData()
                    }
                }
                .subscribe()
        // Initial load, independent of any bus event.
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the most recent fetch subscription and the bus listener.
        disposable?.dispose()
        busDisposable?.dispose()
    }

    private fun refreshData() {
        disposable=Observable.just("")
                .map {
                    // The identity value from the NIM user's extension map is required; if it is
                    // absent, the not-null assertion throws, and the error handler below clears
                    // the list and shows the empty view.
                    val identity=NIMClient.getService(UserService::class.java).getUserInfo(UserManager.getUserAccount().first).extensionMap["identity"]!!
                    val response=OKHttpUtils.syncGet(OKHttpUtils.getInstance().okHttpClient, "http://im.example/api/5cdb86bba486c?accid=${UserManager.getUserAccount().first}&identity=$identity", HashMap())
                    if (response!=null) {
                        val resp=response.body()?.string()
                        if (resp!=null) {
                            val jsonObject=JSONObject(resp)
                            // Any non-1 code, missing body or null response is folded into an
                            // empty string, which the subscriber treats as nothing to update, so
                            // the current rows stay shown.
                            if (jsonObject.getInt("code")==1) {
                                resp
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    if (s.isNotEmpty()) {
                        val jsonObject = JSONObject(s)
                        if (jsonObject.getInt("code") == 1) {
                            // The list is cleared only when a code-1 body arrives; the
                            // empty-string cases keep the old rows, whereas a thrown error clears
                            // them.
                            autoReplyResponses.clear()
                            val jsonArray=jsonObject.getJSONArray("data")
                            for (index in 0 until jsonArray.length()) {
                                // Each array element is re-serialized and parsed by Gson into an
                                // AutoReplyResponse, keeping the server's order.
                                val autoReplyResponse = GsonUtils.fromJson(jsonArray.getJSONObject(index).toString(), AutoReplyResponse::class.java)
                                autoReplyResponses.add(autoReplyResponse)
                            }
                            adapter.notifyDataSetChanged()
                            findViewById<View>(R.id.layout_autoreplylist_no).visibility = if (autoReplyResponses.size == 0) View.VISIBLE else View.GONE
                        }
                    }
                }, {
                    // On any exception from the fetch or the parse, the list is emptied and the
                    // empty-state view is forced visible.
                    autoReplyResponses.clear()
                    adapter.notifyDataSetChanged()
                    findViewById<View>(R.id.layout_autoreplylist_no).visibility=View.VISIBLE
                }, {

                }, {

                })
    }
}
