/*
 * Converts between BookList objects and four-column book_list rows: id, name, word count and group
 * id. The Properties ordinals, 1-based bind indexes and cursor offsets all follow that column
 * order. A column that is added or moved must therefore be changed in all three places and in both
 * bindValues overloads. Null fields are bound as SQL NULL and read back as null, never as 0. After
 * an insert, the row id becomes the entity's bookID.
 */
package com.dorvitix.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvitix.reciteword.model.BookList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BookList to the "book_list" table of bookInfo.db, keyed by book_id. Like WordsDao it
 * creates no table: the table ships with the asset database.
 */
public class BookListDao extends AbstractDao<BookList, Long> {

    public static final String TABLENAME = "book_list";

    public static class Properties {
        /**
         * Only BookID carries the primary-key flag. WordCount and GroupID are plain nullable Long
         * columns, so a book with no group reads back with a null groupID.
         */
        public final static Property BookID = new Property(0, Long.class, "bookID", true, "book_id");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "book_name");
        public final static Property WordCount = new Property(2, Long.class, "wordCount", false, "word_count");
        public final static Property GroupID = new Property(3, Long.class, "groupID", false, "group_id");
    }

    public BookListDao(DaoConfig config) {
        super(config);
    }

    public BookListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookList entity) {
        // Resets all four parameters first. Each null field is then skipped, which leaves that
        // parameter NULL instead of holding the prior entity's value.
        stmt.clearBindings();

        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(1, bookID);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        Long wordCount = entity.getWordCount();
        if (wordCount != null) {
            stmt.bindLong(3, wordCount);
        }

        Long groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindLong(4, groupID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookList entity) {
        // Mirrors the DatabaseStatement overload. greenDAO picks one of the two by statement type,
        // so both need the same index for each column.
        stmt.clearBindings();

        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(1, bookID);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        Long wordCount = entity.getWordCount();
        if (wordCount != null) {
            stmt.bindLong(3, wordCount);
        }

        Long groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindLong(4, groupID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookList readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 3. For example, with offset 0 a row (5, name,
        // 1200, NULL) gives bookID 5, wordCount 1200 and groupID null.
        BookList entity = new BookList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // wordCount
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // groupID
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookList entity, int offset) {
        // Refills an object greenDAO already holds, as on refresh, and must set the same fields,
        // in the same column order, as the constructor path above.
        entity.setBookID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWordCount(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGroupID(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookList entity, long rowId) {
        entity.setBookID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookList entity) {
        if(entity != null) {
            return entity.getBookID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookList entity) {
        // An entity with a null bookID counts as keyless, so save inserts it instead of updating.
        return entity.getBookID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
