// Stand-in for LitePal (org.litepal), which no registry here serves: written from this app's
// calls. The base of the models: save, update, query and delete rows of the model's table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePalDatabase;

public class DataSupport {

    /** Inserts this object as a new row and sets its id. */
    public boolean save() {
        ContentValues values = new ContentValues();
        for (Field field : LitePalDatabase.columns(getClass())) {
            put(values, field, get(field), true);
        }
        long id = LitePalDatabase.get().insert(LitePalDatabase.tableName(getClass()), null, values);
        if (id == -1) return false;
        Field idField = LitePalDatabase.idField(getClass());
        try {
            if (idField == null) return true;
            if (idField.getType() == long.class) idField.setLong(this, id);
            else idField.setInt(this, (int) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /**
     * Writes the fields that were set on this object to every row the conditions match: a field
     * left null, or a number or flag left at its default, is not written, nor is the id.
     */
    public int updateAll(String... conditions) {
        ContentValues values = new ContentValues();
        for (Field field : LitePalDatabase.columns(getClass())) {
            put(values, field, get(field), false);
        }
        if (values.size() == 0) return 0;
        return LitePalDatabase.get().update(LitePalDatabase.tableName(getClass()), values,
                ClusterQuery.where(conditions), ClusterQuery.args(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.mConditions = conditions;
        return query;
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.mColumns = columns;
        return query;
    }

    /** Runs sql[0] with the rest as its arguments. */
    public static Cursor findBySQL(String... sql) {
        return LitePalDatabase.get().rawQuery(sql[0], Arrays.copyOfRange(sql, 1, sql.length));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalDatabase.get().delete(LitePalDatabase.tableName(modelClass),
                ClusterQuery.where(conditions), ClusterQuery.args(conditions));
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, Field field, Object value, boolean all) {
        String column = LitePalDatabase.columnName(field);
        boolean primitive = field.getType().isPrimitive();
        if (value == null) {
            if (all) values.putNull(column);
        } else if (value instanceof Boolean) {
            if (all || !primitive || (Boolean) value) values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            if (all || !primitive || ((Number) value).doubleValue() != 0) {
                if (value instanceof Float || value instanceof Double) values.put(column, ((Number) value).doubleValue());
                else values.put(column, ((Number) value).longValue());
            }
        } else {
            values.put(column, value.toString());
        }
    }
}
