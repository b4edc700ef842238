package persian.entity;

/**
 * Turns Persian and Arabic letters into their joined presentation forms, in logical order.
 */
public class DariGlyphUtils {

	/**
	 * Each row: a letter, its isolated form, and 4 when it joins on both sides or 2 when it joins
	 * only to the letter before it. The final, initial and medial forms follow the isolated one.
	 */
	static final char[][] FORMS = {
			{ '\u0622', '\uFE81', 2 }, { '\u0623', '\uFE83', 2 }, { '\u0624', '\uFE85', 2 },
			{ '\u0625', '\uFE87', 2 }, { '\u0626', '\uFE89', 4 }, { '\u0627', '\uFE8D', 2 },
			{ '\u0628', '\uFE8F', 4 }, { '\u0629', '\uFE93', 2 }, { '\u062A', '\uFE95', 4 },
			{ '\u062B', '\uFE99', 4 }, { '\u062C', '\uFE9D', 4 }, { '\u062D', '\uFEA1', 4 },
			{ '\u062E', '\uFEA5', 4 }, { '\u062F', '\uFEA9', 2 }, { '\u0630', '\uFEAB', 2 },
			{ '\u0631', '\uFEAD', 2 }, { '\u0632', '\uFEAF', 2 }, { '\u0633', '\uFEB1', 4 },
			{ '\u0634', '\uFEB5', 4 }, { '\u0635', '\uFEB9', 4 }, { '\u0636', '\uFEBD', 4 },
			{ '\u0637', '\uFEC1', 4 }, { '\u0638', '\uFEC5', 4 }, { '\u0639', '\uFEC9', 4 },
			{ '\u063A', '\uFECD', 4 }, { '\u0641', '\uFED1', 4 }, { '\u0642', '\uFED5', 4 },
			{ '\u0643', '\uFED9', 4 }, { '\u0644', '\uFEDD', 4 }, { '\u0645', '\uFEE1', 4 },
			{ '\u0646', '\uFEE5', 4 }, { '\u0647', '\uFEE9', 4 }, { '\u0648', '\uFEED', 2 },
			{ '\u0649', '\uFEEF', 2 }, { '\u064A', '\uFEF1', 4 }, { '\u067E', '\uFB56', 4 },
			{ '\u0686', '\uFB7A', 4 }, { '\u0698', '\uFB8A', 2 }, { '\u06A9', '\uFB8E', 4 },
			{ '\u06AF', '\uFB92', 4 }, { '\u06CC', '\uFBFC', 4 } };

	/**
	 * This is a linear search. It returns null for characters outside the table, and reshapeText
	 * passes those through unchanged.
	 */
	static char[] forms(char c) {
		for (char[] row : FORMS)
			if (row[0] == c)
				return row;
		return null;
	}

	static boolean joinsToNext(char c) {
		char[] row = forms(c);
		return row != null && row[2] == 4;
	}

	/** The isolated lam-alef ligature for the alef after a lam, or 0; the final form is one more. */
	static char lamAlef(char c) {
		switch (c) {
		case '\u0622': return '\uFEF5';
		case '\u0623': return '\uFEF7';
		case '\u0625': return '\uFEF9';
		case '\u0627': return '\uFEFB';
		default: return 0;
		}
	}

	public static String reshapeText(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char[] row = forms(c);
			if (row == null) {
				out.append(c);
				continue;
			}
			// Only a letter that joins on both sides links to this one. A space or a right-joining
			// letter such as ر starts the next letter afresh.
			boolean joinsBefore = i > 0 && joinsToNext(text.charAt(i - 1));
			// A lam followed by one of the four alefs becomes a single ligature, and the alef is
			// consumed.
			char ligature = c == '\u0644' && i + 1 < text.length() ? lamAlef(text.charAt(i + 1)) : 0;
			if (ligature != 0) {
				// Adding 1 gives the final ligature, so in سلام the lam after س becomes FEFC.
				out.append((char) (ligature + (joinsBefore ? 1 : 0)));
				i++;
				continue;
			}
			// Letters marked 2 never take the initial or medial form. The offsets add up: ب is
			// FE8F isolated, +1 FE90 final, +2 FE91 initial, +3 FE92 medial.
			boolean joinsAfter = row[2] == 4 && i + 1 < text.length()
					&& forms(text.charAt(i + 1)) != null;
			// isolated, final, initial, medial
			out.append((char) (row[1] + (joinsBefore ? 1 : 0) + (joinsAfter ? 2 : 0)));
		}
		// The result stays in logical order; any reversal is left to the caller.
		return out.toString();
	}
}
