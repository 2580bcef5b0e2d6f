/*
 * Reacts when the soft keyboard appears on the conversation screen. After a short delay it scrolls
 * the conversation list to its last item. It also resets the emoji button image and calls
 * autoReplyChangeTop(false). When the keyboard hides, nothing happens.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.os.Handler
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.lanberen.nimuilibrary.R

internal class NimConversationKeyboardListener(private val fragment: NimConversationFragment) : KeyboardUtil.OnKeyboardShowingListener {
    override fun onKeyboardShowing(isShowing: Boolean) {
        if(isShowing) {
            // The delay is 200 ms when the list exists but cannot scroll up; otherwise it is 100
            // ms. A missing list, for example, gives 100.
            val delayTime = if(fragment.view!!.findViewById<RecyclerView?>(R.id.rv_conversation)==null) 100L else if(!fragment.view!!.findViewById<RecyclerView>(R.id.rv_conversation).canScrollVertically(-1)) 200L else 100L
            Handler().postDelayed(Runnable {
                if(fragment.view!!.findViewById<RecyclerView?>(R.id.rv_conversation) != null) {
                    // The target is itemCount-1 when that is positive, else 0. With 5 items it
                    // scrolls to position 4; with 1 or 0 items it scrolls to position 0.
                    fragment.recyclerViewUtils.moveToPosition(if(fragment.view!!.findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount-1>0) fragment.view!!.findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount-1 else 0)
                }
            }, delayTime)
            fragment.view!!.findViewById<ImageView>(R.id.emoji_button).setBackgroundResource(R.mipmap.nim_message_button_bottom_emoji)
            fragment.autoReplyChangeTop(false)
        }
    }
}
