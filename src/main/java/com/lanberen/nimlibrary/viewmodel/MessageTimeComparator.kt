/*
 * Orders IMMessage objects by ascending time.
 */
package com.lanberen.nimlibrary.viewmodel

import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.Comparator

private object MessageTimeComparator : Comparator<IMMessage> {

    override fun compare(lhs: IMMessage, rhs: IMMessage): Int {
        val times = lhs.time - rhs.time

        // The Long difference is reduced to its sign because converting it to Int could lose bits.
        // For example, times 5 and 9 give -4, which returns -1.
        if (times != 0L) {
            return (
                    if (times < 0) -1
                    else 1
                    )
        } else {
            return 0
        }
    }
}
