/*
 * Converts between BookIndex pairs and rows of book_id and topic_id for greenDAO. The key type is
 * Void, so every key method returns null or throws, and rows cannot be loaded by key. They are
 * found through queries on the Properties instead, for example all rows whose BookId equals a
 * given book.
 */
package com.dorvitix.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvitix.reciteword.model.BookIndex;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BookIndex to the "book_index" table of bookInfo.db. The rows have no key, so they are read
 * and queried only. Creates no table: the table ships with the asset database.
 */
public class BookIndexDao extends AbstractDao<BookIndex, Void> {

    public static final String TABLENAME = "book_index";

    public static class Properties {
        /**
         * The false flags mean neither column is a key, which is why the Void key type fits.
         */
        public final static Property BookId = new Property(0, Long.class, "bookId", false, "book_id");
        public final static Property TopicId = new Property(1, Long.class, "topicId", false, "topic_id");
    }

    public BookIndexDao(DaoConfig config) {
        super(config);
    }

    public BookIndexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookIndex entity) {
        // Clears old values first, so a null id is written as SQL NULL and not left over from the
        // previous bind.
        stmt.clearBindings();

        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }

        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(2, topicId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookIndex entity) {
        stmt.clearBindings();

        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }

        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(2, topicId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and every row gives null.
        return null;
    }

    @Override
    public BookIndex readEntity(Cursor cursor, int offset) {
        BookIndex entity = new BookIndex( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // topicId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookIndex entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Void updateKeyAfterInsert(BookIndex entity, long rowId) {
        // The insert's row id is dropped, since the entity has no field to receive it.
        return null;
    }

    @Override
    public Void getKey(BookIndex entity) {
        return null;
    }

    @Override
    public boolean hasKey(BookIndex entity) {
        // Whether such an entity has a key cannot be answered. greenDAO calls that depend on it,
        // such as save, therefore fail with this exception for BookIndex.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
