/*
 * Plain holder of id, word, mean and favorite values; toString returns mean.
 */
package com.ralsario.worldtimeconverter;

public class WordObject {
 int id;
 String word;
 String mean;
 int favorite;
 public WordObject(int id,String w,String m,int f){
	 this.id=id;word=w;mean=m;favorite=f;
 }
 public String toString(){
	 return mean;
 }
}
