/*
 * Shows the friend list through a data-bound RecyclerView, whose adapter is owned by
 * ContactViewModel. As the list scrolls, the title text follows the first visible row's content
 * description. After the Activity is created, the view model loads the friend info. It reloads
 * whenever RxBus reports a friend or blacklist change. The host Activity must implement
 * ContactListener.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.manager.FriendManager
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimlibrary.viewmodel.ContactViewModel
import com.lanberen.nimuilibrary.R
import com.lanberen.nimuilibrary.databinding.FragmentNimcontactBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable


class NimContactFragment : Fragment() {
    private var contactListener:ContactListener?=null
    var viewDataBinding: FragmentNimcontactBinding? = null
    var vm: ContactViewModel? = null
    private var disposable:Disposable?=null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast is unchecked, so attaching to a host that does not implement ContactListener
        // throws ClassCastException.
        contactListener=context as ContactListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept so the view model's adapter can be set on it once the Activity
        // exists.
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_nimcontact, container, false)
        return viewDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_nimcontact).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the top child is read. Rows with no content description, or an empty one,
                // leave the current title unchanged.
                val child = recyclerView.getChildAt(0)
                if (child?.contentDescription != null && !TextUtils.isEmpty(child.contentDescription)) {
                    view.findViewById<TextView>(R.id.tv_nimcontact_titlevalue).text = child.contentDescription
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (viewDataBinding != null) {
            // vm is set only when the binding exists, and every later vm!! relies on that.
            vm = ViewModelProviders.of(this).get(ContactViewModel::class.java)
            viewDataBinding?.adapter = vm!!.adapter
        }
        // Friend and blacklist changes trigger the same reload. The pair returned by
        // getUserInfoOfMyFriends is passed on to getUnExistsUserInfo as its two arguments.
        disposable=RxBus.getDefault().toObservable(ObserveResponse::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it.type== ObserveResponseType.FriendChangedNotify) {
                        val value = vm!!.getUserInfoOfMyFriends()
                        vm!!.getUnExistsUserInfo(value.first, value.second)
                    }
                    if (it.type== ObserveResponseType.BlackListChangedNotify) {
                        val value = vm!!.getUserInfoOfMyFriends()
                        vm!!.getUnExistsUserInfo(value.first, value.second)
                    }
                }.subscribe()

        // 更新好友列表
        val value = vm!!.getUserInfoOfMyFriends()
        // This initial load runs once per Activity creation, independently of any bus event.
        vm!!.getUnExistsUserInfo(value.first, value.second)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed with the view, so the bus subscription started in onActivityCreated does not
        // outlive it.
        disposable?.dispose()
    }

    /**
     * Deletes the friend and asks the view model for friend info again, without using the returned
     * pair. It then removes the peer-to-peer recent-contact entry for the same account.
     */
    fun deleteContact(account: String) {
        FriendManager.deleteFriend(account)
        vm!!.getUserInfoOfMyFriends()
        MessageManager.deleteRecentContact2(account, SessionTypeEnum.P2P)
    }

    /**
     * clickContact receives the tapped user's info, and deleteContact receives the account to
     * remove.
     */
    interface ContactListener {
        fun clickContact(nimUserInfo:NimUserInfo)
        fun deleteContact(account: String)
    }
}
