/*
 * Holds one catalogue product's fields as public values, set once by the constructor. The values
 * are stored as given, with no checks.
 */
package com.gardaren.valeo;

public class MyObject {
    public int id;
    public String catagory;
    public String make;
    public String model;
    public String productcode;
    public String productname;
    public String smallimages;
    /**
     * The price is kept as text, not as a number.
     */
    public String mrp;
    
    public MyObject(int id,String catagory,String make,String model,String productcode,String productname,String smallimages,String mrp) {
        this.id = id;
        this.catagory = catagory;
        this.make = make;
        this.model = model;
        this.productcode=productcode;
        this.productname=productname;
        this.smallimages=smallimages;
        this.mrp=mrp;
    }
}
