/*
 * Converts between NewBook objects and the one-column new_book table, and creates and drops that
 * table in the user record database. Because book_id is INTEGER PRIMARY KEY, it is SQLite's row
 * id. Inserting the same book id twice therefore fails with a constraint error unless
 * insertOrReplace is used, and a null id gets an id assigned by SQLite.
 */
package com.dorvitix.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvitix.reciteword.model.NewBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NewBook to the "new_book" table of the user record database, keyed by the book's id.
 */
public class NewBookDao extends AbstractDao<NewBook, Long> {

    public static final String TABLENAME = "new_book";

    public static class Properties {
        public final static Property BookID = new Property(0, Long.class, "bookID", true, "book_id");
    }

    public NewBookDao(DaoConfig config) {
        super(config);
    }

    public NewBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no AUTOINCREMENT here, unlike book_mark, so an id assigned for a null bookID
        // may repeat one from a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"new_book\" (" + //
                "\"book_id\" INTEGER PRIMARY KEY );"); // 0: bookID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"new_book\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewBook entity) {
        // With only one column, a null bookID leaves the sole parameter NULL after this reset.
        stmt.clearBindings();

        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(1, bookID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewBook entity) {
        stmt.clearBindings();

        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(1, bookID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewBook readEntity(Cursor cursor, int offset) {
        // The row's only column is the key, so the entity read here and readKey give the same
        // value.
        NewBook entity = new NewBook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // bookID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewBook entity, int offset) {
        entity.setBookID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewBook entity, long rowId) {
        // For a row inserted with a real book id, the row id equals that id, so this just confirms
        // it. For a null bookID, it fills in the id SQLite chose.
        entity.setBookID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewBook entity) {
        if(entity != null) {
            return entity.getBookID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewBook entity) {
        return entity.getBookID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
