/*
 * Holds a person's NAME and EMPID, exposed through getPerson/setPerson and getId/setId.
 */
package com.caldanor.bss.controlList;

public class AssignPerson {

	private String NAME;
	private String EMPID;

	public String getPerson() {

		return NAME;
	}

	public void setPerson(String assign_person) {

		this.NAME = assign_person;
	}

	public String getId() {

		return EMPID;
	}

	public void setId(String assign_id) {

		this.EMPID = assign_id;
	}

}
