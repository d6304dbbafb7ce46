/*
 * Holds one idiom and its meaning as read-only text. Nothing shown here sets either field.
 */
package com.app.appoaholic.speakenglish.app.model.grammer;

public class IdiomEntity extends GrammerBaseEntity
{
	private String idiom;
	private String meaning;

	public String getIdiom()
	{
		return idiom;
	}

	public String getMeaning()
	{
		return meaning;
	}
}
