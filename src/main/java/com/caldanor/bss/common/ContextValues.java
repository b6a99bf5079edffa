/*
 * Provides one process-wide key/value store. The map, the singleton and the key/value pair are all
 * static, so every ContextValues object shares the same data. getInstances builds the singleton
 * and the map on first use, and its two-argument form also stores a pair. Parceling writes no
 * data; unparceling returns the singleton and stores the static key and value.
 */
package com.caldanor.bss.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ContextValues implements Parcelable {
	
	private static HashMap<String, Object> hashmap = null;
	private static ContextValues values = null;
	/**
	 * Static despite the instance setters, so setKey on any object changes it for all of them.
	 */
	private static String key;
	private static Object value;
	
	public static ContextValues getInstances() {
		
		if (values == null) {
			values = new ContextValues();
		}
		if (hashmap == null) {
			hashmap = new HashMap<String, Object>();
		}
		
		return values;
	}
	public static ContextValues getInstances(String key, Object value) {
		
		if (values == null) {
			values = new ContextValues(key, value);
		}else{
			if (hashmap == null) {
				hashmap = new HashMap<String, Object>();
			}
			// With the put below, an existing singleton receives the same pair twice; the second
			// put replaces it with an identical value.
			values.AdditemsToHashMap(key, value);
		}
		if (hashmap == null) {
			hashmap = new HashMap<String, Object>();
		}else{
			values.AdditemsToHashMap(key, value);
		}
		
		return values;
	}
	public ContextValues() {
	
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key1) {
		this.key = key1;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value1) {
		this.value = value1;
	}

	public ContextValues(String key, Object value) {
		if (hashmap == null) {
			hashmap = new HashMap<String, Object>();
		}

		AdditemsToHashMap(key, value);

	}

	public HashMap<String, Object> getHashMap() {
		return hashmap;
	}

	/**
	 * Needs the map already created by getInstances or the two-argument constructor; after only
	 * the no-argument constructor it is still null.
	 */
	public void AdditemsToHashMap(String key, Object value) {

		hashmap.put(key, value);
	}

	public Object getItemForKey(String key) {

		return hashmap.get(key);
	}

	public int describeContents() {
		System.out.println("describeContents");
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Writes nothing, so createFromParcel relies on static state in the same process.
		System.out.println("writeToParcel");
	}

	public static final Parcelable.Creator<ContextValues> CREATOR = new Parcelable.Creator<ContextValues>() {

		public ContextValues createFromParcel(Parcel source) {
			System.out.println("createFromParcel");
			ContextValues values = ContextValues.getInstances();
			values.AdditemsToHashMap(key, value);
			return values;
		}

		public ContextValues[] newArray(int size) {
			return new ContextValues[size];
		}
	};

}
