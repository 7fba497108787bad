/*
 * Reads an XML stream with a SAX reader whose StockParse content handler collects Stock entries,
 * which parse returns once the whole stream is read.
 */
package com.gardaren.valeo;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SAXXMLParser {

	public static List<Stock> parse(InputStream s) {
		List<Stock> stocks = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// do not resolve external entities
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			StockParse myContentHandler = new StockParse();
			xr.setContentHandler(myContentHandler);
			xr.parse(new InputSource(s));
			stocks = myContentHandler.getStocks();

		} catch (Exception e) {
			Log.d("XML", "SAXXMLParser: parse() failed");
		}
		// Any exception during setup or parsing is only logged, leaving null, so callers must
		// check for null rather than expect an empty list.
		return stocks;
	}

}
