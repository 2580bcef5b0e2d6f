/*
 * Serialises a request object into a multipart form body with RequestBodyUtils, writes the body
 * into an Okio Buffer and checks both the header and the raw wire text.
 */
package com.jalrarix.newhouse.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrarix.taofang.net.model.LRDeleteHouse;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request's object as the form data that the server reads: one part per field. */
@RunWith(RobolectricTestRunner.class)
public class RequestBodyUtilsTest {

    @Test
    public void formDataSendsEachFieldAsAPart() throws Exception {
        LRDeleteHouse house = new LRDeleteHouse("1001", 2, null);
        RequestBody body = new RequestBodyUtils<LRDeleteHouse>().createFormData(house);
        // The subtype is form-data, so the body is multipart, not URL-encoded.
        assertEquals("form-data", body.contentType().subtype());
        Buffer sent = new Buffer();
        body.writeTo(sent);
        String text = sent.readUtf8();
        String type = body.contentType().toString();
        // 9 is the length of "boundary=", so the substring is the boundary token; for
        // "multipart/form-data; boundary=abc" the body must begin with "--abc".
        assertTrue(type, type.contains("boundary=") && text.startsWith("--" + type.substring(type.indexOf("boundary=") + 9)));
        // The uid part carries its own Content-Length of 4, the length of "1001", framed by CRLF
        // line ends.
        assertTrue(text, text.contains("Content-Disposition: form-data; name=\"uid\"\r\nContent-Length: 4\r\n\r\n1001\r\n"));
    }
}
