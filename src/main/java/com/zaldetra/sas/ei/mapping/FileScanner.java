package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.ei.util.EnvVariable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads a map file from the conf directory and tokenizes it one line at a time, skipping comments
 * and blank lines.
 */
public class FileScanner {
	/** map file name, relative to the conf directory */
	private String filename = null;

	/** buffered reader for file */
	private BufferedReader reader = null;

	/** line tokenizer */
	private StringTokenizer tokenizer = null;

	/** line number */
	private int linenumber = 0;

	/** current line */
	private String _currentLine = null;

	/** return tokens for delimiters */
	private final boolean returnDelimiters = true;

	/** token delimiters */
	private String delimiters = "$(!=){}><~-\";,";

	/** found default */
	private boolean _foundDefault = false;

	/** watch next(on hold) token */
	private boolean _isWatchNextToken = false;

	/** current token */
	private String _currentToken = null;

	/** the Logger */
	private Log _logger = LogFactory.getLog(FileScanner.class);

	/** end of line constant */
	public static final String EOL = "EOL";

	/**
	 * Constructor.
	 * 
	 * @param filename
	 */
	public FileScanner(String filename) {
		this.filename = filename;
	}

	/**
	 * Constructor.
	 * 
	 * @param filename
	 * @param delimiters
	 */
	public FileScanner(String filename, String delimiters) {
		this.filename = filename;
		this.delimiters = delimiters;
	}

	/**
	 * @throws Exception
	 */
	public void loadMapFile() throws Exception {
		File conf = EnvVariable.getInstance().getConf();
		if (null != conf && conf.exists()) {
			String absolutePath = conf.getAbsolutePath();
			String absluteFileName = absolutePath + File.separator + filename;
			_logger.info(" opening file to load instruction "
					+ absluteFileName);
			File file = new File(absluteFileName);
			if (!file.exists()) {
				String msg = "Map File " + absluteFileName
						+ " does not exists ";
				_logger.fatal(msg);
				throw new FileNotFoundException(msg);
			}
			reader = new BufferedReader(new FileReader(file));
		} else {
			_logger.error("IBRSD home is not set");
			throw new Exception("IBRSD home is not set");
		}
	}

	/**
	 * get next token
	 * 
	 * @return
	 * @throws IOException
	 */
	public String getNextToken() throws IOException {
		return getNextToken(false);
	}

	/**
	 * get next token, return EOL when no more tokens are left for line return
	 * EOL only when "includeEOL" is TRUE
	 * 
	 * @param includeEOL
	 * @return
	 * @throws IOException
	 */
	public String getNextToken(boolean includeEOL) throws IOException {

		_logger.trace(" tokenized file " + filename);
		String nextToken = null;
		boolean endOfLine = false;

		// A token peeked by watchNextToken is handed out again without advancing.
		if (_isWatchNextToken == true) {
			_isWatchNextToken = false;
		} else {
			// needs instantiation
			if (tokenizer == null || tokenizer.hasMoreTokens() == false) {

				// The previous line is used up, so a line boundary is being crossed. EOL is
				// returned first and the new line's first token comes on the next call.
				if (tokenizer != null) {
					endOfLine = true;
				}

				// load next line
				String line = getNextLine();
				_foundDefault = false;

				// no more lines
				if (null == line) {
					return null;
				}

				String localDelimiters = delimiters;
				// set found the default return values condition true
				if (line.contains("default:")) {

					localDelimiters = delimiters + " :";
					_foundDefault = true;
				}

				tokenizer = new StringTokenizer(line, localDelimiters,
						returnDelimiters);
			}

			if (endOfLine == true && includeEOL) {
				return EOL;
			}

			_currentToken = tokenizer.nextToken();
		}

		nextToken = _currentToken;
		if (null != nextToken) {
			nextToken = nextToken.trim();
		}
		// skip empty ones
		if (!nextToken.isEmpty()) {
			return nextToken;
		}
		// go for next one, at this point line is alive in "token"..
		return getNextToken(includeEOL);
	}

	/**
	 * get next line
	 * 
	 * @return
	 * @throws IOException
	 */
	public String getNextLine() throws IOException {

		// The line number counts every physical line read, including comment lines, blank lines
		// and the final end-of-file read.
		String line = reader.readLine();

		_currentLine = line;

		linenumber++;

		if (null == line) {
			return null;
		}

		// skip comments
		if (line.trim().startsWith("#") || line.trim().isEmpty()) {
			return getNextLine();
		}
		// take text before comment, assuming data precedes comments ...
		else if (line.contains("#")) {
			line = line.substring(0, line.indexOf("#"));
		}

		return line;
	}

	/**
	 * is delimiter
	 * 
	 * @param token
	 * @return
	 */
	public boolean isDelimiterToken(String token) {
		if (null == token) {
			return false;
		}
		// This is a substring test, so "" and runs of delimiters such as "(!" also count as
		// delimiters.
		return delimiters.contains(token);
	}

	/**
	 * terminate file scanner
	 */
	public void terminateFileScanner() {
		if (null != reader) {
			try {
				reader.close();
				_logger.info("File scanner for file " + filename
						+ " is closed ");
			} catch (IOException ioE) {
				ioE.printStackTrace();
			}
		}
	}

	public boolean isFoundDefault() {
		return _foundDefault;
	}

	public void setFoundDefault(boolean foundDefault) {
		this._foundDefault = foundDefault;
	}

	/**
	 * get next token(next - OH) but not just yet, keep "as-is" for next
	 * getNextToken() operation
	 * 
	 * @return
	 * @throws IOException
	 */
	public String watchNextToken() throws IOException {
		// Only one token can be held. The next getNextToken returns it. At the end of the file
		// nothing is held, and the next getNextToken returns null as well.
		String nextToken = getNextToken();
		_isWatchNextToken = null != nextToken;
		return nextToken;
	}

	public int getLinenumber() {
		return this.linenumber;
	}

	public String getCurrentLine() {
		return this._currentLine;
	}
}
