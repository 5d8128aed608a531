/*
 * Builds every DAO for one database from the per-class configs that DaoMaster registered. It then
 * maps each DAO to its entity class, so the inherited generic insert, load and query calls can
 * find the right one. Each DAO gets its own clone of the master's config with an identity scope of
 * the requested type (IdentityScopeType.None gives none), so any object cache belongs to this
 * session alone. The getters return those same instances, and a new session brings new DAOs and a
 * fresh cache.
 */
package com.dorvitix.reciteword.greendao;

import com.dorvitix.reciteword.model.BookDescription;
import com.dorvitix.reciteword.model.BookIndex;
import com.dorvitix.reciteword.model.BookList;
import com.dorvitix.reciteword.model.BookMark;
import com.dorvitix.reciteword.model.NewBook;
import com.dorvitix.reciteword.model.RawlyWord;
import com.dorvitix.reciteword.model.TestScoreHistory;
import com.dorvitix.reciteword.model.Words;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity over one database; within a session a row is loaded as one object.
 */
public class DaoSession extends AbstractDaoSession {

    private final BookListDao bookListDao;
    private final BookDescriptionDao bookDescriptionDao;
    private final BookIndexDao bookIndexDao;
    private final WordsDao wordsDao;
    private final RawlyWordDao rawlyWordDao;
    private final TestScoreHistoryDao testScoreHistoryDao;
    private final NewBookDao newBookDao;
    private final BookMarkDao bookMarkDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db, so session-level transactions run on the same database the DAOs
        // use.
        super(db);

        bookListDao = new BookListDao(config(daoConfigMap, BookListDao.class, type), this);
        bookDescriptionDao = new BookDescriptionDao(config(daoConfigMap, BookDescriptionDao.class, type), this);
        bookIndexDao = new BookIndexDao(config(daoConfigMap, BookIndexDao.class, type), this);
        wordsDao = new WordsDao(config(daoConfigMap, WordsDao.class, type), this);
        rawlyWordDao = new RawlyWordDao(config(daoConfigMap, RawlyWordDao.class, type), this);
        testScoreHistoryDao = new TestScoreHistoryDao(config(daoConfigMap, TestScoreHistoryDao.class, type), this);
        newBookDao = new NewBookDao(config(daoConfigMap, NewBookDao.class, type), this);
        bookMarkDao = new BookMarkDao(config(daoConfigMap, BookMarkDao.class, type), this);

        // Without an entry here, generic session calls such as insert(entity) fail for that entity
        // class.
        registerDao(BookList.class, bookListDao);
        registerDao(BookDescription.class, bookDescriptionDao);
        registerDao(BookIndex.class, bookIndexDao);
        registerDao(Words.class, wordsDao);
        registerDao(RawlyWord.class, rawlyWordDao);
        registerDao(TestScoreHistory.class, testScoreHistoryDao);
        registerDao(NewBook.class, newBookDao);
        registerDao(BookMark.class, bookMarkDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning matters because the map belongs to the master and is shared by all its sessions,
        // so setting up the scope on the original would make sessions share one cache. get returns
        // null for an unregistered class, so each DAO class used here must first be registered in
        // DaoMaster.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public BookListDao getBookListDao() {
        return bookListDao;
    }

    public BookDescriptionDao getBookDescriptionDao() {
        return bookDescriptionDao;
    }

    public BookIndexDao getBookIndexDao() {
        return bookIndexDao;
    }

    public WordsDao getWordsDao() {
        return wordsDao;
    }

    public RawlyWordDao getRawlyWordDao() {
        return rawlyWordDao;
    }

    public TestScoreHistoryDao getTestScoreHistoryDao() {
        return testScoreHistoryDao;
    }

    public NewBookDao getNewBookDao() {
        return newBookDao;
    }

    public BookMarkDao getBookMarkDao() {
        return bookMarkDao;
    }
}
