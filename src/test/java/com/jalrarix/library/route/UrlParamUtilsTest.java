/*
 * Pins the parsing rules of getQueryMap and getQueryValue on bare query strings.
 */
package com.jalrarix.library.route;

import static org.junit.Assert.assertEquals;


import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The link parameters that the route and ad-link jobs read. */
@RunWith(RobolectricTestRunner.class)
public class UrlParamUtilsTest {

    @Test
    public void queryMapKeepsFirstOrderSplitsAtFirstEqualsAndDropsEmptyKeys() {
        // Traced: type keeps its first place but takes the last value, 2. url=a=b splits only at
        // the first '='. The entry =v has an empty key and is dropped. flag has no '=' and maps to
        // an empty value.
        Map<String, String> map = UrlParamUtils.getQueryMap("type=1&url=a=b&=v&flag&type=2");
        assertEquals("{type=2, url=a=b, flag=}", map.toString());
    }

    @Test
    public void queryValueMatchesWholeKeysOnly() {
        // A trailing '&' is tolerated, and a missing key or a null query gives an empty string,
        // not null.
        assertEquals("2", UrlParamUtils.getQueryValue("a=1&ab=2&", "ab"));
        assertEquals("1", UrlParamUtils.getQueryValue("ab=1", "ab"));
        assertEquals("", UrlParamUtils.getQueryValue("a=1&b=2", "c"));
        assertEquals("", UrlParamUtils.getQueryValue(null, "b"));
    }

    @Test
    public void queryValueReadsTheLastParameter() {
        assertEquals("2", UrlParamUtils.getQueryValue("a=1&b=2", "b"));
    }
}
