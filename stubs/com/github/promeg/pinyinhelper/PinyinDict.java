// Stand-in for TinyPinyin's PinyinDict (com.github.promeg.pinyinhelper): words whose reading differs from their characters' first reading.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {

    Set<String> words();

    /** The reading of a word, one upper-case syllable per character. */
    String[] toPinyin(String word);
}
