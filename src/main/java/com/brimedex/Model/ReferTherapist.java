/*
 * Holds four text values, Name, SuggestedLength, Region and SuggestedTherapyId, with getters and
 * setters and no validation. SuggestedLength is text, so any number in it must be parsed by the
 * caller, and each field starts null.
 */
package com.brimedex.Model;

public class ReferTherapist {

	String Name;
	String SuggestedLength;
	String Region;
	String SuggestedTherapyId;

	public String getSuggestedTherapyId() {
		return SuggestedTherapyId;
	}

	public void setSuggestedTherapyId(String suggestedTherapyId) {
		SuggestedTherapyId = suggestedTherapyId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public String getSuggestedLength() {
		return SuggestedLength;
	}

	public void setSuggestedLength(String suggestedLength) {
		SuggestedLength = suggestedLength;
	}


}
