/*
 * Maps RawlyWord objects to rows of the rawly_word SQLite table through greenDAO's AbstractDao.
 * Properties fixes each field's column position, and createTable lays out the columns in that same
 * order. bindValues and readEntity rely on that order: property n is written as statement
 * parameter n+1 and read from cursor column offset+n. After an insert, the generated row id is
 * written back into the entity as its key.
 */
package com.dorvitix.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvitix.reciteword.model.RawlyWord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RawlyWordDao extends AbstractDao<RawlyWord, Long> {

    public static final String TABLENAME = "rawly_word";

    /**
     * Properties of entity RawlyWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. readKey reads it, and updateKeyAfterInsert fills it in.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property BookID = new Property(1, Long.class, "bookID", false, "book_id");
        public final static Property WordID = new Property(2, Long.class, "wordID", false, "word_id");
        public final static Property TopicWord = new Property(3, String.class, "topicWord", false, "topic_word");
    }


    public RawlyWordDao(DaoConfig config) {
        super(config);
    }
    
    public RawlyWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"rawly_word\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"book_id\" INTEGER," + // 1: bookID
                "\"word_id\" INTEGER," + // 2: wordID
                "\"topic_word\" TEXT);"); // 3: topicWord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rawly_word\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RawlyWord entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then stored as NULL, rather than keeping a value bound earlier on this reused
        // statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column assigns a new id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(2, bookID);
        }
 
        Long wordID = entity.getWordID();
        if (wordID != null) {
            stmt.bindLong(3, wordID);
        }
 
        String topicWord = entity.getTopicWord();
        if (topicWord != null) {
            stmt.bindString(4, topicWord);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RawlyWord entity) {
        // Binds the same columns at the same indexes as the DatabaseStatement overload, but for
        // Android's SQLiteStatement. The two overloads must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookID = entity.getBookID();
        if (bookID != null) {
            stmt.bindLong(2, bookID);
        }
 
        Long wordID = entity.getWordID();
        if (wordID != null) {
            stmt.bindLong(3, wordID);
        }
 
        String topicWord = entity.getTopicWord();
        if (topicWord != null) {
            stmt.bindString(4, topicWord);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. It is read at offset rather than column 0
        // so the entity can sit inside a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RawlyWord readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, id comes from column 2 and topicWord from column 5. Each SQL
        // NULL becomes a Java null.
        RawlyWord entity = new RawlyWord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bookID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // wordID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // topicWord
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RawlyWord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWordID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTopicWord(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RawlyWord entity, long rowId) {
        // Stores the SQLite row id as the entity's id. For an INTEGER PRIMARY KEY column the row
        // id and the id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RawlyWord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RawlyWord entity) {
        // Unlike getKey, this dereferences entity and so needs a non-null argument. A null id
        // counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows of this entity.
        return true;
    }
    
}
