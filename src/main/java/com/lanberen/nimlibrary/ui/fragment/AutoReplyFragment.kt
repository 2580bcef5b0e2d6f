/*
 * Shows the user's auto-reply texts and keeps them in sync with the server. On view creation it
 * first renders the texts cached in UserManager, then fetches fresh ones on an IO thread. When a
 * fetch succeeds, the texts are stored back into UserManager and the list is redrawn. Further
 * fetches are triggered by a login-sync RxBus event, and by onResume after one fetch has
 * succeeded. All subscriptions share one CompositeDisposable, which is cleared when the view is
 * destroyed.
 */
package com.lanberen.nimlibrary.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.ui.activity.AutoReplyListActivity
import com.lanberen.nimlibrary.ui.adapter.AutoReplyAdapter
import com.lanberen.nimlibrary.util.OKHttpUtils
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimuilibrary.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers


import org.json.JSONObject

class AutoReplyFragment : Fragment() {
    private var customerAutoReplyListener: CustomerAutoReplyListener? = null
    /**
     * Holds both the RxBus subscription and every network request, so clearing it in onDestroyView
     * stops callbacks that would otherwise reach the view!! calls in updateReplyValue.
     */
    private val disposable by lazy { CompositeDisposable() }
    /**
     * Becomes true only after a successful fetch, so the first onResume does not repeat the
     * request that onViewCreated has just started.
     */
    private var isUpdate=false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws if the host does not implement the interface; the empty catch then
            // leaves the listener null, and the edit button falls back to opening
            // AutoReplyListActivity.
            customerAutoReplyListener=context as CustomerAutoReplyListener
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(container?.context)
                .inflate(R.layout.fragment_autoreply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Renders the cached texts at once, so the list is not blank while the request runs.
        update()
        updateNetwork()
        disposable.add(RxBus.getDefault().toObservable(ObserveResponse::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Events of any other ObserveResponse type are ignored.
                    if (it.type==ObserveResponseType.ObserveLoginSyncDataStatus) {
                        updateNetwork()
                    }
                }
                .subscribe())
        view.findViewById<View>(R.id.tv_autoapply_edit).setOnClickListener {
            if (customerAutoReplyListener==null) {
                startActivity(Intent(context, AutoReplyListActivity::class.java))
            } else {
                customerAutoReplyListener?.onCustomerChoice()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isUpdate) {
            updateNetwork()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the composite reusable, so a recreated view can add new
        // subscriptions in onViewCreated.
        disposable.clear()
    }

    /**
     * Builds a new layout manager and adapter on every call, so each refresh fully replaces the
     * list contents. The view must exist here.
     */
    private fun updateReplyValue(textList: List<String>) {
        // 初始化
        view!!.findViewById<RecyclerView>(R.id.rv_autoapply).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_autoapply).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.rv_autoapply).adapter = AutoReplyAdapter(textList)
        // 点击弹出列表
        view!!.findViewById<View>(R.id.layout_autoapply_add).setOnClickListener {
            // 列表添加
            startActivity(Intent(context, AutoReplyListActivity::class.java))
        }
        // 查看是否要显示列表
        if (textList.isEmpty()) {
            // An empty list hides the list area and shows only the add entry.
            view!!.findViewById<View>(R.id.layout_autoapply_add).visibility=View.VISIBLE
            view!!.findViewById<View>(R.id.layout_autoapply_list).visibility=View.GONE
        } else {
            view!!.findViewById<View>(R.id.layout_autoapply_add).visibility=View.GONE
            view!!.findViewById<View>(R.id.layout_autoapply_list).visibility=View.VISIBLE
        }
    }

    private fun updateNetwork() {
        disposable.add(Observable
                .just("")
                .map {
                    // If the extension map has no "identity" entry, the !! throws. The error
                    // consumer below does nothing, so the cached texts stay on screen.
                    val identity=
                            NIMClient.getService(UserService::class.java).getUserInfo(UserManager.getUserAccount().first).extensionMap["identity"]!!.toString()
                    val response=OKHttpUtils.syncGet(OKHttpUtils.getInstance().okHttpClient
                            ,"https://im-api.example/api/5cdb86bba486c?accid=${UserManager.getUserAccount().first}" +
                             "&identity=$identity"
                            ,HashMap<String, String>())
                    // The map emits the raw body string when code is 1. It emits "" when the code
                    // differs, or when there is no response or body.
                    response?.body()?.string()?.apply {
                        if (JSONObject(this).getInt("code")!=1) {
                            return@map ""
                        }
                    } ?: ""
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The "" produced by the map is skipped, so a failed request leaves both the
                    // cache and the list unchanged.
                    if (it.isNotEmpty()) {
                        val array=ArrayList<String>()
                        val jsonObject=JSONObject(it)
                        if (jsonObject.getInt("code")==1) {
                            val jsonArray=jsonObject.getJSONArray("data")
                            for (index in 0 until jsonArray.length()) {
                                // Only the "reply" field of each element in "data" is kept, in
                                // array order.
                                array.add(jsonArray.getJSONObject(index).getString("reply"))
                            }
                            UserManager.setAutoReplyTexts(array)
                            // Redraws from UserManager, so the screen shows exactly what was just
                            // stored.
                            update()
                            isUpdate=true
                        }
                    }
                }, Consumer<Throwable> {
                }, Action {
                }, Consumer<Disposable> {
                }))
    }

    private fun update() {
        // 初始化
        val autoReplyTexts=UserManager.getAutoReplyTexts()
        // This check is needed because "".split(",") returns [""], which would show one blank row.
        // For example, "Hi,Bye" becomes ["Hi", "Bye"].
        if (autoReplyTexts.isNotEmpty()) {
            updateReplyValue(autoReplyTexts.split(",").toList())
        } else {
            updateReplyValue(ArrayList())
        }
    }

    /**
     * The host Activity implements this to handle the edit button itself instead of opening the
     * default list screen.
     */
    interface CustomerAutoReplyListener {
        fun onCustomerChoice()
    }
}
