/*
 * Keeps the message history of one conversation, identified by account and session type, and
 * handles taps from the rows of its list. queryMessageLists picks an anchor message and puts it on
 * messageListReqeuestRemote. switchMap turns each anchor into a Repos.pullMessageHistory request,
 * exposed as messageListResponseRemote. addOldIMMessages puts a loaded page at the front of the
 * messages list that the adapter also reads, so the next anchor is the oldest message held. The
 * EventImpl handlers open image or map previews, or pass house cards and web links to the host
 * activity.
 */
package com.lanberen.nimlibrary.viewmodel

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.bean.HouseItem
import com.lanberen.nimlibrary.bean.Resource
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.extension.HouseAttachment
import com.lanberen.nimlibrary.repository.Repos
import com.lanberen.nimlibrary.ui.activity.NimMapPreviewActivity
import com.lanberen.nimlibrary.ui.activity.NimPreviewActivity
import com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter
import com.lanberen.nimlibrary.ui.fragment.NimConversationHistoryFragment
import com.lanberen.nimlibrary.util.OtherUtils
import java.io.File
import org.json.JSONObject

class ConversationHistoryViewModel constructor(private val account: String,
                                               private val sessionType: SessionTypeEnum) : ViewModel(), EventImpl {

    /**
     * The adapter reads this same list. Pages are always inserted at index 0, so messages[0] is
     * the oldest message loaded so far.
     */
    private val messages: ArrayList<IMMessage> by lazy {
        arrayListOf<IMMessage>()
    }

    /**
     * Each value set here starts a new history pull through the switchMap below.
     */
    private val messageListReqeuestRemote = MutableLiveData<IMMessage>()

    /**
     * Built lazily over the shared list, with this view model as the row event handler; stable ids
     * are turned on before first use.
     */
    val adapter by lazy {
        ConversationHistoryAdapter(messages, this).apply {
            setHasStableIds(true)
        }
    }

    /**
     * switchMap drops the previous source whenever a new anchor arrives, so only the latest
     * request's result is emitted. A null anchor maps to a LiveData that never emits.
     */
    var messageListResponseRemote: LiveData<Resource<List<IMMessage>>>? = Transformations.switchMap(messageListReqeuestRemote, fun(imMessage: IMMessage?): LiveData<Resource<List<IMMessage>>> {
        return if (imMessage == null) {
            MutableLiveData()
        } else {
            Repos.pullMessageHistory(imMessage)
        }
    })

    /**
     * On the first load, or while nothing is held, the anchor is an empty message for this account
     * and session. Otherwise the oldest held message is used, so each call asks for the page
     * before it.
     */
    fun queryMessageLists(isFirst: Boolean) {
        val anchor = if (isFirst || messages.isEmpty()) {
            MessageBuilder.createEmptyMessage(account, sessionType, 0)
        } else {
            messages[0]
        }

        // LiveData.setValue must be called on the main thread.
        messageListReqeuestRemote.value = anchor
    }

    /**
     * Returning early on an empty page avoids a zero-length insert notice.
     */
    fun addOldIMMessages(imMessages: List<IMMessage>) {
        if (imMessages.isEmpty()) return
        messages.addAll(0, imMessages)
        // With 20 rows held and a page of 10, the new rows take positions 0 to 9 and the old rows
        // move to 10 to 29, which is the range reported here.
        adapter.notifyItemRangeInserted(0, imMessages.size)
    }

    /**
     * Works out the display path of the tapped image, then finds its position among all image
     * messages in the list.
     */
    override fun openBigImageViewActivity(view: View, imMessage: IMMessage) {
        super.openBigImageViewActivity(view, imMessage)
        val attachment = imMessage.attachment as ImageAttachment
        val path = if (attachment.path != null) {
            val file = File(attachment.path)
            if (file.exists()) {
                "file://" + attachment.path
            } else {
                ""
            }
        } else {
            attachment.url
        }
        // These two lists are filled together, so an index into one matches the other.
        val displayPathList = arrayListOf<String>()
        val displayExtensionList = arrayListOf<String>()
        // Each image message in list order goes through the same path-then-url rules, and entries
        // with no usable source are skipped. A tapped image therefore gets the same string as its
        // own entry.
        messages.filter {
            it.attachment is ImageAttachment
        }.forEach {
            val imageAttachment = it.attachment as ImageAttachment
            val url = if (imageAttachment.path != null) {
                val file = File(imageAttachment.path)
                if (file.exists())  {
                    "file://" + imageAttachment.path
                } else {
                    null
                }
            } else if (imageAttachment.url != null) {
                imageAttachment.url
            } else {
                null
            }
            if (url!=null) {
                displayPathList.add(url)
                displayExtensionList.add(imageAttachment.extension)
            }
        }
        // 根据path 寻找到所需的预览图
        var index = -1
        // If two entries are equal, the last match wins.
        displayPathList.forEachIndexed { i, s ->
            if (s==path) {
                index = i
            }
        }
        // The preview opens only when the tapped image was found and its path is not empty.
        if (index!=-1) {
            if (path.isNotEmpty()) {
                val intent = Intent(Utils.getApp(), NimPreviewActivity::class.java)
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val bundle = Bundle()
                // The preview receives the start position plus the urls and extensions lists.
                bundle.putInt("position", index)
                bundle.putStringArrayList("urls", displayPathList)
                bundle.putStringArrayList("extensions", displayExtensionList)
                intent.putExtras(bundle)
                Utils.getApp().startActivity(intent)
            }
        }
    }

    override fun gotoMapPreview(view: View, imMessage: IMMessage) {
        super.gotoMapPreview(view, imMessage)
        // 启动地图activity
        val attachment = imMessage.attachment as LocationAttachment
        val intent = Intent(Utils.getApp(), NimMapPreviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("address", attachment.address)
        intent.putExtra("lat", attachment.latitude)
        intent.putExtra("lng", attachment.longitude)
        Utils.getApp().startActivity(intent)
    }

    override fun openHouseCard(view: View, imMessage: IMMessage) {
        super.openHouseCard(view, imMessage)
        // A failed cast, bad JSON or a missing key (getString throws) all go to the catch, which
        // reports null to the listener.
        try {
            val cardAttachment = imMessage.attachment as HouseAttachment
            val houseJson = cardAttachment.houseJson
            val jsonObject = JSONObject(houseJson)
            // The "type" field picks the factory, and each type reads its own keys. For example,
            // rent_apartment also needs extra, block needs board and dist, and shop needs
            // shopType. An unknown type gives a null item.
            val item = when {
                jsonObject.getString("type") == "newhouse" -> HouseItem.getNewHouse(
                    jsonObject.getString("city"),
                    jsonObject.getString("houseId"), jsonObject.getString("houseTitle"),
                    jsonObject.getString("coverPic"), jsonObject.getString("channel"),
                    jsonObject.getString("channelName"), jsonObject.getString("dist"),
                    jsonObject.getString("price"), jsonObject.getString("cpUrl")
                )
                jsonObject.getString("type") == "secondhouse" -> HouseItem.getSecondHouse(
                    jsonObject.getString("city"),
                    jsonObject.getString("houseId"), jsonObject.getString("houseTitle"),
                    jsonObject.getString("coverPic"), jsonObject.getString("apartment"),
                    jsonObject.getString("buildarea"), jsonObject.getString("price"),
                    jsonObject.getString("cpUrl")
                )
                jsonObject.getString("type") == "renthouse" -> HouseItem.getRenthouse(
                    jsonObject.getString("city"),
                    jsonObject.getString("houseId"), jsonObject.getString("houseTitle"),
                    jsonObject.getString("coverPic"), jsonObject.getString("apartment"),
                    jsonObject.getString("buildarea"), jsonObject.getString("price"),
                    jsonObject.getString("cpUrl")
                )
                jsonObject.getString("type") == "share_rent" -> HouseItem.getShareRenthouse(
                    jsonObject.getString("city"),
                    jsonObject.getString("houseId"), jsonObject.getString("houseTitle"),
                    jsonObject.getString("coverPic"), jsonObject.getString("apartment"),
                    jsonObject.getString("buildarea"), jsonObject.getString("price"),
                    jsonObject.getString("cpUrl")
                )
                jsonObject.getString("type") == "rent_apartment" -> HouseItem.getRentApartment(
                    jsonObject.getString("city"),
                    jsonObject.getString("houseId"), jsonObject.getString("houseTitle"),
                    jsonObject.getString("coverPic"), jsonObject.getString("apartment"),
                    jsonObject.getString("buildarea"), jsonObject.getString("price"),
                    jsonObject.getString("cpUrl"), jsonObject.getString("extra")
                )
                jsonObject.getString("type") == "block" -> HouseItem.getBlock(
                    jsonObject.getString("city"),
                    jsonObject.getString("houseId"), jsonObject.getString("houseTitle"),
                    jsonObject.getString("coverPic"), jsonObject.getString("board"),
                    jsonObject.getString("dist"), jsonObject.getString("price"),
                    jsonObject.getString("cpUrl")
                )
                jsonObject.getString("type") == "shop" -> HouseItem.getShop(
                    jsonObject.getString("city"),
                    jsonObject.getString("houseId"), jsonObject.getString("houseTitle"),
                    jsonObject.getString("coverPic"), jsonObject.getString("shopType"),
                    jsonObject.getString("buildarea"), jsonObject.getString("price"),
                    jsonObject.getString("cpUrl")
                )
                else -> null
            }
            (OtherUtils.getActivityFromView(view) as NimConversationHistoryFragment.ConversationListener).openHouseCard(item)
        } catch (e: Exception) {
            (OtherUtils.getActivityFromView(view) as NimConversationHistoryFragment.ConversationListener).openHouseCard(null)
        }
    }

    /**
     * Forwards the url to the host activity, cast to ConversationListener.
     */
    override fun jumpToWeb(view: View, url: String) {
        super.jumpToWeb(view, url)
        (OtherUtils.getActivityFromView(view) as NimConversationHistoryFragment.ConversationListener).jumpToWeb(url)
    }
}
