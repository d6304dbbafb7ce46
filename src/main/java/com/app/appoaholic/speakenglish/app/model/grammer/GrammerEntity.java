/*
 * Groups three kinds of grammar content, each in a TreeMap keyed by Integer, so iterating any of
 * them gives entries in ascending key order. Setters store the given map itself and getters return
 * that same map, so changes made on either side show on both; a map stays null until it is set.
 */
package com.app.appoaholic.speakenglish.app.model.grammer;

import java.util.TreeMap;

public class GrammerEntity
{
	private TreeMap<Integer, IdiomEntity> Idioms;
	private TreeMap<Integer, SpeechEntity> Speech;
	private TreeMap<Integer, TenseEntity> Tense;

	public TreeMap<Integer, IdiomEntity> getIdioms()
	{
		return Idioms;
	}

	public TreeMap<Integer, SpeechEntity> getSpeech()
	{
		return Speech;
	}

	public TreeMap<Integer, TenseEntity> getTense()
	{
		return Tense;
	}

	public void setIdioms(TreeMap<Integer, IdiomEntity> idioms)
	{
		this.Idioms = idioms;
	}

	public void setSpeech(TreeMap<Integer, SpeechEntity> speech)
	{
		this.Speech = speech;
	}

	public void setTense(TreeMap<Integer, TenseEntity> tense)
	{
		this.Tense = tense;
	}
}
