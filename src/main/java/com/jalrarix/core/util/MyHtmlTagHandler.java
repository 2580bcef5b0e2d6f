/*
 * Strikes through the text inside del, s and strike tags when this is given to Html.fromHtml as
 * its tag handler. An opening tag leaves a zero-length marker span at the current end of the text.
 * The matching closing tag replaces the newest marker with a span over the text written since
 * then.
 */
package com.jalrarix.core.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the HTML tags that Html.fromHtml leaves out: del, s and strike are struck through.
 */
public class MyHtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("del".equalsIgnoreCase(tag) || "s".equalsIgnoreCase(tag) || "strike".equalsIgnoreCase(tag)) {
            if (opening) {
                output.setSpan(new StrikethroughSpan(), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
            } else {
                StrikethroughSpan[] spans = output.getSpans(0, output.length(), StrikethroughSpan.class);
                // Walks the spans from the end of the array and takes the first one still flagged
                // as a marker. Finished spans are EXCLUSIVE_EXCLUSIVE, so the flag check skips
                // them.
                for (int i = spans.length - 1; i >= 0; i--) {
                    if (output.getSpanFlags(spans[i]) == Spannable.SPAN_MARK_MARK) {
                        int start = output.getSpanStart(spans[i]);
                        output.removeSpan(spans[i]);
                        // An empty element, such as a del with no text inside, gets no span.
                        if (start != output.length()) {
                            output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    }
                }
            }
        }
    }
}
