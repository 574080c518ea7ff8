/*
 * Holds an Id, Name and Value triple of text fields, each null until set; no accessor checks or
 * converts them.
 */
package com.brimedex.Model;

public class ViewBasicHistory {
	
	String Id;
	String Name;
	String Value;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
	
}
