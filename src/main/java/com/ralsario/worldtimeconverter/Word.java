/*
 * One listed zone: display key, zone ID, current time and date.
 */
package com.ralsario.worldtimeconverter;

public class Word {
	String key="";
	String mean="";
	public Word(String key, String mean){
		this.key=key;this.mean=mean;
	}
	String time="";
	String date="";
	public String toString(){
		return key;
	}
}
