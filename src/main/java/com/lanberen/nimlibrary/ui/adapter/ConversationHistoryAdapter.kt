/*
 * Shows a conversation's message history in a RecyclerView, one row per IMMessage in the list
 * passed in. getItemViewType turns each message's type into a view-type number, and for custom
 * messages it also uses the CustomAttachment type. onCreateViewHolder inflates the matching
 * history layout and view holder for that number, and onBindViewHolder casts the holder back by
 * the same number and binds it. Binding goes through initViewDataBinding, which hands the message
 * and the shared EventImpl to the layout's data binding; image and audio rows then resize their
 * bubble, and several custom rows overwrite a label text. The three methods must agree on one
 * number set, because a mismatch ends in a thrown Throwable or a failed cast.
 */
package com.lanberen.nimlibrary.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.baseAdapters.BR
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.extension.CustomAttachment
import com.lanberen.nimlibrary.extension.FinishZMAttachment
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.ui.viewholder.AudioHistoryViewHolder
import com.lanberen.nimlibrary.ui.viewholder.HouseCardViewHolder
import com.lanberen.nimlibrary.ui.viewholder.ImageViewHolder
import com.lanberen.nimlibrary.ui.viewholder.LocationViewHolder
import com.lanberen.nimlibrary.ui.viewholder.StickerViewHolder
import com.lanberen.nimlibrary.ui.viewholder.TextViewHolder
import com.lanberen.nimlibrary.ui.viewholder.UnknowAttachmentHolder
import com.lanberen.nimlibrary.ui.viewholder.VRViewHolder
import com.lanberen.nimlibrary.util.OtherUtils
import com.lanberen.nimlibrary.util.audio.MessageAudioControl
import com.lanberen.nimuilibrary.R

import org.json.JSONObject

/**
 * The adapter stores the caller's list reference, not a copy, so after changing messages the
 * caller must notify the adapter, as RecyclerView requires. eventImpl is handed unchanged to every
 * row's binding.
 */
class ConversationHistoryAdapter(private val messages: ArrayList<IMMessage>, private val eventImpl: EventImpl) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each viewType number comes from getItemViewType. Every binding is inflated with
     * attachToParent false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            //文字
            0 -> {
                val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.adapter_history_txt, parent, false)
                TextViewHolder(viewDataBinding)
            }
            //图片类消息
            2 -> {
                val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.adapter_history_image, parent, false)
                ImageViewHolder(viewDataBinding)
            }
            //语音
            4 -> {
                val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.adapter_history_audio, parent, false)
                // Only the audio holder is given a reference to this adapter.
                AudioHistoryViewHolder(viewDataBinding, this@ConversationHistoryAdapter)
            }
            //位置
            8 -> {
                val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.adapter_history_location, parent, false)
                LocationViewHolder(viewDataBinding)
            }
            //贴图
            18 -> {
                val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.adapter_history_sticker, parent, false)
                StickerViewHolder(viewDataBinding)
            }
            //VR
            20 -> {
                val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.adapter_history_vr, parent, false)
                VRViewHolder(viewDataBinding)
            }
            //楼盘卡片
            22 -> {
                val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.adapter_history_housecard, parent, false)
                HouseCardViewHolder(viewDataBinding)
            }
            //其他自定义消息
            28, 30 -> {
                // Reached for 28 (custom types outside 3, 7, 8 and 10 to 16) and for 30 (types 10
                // to 16); the two share one layout and are told apart only in onBindViewHolder.
                // Any other number falls to the else branch, which throws, though getItemViewType
                // produces none.
                val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.adapter_history_unknown, parent, false)
                UnknowAttachmentHolder(viewDataBinding)
            }
            else -> throw Throwable("对指定viewType类型缺少判断")
        }
    }

    /**
     * There is one row per message, including messages with no layout of their own, which
     * getItemViewType sends to view type 0.
     */
    override fun getItemCount(): Int {
        return messages.size
    }

    //初始化DataBinding
    private fun initViewDataBinding(viewDataBinding: ViewDataBinding, position: Int) {
        // Each history layout must declare imMessage and eventImpl variables; setVariable returns
        // false and sets nothing when a variable is absent.
        viewDataBinding.setVariable(BR.imMessage, messages[position])
        viewDataBinding.setVariable(BR.eventImpl, eventImpl)
        // Binds at once rather than on the next frame, so text set by hand right after this call
        // is not replaced by a deferred binding pass.
        viewDataBinding.executePendingBindings()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is looked up from the position argument, and
        // every branch reads messages at that same index. This switch, onCreateViewHolder and
        // getItemViewType must share the same number set, or the casts below throw
        // ClassCastException.
        when (getItemViewType(position)) {
            //文字
            0 -> {
                val textViewHolder = holder as TextViewHolder
                initViewDataBinding(textViewHolder.tvDataBinding, position)
            }
            //图片类消息
            2 -> {
                val imageViewHolder = holder as ImageViewHolder
                initViewDataBinding(imageViewHolder.ivDataBinding, position)
                // After binding, the photo view's width and height are set from the message by
                // calculateBubbleSize.
                calculateBubbleSize(messages[position], imageViewHolder.ivDataBinding.root.findViewById(R.id.aurora_iv_msgitem_photo))
            }
            //语音
            4 -> {
                val viewHolder = holder as AudioHistoryViewHolder
                initViewDataBinding(viewHolder.audioDataBinding, position)
                // The cast holds because view type 4 is given only to audio messages; the stored
                // duration is passed on, and calculateBubbleWidth converts it.
                val duration = (messages[position].attachment as AudioAttachment).duration
                calculateBubbleWidth(duration, viewHolder.audioDataBinding.root.findViewById(R.id.bubble))
                // The holder gets its message and the MessageAudioControl singleton before
                // changeUI is called, which runs with whatever these fields then hold.
                viewHolder.imMessage = messages[position]
                viewHolder.audioControl = MessageAudioControl.getInstance()
                viewHolder.changeUI()
            }
            //位置
            8 -> {
                val viewHolder = holder as LocationViewHolder
                initViewDataBinding(viewHolder.locationDataBinding, position)
            }
            //贴图
            18 -> {
                // This repeats the condition under which getItemViewType returned 18; when it
                // fails nothing is bound, and a recycled row keeps what it showed before.
                if (null!=messages[position].attachment && (
                                messages[position].attachment as CustomAttachment).type==3) {
                    val viewHolder = holder as StickerViewHolder
                    initViewDataBinding(viewHolder.stickerDataBinding, position)
                }
            }
            // These four view types are split again by the attachment's own type: 20 reaches
            // branch 7, 22 reaches branch 8, 30 reaches branches 10 to 16, and 28 reaches the else
            // branch.
            20, 22, 28, 30 -> {
                if (messages[position].attachment!=null) {
                    val customAttachment = messages[position].attachment as CustomAttachment
                    when(customAttachment.type) {
                        //VR
                        7 -> {
                            val viewHolder = holder as VRViewHolder
                            initViewDataBinding(viewHolder.vRDataBinding, position)
                        }
                        //楼盘卡片
                        8 -> {
                            val viewHolder = holder as HouseCardViewHolder
                            initViewDataBinding(viewHolder.houseCardDataBinding, position)
                        }
                        //请求手机号码
                        10, 14 -> {
                            // Types 10 and 14 get the same fixed label, written after binding so
                            // that it replaces whatever the layout bound.
                            val viewHolder = holder as UnknowAttachmentHolder
                            initViewDataBinding(viewHolder.unknowDataBinding, position)
                            (viewHolder.unknowDataBinding.root.findViewById(R.id.tv_unknownmessage) as TextView).text = "[请求手机号码]"
                        }
                        //请求评价
                        11, 13 -> {
                            val viewHolder = holder as UnknowAttachmentHolder
                            initViewDataBinding(viewHolder.unknowDataBinding, position)
                            (viewHolder.unknowDataBinding.root.findViewById(R.id.tv_unknownmessage) as TextView).text = "[请求评价]"
                        }
                        //已评价
                        12 -> {
                            val viewHolder = holder as UnknowAttachmentHolder
                            initViewDataBinding(viewHolder.unknowDataBinding, position)
                            (viewHolder.unknowDataBinding.root.findViewById(R.id.tv_unknownmessage) as TextView).text = "[已评价]"
                        }
                        //卡片邀约
                        15 -> {
                            // The label depends on whether the message was sent by the current
                            // account, compared with the first part of
                            // UserManager.getUserAccount().
                            val viewHolder = holder as UnknowAttachmentHolder
                            initViewDataBinding(viewHolder.unknowDataBinding, position)
                            (viewHolder.unknowDataBinding.root.findViewById(R.id.tv_unknownmessage) as TextView).text = if (messages[position].fromAccount==UserManager.getUserAccount().first) "[已发送\"卡片邀约\"申请]" else "[邀请您授权]"
                        }
                        //授权结果
                        16 -> {
                            val viewHolder = holder as UnknowAttachmentHolder
                            initViewDataBinding(viewHolder.unknowDataBinding, position)
                            // A failed cast to FinishZMAttachment, JSON that cannot be parsed, or
                            // a missing resultC or resultB key all land in the catch, which blanks
                            // the label.
                            try {
                                // The sender is shown resultC and the other side is shown resultB.
                                val json = JSONObject((messages[position].attachment as FinishZMAttachment).getZmJson())
                                (holder.unknowDataBinding.root.findViewById(R.id.tv_unknownmessage) as TextView).text = (
                                        if (messages[position].fromAccount==UserManager.getUserAccount().first) json.getString("resultC")
                                        else json.getString("resultB"))
                            }
                            catch (ex: Exception) {
                                (viewHolder.unknowDataBinding.root.findViewById(R.id.tv_unknownmessage) as TextView).text = ""
                            }
                        }
                        else -> {
                            // Custom types outside the listed ones keep whatever text the layout's
                            // binding gave tv_unknownmessage.
                            val viewHolder = holder as UnknowAttachmentHolder
                            initViewDataBinding(viewHolder.unknowDataBinding, position)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Video, file, avchat and notification messages, other unlisted types, and custom messages
     * with no attachment all fall through to super.getItemViewType. That call returns 0, so these
     * messages use the text layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (messages[position].msgType== MsgTypeEnum.text) {
            return 0
        }
        else if (messages[position].msgType== MsgTypeEnum.image) {
            return 2
        }
        else if (messages[position].msgType== MsgTypeEnum.audio) {
            return 4
        }
        else if (messages[position].msgType== MsgTypeEnum.video) {
        }
        else if (messages[position].msgType== MsgTypeEnum.location) {
            return 8
        }
        else if (messages[position].msgType== MsgTypeEnum.file) {
        }
        else if (messages[position].msgType== MsgTypeEnum.avchat) {
        }
        else if (messages[position].msgType== MsgTypeEnum.notification) {
        }
        else if (messages[position].msgType== MsgTypeEnum.custom) {
            if (null!=messages[position].attachment) {
                return when ((messages[position].attachment as CustomAttachment).type) {
                    3 -> 18
                    7 -> 20
                    8 -> 22
                    // Types 10 to 16 all share view type 30. For example, type 15 gives 30, and
                    // onBindViewHolder then picks the invitation label from the attachment type.
                    10, 11, 12, 13, 14, 15, 16 -> 30
                    else -> 28
                }
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * 设置语音气泡宽度
     *
     * @param duration 语音时长
     */
    private fun calculateBubbleWidth(duration: Long, view: View) {
        // The parameter is shadowed so it can be reassigned after
        // OtherUtils.getSecondsByMilliseconds converts it; the 1 to 60 range below is in the
        // converted unit.
        var duration = duration
        duration = OtherUtils.getSecondsByMilliseconds(duration)
        // With a 1080-pixel screen, mMinWidth is 648 and mMaxWidth is 202, so mMaxWidth is the
        // narrow end and mMinWidth the wide end.
        val mMinWidth = (ScreenUtils.getScreenWidth() * 0.60).toInt()
        val mMaxWidth = (ScreenUtils.getScreenWidth() * 0.1875).toInt()
        val width: Int
        // Zero or negative durations get the narrow width, and durations over 60 get the wide
        // width.
        if (duration <= 0) {
            width = mMaxWidth
        }
        else if (1 <= duration && 60 >= duration) {
            // The arctangent curve rises fast and then flattens. With 1080 pixels, a 10-second
            // clip gives atan(1)·2/π = 0.5, so 202 + 446·0.5 = 425, while 60 seconds gives about
            // 202 + 446·0.895 = 601.
            width = (mMaxWidth + (mMinWidth - mMaxWidth) * (2 / Math.PI) * Math.atan(duration / 10.0)).toInt()
        }
        else {
            width = mMinWidth
        }
        val params = view.layoutParams
        // Clamps the result into the range from mMaxWidth to mMinWidth, so rounding cannot push it
        // outside that range.
        params.width = if (width < mMaxWidth) mMaxWidth else if (width > mMinWidth) mMinWidth else width
        view.layoutParams = params
    }

    /**
     * 设置图片气泡大小
     */
    private fun calculateBubbleSize(imMessage: IMMessage, view: View) {
        // Width and height come straight from OtherUtils.getImageSize; this method only writes
        // them into the view's layout params.
        val imageSize = OtherUtils.getImageSize(imMessage)
        val params = view.layoutParams
        params.width = imageSize.width
        params.height = imageSize.height
        view.layoutParams = params
    }

    /**
     * The id is the row's position, so it follows the position and not the message.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
