// Stand-in for LitePal (org.litepal), which no registry here serves: written from this app's
// calls. Opens the database that assets/litepal.xml names (dbname, version) and creates a table
// for each mapped class: the class's simple name and its field names in lower case, id an integer
// primary key.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePalDatabase extends SQLiteOpenHelper {
    private static LitePalDatabase sInstance;
    private final List<String> mMappings;

    private LitePalDatabase(Context context, String name, int version, List<String> mappings) {
        super(context, name, null, version);
        mMappings = mappings;
    }

    static synchronized void reset() {
        if (sInstance != null) sInstance.close();
        sInstance = null;
    }

    public static synchronized SQLiteDatabase get() {
        if (sInstance == null) {
            Context context = LitePalApplication.getContext();
            String xml;
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                xml = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("assets/litepal.xml is missing", e);
            }
            List<String> mappings = new ArrayList<>();
            // Only a mapping tag with class as its first attribute, in double quotes, is matched
            // here; LitePal reads this file with an XML parser.
            Matcher m = Pattern.compile("<mapping\\s+class=\"([^\"]+)\"").matcher(xml);
            while (m.find()) mappings.add(m.group(1));
            // Adds .db even to a dbname that already ends in it; LitePal adds it only when it is
            // missing.
            sInstance = new LitePalDatabase(context, value(xml, "dbname") + ".db",
                    Integer.parseInt(value(xml, "version")), mappings);
        }
        return sInstance.getWritableDatabase();
    }

    private static String value(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "\\s+value=\"([^\"]+)\"").matcher(xml);
        if (!m.find()) throw new IllegalStateException("litepal.xml has no " + tag);
        return m.group(1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String name : mMappings) {
            try {
                Class<?> type = Class.forName(name);
                StringBuilder sql = new StringBuilder("create table if not exists ")
                        .append(tableName(type)).append(" (id integer primary key autoincrement");
                for (Field field : columns(type)) {
                    sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
                }
                db.execSQL(sql.append(')').toString());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + name, e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A new version only creates missing tables here; LitePal also adds and drops columns of
        // existing tables to match the mapped classes.
        onCreate(db);
    }

    public static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase();
    }

    public static String columnName(Field field) {
        return field.getName().toLowerCase();
    }

    /** The stored fields of a model: every non-static field but id, up to DataSupport. */
    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.getName().equals("id") || sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The model's id field, which LitePal fills in; null for a model without one. */
    public static Field idField(Class<?> type) {
        try {
            Field id = type.getDeclaredField("id");
            id.setAccessible(true);
            return id;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * Fields of other types, such as short, char or Date, get no column and are never stored here,
     * though LitePal maps them.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "text";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "real";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) return "integer";
        return null;
    }
}
