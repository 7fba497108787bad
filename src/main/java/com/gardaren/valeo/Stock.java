/*
 * Mutable holder with one getter and one setter per field. Its fields are those of Catalogue's
 * twelve-argument constructor, in the same order. Unlike Catalogue it has no id, and disporder can
 * be set after construction.
 */
package com.gardaren.valeo;

/**
 * One product of the service's GetStock answer, filled field by field by StockParse.
 */
public class Stock {
	String category;
	String make;
	String model;
	String productcode;
	String productname;
	String smallimages;
	String largeimages;
	String description;
	/**
	 * Kept as text, like every field here except disporder.
	 */
	String mrp;
	String unit;
	String pkg;
	/**
	 * Stays 0 until setdisporder is called.
	 */
	int disporder;
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getMake() {
		return make;
	}
	public void setMake(String make) {
		this.make = make;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getProductcode() {
		return productcode;
	}
	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}
	public String getProductname() {
		return productname;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	public String getSmallimages() {
		return smallimages;
	}
	public void setSmallimages(String smallimages) {
		this.smallimages = smallimages;
	}
	public String getLargeimages() {
		return largeimages;
	}
	public void setLargeimages(String largeimages) {
		this.largeimages = largeimages;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getMrp() {
		return mrp;
	}
	public void setMrp(String mrp) {
		this.mrp = mrp;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getPkg() {
		return pkg;
	}
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	public int getdisporder() {
		return disporder;
	}
	public void setdisporder(int disporder) {
		this.disporder = disporder;
	}
}
