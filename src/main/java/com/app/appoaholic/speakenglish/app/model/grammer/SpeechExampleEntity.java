/*
 * Pairs a direct sentence with its indirect counterpart as plain strings, used as the values of
 * SpeechEntity's example map.
 */
package com.app.appoaholic.speakenglish.app.model.grammer;

public class SpeechExampleEntity
{
	private String direct;
	private String indirect;

	public String getDirect()
	{
		return direct;
	}

	public String getIndirect()
	{
		return indirect;
	}

	public void setDirect(String direct)
	{
		this.direct = direct;
	}

	public void setIndirect(String indirect)
	{
		this.indirect = indirect;
	}
}
