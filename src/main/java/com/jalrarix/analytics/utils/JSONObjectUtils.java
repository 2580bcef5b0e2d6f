package com.jalrarix.analytics.utils;

import android.os.Build;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Builds JSONObjects whose keys come out in insertion order.
 */
public class JSONObjectUtils<T>  {

    private static final boolean DEBUG = true;
    private static final String TAG = "JSONObjectUtils";
    private static Field declaredField;

    /**
     * Returns an empty JSONObject. On API levels below Lollipop its internal map is swapped for a
     * LinkedHashMap so keys serialise in insertion order.
     */
    public static JSONObject fixJSONObjectOrder(){
        JSONObject jsonObject = new JSONObject();
        //Json排序
        int SDK_INT = Build.VERSION.SDK_INT ;
        // From Lollipop on, the plain JSONObject is returned untouched.
        if(SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return jsonObject;
        try {
            // The reflected field is looked up once and cached statically for later calls.
            if (declaredField == null) {
                //Obtain pointer to declaredField we are about to steal
                declaredField = JSONObject.class.getDeclaredField("nameValuePairs");
                //Since the declaredField is private we have to set it accessible (aka public)
                declaredField.setAccessible(true);
            }
            //Replace the declaredField with our freshly baked LinkedHashMap
            declaredField.set(jsonObject,new LinkedHashMap<>());

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // If reflection fails, the stack trace is printed and a normal JSONObject is still
        // returned.
        return jsonObject;
    }

}
