/*
 * Converts between BookDescription objects and two-column rows (book id, then memo text) for
 * greenDAO. The Properties ordinals, the 1-based bind indexes and the cursor offsets all follow
 * that one column order, so changing one means changing all three. After an insert, the new row id
 * is written back into the entity as its book id.
 */
package com.dorvitix.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvitix.reciteword.model.BookDescription;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BookDescription to the "book_description" table of bookInfo.db, keyed by book_id. Creates
 * no table: the table ships with the asset database.
 */
public class BookDescriptionDao extends AbstractDao<BookDescription, Long> {

    public static final String TABLENAME = "book_description";

    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark book_id as the primary key, and each ordinal must match
         * the cursor offset used for that column in readEntity.
         */
        public final static Property BookId = new Property(0, Long.class, "bookId", true, "book_id");
        public final static Property BookMemo = new Property(1, String.class, "bookMemo", false, "book_memo");
    }

    public BookDescriptionDao(DaoConfig config) {
        super(config);
    }

    public BookDescriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDescription entity) {
        // The statement is reused, and a null field is simply not bound, so without this reset a
        // null field would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();

        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }

        String bookMemo = entity.getBookMemo();
        if (bookMemo != null) {
            stmt.bindString(2, bookMemo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDescription entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type, so the
        // two must keep the same index for each column.
        stmt.clearBindings();

        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }

        String bookMemo = entity.getBookMemo();
        if (bookMemo != null) {
            stmt.bindString(2, bookMemo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them. A SQL NULL gives a null Long rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookDescription readEntity(Cursor cursor, int offset) {
        BookDescription entity = new BookDescription( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // bookMemo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookDescription entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookMemo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookDescription entity, long rowId) {
        // Copies SQLite's row id into the entity, so a freshly inserted object can be found and
        // updated by key afterwards.
        entity.setBookId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookDescription entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookDescription entity) {
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
