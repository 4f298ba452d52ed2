package com.sap.solheimcupandroid.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the table, WHERE clause and arguments of one provider call. Clauses added with where and
 * whereIn are joined with AND; the table may be a whole join clause.
 */
public class SelectionBuilder {

    private String mTable = null;
    private final Map<String, String> mProjectionMap = new HashMap<String, String>();
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<String>();

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    /**
     * Adds a clause; each argument is bound as its String value. A null or empty clause adds
     * nothing.
     */
    public SelectionBuilder where(String selection, Object... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }
        mSelection.append("(").append(selection).append(")");
        if (selectionArgs != null) {
            for (Object arg : selectionArgs) {
                mSelectionArgs.add(String.valueOf(arg));
            }
        }
        return this;
    }

    /**
     * Adds "column IN (?,...)", or NOT IN when in is false.
     */
    public SelectionBuilder whereIn(String column, boolean in, String[] values) {
        StringBuilder clause = new StringBuilder(column).append(in ? " IN (" : " NOT IN (");
        for (int i = 0; i < values.length; i++) {
            clause.append(i == 0 ? "?" : ",?");
        }
        return where(clause.append(")").toString(), (Object[]) values);
    }

    /**
     * A projection column named column is read from table, for joins where several tables
     * have it.
     */
    public SelectionBuilder mapToTable(String column, String table) {
        mProjectionMap.put(column, table + "." + column);
        return this;
    }

    private String getSelection() {
        return mSelection.toString();
    }

    private String[] getSelectionArgs() {
        return mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
    }

    private void assertTable() {
        if (mTable == null) {
            throw new IllegalStateException("Table not specified");
        }
    }

    private String[] mapColumns(String[] columns) {
        if (columns == null) {
            return null;
        }
        String[] mapped = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            String target = mProjectionMap.get(columns[i]);
            mapped[i] = target != null ? target + " AS " + columns[i] : columns[i];
        }
        return mapped;
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        assertTable();
        return db.query(mTable, mapColumns(columns), getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        assertTable();
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        assertTable();
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }
}
