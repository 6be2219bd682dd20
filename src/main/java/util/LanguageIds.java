/*
 * Fixed table of language-name string resources, indexed by list position. LanguageListAdapter
 * uses its length as the row count and its entries as both row ids and labels.
 */
package util;

import com.galnotor.videofromphotosmusic.R;

/**
 * The 68 language names, in the order of MainActivity's switch. ChooseLanguageActivity returns
 * the entry at the picked position.
 */
public final class LanguageIds {
    /**
     * Position is the only key, so inserting, removing or reordering an entry shifts every later
     * language. Here 0 is afrikaans, 17 is english and 67 is zulu, and any code that maps
     * positions must move with the table.
     */
    public static final int[] resIds = {
            R.string.afrikaans, R.string.albanian, R.string.amharic, R.string.arabic, R.string.armenian,
            R.string.azerbaijani, R.string.basque, R.string.bengali, R.string.bulgarian, R.string.burmese,
            R.string.catalan, R.string.chinese_si, R.string.chinese_tr, R.string.croatian, R.string.czech,
            R.string.danish, R.string.dutch, R.string.english, R.string.estonian, R.string.filipino,
            R.string.finnish, R.string.french, R.string.galician, R.string.georgian, R.string.german,
            R.string.greek, R.string.gujarati, R.string.gurumukhi, R.string.hebrew, R.string.hindi,
            R.string.hungarian, R.string.icelandis, R.string.indonesian, R.string.italian,
            R.string.japanese, R.string.kannada, R.string.kazakh, R.string.khmer, R.string.korean,
            R.string.kyrgyz, R.string.lao, R.string.latvian, R.string.lithuanian, R.string.malay,
            R.string.malyalam, R.string.marathi, R.string.mongolian, R.string.nepali, R.string.norweignian,
            R.string.persian, R.string.polish, R.string.portuguese, R.string.romanian, R.string.russian,
            R.string.sinhala, R.string.slovak, R.string.slovenian, R.string.spanish, R.string.swahili,
            R.string.swedish, R.string.tamil, R.string.telugu, R.string.thai, R.string.turkish,
            R.string.ukrainian, R.string.urdu, R.string.vietnamese, R.string.zulu
    };

    /**
     * The private constructor keeps the class a purely static table.
     */
    private LanguageIds() {
    }
}
