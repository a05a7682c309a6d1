/*
 * Runs every lookup against a bundled SQLite dictionary whose main table `w` holds each entry's
 * word, soundex code, type ids, language ids and a compact detail string. `searchWords` turns a
 * search mode, a typed query and optional type, language and group filters into one SELECT.
 * `findRelatedWords` fills a suggestion list through a chain of ever looser similarity queries.
 * Both of them, and the batch helpers built on `searchWords`, hand their cursors to `readWords`.
 * `readWords` drops words already collected and expands each row's detail markup into `Meaning`
 * and `Sentence` objects. Two further methods pull random rows from the quote and spelling-mistake
 * tables.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import app.dialogs.FilterData;
import app.dialogs.TextFormatter;
import app.model.Meaning;
import app.model.Question;
import app.model.Sentence;
import app.model.Translation;
import app.model.Word;
import app.model.WordRecord;

import app.util.AdHelper;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared helper, reached through `getInstance`, opens the dictionary database that
 * `SQLiteAssetHelper` copies out of the app's assets.
 */
public class TurkishDictionaryDb extends SQLiteAssetHelper {
	/**
	 * Set by every constructor call and read by `readWords` to reach `FilterData`, so it refers to
	 * the context of the most recently built instance.
	 */
	public static WeakReference<Context> contextRef;
	public static TurkishDictionaryDb instance;
	/**
	 * Stores the application context rather than the caller's, so the shared instance does not
	 * hold on to an activity; `synchronized` keeps concurrent first calls from building two
	 * helpers.
	 */
	public static synchronized TurkishDictionaryDb getInstance(Context context){
	    if(instance==null){
	        instance=new TurkishDictionaryDb(context.getApplicationContext());
        }
        return instance;
    }
	public TurkishDictionaryDb(Context context) {
		super(context, "turkishdictionary.db", null, 12);
		contextRef = new WeakReference<>(context);
		// With forced upgrade set to the current version, an installed database older than version
		// 12 is replaced by the asset copy instead of being migrated.
		setForcedUpgrade(12);
	}

    /**
     * Builds the WHERE and ORDER BY parts from `type`, then appends the filters, then runs the
     * query with `LIMIT skipRows,rowLimit`. A null or empty `word` returns an empty list without
     * touching the database.
     */
    public ArrayList<Word> searchWords(String word, int type, HashMap<Integer, ArrayList<String>> selectedLanguagesIds,
									   SparseBooleanArray typesFilters, int skipRows, int rowLimit) {
		ArrayList<Word> words = new ArrayList<>();
		if (word != null && word.length() >= 1) {
			SQLiteDatabase database;
			String where = "";
			String orderBy = "word COLLATE LOCALIZED ASC";
			String[] whereArgs = null;
			switch (type) {
				// FTS syntax: `^` anchors the match to the start of the column and `*` makes it a
				// prefix match, so "kit" becomes `^kit*`; only this mode passes the word as a
				// bound argument.
				case 1://starts with
					where = "word MATCH ?";
					whereArgs = new String[]{"^" + word + "*"};
					break;
				case 2://contains
					String searchMode = null;
					// Only the text before the first colon is the mode and only the text between
					// the first and second colon is the query; a word with nothing after its colon
					// keeps the whole string as the query.
					if (word.contains(":")) {//prefix:query selects a special search mode
						String[] arr = word.split(":");
						if (arr.length > 1) {
							searchMode = arr[0];
							word = arr[1];
						}
					}
					word = TextFormatter.stripQuotes(word);
					where = null;
					if (searchMode != null) {
						String prefixOrderBy = null;
						// Finds other entries with the same soundex code as the query, putting
						// words whose length is closest to the query's length first; for a
						// five-letter query the key is ABS(length(word)-5).
						if ("benzer".equals(searchMode)) {
							String soundex = AdHelper.soundex(word);
							where = "sndx='" + soundex + "' AND word<>'" + word + "'";
							prefixOrderBy = new StringBuilder("ABS(length(word)-").append(word.length()).append("), word COLLATE LOCALIZED ASC").toString();
						}
						// Matches the query anywhere in the word, also trying its softened ending
						// form from `buildSuffixQuery`, and keeps only entries whose types value
						// is exactly 1.
						if ("atasözü".equals(searchMode) || "atasozu".equals(searchMode)) {
                            String suffixQuery = buildSuffixQuery(word);
                            where = "(word MATCH '*" + word + "*' " + (suffixQuery == null ? "" : suffixQuery) + " )";
                            where = where + " AND types = '1'";
                            prefixOrderBy = "word COLLATE LOCALIZED ASC";
                        }
                        // Same match limited to types 2; this branch keeps the default
                        // alphabetical order, while every other mode, the "benzer" and type 1
                        // modes included, takes `prefixOrderBy`, which is null for an unknown
                        // mode.
                        if ("deyim".equals(searchMode)) {
                            String suffixQuery = buildSuffixQuery(word);
                            where = "(word MATCH '*" + word + "*' " + (suffixQuery == null ? "" : suffixQuery) + " )";
                            where = where + " AND types = '2'";
                        } else {
                            orderBy = prefixOrderBy;
                        }
					}
					// Reached with no prefix or with an unknown one; the default contains search
					// then replaces any order chosen above.
					if (where == null) {
						// Gives every space-separated token its own prefix wildcard, so "göz ağrı"
						// becomes `göz* ağrı*`, and shorter words are listed first.
						word = word.replace(" ", "* ");
						where = new StringBuilder("word MATCH '").append(word).append("*'").toString();
						orderBy = "length(word), word COLLATE LOCALIZED ASC";
					}
					break;
				case 3: //exactly
					where = "word COLLATE NOCASE IN(" + word + ")";
					orderBy = null;
					break;
				case 4://random
					where = "1=1";
					orderBy = "RANDOM()";
					break;
                case 5://single exact word
                    where = "word IN('" + TextFormatter.stripQuotes(word) + "')";
                    orderBy = null;
                    break;
                default:
                    orderBy = null;
                    break;
			}
			StringBuilder builder = new StringBuilder();
			boolean filterType = false;
			// Flags 0, 1 and 2 select types 1, 2 and all other types; the types column is wrapped
			// in commas so that, for example, `NOT IN(',1,')` excludes only entries whose whole
			// types value is 1. No flags set, or all three set, adds no type condition.
			if (typesFilters != null) {
				boolean idioms = typesFilters.get(0);
				boolean phrases = typesFilters.get(1);
				boolean sentences = typesFilters.get(2);
				// Language and group filters below are applied only when flag 2 is set.
				filterType = sentences;
				String typesWhere = "";
				if (idioms && phrases&& sentences) {
					//all types selected, no type filter
				} else if (phrases && sentences) {
					typesWhere = "',' || types || ',' NOT IN(',1,')";
				} else if (idioms && sentences) {
					typesWhere = "',' || types || ',' NOT IN(',2,')";
				} else if (idioms && phrases) {
					typesWhere = "',' || types || ',' IN(',1,', ',2,')";
				} else if (sentences) {
					typesWhere = "',' || types || ',' NOT IN(',1,', ',2,')";
				} else if (phrases) {
					typesWhere = "',' || types || ',' IN(',2,')";
				} else if (idioms) {
					typesWhere = "',' || types || ',' IN(',1,')";
				}
				if (!"".equals(typesWhere)) {
					builder.append(" (");
					builder.append(typesWhere);
					builder.append(") ");
				}
			}
			StringBuilder selectedIdList = new StringBuilder();
			StringBuilder selectedCatList = new StringBuilder();

			if (filterType && selectedLanguagesIds != null) {
				for (Integer groupType : selectedLanguagesIds.keySet()) {
					ArrayList<String> ids = selectedLanguagesIds.get(groupType);
					if (ids != null) {
						for (String id : ids) {
							// Key 0 holds language ids, matched against the whole `langs` value;
							// every other key holds group ids.
							if (groupType == 0) {//language filter
								//using in select
								if (selectedIdList.length() > 0) {
									selectedIdList.append(",");
								}
								selectedIdList.append("'");
								selectedIdList.append(id);
								selectedIdList.append("'");
							} else {//group filter
								//using like %X%
								if (selectedCatList.length() > 0) {
									selectedCatList.append(" OR ");
								}
								// Wrapping `types` in commas makes the LIKE match whole list
								// items: types "12,5" becomes ",12,5," and matches id 5 but not id
								// 2. Group ids are ORed together, and the result is ANDed with the
								// language and type conditions.
								selectedCatList.append("(");
								selectedCatList.append("',' || types || ','");
								selectedCatList.append(" LIKE '%,").append(id).append(",%') ");
							}
						}
					}
				}
			}
			if (selectedIdList.length() > 0) {
				if (builder.length() > 0) {
					builder.append(" AND ");
				}
				builder.append(" (langs IN (");
				builder.append(selectedIdList.toString());
				builder.append(")) ");
			}
			if (selectedCatList.length() > 0) {
				if (builder.length() > 0) {
					builder.append(" AND ");
				}
				builder.append(" (");
				builder.append(selectedCatList.toString());
				builder.append(") ");
			}
			String langsFilters = null;
			if (builder.length() > 0) {
				langsFilters = new StringBuilder(" (").append(builder.toString()).append(") ").toString();
			}

			// The combined filters are parenthesised as a whole so the ORs inside them cannot bind
			// to the mode's own condition.
			if (langsFilters != null) {
				where = where + " AND " + langsFilters;
			}
			try {
				database = getReadableDatabase();
                StringBuilder sqlBuilder = new StringBuilder();
                sqlBuilder.append("SELECT * FROM w");
                if(!"".equals(where)) {
                    sqlBuilder.append(" WHERE ").append(where);
                }
                if(orderBy != null){
                    sqlBuilder.append(" ORDER BY ").append(orderBy);
                }
                // SQLite's `LIMIT offset,count` form; a `rowLimit` of 0 or less returns every
                // matching row and ignores `skipRows`.
                if(rowLimit > 0){
                    sqlBuilder.append(" LIMIT ").append(skipRows).append(",").append(rowLimit);
                }
                sqlBuilder.append(";");
				Cursor cursor = database.rawQuery(sqlBuilder.toString(), whereArgs);
				if (cursor != null) {
					try {
						// `readWords` checks each row against `words`, which is still empty here,
						// so only duplicates inside later batches are dropped.
						ArrayList<Word> readWords = readWords(cursor, words);
						words.addAll(readWords);
					} finally {
						cursor.close();
					}
				}
				database.close();
			} catch (Exception e) {
			}
			// The first row of the first page is flagged as marked; later pages leave their first
			// row unflagged.
			if (skipRows == 0 && words.size() > 0) {
			    words.get(0).marked = true;
            }
		}
		return words;
	}
    /**
     * Collects up to `suggestionCount` words that resemble `from`, excluding `from` itself and
     * every word already found by adding each one to `inClause` after each pass.
     */
    public ArrayList<Word> findRelatedWords(Word from, int suggestionCount) {
	    ArrayList<Word> words = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
	    String escapedWord = TextFormatter.stripQuotes(from.getText());
	    String inClause = "'" + escapedWord + "'";
	    // Entries of type 1 or type 2 only draw suggestions from the same type: first those
	    // sharing the soundex code, then, if too few came back, any of that type for the remaining
	    // count. These are returned unshuffled, and the database is left open on this path.
	    if("1".equals(from.typeIds) || "2".equals(from.typeIds)){
	        int count = 0;
            String sqlTemplate = "SELECT * FROM %s WHERE types = '%s' AND word NOT IN('%s') AND sndx = '%s' ORDER BY " +
                    "RANDOM() LIMIT %s;";
	        String sql;
            do {
                count++;
                sql = String.format(sqlTemplate, "w", from.typeIds, escapedWord, from.soundex, suggestionCount);
                // With `suggestionCount` 4 and one hit in the first pass, the second pass asks for
                // `LIMIT 3`.
                if(count > 1){//no sndx or not enough, drop sndx and leave out the words already found
                    sql = String.format("SELECT * FROM %s WHERE types = '%s' AND word NOT IN(%s) ORDER BY RANDOM()" +
                            " LIMIT %s;", "w", from.typeIds, inClause, suggestionCount - words.size());
                }
                try {
                    Cursor cursor = database.rawQuery(sql, null);
                    if (cursor != null) {
                        try {
                            ArrayList<Word> readWords = readWords(cursor, words);
                            words.addAll(readWords);
                            for (Word w : readWords) {
                                inClause = inClause + ",'" + TextFormatter.stripQuotes(w.getText()) + "'";
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }while (words.size() < suggestionCount && count < 2);
            return words;
        }
	    // Splits the entry's numeric type ids into two groups of LIKE terms ANDed together; the
	    // first group is used when it has any terms, otherwise the second group is used.
	    StringBuilder wordClassTerms = new StringBuilder();
        StringBuilder otherTypeTerms = new StringBuilder();
        String[] types = from.typeIds.split(",");
        if(types.length > 0){
            for (String stype: types) {
                stype = stype.trim();
                if(TextUtils.isDigitsOnly(stype)) {
                    int value = TextFormatter.parseIntOrZero(stype);
                    if(value >= 39 && value != 83 && value != 82){
                        if(wordClassTerms.length() < 1){
                            wordClassTerms.append(" (");
                        }else{
                            wordClassTerms.append(" AND ");
                        }
                        wordClassTerms.append(" ',' || types || ',' LIKE '%,");
                        wordClassTerms.append(stype);
                        wordClassTerms.append(",%' ");
                    }else{
                        if(otherTypeTerms.length() < 1){
                            otherTypeTerms.append(" (");
                        }else{
                            otherTypeTerms.append(" AND ");
                        }
                        otherTypeTerms.append(" ',' || types || ',' LIKE '%,");
                        otherTypeTerms.append(stype);
                        otherTypeTerms.append(",%' ");
                    }
                }
            }
            if(wordClassTerms.length() < 1){
                wordClassTerms.append(otherTypeTerms.toString());
            }
            wordClassTerms.append(")");
        }
        String typeSub = wordClassTerms.toString();
        // `typeSub` requires every one of the chosen type ids; `typeSup`, the same terms joined by
        // OR, requires any one of them.
        String typeSup = typeSub.replaceAll(" AND ", " OR ");
	    int soundNumber = 0;
	    String soundLetter = "";
	    // Splits a soundex code into its letter and numeric part, so "B123" gives letter "B" and
	    // number 123; codes of two characters or fewer leave them as "" and 0.
	    if(from.soundex != null && from.soundex.length() > 2){
	        soundLetter = from.soundex.substring(0, 1);
	        soundNumber = TextFormatter.parseIntOrZero(from.soundex.substring(1));
        }


	    // Six passes, each looser than the last and each asking only for the count still missing:
	    // same code with all types, same code with any type, same first letter with all types,
	    // then the same letter within ±5 and ±15 of the number with any type, and finally any
	    // word.
	    int count = -1;
        do {
            count++;
            String sql;
            switch (count){
                case 0:
                    sql = String.format("SELECT * FROM %s WHERE sndx='%s' AND  %s AND word NOT IN(%s) ORDER BY RANDOM() " +
                            "LIMIT %s;", "w", from.soundex, typeSub, inClause, suggestionCount - words.size());
                    break;

                case 1:
                    sql = String.format("SELECT * FROM %s WHERE sndx='%s' AND  %s AND word NOT IN(%s) ORDER BY RANDOM() " +
                            "LIMIT %s;", "w", from.soundex, typeSup, inClause, suggestionCount - words.size());
                    break;
                case 2:
                    sql = String.format("SELECT * FROM %s WHERE substr(sndx, 1, 1) = '%s' AND %s AND word NOT IN(%s) ORDER BY RANDOM() " +
                            "LIMIT %s;", "w", soundLetter, typeSub, inClause, suggestionCount - words.size());
                    break;
                // The bounds are strict, so for number 123 the ±5 pass accepts 119 to 127;
                // `substr(sndx, 2, 3)` reads the three characters after the letter.
                case 3:
                    sql = String.format("SELECT * FROM %s WHERE substr(sndx, 1, 1) = '%s' AND CAST(substr(sndx, 2, 3) AS INTEGER)>%s AND " +
                                    "CAST(substr(sndx, 2, 3) AS INTEGER)<%s AND %s AND word NOT IN(%s) ORDER BY RANDOM() " +
                                    "LIMIT %s;", "w", soundLetter, soundNumber - 5, soundNumber + 5, typeSup, inClause, suggestionCount - words.size());
                    break;
                case 4:
                    sql = String.format("SELECT * FROM %s WHERE substr(sndx, 1, 1) = '%s' AND CAST(substr(sndx, 2, 3) AS INTEGER)>%s AND " +
                            "CAST(substr(sndx, 2, 3) AS INTEGER)<%s AND %s AND word NOT IN(%s) ORDER BY RANDOM() " +
                            "LIMIT %s;", "w", soundLetter, soundNumber - 15, soundNumber + 15, typeSup, inClause, suggestionCount - words.size());
                    break;
                default:
                    sql = String.format("SELECT * FROM %s WHERE word NOT IN(%s) ORDER BY RANDOM() LIMIT %s;",
                            "w", inClause, suggestionCount - words.size());
                    break;

            }
            try{
                Cursor cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    try {
                        ArrayList<Word> readWords = readWords(cursor, words);
                        words.addAll(readWords);
                        for (Word w : readWords) {
                            String text = w.getText();
                            inClause = new StringBuilder().append(inClause).append(",'").append(TextFormatter.stripQuotes(text)).append("'").toString();
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (words.size() < suggestionCount && count < 5);
        database.close();
	    // Trims any surplus to the requested count before shuffling, so callers never receive more
	    // than they asked for.
	    if(words.size() > suggestionCount) {
            ArrayList<Word> selected = new ArrayList<>();
            for (int i = 0; i < suggestionCount; i++) {
                selected.add(words.get(i));
            }
            words = selected;
        }
        // The shuffle mixes close and loose matches, so the order does not reveal which pass found
        // a word.
        Collections.shuffle(words);
	    return words;
    }

    /**
     * Returns up to `size` random rows from the quotes table; a failure is swallowed and yields
     * whatever was read before it.
     */
    public ArrayList<WordRecord> getQuotes(int size) {
		SQLiteDatabase database;
		ArrayList<WordRecord> quotes = new ArrayList<>();
		try{
			database = getReadableDatabase();
			Cursor cursor = database.query("x_from_books", null, null, null, null, null, "RANDOM()", "" + size);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							WordRecord quote = new WordRecord();
							quote.text = cursor.getString(cursor.getColumnIndex("pr"));
							quote.book = cursor.getString(cursor.getColumnIndex("book"));
							quote.writer = cursor.getString(cursor.getColumnIndex("writer"));
							quotes.add(quote);
						}
					}
				} finally {
					cursor.close();
				}
			}
		}catch (Exception e){

		}
		return quotes;
	}

	/**
	 * Returns up to `size` random spelling pairs, column `w` becoming the source and `r` the
	 * target; a failure yields the rows read so far.
	 */
	public ArrayList<Translation> getSpellingMistakes(int size) {
		SQLiteDatabase database;
		ArrayList<Translation> mistakes = new ArrayList<>();
		try{
			database = getReadableDatabase();
			Cursor cursor = database.query("x_spelling_mistakes", null, null, null, null, null, "RANDOM()", "" + size);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							Translation mistake = new Translation();
							mistake.source = cursor.getString(cursor.getColumnIndex("w"));
							mistake.target = cursor.getString(cursor.getColumnIndex("r"));
							mistakes.add(mistake);
						}
					}
				} finally {
					cursor.close();
				}
			}
		}catch (Exception e){

		}
		return mistakes;
	}

    /**
     * Builds a `Word` for each row whose text is not already in `existing`. Rows are compared only
     * against `existing`, not against each other, so two equal rows in one cursor both come back.
     */
    public final ArrayList<Word> readWords(Cursor cursor, ArrayList<Word> existing) {
        ArrayList<Word> words = new ArrayList<>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String theWord = cursor.getString(cursor.getColumnIndex("word"));
                boolean add = true;
                for (Word word : existing) {
                    if (word.getText().equals(theWord)) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    String wordLangs = cursor.getString(cursor.getColumnIndex("langs"));
                    String types = cursor.getString(cursor.getColumnIndex("types"));
                    String languageLabels = FilterData.getInstance(contextRef.get())
                            .labelsForIds(wordLangs);
                    String labelString = "";
                    FilterData data = FilterData.getInstance(contextRef.get());
                    // Types 1 and 2 get fixed labels; any other comma-separated list is labelled
                    // through `FilterData`.
                    if("1".equals(types)){
                        labelString = "Atasözü";
                    }else if("2".equals(types)){
                        labelString = "Deyim";
                    }else{
                        List<String> strings = Arrays.asList(types.split(","));
                        labelString = data.labelsForSelected(strings);
                    }
                    Word w = new Word();
                    w.text = theWord;
                    w.soundex = cursor.getString(cursor.getColumnIndex("sndx"));
                    w.typeLabels = labelString;
                    w.typeIds = types;
                    w.languages = languageLabels;
                    String detail = cursor.getString(cursor.getColumnIndex("detail"));
                    Context context = contextRef.get();
                    ArrayList<Meaning> meanings = new ArrayList<>();
                    w.meanings = meanings;
                    try {
                        //expand the compact detail markup into a JSON array
                        StringBuilder detailBuild = new StringBuilder();
                        // Each marker character maps to a piece of JSON punctuation, and the
                        // result is wrapped in `[{` and `}]` to make an array of meaning objects.
                        // No replacement emits a marker character, so the order of the
                        // replacements does not change the result.
                        detailBuild.append("[{").
								append(detail.replaceAll("╝", "\":").replaceAll("┤", "]]")
										.replaceAll("┼", "}]").replaceAll("┬", "[[")
										.replaceAll("├", "[{").replaceAll("┴", "\":\"")
										.replaceAll("└", "},{") .replaceAll("┐", "\",\"")
										.replaceAll("│", "]]},{") .replaceAll("¿", "\"m\":"))
                                .append("}]");
                        String detailText = detailBuild.toString();
                        // A malformed detail string raises `JSONException`, caught below. The word
                        // is still added, keeping only the meanings parsed before the failure.
                        JSONArray jsonArray = new JSONArray(detailText);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            Meaning meaning = new Meaning();
                            ArrayList<Sentence> sentences = new ArrayList<>();

                            // Each meaning's `m` array holds the senses; each sense has its text
                            // in `m`, optional type ids in `t` and optional example pairs in `s`.
                            JSONArray senses = jsonObject.getJSONArray("m");
                            for (int k = 0; k < senses.length(); k++) {
								JSONObject sense = senses.getJSONObject(k);
								String text = sense.getString("m");
								StringBuilder examples = new StringBuilder();
								if(text != null && text.startsWith("343")){
									text = text.replaceFirst("343", "<i>Bakınız</i>");
								}
                                String filters="";
								if(sense.has("t")) {
									FilterData filterData = FilterData.getInstance(context);
									JSONArray typeArray = sense.getJSONArray("t");

									List<String> typeIds = new ArrayList<>();
									for(int i = 0; i < typeArray.length(); i++){
										try {
											typeIds.add(typeArray.getString(i));
										}catch (JSONException e){
											e.printStackTrace();
										}
									}
									filters = filterData.labelsForSelected(typeIds);
								}
								if(sense.has("s")){
									JSONArray s = sense.getJSONArray("s");
									for(int sid = 0; sid < s.length(); sid++){
										if(examples.length() > 0){
											examples.append("<br><br>");
										}
										JSONArray pair = s.getJSONArray(sid);
										examples.append(pair.getString(0));
										// Each example is a two-item array; the second item is
										// added in italics on a new line only when it is
										// non-empty, and examples are separated by a blank line.
										if(!"".equals(pair.getString(1))){
											examples.append("<br><i>");
											examples.append(pair.getString(1));
											examples.append("</i>");
										}
									}
								}
                                Sentence sentence = new Sentence();
                                sentence.turkish = text;
                                sentence.typeLabels = filters;
                                sentence.examples = examples.toString();
                                sentences.add(sentence);
                            }
                            meaning.sentences = sentences;
                            if(jsonObject.has("l")){
								meaning.origin = FilterData.getInstance(context).labelsForIds(jsonObject.getString("l"));
							}
                            if(jsonObject.has("w")){
                                meaning.spelling = jsonObject.getString("w");
                            }
                            if(jsonObject.has("p")){
                                meaning.pronunciation = jsonObject.getString("p");
                            }
                            // `u` and `s` work as flags: only their presence is checked, not their
                            // value.
                            if(jsonObject.has("u")) {
                                meaning.plural = true;
                            }
                            if(jsonObject.has("s")){
								meaning.properNoun = true;
							}
                            if(jsonObject.has("a")){
                                meaning.prefix = jsonObject.getString("a");
                            }
                            if(jsonObject.has("e")){
                                meaning.suffix = jsonObject.getString("e");
                            }
                            meanings.add(meaning);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    words.add(w);
                }
            }
        }
        return words;
    }

    /**
     * Adds a FTS alternative with the final consonant replaced by its softened Turkish form, so
     * "kitap" also matches `*kitab*` and "ayak" matches both `*ayag*` and `*ayağ*`. Any other
     * ending returns null, which callers replace with an empty string.
     */
    public final String buildSuffixQuery(String word) {
        String statement = null;
        if (word.toLowerCase().endsWith("p")) {
            statement = " OR word MATCH '*" + word.substring(0, word.length() - 1).concat("b") + "*' ";
        } else if (word.toLowerCase().endsWith("ç")) {
            statement = " OR word MATCH '*" + word.substring(0, word.length() - 1).concat("c") + "*' ";
        } else if (word.toLowerCase().endsWith("t")) {
            statement = " OR word MATCH '*" + word.substring(0, word.length() - 1).concat("d") + "*' ";
        } else if (word.toLowerCase().endsWith("k")) {
            String base = word.substring(0, word.length() - 1);
            statement = " OR word MATCH '*" + base + "g*'  OR word MATCH '*" + base + "ğ*' ";
        }
        return statement;
    }

    /**
     * Loads the words for a list of questions through exact-match searches. A null list returns
     * null, and an empty list returns an empty result without a query.
     */
    public ArrayList<Word> loadWordsByRefs(ArrayList<Question> refs) {
	    if(refs == null){
	        return null;
        }
	    final int step = 100;
        ArrayList<Word> words = new ArrayList<>();
        StringBuilder refIds = new StringBuilder();
        for(int i = 0; i < refs.size(); i++){
            Question question = refs.get(i);
            if(refIds.length() > 0){
                refIds.append(",");
            }
            refIds.append("'");
            refIds.append(TextFormatter.stripQuotes(question.text));
            refIds.append("'");
            // The check is true at index 0, so the first batch holds one word and each later batch
            // 100. With 250 refs the batches are 1, 100, 100 and a final 49 sent after the loop.
            if(i % step == 0){
                //search type 3: exact match
                ArrayList<Word> current = searchWords(refIds.toString(), 3, null, null, 0, 0);
                words.addAll(current);
                refIds.setLength(0);
            }
        }
        if(refIds.length() > 0){
            ArrayList<Word> current = searchWords(refIds.toString(), 3, null, null, 0, 0);
            words.addAll(current);
        }
        return words;
    }

    /**
     * Attaches to each question the dictionary `Word` whose text equals the question's text. The
     * same list, changed in place, is returned; an empty list runs no query, because `searchWords`
     * ignores an empty string.
     */
    public ArrayList<Question> markFavorites(ArrayList<Question> list) {
        HashMap<String, Integer> mapping = new HashMap<>();
        //build IN
        StringBuilder wordIds = new StringBuilder();
        for(int i = 0; i < list.size(); i++){
            Question question = list.get(i);
            if(wordIds.length() > 0){
                wordIds.append(",");
            }
            String word = TextFormatter.stripQuotes(question.text);
            wordIds.append("'");
            wordIds.append(word);
            wordIds.append("'");
            // Keyed on the raw text; when two questions share a text, only the later index
            // receives the word.
            mapping.put(question.text, i);
        }
        ArrayList<Word> found = searchWords(wordIds.toString(), 3, null, null, 0, 0);
        for(Word w: found){
            String word = w.getText();
            // The query ignores case, but this lookup is exact, so a row that differs from the
            // question only in case is left unattached.
            if(mapping.containsKey(word)){
                Integer index;
                try {
                    index = mapping.get(word);
                }catch (NullPointerException exception){
                    index = 0;
                }
                if(index != null && index >= 0) {
                    list.get(index).word = w;
                }
            }
        }
        return list;
    }
}
