/*
 * Splits a string into tokens separated by runs of any delimiter characters, in the manner of
 * StringTokenizer, and also exposes the tokens as an Enumeration.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class Tokenizer implements Enumeration {
	private String source;
	private String delimiters;
	private boolean hasMore;
	private int pos;
	private char[] chars;

	public Tokenizer(String in, String delim) 
	{
		reset(in, delim);
	}

	public void reset(String in, String delim) 
	{
		source = in;
		delimiters = delim;
		chars = in.toCharArray();
		pos = 0;
		skipDelimiters(source, chars, delimiters);
	}
	
	/**
	 * Moves pos past delimiters and sets hasMore by whether a token starts there. For "a,,b" with
	 * ",", after "a" it skips both commas to reach "b"; an empty string gives hasMore false at
	 * once.
	 */
	public void skipDelimiters(String source, char[] chars, String delimiters)
	{
		while (pos < chars.length) {
			if (delimiters.indexOf(chars[pos]) == -1) {
				hasMore = true;
				break;
			} 

			pos++;
		}

		if (pos >= chars.length) {
			hasMore = false;
		}
	}

	public boolean hasMoreTokens() {
		return hasMore;
	}

	public String nextToken() {
		if (hasMore) {
			String result;
			// The scan starts after pos, because skipDelimiters leaves a non-delimiter there.
			int i = pos + 1;
			int len = chars.length;
			for (; i < len; i++) {
				if (delimiters.indexOf(chars[i]) != -1) 
					break;
			}

			if (i >= len) {
				result = source.substring(pos);
				pos = i;
				skipDelimiters(source, chars, delimiters);
				return result;
			}

			result = source.substring(pos, i);
			pos = i;
			skipDelimiters(source, chars, delimiters);
			return result;
		}

		// Called after the last token, it throws, as Enumeration requires.
		throw new NoSuchElementException();
	}

	public boolean hasMoreElements() {
		return hasMoreTokens();
	}

	public Object nextElement()
	{
		return nextToken();
	}
}
