/*
 * Immutable question-and-answer entry. It carries a data id and a QA id alongside the two texts.
 */
package com.ixnofen.glubuddy.po;

public class KnowledgeListItem {
	private int dataId;
	private int qaId;
	private String question;
	private String answer;
	
	public KnowledgeListItem(int dataId, int qaId, String question,
			String answer) {
		super();
		this.dataId = dataId;
		this.qaId = qaId;
		this.question = question;
		this.answer = answer;
	}

	public int getDataId() {
		return dataId;
	}

	/**
	 * Returns qaId. The getter name spells the id as QAId.
	 */
	public int getQAId() {
		return qaId;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
