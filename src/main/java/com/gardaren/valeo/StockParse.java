/*
 * Builds a list of Stock objects from an XML stream through SAX callbacks. Each "Table" element
 * starts a new Stock, the text of each child element is collected into a buffer, and that child's
 * end tag copies the text into the matching Stock field. The Stock is appended to the list when
 * its Table closes. Element names are matched on qName, ignoring case.
 */
package com.gardaren.valeo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StockParse extends DefaultHandler {

	/**
	 * Holds one Stock per closed Table, in document order; getStocks hands out this same list.
	 */
	private List<Stock> stocks = new ArrayList<Stock>();
	
	public List<Stock> getStocks() {
		return stocks;
    }
	private Stock tempstock;
	private String tempVal;
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		
		// The buffer is reset at every start tag so that text from an earlier element is not
		// carried into the next one.
		tempVal = "";
		if(qName.equalsIgnoreCase("Table")) {
            
        	tempstock = new Stock();
        }
       
	}
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{

		// SAX may deliver one element's text over several calls, so each piece is appended rather
		// than replacing the buffer.
		if (tempVal == null) tempVal = new String(ch,start,length);
		else tempVal += new String(ch,start,length);

	}
	 @Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
	        /** set value */
		 if(qName.equalsIgnoreCase("Table")) 
		 {
	        	stocks.add(tempstock);
	     }
		 else if(qName.equalsIgnoreCase("NAVIN"))
		 {
			 // ignored
		 }
	    else if(qName.equalsIgnoreCase("NKCATEGORY")) 
	        {
	            tempstock.setCategory(tempVal);
	        }
	        
	    else if(qName.equalsIgnoreCase("NKMAKE")) 
	    {
	        tempstock.setMake(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKMODEL")) 
	    {
	    	tempstock.setModel(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKPRODUCTCODE")) 
	    {
	    	tempstock.setProductcode(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKPRODUCTNAME")) 
	    {
	    	tempstock.setProductname(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKSMALLIMAGES")) 
	    {
	    	tempstock.setSmallimages(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKLARGEIMAGES")) 
	    {
	    	tempstock.setLargeimages(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKDESCRIPTION")) 
	    {
	    	tempstock.setDescription(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKMRP")) 
	    {
	    	tempstock.setMrp(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKUNIT")) 
	    {
	    	tempstock.setUnit(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKPKG")) 
	    {
	    	tempstock.setPkg(tempVal);
	    }
	    else if(qName.equalsIgnoreCase("NKDISPORDER")) 
	    {
	    	// Text such as "3" becomes 3; non-numeric text throws NumberFormatException out of the
	    	// parse.
	    	tempstock.setdisporder(Integer.parseInt(tempVal));
	    }
	    
	}

	
}
