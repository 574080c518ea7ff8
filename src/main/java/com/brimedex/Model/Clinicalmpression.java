/*
 * Holds three text values, a name, a further detail and DiagnosesId, with plain getters and
 * setters; all start null and nothing ties them together.
 */
package com.brimedex.Model;

public class Clinicalmpression {
	
	String Name;
	String SpecifyFurther;
	String DiagnosesId;
	
	public String getDiagnosesId() {
		return DiagnosesId;
	}

	public void setDiagnosesId(String diagnosesId) {
		DiagnosesId = diagnosesId;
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
