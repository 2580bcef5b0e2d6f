/*
 * Response wrapper holding the LiveMessage entries in its lists field.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class LiveMessageResponse {

    public List<LiveMessage> lists;

}
