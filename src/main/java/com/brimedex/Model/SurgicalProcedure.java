/*
 * Holds three text values, Name, SpecifyFurther and SurgicalProcedureId, with plain getters and
 * setters. All start null and, because they are package-private, can be set directly by code in
 * com.brimedex.Model.
 */
package com.brimedex.Model;

public class SurgicalProcedure {

	String Name;
	String SpecifyFurther;
	String SurgicalProcedureId;

	public String getSurgicalProcedureId() {
		return SurgicalProcedureId;
	}

	public void setSurgicalProcedureId(String surgicalProcedureId) {
		SurgicalProcedureId = surgicalProcedureId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSpecifyFurther() {
		return SpecifyFurther;
	}

	public void setSpecifyFurther(String specifyFurther) {
		SpecifyFurther = specifyFurther;
	}

}
