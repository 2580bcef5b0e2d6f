/*
 * Shows one conversation's message history in a list and loads older messages through a
 * pull-to-refresh gesture. getInstance stores the account and group flag as arguments, and
 * onActivityCreated reads them to get the view model and binds the view model's adapter to the
 * layout. On the first view only, it observes the remote query results. Each successful page is
 * reversed and passed to addOldIMMessages, and isPullMessageHistory decides how the list scrolls
 * afterward. The host activity must implement ConversationListener, because onAttach casts its
 * context to that interface.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.bean.HouseItem
import com.lanberen.nimlibrary.bean.Resource
import com.lanberen.nimlibrary.bean.Status
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.util.audio.MessageAudioControl
import com.lanberen.nimlibrary.viewmodel.ConversationHistoryViewModel
import com.lanberen.nimlibrary.viewmodel.ConversationHistoryViewModelFactory
import com.lanberen.nimuilibrary.R
import com.lanberen.nimuilibrary.databinding.FragmentNimconversationhistoryBinding
import java.util.Collections

/**
 * The class implements EventImpl because the binding's eventImpl is set to this fragment.
 */
class NimConversationHistoryFragment: Fragment(), EventImpl {

    /**
     * The cast in onAttach throws ClassCastException if a non-null host does not implement
     * ConversationListener.
     */
    private var conversationListener:ConversationListener?=null

    var vm: ConversationHistoryViewModel? = null
    private var viewDataBinding: FragmentNimconversationhistoryBinding? = null
    /**
     * The refresh listener sets this to true, and only the success branch of the observer sets it
     * back to false, so a failed pull leaves it true.
     */
    var isPullMessageHistory = false

    companion object {
        /**
         * For example, getInstance("abc", true) later makes a view model for "abc" with
         * SessionTypeEnum.Team, and false gives P2P.
         */
        fun getInstance(account: String, isGroup: Boolean): NimConversationHistoryFragment {
            val fragment = NimConversationHistoryFragment()
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putBoolean("isGroup", isGroup)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        conversationListener=context as ConversationListener?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept so onActivityCreated can set its adapter and eventImpl, and its root
        // becomes the fragment's view.
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_nimconversationhistory, container, false)
        return viewDataBinding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (viewDataBinding != null) {
            // Back from the back stack the view is new but vm, its observer and its messages remain.
            val firstView = vm == null
            vm =
                ViewModelProviders.of(this, ConversationHistoryViewModelFactory(arguments!!.getString("account")!!, if (arguments!!.getBoolean("isGroup")) SessionTypeEnum.Team else SessionTypeEnum.P2P)).get(
                    ConversationHistoryViewModel::class.java)
            // The observer uses the fragment as its lifecycle owner, so it stays across recreated
            // views, and this is why it is registered only once.
            if (firstView) vm!!.messageListResponseRemote?.observe(this, Observer<Resource<List<IMMessage>>> {
                it?.apply {
                    when(status) {
                        Status.SUCESS -> {
                            // The list is copied into a mutable list before it is reversed, so the
                            // resource's own data is left unchanged, e.g. [a,b,c] becomes [c,b,a].
                            val list=data!!.toMutableList()
                            Collections.reverse(list)
                            vm!!.addOldIMMessages(list)
                            if (!isPullMessageHistory) {
                                // After the first query, the list jumps to the last item:
                                // itemCount 5 scrolls to index 4, and itemCount 1 or 0 scrolls to
                                // 0.
                                view!!.findViewById<RecyclerView>(R.id.rv_conversation_history).scrollToPosition(
                                    if (view!!.findViewById<RecyclerView>(R.id.rv_conversation_history).adapter!!.itemCount - 1 > 0)
                                        view!!.findViewById<RecyclerView>(R.id.rv_conversation_history).adapter!!.itemCount - 1 else 0)
                            }
                            else {
                                // After a pull, the list scrolls only if the first visible item is
                                // at index 0, and then to index data.size-1, e.g. a page of 20
                                // scrolls to 19, and a page of 0 or 1 scrolls to 0.
                                if ((view!!.findViewById<RecyclerView>(R.id.rv_conversation_history).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()==0) {
                                    view!!.findViewById<RecyclerView>(R.id.rv_conversation_history).scrollToPosition((if (data!!.size-1>0) data!!.size-1 else 0))
                                }
                            }
                            isPullMessageHistory=false
                            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).isRefreshing=false
                        }
                        // FAIL and Exception only stop the spinner, and they leave the list and
                        // isPullMessageHistory as they were.
                        Status.FAIL -> {
                            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).isRefreshing=false
                        }
                        Status.Exception -> {
                            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).isRefreshing=false
                        }
                        else -> {}
                    }
                }
            })

            // The adapter belongs to the view model, so a recreated view shows the messages that
            // were already loaded.
            viewDataBinding!!.adapter = vm!!.adapter
            viewDataBinding!!.eventImpl=this

            // The refresh listener is set on every view because each view is a new instance, and
            // false asks for older history.
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).setOnRefreshListener {
                isPullMessageHistory = true
                vm!!.queryMessageLists(false)
            }
            // Posted so the spinner is shown and the first query runs after the view has been laid
            // out; true marks the initial query, false a pull for older history. A later view
            // shows the messages already loaded.
            if (firstView) view!!.findViewById<RecyclerView>(R.id.rv_conversation_history).post {
                if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history) != null) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).isRefreshing = true
                    vm!!.queryMessageLists(true)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Audio playback stops whenever the fragment pauses, so no message audio keeps playing
        // while the fragment is not in the foreground.
        MessageAudioControl.getInstance().stopAudio()
    }

    /**
     * The host activity implements this interface, which gives the fragment a way to open web
     * links and house cards.
     */
    interface ConversationListener {
        fun jumpToWeb(url:String)
        fun openHouseCard(houseItem: HouseItem?)
    }
}
