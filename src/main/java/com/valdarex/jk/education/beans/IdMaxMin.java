/*
 * Tracks a running minimum and maximum score for one id; the one-score constructor seeds both
 * bounds, and setValue widens them.
 */
package com.valdarex.jk.education.beans;

public class IdMaxMin {
	private long id;
	private float max;
	private float min;

	public IdMaxMin(long id, float score) {
		this.id = id;
		this.min = this.max = score;
	}

	public IdMaxMin(long id, float min, float max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public long getId() {
		return id;
	}

	public float getMax() {
		return max;
	}

	public float getMin() {
		return min;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMax(float max) {
		this.max = max;
	}

	public void setMin(float min) {
		this.min = min;
	}

	/**
	 * Each call can widen only one side. For example, seeding with 70, then calling setValue(85)
	 * and setValue(60), gives max 85 and min 60.
	 */
	public void setValue(float score) {
		if (score > max) {
			max = score;
		} else if (score < min) {
			min = score;
		}
	}
}
