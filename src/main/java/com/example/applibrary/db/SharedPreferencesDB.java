/*
 * Stores string pairs in a private preferences file named "movement" and converts objects to JSON
 * with fastjson; the file is opened once and cached in a static field.
 */
package com.example.applibrary.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.example.applibrary.BaseApplication;

public class SharedPreferencesDB {

    //SharedPreferences操作是否进行了重构
    public static boolean isSPDBRevamp=false;
    private static SharedPreferences sharedPreferences;

    /**
     * 获取sharedPreferences
     */
    public static SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = BaseApplication.getContext().getSharedPreferences("movement", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * 根据key-value存入String数据
     */
    public void setStringDate(String... parms) {
        // Fewer than two arguments write nothing.
        if (parms.length > 1) {
            SharedPreferences.Editor editor = getPreferences().edit();
            int i = 0;
            while (i < parms.length) {
                if ((i + 1) < parms.length) {
                    // Arguments evaluate left to right, so parms[i] is the key, parms[i+1] the
                    // value, and i advances by two; ("a","1","b") stores a=1 and drops "b".
                    editor.putString(parms[i++], parms[i++]);
                } else {
                    break;
                }
            }
            editor.commit();
        }
    }

    /**
     * 对象转json
     */
    public static String objectToJson(Object obj) {
        // A null object returns null.
        String json = null;
        if (obj != null) {
            json = JSONObject.toJSONString(obj);
        }
        return json;
    }

}
