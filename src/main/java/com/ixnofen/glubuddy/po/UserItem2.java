/*
 * Immutable user record holding an id, a sid, a name, an age, a weight and a gender.
 */
package com.ixnofen.glubuddy.po;

public class UserItem2 {
	/**
	 * These constants carry the same values, 1 and 2, as the gender field comment.
	 */
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;
	
	private int _id;
	private String sid;
	private String name;
	private int age;
	private double weight;
	private int gender;//1:男生 2:女生
	/**
	 * Stores the arguments without checks. A gender outside 1 and 2 is kept as given.
	 */
	public UserItem2(int _id, String sid, String name, int age, double weight,
			int gender) {
		super();
		this._id = _id;
		this.sid = sid;
		this.name = name;
		this.age = age;
		this.weight = weight;
		this.gender = gender;
	}
	public int get_id() {
		return _id;
	}
	public String getSid() {
		return sid;
	}
	public String getName() {
		return name;
	}
	public int getAge() {
		return age;
	}
	public double getWeight() {
		return weight;
	}
	public int getGender() {
		return gender;
	}
	
}
