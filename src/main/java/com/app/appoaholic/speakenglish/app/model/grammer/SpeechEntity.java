/*
 * Describes one speech item as a formula string plus examples keyed by String, each pairing a
 * direct and an indirect sentence; the HashMap keeps no key order.
 */
package com.app.appoaholic.speakenglish.app.model.grammer;

import java.util.HashMap;

public class SpeechEntity extends GrammerBaseEntity
{
	private HashMap<String, SpeechExampleEntity> example;
	private String formula;

	public HashMap<String, SpeechExampleEntity> getExample()
	{
		return example;
	}

	public String getFormula()
	{
		return formula;
	}

	public void setExample(HashMap<String, SpeechExampleEntity> example)
	{
		this.example = example;
	}

	public void setFormula(String formula)
	{
		this.formula = formula;
	}
}
