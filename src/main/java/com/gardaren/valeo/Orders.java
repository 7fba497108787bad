/*
 * Holds one saved order: its id, the order image name, the order text and a date string. The
 * two-argument constructor sets only the id and image. The three-argument one leaves _id at 0 and
 * sets the image, order text and date.
 */
package com.gardaren.valeo;

public class Orders {
		int _id;
		String _orderimage;
		String _orders;
		/**
		 * The date is stored as text in whatever format the caller gives.
		 */
		String _dated;
		// Empty constructor
		public Orders(){
			
		}
		public Orders(int id,String orderimage){
			this._id=id;
			this._orderimage=orderimage;
		}
		
		public Orders(String orderimage,String orders,String dated){
			this._orderimage=orderimage;
			this._orders=orders;
			this._dated=dated;
		}

		public int get_id() {
			return _id;
		}
		public void set_id(int _id) {
			this._id = _id;
		}
		public String get_orderimage() {
			return _orderimage;
		}
		public void set_orderimage(String _orderimage) {
			this._orderimage = _orderimage;
		}
		public String get_orders() {
			return _orders;
		}
		public void set_orders(String _orders) {
			this._orders = _orders;
		}
		public String get_dated() {
			return _dated;
		}
		public void set_dated(String _dated) {
			this._dated = _dated;
		}
		
}
