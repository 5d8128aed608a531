/*
 * Serializable record of one vocabulary entry: headword and transformed form, interpretation,
 * example sentence with its interpretation, image and thumbnail references with sizes, two audio
 * references, an int and an accent string. Most accessors pass fields through unchanged, but
 * getWordAudioUrl returns only the last path segment of the stored value, and getFristChar derives
 * a one-character string from the headword. Instances are built either all at once through the
 * full constructor or empty and then filled by setters.
 */
package com.dorvitix.reciteword.model;

import java.io.Serializable;

public class Words implements Serializable {
    /**
     * Keep this value when changing fields compatibly; Java serialization rejects a stream whose
     * recorded UID differs from the class's.
     */
    private static final long serialVersionUID = 1L;
    private Long wordID;
    private String wordUpdateTime;
    private String topicWord;
    private String topicWordTransfrom;
    private String wordInterpret;
    private String wordExample;
    private String wordExampleInterpret;
    private String wordImage;
    private Long wordImageSize;
    private String wordThumbnail;
    private Long wordThumnnailSize;
    private String wordAudioUrl;
    private String exampleAudioUrl;
    /**
     * Primitive int, so it is 0 after the no-argument constructor, while every Long and String
     * field starts null.
     */
    private int topicRead;
    private String topicAccent;

    /**
     * Parameters follow field order; many adjacent String arguments mean a swapped pair still
     * compiles and silently lands in the wrong field.
     */
    public Words(Long wordID, String wordUpdateTime, String topicWord,
                 String topicWordTransfrom, String wordInterpret,
                 String wordExample, String wordExampleInterpret, String wordImage,
                 Long wordImageSize, String wordThumbnail, Long wordThumnnailSize,
                 String wordAudioUrl, String exampleAudioUrl, int topicRead,
                 String topicAccent) {
        this.wordID = wordID;
        this.wordUpdateTime = wordUpdateTime;
        this.topicWord = topicWord;
        this.topicWordTransfrom = topicWordTransfrom;
        this.wordInterpret = wordInterpret;
        this.wordExample = wordExample;
        this.wordExampleInterpret = wordExampleInterpret;
        this.wordImage = wordImage;
        this.wordImageSize = wordImageSize;
        this.wordThumbnail = wordThumbnail;
        this.wordThumnnailSize = wordThumnnailSize;
        this.wordAudioUrl = wordAudioUrl;
        this.exampleAudioUrl = exampleAudioUrl;
        this.topicRead = topicRead;
        this.topicAccent = topicAccent;
    }

    public Words() {

    }

    public Long getWordID() {
        return wordID;
    }

    public void setWordID(Long wordId) {
        this.wordID = wordId;
    }

    public String getWordUpdateTime() {
        return wordUpdateTime;
    }

    public void setWordUpdateTime(String wordUpdateTime) {
        this.wordUpdateTime = wordUpdateTime;
    }

    public String getTopicWord() {
        return topicWord;
    }

    public void setTopicWord(String topicWord) {
        this.topicWord = topicWord;
    }

    public String getTopicWordTransfrom() {
        return topicWordTransfrom;
    }

    public void setTopicWordTransfrom(String topicWordTransfrom) {
        this.topicWordTransfrom = topicWordTransfrom;
    }

    public String getWordInterpret() {
        return wordInterpret;
    }

    public void setWordInterpret(String wordInterpret) {
        this.wordInterpret = wordInterpret;
    }

    public String getWordExample() {
        return wordExample;
    }

    public void setWordExample(String wordExample) {
        this.wordExample = wordExample;
    }

    public String getWordExampleInterpret() {
        return wordExampleInterpret;
    }

    public void setWordExampleInterpret(String wordExampleInterpret) {
        this.wordExampleInterpret = wordExampleInterpret;
    }

    public String getWordImage() {
        return wordImage;
    }

    public void setWordImage(String wordImage) {
        this.wordImage = wordImage;
    }

    public Long getWordImageSize() {
        return wordImageSize;
    }

    public void setWordImageSize(Long wordImageSize) {
        this.wordImageSize = wordImageSize;
    }

    public String getWordThumbnail() {
        return wordThumbnail;
    }

    public void setWordThumbnail(String wordThumbnail) {
        this.wordThumbnail = wordThumbnail;
    }

    public Long getWordThumnnailSize() {
        return wordThumnnailSize;
    }

    public void setWordThumnnailSize(Long wordThumnnailSize) {
        this.wordThumnnailSize = wordThumnnailSize;
    }

    /**
     * Returns the part after the last "/", not the stored string: "a/b/c.mp3" gives "c.mp3", a
     * value with no "/" comes back whole, and null stays null. Because split drops trailing empty
     * strings, "a/b/" gives "b", and a value made only of slashes yields an empty array, so
     * indexing length - 1 throws ArrayIndexOutOfBoundsException.
     */
    public String getWordAudioUrl() {
        String audioFileName = null;
        if (wordAudioUrl != null) {
            String[] audioFileNameArray = wordAudioUrl.split("/");
            audioFileName = audioFileNameArray[audioFileNameArray.length - 1];
        }
        return audioFileName;
    }

    /**
     * Stores the full string; trimming happens on every read in the getter, whereas
     * exampleAudioUrl is returned exactly as stored.
     */
    public void setWordAudioUrl(String wordAudioUrl) {
        this.wordAudioUrl = wordAudioUrl;
    }

    public String getExampleAudioUrl() {
        return exampleAudioUrl;
    }

    public void setExampleAudioUrl(String exampleAudioUrl) {
        this.exampleAudioUrl = exampleAudioUrl;
    }

    public int getTopicRead() {
        return topicRead;
    }

    public void setTopicRead(int topicRead) {
        this.topicRead = topicRead;
    }

    public String getTopicAccent() {
        return topicAccent;
    }

    public void setTopicAccent(String topicAccent) {
        this.topicAccent = topicAccent;
    }

    /**
     * Returns the first char of topicWord as a string, e.g. "apple" gives "a". A null topicWord
     * throws NullPointerException and an empty one throws StringIndexOutOfBoundsException. Since
     * charAt reads one UTF-16 unit, a word starting with a surrogate pair yields half of it.
     */
    public String getFristChar() {
        return String.valueOf(topicWord.charAt(0));
    }
}
