// Stand-in for LitePal (org.litepal), which no registry here serves: written from this app's
// calls. A query built from where, select, order and limit, run by find.
package org.litepal.crud;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePalDatabase;

/**
 * Runs one query on the model's table, with the first condition as the where clause and the rest
 * as its arguments. It builds each row through the no-argument constructor and sets the column and
 * id fields from non-null cells only; any unlisted field type is read as an int, true when
 * nonzero.
 */
public class ClusterQuery {
    String[] mConditions;
    String[] mColumns;
    private String mOrder;
    private String mLimit;

    public ClusterQuery order(String column) {
        mOrder = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePalDatabase.get().query(LitePalDatabase.tableName(modelClass), mColumns,
                where(mConditions), args(mConditions), null, null, mOrder, mLimit)) {
            List<Field> fields = new ArrayList<>(LitePalDatabase.columns(modelClass));
            Field id = LitePalDatabase.idField(modelClass);
            if (id != null) fields.add(id);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(LitePalDatabase.columnName(field));
                    if (index >= 0 && !cursor.isNull(index)) field.set(model, read(cursor, index, field.getType()));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        return cursor.getInt(index) != 0;
    }

    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
