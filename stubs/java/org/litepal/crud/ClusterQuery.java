/*
 * Stand-in for LitePal's query of DataSupport.where (see org.litepal.LitePal).
 */
package org.litepal.crud;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public int count(Class<?> modelClass) {
        Cursor cursor = query(modelClass);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        Cursor cursor = query(modelClass);
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : DataSupport.columns(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getInt(index) != 0);
                    } else if (type == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else {
                        // Any other field type is read as an int here; LitePal maps float, double
                        // and Date to columns of their own.
                        field.setInt(model, cursor.getInt(index));
                    }
                }
                models.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    private Cursor query(Class<?> modelClass) {
        return DataSupport.database(modelClass).query(modelClass.getSimpleName(), null,
                conditions[0], DataSupport.arguments(conditions), null, null, "id");
    }
}
