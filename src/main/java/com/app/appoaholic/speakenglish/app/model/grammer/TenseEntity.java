/*
 * One tense with its name, formula and an example, exposed through getters only. Nothing shown
 * here sets the fields.
 */
package com.app.appoaholic.speakenglish.app.model.grammer;

public class TenseEntity extends GrammerBaseEntity
{
	private String example;
	private String formula;
	private String name;

	public String getExample()
	{
		return example;
	}

	public String getFormula()
	{
		return formula;
	}

	public String getName()
	{
		return name;
	}
}
