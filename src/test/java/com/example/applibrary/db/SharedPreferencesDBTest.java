/*
 * Robolectric test of SharedPreferencesDB. With its static preferences cache cleared,
 * setStringDate reads its arguments as key-value pairs, drops a trailing key that has no value,
 * and writes to the private file "movement". objectToJson turns a task into JSON keyed by field
 * names and returns null for null.
 */
package com.example.applibrary.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.example.moduleeasyjob.entity.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesDBTest {

    @Test
    public void storesPairsInAFreshProcessAndGivesJson() {
        // as in a fresh process: nothing has read the preferences yet
        ReflectionHelpers.setStaticField(SharedPreferencesDB.class, "sharedPreferences", null);
        new SharedPreferencesDB().setStringDate("user", "小李", "city", "北京", "odd");
        SharedPreferences preferences = SharedPreferencesDB.getPreferences();
        assertEquals("小李", preferences.getString("user", null));
        assertEquals("北京", preferences.getString("city", null));
        assertFalse(preferences.contains("odd"));
        // Opened anew by file name, so the pairs are seen under "movement" and not only through
        // the cached instance.
        assertEquals("北京", RuntimeEnvironment.getApplication().getSharedPreferences("movement", Context.MODE_PRIVATE).getString("city", null));

        TaskInfo task = new TaskInfo();
        task.setName("读书");
        task.setPlanTime("30");
        String json = SharedPreferencesDB.objectToJson(task);
        assertEquals("读书", JSON.parseObject(json).getString("name"));
        assertEquals("30", JSON.parseObject(json).getString("planTime"));
        assertNull(SharedPreferencesDB.objectToJson(null));
    }
}
