/*
 * Holds text and Boolean values for one entry, with getters and setters that store and return them
 * unchanged.
 */
package com.brimedex.Model;

public class ReferSpecialist {
	
	String Value;
	String Text;
	/**
	 * Disabled and Selected are Boolean wrappers that start null, so unboxing an unset value into
	 * a boolean throws NullPointerException.
	 */
	Boolean Disabled;
	String Group;
	Boolean Selected;
	
	public Boolean getDisabled() {
		return Disabled;
	}
	public void setDisabled(Boolean disabled) {
		Disabled = disabled;
	}
	public String getGroup() {
		return Group;
	}
	public void setGroup(String group) {
		Group = group;
	}
	public Boolean getSelected() {
		return Selected;
	}
	public void setSelected(Boolean selected) {
		Selected = selected;
	}
	public String getText() {
		return Text;
	}
	public void setText(String text) {
		Text = text;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}

}
