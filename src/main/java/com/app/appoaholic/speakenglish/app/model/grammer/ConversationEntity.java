/*
 * Holds one conversation text and its topic, on top of whatever GrammerBaseEntity carries, through
 * plain unchecked getters and setters.
 */
package com.app.appoaholic.speakenglish.app.model.grammer;

public class ConversationEntity extends GrammerBaseEntity
{
	private String conversation;
	private String topic;

	public String getConversation()
	{
		return conversation;
	}

	public String getTopic()
	{
		return topic;
	}

	public void setConversation(String conversation)
	{
		this.conversation = conversation;
	}

	public void setTopic(String topic)
	{
		this.topic = topic;
	}
}
