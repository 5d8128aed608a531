/*
 * Maps TestScoreHistory objects to rows of the score_history SQLite table through greenDAO's
 * AbstractDao. Property n is bound as parameter n+1 and read from cursor column offset+n. Score
 * and scoreType are primitive ints held in NOT NULL columns, so they are always bound and read
 * without null checks. The id, bookId and datetime fields are nullable Longs, stored as NULL when
 * absent. The row id generated on insert is written back into the entity's id.
 */
package com.dorvitix.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvitix.reciteword.model.TestScoreHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TestScoreHistoryDao extends AbstractDao<TestScoreHistory, Long> {

    public static final String TABLENAME = "score_history";

    /**
     * Properties of entity TestScoreHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key used by readKey, getKey and updateKeyAfterInsert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property BookId = new Property(1, Long.class, "bookId", false, "book_id");
        public final static Property Score = new Property(2, int.class, "score", false, "score");
        /**
         * The Java name is datetime but the column is score_date. Queries built from this Property
         * use the right column; raw SQL must name score_date.
         */
        public final static Property Datetime = new Property(3, Long.class, "datetime", false, "score_date");
        public final static Property ScoreType = new Property(4, int.class, "scoreType", false, "score_type");
    }


    public TestScoreHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public TestScoreHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals and the bind indexes below.
        // AUTOINCREMENT means SQLite does not reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"score_history\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"book_id\" INTEGER," + // 1: bookId
                "\"score\" INTEGER NOT NULL ," + // 2: score
                "\"score_date\" INTEGER," + // 3: datetime
                "\"score_type\" INTEGER NOT NULL );"); // 4: scoreType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"score_history\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TestScoreHistory entity) {
        // Resets every parameter to NULL, so the nullable fields skipped below do not keep values
        // from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
        // score is an int and cannot be null, so it is bound unconditionally. This always fills
        // the NOT NULL score column.
        stmt.bindLong(3, entity.getScore());
 
        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(4, datetime);
        }
        stmt.bindLong(5, entity.getScoreType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TestScoreHistory entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Any change to one
        // must be repeated in the other at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
        stmt.bindLong(3, entity.getScore());
 
        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(4, datetime);
        }
        stmt.bindLong(5, entity.getScoreType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, taken at offset so the entity can start
        // partway into a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TestScoreHistory readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, score is read from column 2 and scoreType from column 4. getInt
        // is used without an isNull check because both columns are NOT NULL.
        TestScoreHistory entity = new TestScoreHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bookId
            cursor.getInt(offset + 2), // score
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // datetime
            cursor.getInt(offset + 4) // scoreType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TestScoreHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Refreshes the existing object in place, using the same column layout as the constructor
        // path above.
        entity.setScore(cursor.getInt(offset + 2));
        entity.setDatetime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setScoreType(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TestScoreHistory entity, long rowId) {
        // Stores the SQLite row id as id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TestScoreHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestScoreHistory entity) {
        // Needs a non-null entity, unlike getKey. A null id counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows of this entity.
        return true;
    }
    
}
