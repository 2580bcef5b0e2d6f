/*
 * Copies columns of the cursor's current row into a bean's instance fields, matching each field
 * name to a column name across the class and its superclasses up to Object. A missing or null
 * column leaves the field as it was. A field of an unsupported type is skipped.
 */
package com.jalrarix.core.bean;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills a bean from the current row of a cursor: each field takes the column of its name.
 */
public class CursorBeanUtil {

    public static void readFromCursor(Cursor cursor, Object bean) {
        // Subclass fields are visited before the fields of each superclass in turn.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // getColumnIndex gives -1 for an unknown name, which the check below skips.
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                try {
                    if (type == String.class) {
                        field.set(bean, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(bean, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(bean, cursor.getLong(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(bean, cursor.getDouble(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(bean, cursor.getFloat(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        // Booleans are read from an integer column, and any non-zero value is
                        // true: 2 gives true and 0 gives false.
                        field.set(bean, cursor.getInt(index) != 0);
                    }
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // a column that does not fit the field is left out
                }
            }
        }
    }
}
