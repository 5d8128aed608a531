/*
 * Maps Words objects to rows of the ts_topic_data_all table through greenDAO's AbstractDao. Each
 * Java field has a differently named topic_* column, and the key field wordID is stored in
 * topic_id. The 15 entries of Properties fix the column order: property n is bound as statement
 * parameter n+1 and read from cursor column offset+n. Because of this, the Properties list, both
 * bindValues overloads and both readEntity methods must change together. topicRead is the only
 * primitive field; every other field is nullable and stored as SQL NULL when null. After an
 * insert, the generated row id is written into wordID.
 */
package com.dorvitix.reciteword.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvitix.reciteword.model.Words;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WordsDao extends AbstractDao<Words, Long> {

    /**
     * The table name does not follow the class name, so raw SQL against this entity has to use
     * ts_topic_data_all.
     */
    public static final String TABLENAME = "ts_topic_data_all";

    /**
     * Properties of entity Words.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * wordID is the primary key, but its column is topic_id. readKey, getKey, hasKey and
         * updateKeyAfterInsert all work on this field.
         */
        public final static Property WordID = new Property(0, Long.class, "wordID", true, "topic_id");
        /**
         * wordUpdateTime is held as text rather than a number, so it is bound with bindString and
         * read with getString.
         */
        public final static Property WordUpdateTime = new Property(1, String.class, "wordUpdateTime", false, "topic_updatetime");
        public final static Property TopicWord = new Property(2, String.class, "topicWord", false, "topic_word");
        public final static Property TopicWordTransfrom = new Property(3, String.class, "topicWordTransfrom", false, "topic_word_transfrom");
        public final static Property WordInterpret = new Property(4, String.class, "wordInterpret", false, "topic_word_interpret");
        public final static Property WordExample = new Property(5, String.class, "wordExample", false, "topic_example");
        public final static Property WordExampleInterpret = new Property(6, String.class, "wordExampleInterpret", false, "topic_example_interpret");
        public final static Property WordImage = new Property(7, String.class, "wordImage", false, "topic_image");
        /**
         * The two size properties are Longs and use bindLong and getLong, unlike the String fields
         * around them.
         */
        public final static Property WordImageSize = new Property(8, Long.class, "wordImageSize", false, "topic_image_size");
        public final static Property WordThumbnail = new Property(9, String.class, "wordThumbnail", false, "topic_thumbnail");
        public final static Property WordThumnnailSize = new Property(10, Long.class, "wordThumnnailSize", false, "topic_thumbnail_size");
        public final static Property WordAudioUrl = new Property(11, String.class, "wordAudioUrl", false, "topic_word_audio_url");
        public final static Property ExampleAudioUrl = new Property(12, String.class, "exampleAudioUrl", false, "topic_example_audio_url");
        /**
         * topicRead is declared as a primitive int, so it has no null state. It is always bound,
         * and it is read without an isNull check.
         */
        public final static Property TopicRead = new Property(13, int.class, "topicRead", false, "topic_read");
        public final static Property TopicAccent = new Property(14, String.class, "topicAccent", false, "topic_accent");
    }


    public WordsDao(DaoConfig config) {
        super(config);
    }
    
    public WordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, Words entity) {
        // Clearing resets all 15 parameters to NULL, which is how every null field below ends up
        // stored as NULL. Without it, a reused statement would keep the previous entity's values
        // in the skipped slots.
        stmt.clearBindings();
 
        // A null wordID leaves parameter 1 NULL, because of the clear above.
        Long wordID = entity.getWordID();
        if (wordID != null) {
            stmt.bindLong(1, wordID);
        }
 
        String wordUpdateTime = entity.getWordUpdateTime();
        if (wordUpdateTime != null) {
            stmt.bindString(2, wordUpdateTime);
        }
 
        String topicWord = entity.getTopicWord();
        if (topicWord != null) {
            stmt.bindString(3, topicWord);
        }
 
        String topicWordTransfrom = entity.getTopicWordTransfrom();
        if (topicWordTransfrom != null) {
            stmt.bindString(4, topicWordTransfrom);
        }
 
        String wordInterpret = entity.getWordInterpret();
        if (wordInterpret != null) {
            stmt.bindString(5, wordInterpret);
        }
 
        String wordExample = entity.getWordExample();
        if (wordExample != null) {
            stmt.bindString(6, wordExample);
        }
 
        String wordExampleInterpret = entity.getWordExampleInterpret();
        if (wordExampleInterpret != null) {
            stmt.bindString(7, wordExampleInterpret);
        }
 
        String wordImage = entity.getWordImage();
        if (wordImage != null) {
            stmt.bindString(8, wordImage);
        }
 
        // Example: wordImageSize has ordinal 8, so it is bound to parameter 9 and read back from
        // column offset+8.
        Long wordImageSize = entity.getWordImageSize();
        if (wordImageSize != null) {
            stmt.bindLong(9, wordImageSize);
        }
 
        String wordThumbnail = entity.getWordThumbnail();
        if (wordThumbnail != null) {
            stmt.bindString(10, wordThumbnail);
        }
 
        // The thumbnail size uses ordinal 10, so it is bound to parameter 11.
        Long wordThumnnailSize = entity.getWordThumnnailSize();
        if (wordThumnnailSize != null) {
            stmt.bindLong(11, wordThumnnailSize);
        }
 
        String wordAudioUrl = entity.getWordAudioUrl();
        if (wordAudioUrl != null) {
            stmt.bindString(12, wordAudioUrl);
        }
 
        String exampleAudioUrl = entity.getExampleAudioUrl();
        if (exampleAudioUrl != null) {
            stmt.bindString(13, exampleAudioUrl);
        }
        // topicRead (ordinal 13) is bound to parameter 14 on every call, because an int cannot be
        // null.
        stmt.bindLong(14, entity.getTopicRead());
 
        // topicAccent is the last property (ordinal 14), so its bind index of 15 is the highest
        // parameter this statement uses.
        String topicAccent = entity.getTopicAccent();
        if (topicAccent != null) {
            stmt.bindString(15, topicAccent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Words entity) {
        // Binds the same columns for Android's SQLiteStatement. Any change to the
        // DatabaseStatement overload above has to be repeated here at the same indexes.
        stmt.clearBindings();
 
        Long wordID = entity.getWordID();
        if (wordID != null) {
            stmt.bindLong(1, wordID);
        }
 
        String wordUpdateTime = entity.getWordUpdateTime();
        if (wordUpdateTime != null) {
            stmt.bindString(2, wordUpdateTime);
        }
 
        String topicWord = entity.getTopicWord();
        if (topicWord != null) {
            stmt.bindString(3, topicWord);
        }
 
        String topicWordTransfrom = entity.getTopicWordTransfrom();
        if (topicWordTransfrom != null) {
            stmt.bindString(4, topicWordTransfrom);
        }
 
        String wordInterpret = entity.getWordInterpret();
        if (wordInterpret != null) {
            stmt.bindString(5, wordInterpret);
        }
 
        String wordExample = entity.getWordExample();
        if (wordExample != null) {
            stmt.bindString(6, wordExample);
        }
 
        String wordExampleInterpret = entity.getWordExampleInterpret();
        if (wordExampleInterpret != null) {
            stmt.bindString(7, wordExampleInterpret);
        }
 
        String wordImage = entity.getWordImage();
        if (wordImage != null) {
            stmt.bindString(8, wordImage);
        }
 
        Long wordImageSize = entity.getWordImageSize();
        if (wordImageSize != null) {
            stmt.bindLong(9, wordImageSize);
        }
 
        String wordThumbnail = entity.getWordThumbnail();
        if (wordThumbnail != null) {
            stmt.bindString(10, wordThumbnail);
        }
 
        Long wordThumnnailSize = entity.getWordThumnnailSize();
        if (wordThumnnailSize != null) {
            stmt.bindLong(11, wordThumnnailSize);
        }
 
        String wordAudioUrl = entity.getWordAudioUrl();
        if (wordAudioUrl != null) {
            stmt.bindString(12, wordAudioUrl);
        }
 
        String exampleAudioUrl = entity.getExampleAudioUrl();
        if (exampleAudioUrl != null) {
            stmt.bindString(13, exampleAudioUrl);
        }
        stmt.bindLong(14, entity.getTopicRead());
 
        String topicAccent = entity.getTopicAccent();
        if (topicAccent != null) {
            stmt.bindString(15, topicAccent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, taken at offset so the entity can start
        // partway into a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Words readEntity(Cursor cursor, int offset) {
        // Builds a new Words from 15 consecutive columns starting at offset. For example, with
        // offset 5, topicWord comes from column 7 and topicAccent from column 19. Each isNull
        // check turns SQL NULL into a Java null.
        Words entity = new Words( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // wordID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wordUpdateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topicWord
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topicWordTransfrom
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wordInterpret
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // wordExample
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // wordExampleInterpret
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // wordImage
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // wordImageSize
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // wordThumbnail
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // wordThumnnailSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // wordAudioUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // exampleAudioUrl
            cursor.getInt(offset + 13), // topicRead
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // topicAccent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Words entity, int offset) {
        // Overwrites every field of an existing object from the same 15 columns. Fields whose
        // columns are NULL are set to null, not left unchanged.
        entity.setWordID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordUpdateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTopicWordTransfrom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWordInterpret(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWordExample(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWordExampleInterpret(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWordImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWordImageSize(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setWordThumbnail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWordThumnnailSize(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setWordAudioUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExampleAudioUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // There is no isNull check here because topicRead is an int. The field takes whatever
        // getInt returns for the column.
        entity.setTopicRead(cursor.getInt(offset + 13));
        entity.setTopicAccent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Words entity, long rowId) {
        // Stores the SQLite row id in wordID and returns it as the key, so the in-memory object
        // carries the key of the row just inserted.
        entity.setWordID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Words entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getWordID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Words entity) {
        // Unlike getKey, this dereferences entity and needs a non-null argument. A null wordID
        // counts as having no key.
        return entity.getWordID() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows of this entity.
        return true;
    }
    
}
