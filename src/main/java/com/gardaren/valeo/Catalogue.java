/*
 * Holds one product as plain fields with getters and setters. The tests build rows with the
 * twelve-argument constructor and store them through DatabaseHandlerStock.addContact. They also
 * read rows back, as from GetAllCategory, through the getters.
 */
package com.gardaren.valeo;

/**
 * One row of the catalogue table. disporder is the display order given by the service.
 */
public class Catalogue {
	int _id;
	String _catagory;
	String _make;
	String _model;
	String _productcode;
	String _productname;
	/**
	 * A picture file name such as "1012.jpg", as BrowsingTest sets for SM102; empty in rows
	 * without a picture.
	 */
	String _smallimages;
	String _largeimages;
	/**
	 * The tests store the segment name here, for example "Starter & Alternator", and
	 * CatalogueDownloadTest counts rows by it.
	 */
	String _description;
	/**
	 * Kept as text; the quick order screen shows "100" as " MRP. 100".
	 */
	String _mrp;
	String _unit;
	String _pkg;
	/**
	 * There is no setter, so only the twelve-argument constructor sets this; other constructors
	 * leave it 0.
	 */
	int _disporder;
	// Empty constructor
	public Catalogue(){
		
	}
	/**
	 * Every field except id and product code stays null, and disporder stays 0.
	 */
	public Catalogue(int id,String productcode){
		this._id=id;
		this._productcode=productcode;
	}
	/**
	 * Does not set _id, which stays 0 until setId is called.
	 */
	public Catalogue(String catagory,String make,String model,String productcode,String productname,
			String smallimages,String largeimages,String description,String mrp,String unit,String pkg,int disporder){
		this._catagory=catagory;
		this._make=make;
		this._model=model;
		this._productcode=productcode;
		this._productname=productname;
		this._smallimages=smallimages;
		this._largeimages=largeimages;
		this._description=description;
		this._mrp=mrp;
		this._unit=unit;
		this._pkg=pkg;
		this._disporder=disporder;
	}
	public int getId() {
		return _id;
	}
	public void setId(int id) {
		this._id = id;
	}
	public String getCatagory() {
		return _catagory;
	}
	public void setCatagory(String catagory) {
		this._catagory = catagory;
	}
	public String getMake() {
		return _make;
	}
	public void setMake(String make) {
		this._make = make;
	}
	public String getModel() {
		return _model;
	}
	public void setModel(String model) {
		this._model = model;
	}
	public String getProductcode() {
		return _productcode;
	}
	public void setProductcode(String productcode) {
		this._productcode = productcode;
	}
	public String getProductname() {
		return _productname;
	}
	public void setProductname(String productname) {
		this._productname = productname;
	}
	public String getSmallimages() {
		return _smallimages;
	}
	public void setSmallimages(String smallimages) {
		this._smallimages = smallimages;
	}
	public String getLargeimages() {
		return _largeimages;
	}
	public void setLargeimages(String largeimages) {
		this._largeimages = largeimages;
	}
	public String getDescription() {
		return _description;
	}
	public void setDescription(String description) {
		this._description = description;
	}
	public String getMrp() {
		return _mrp;
	}
	public void setMrp(String mrp) {
		this._mrp = mrp;
	}
	public String getUnit() {
		return _unit;
	}
	public void setUnit(String unit) {
		this._unit = unit;
	}
	public String getPkg() {
		return _pkg;
	}
	public void setPkg(String pkg) {
		this._pkg = pkg;
	}
	public int getdisporder() {
		return _disporder;
	}
}
