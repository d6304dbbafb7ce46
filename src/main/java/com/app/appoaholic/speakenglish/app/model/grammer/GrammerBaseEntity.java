/*
 * Common supertype for the grammar entries IdiomEntity and TenseEntity; it has no members.
 */
package com.app.appoaholic.speakenglish.app.model.grammer;

public abstract class GrammerBaseEntity
{
}
