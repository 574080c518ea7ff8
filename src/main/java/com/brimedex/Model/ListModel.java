/*
 * Holds an Id and Name pair of text values, both null until set.
 */
package com.brimedex.Model;

public class ListModel {
	
	String Id;
	String Name;
	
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

}
