/*
 * Loads a whole CSV text file into memory and reads it through a row cursor. parseCsvFile takes
 * the first line as the header and indexes its names case-insensitively; every later line is split
 * into fields and kept as a row. Header names that repeat are also indexed as lists of columns.
 * The cursor starts before the first row, so first, last or next must succeed before any getValue
 * call.
 */
package com.ibm.learning.lcms.filetransfer.api;

/**
 * A representation of a comma-separated value text file.
 * The first line of the file holds the header fields.
 */
public class CsvFile {
	
	private String[] mHeaderFields;
	/**
	 * Uppercased header name to the column of its first occurrence.
	 */
	private java.util.HashMap mFieldIndices = new java.util.HashMap();
	/**
	 * Filled only for names that repeat; each list holds every column of that name in header
	 * order, the first one included.
	 */
	private java.util.HashMap mMultiValuedFieldIndices = new java.util.HashMap();
	private java.util.List mRows = new java.util.ArrayList();
	/**
	 * -1 means no current row; getValue calls mRows.get(-1) in that state and throws.
	 */
	private int mIndex = -1;
	
	private CsvFile(String headerLine) {
		this.mHeaderFields = this.parseFields(headerLine);
		
		for (int i = 0; i < this.mHeaderFields.length; i++) {
			String field = this.mHeaderFields[i].toUpperCase();
			
			// Header "Tag,Name,tag" puts TAG at 0, then on column 2 creates the list [0, 2].
			if (this.mFieldIndices.containsKey(field)) {
				java.util.List multiValuedIndices = (java.util.List)this.mMultiValuedFieldIndices.get(field);
				
				if (null == multiValuedIndices) {
					multiValuedIndices = new java.util.LinkedList();
					multiValuedIndices.add(this.mFieldIndices.get(field));
					this.mMultiValuedFieldIndices.put(field, multiValuedIndices);
				}
				
				multiValuedIndices.add(new Integer(i));
			}
			else {
				this.mFieldIndices.put(field, new Integer(i));
			}
		}
	}
	
	private void addRow(String[] row) {
		// parseFields returns an empty array for a blank line, so blank lines are dropped.
		if (row.length > 0) {
			this.mRows.add(row);
		}
	}
	
	private void addRow(String row) {
		this.addRow(this.parseFields(row));
	}
	
	public String getValue(String fieldName) {
		String value = null;
		
		if (null != fieldName) {
			String key = fieldName.toUpperCase();
			Integer idxColumn = (Integer)this.mFieldIndices.get(key);
			
			// For a repeated name this reads only the first column; getMultiValuedFieldValues
			// reads them all.
			if (idxColumn != null) {
				value = this.getValue(idxColumn.intValue());
			}
		}
		
		return value;
	}
	
	public String getValue(int idxColumn) {
		String value = null;
		String[] currentRow = (String[])this.mRows.get(this.mIndex);
		
		// Rows shorter than the header yield null instead of throwing.
		if (idxColumn >= 0 && idxColumn < currentRow.length) {
			value = currentRow[idxColumn];
		}
		
		return value;
	}
	
	public java.util.List getMultiValuedFieldValues(String key) {
		java.util.LinkedList values = new java.util.LinkedList();
		java.util.List indices = (java.util.List)this.mMultiValuedFieldIndices.get(key.toUpperCase());
		
		if (null != indices) {
			java.util.Iterator itIndices = indices.iterator();
			
			while (itIndices.hasNext()) {
				Integer currentIndex = (Integer)itIndices.next();
				String currentValue = this.getValue(currentIndex.intValue());
				
				if (null != currentValue) {
					values.addLast(currentValue);
				}
			}
		}
		else {
			// Name not repeated: the result has at most one value, or none if the name is unknown.
			String value = this.getValue(key);
			
			if (null != value) {
				values.add(value);
			}
		}
		
		return values;
	}
	
	public void reset() {
		this.mIndex = -1;
	}
	
	public boolean first() {
		boolean moved;
		
		if (this.mRows.size() > 0) {
			this.mIndex = 0;
			moved = true;
		}
		else {
			moved = false;
		}
		
		return moved;
	}
	
	public boolean last() {
		boolean moved;
		
		if (this.mRows.size() > 0) {
			this.mIndex = this.mRows.size() - 1;
			moved = true;
		}
		else {
			moved = false;
		}
		
		return moved;
	}
	
	public boolean next() {
		boolean moved;
		// From -1 this moves to 0, so reset followed by a next loop visits every row from the
		// first.
		int nextIndex = this.mIndex + 1;
		
		if (this.mRows.size() > nextIndex) {
			this.mIndex = nextIndex;
			moved = true;
		}
		else {
			moved = false;
		}
		
		return moved;
	}
	
	// Splits the line at commas that are not enclosed in double quotes.
	private String[] parseFields(String strLine) {
		String[] parsed = new String[0];
		java.util.List tempFields = new java.util.ArrayList();
		int prevComma = -1;
		int prevSeparator = -1;
		int currComma = strLine.indexOf(",");
		
		// A line without commas becomes one field, or none if it is blank.
		if (-1 == currComma && strLine.trim().length() > 0) {
			tempFields.add(this.trimAndRemoveQuotes(strLine));
		}
		
		while (currComma > prevComma) {
			String parsedField = strLine.substring(prevSeparator + 1, currComma);
			// An odd count of quotes before this comma means it lies inside a quoted field, so it
			// is skipped and the field runs on. For a,"b,c",d the comma at 4 has one quote before
			// it and is skipped; the comma at 7 has two, giving the field "b,c".
			int quoteCount = this.countOfCharBefore(strLine, '"', currComma);
			
			if (quoteCount == 0 || (quoteCount % 2) == 0) {
				tempFields.add(this.trimAndRemoveQuotes(parsedField));
				prevSeparator = currComma;
			}
			
			prevComma = currComma;
			currComma = strLine.indexOf(",", prevComma + 1);
			
			if (-1 == currComma) {
				// After the last comma the rest of the line is the final field; a trailing comma
				// gives an empty one.
				tempFields.add(this.trimAndRemoveQuotes(strLine.substring(prevSeparator + 1)));
			}
		}
		
		parsed = (String[])tempFields.toArray(parsed);
		return parsed;
	}
	
	private String trimAndRemoveQuotes(String parsedField) {
		String trimmedField = parsedField.trim();
		
		// Quotes are stripped only when the raw field starts and ends with one; with surrounding
		// spaces they stay.
		if (parsedField.startsWith("\"") && parsedField.endsWith("\"")) {
			trimmedField = trimmedField.substring(1, parsedField.length() - 1);
		}
		
		return trimmedField;
	}
	
	private int countOfCharBefore(String strLine, char chSearchedFor, int maxIndex) {
		int charCount = 0;
		
		if (maxIndex < 0) {
			maxIndex = 0;
		}
		
		if (maxIndex >= strLine.length()) {
			maxIndex = strLine.length() - 1;
		}
		
		for (int i = 0; i < maxIndex; i++) {
			char tempChar = strLine.charAt(i);
			
			if (tempChar == chSearchedFor) {
				charCount++;
			}
		}
		
		return charCount;
	}
	
	public static CsvFile parseCsvFile(java.io.File file) throws CsvParseException {
		java.io.InputStreamReader inputStreamReader;
		
		try {			
			java.io.FileInputStream inputFile = new java.io.FileInputStream(file);
			inputStreamReader = new java.io.InputStreamReader(inputFile);
		}
		catch (java.io.FileNotFoundException e) {
			throw new CsvParseException("error.notFound", file.getPath(), e);
		}
		
		java.io.BufferedReader fileReader = new java.io.BufferedReader(inputStreamReader);
		String line = null;
		
		try {
			line = fileReader.readLine();
			// The first line is always taken as the header, even if it holds data.
			CsvFile parsed = new CsvFile(line);
			
			line = fileReader.readLine();
			
			while (line != null) {
				parsed.addRow(line);			
				line = fileReader.readLine();
			}
			
			return parsed;
		}
		catch (java.io.IOException e) {
			throw new CsvParseException("error.parse", file.getPath(), e);
		}
		finally {
			try {
				fileReader.close();
			}
			catch (java.io.IOException e) {}
		}
	}
	
}
