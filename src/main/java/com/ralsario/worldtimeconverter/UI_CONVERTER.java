/*
 * Converts a wall-clock time from one time zone into another and shows the result as HH:mm. Two
 * buttons open the same zone-picker dialog, and the fromclick flag set before opening tells the
 * list handler whether the picked ID goes into the source or the target field. Picking a source
 * zone also makes it Joda's default zone, so the picker's hour and minute are read as a time in
 * that zone when converting. The target ID is read from its text field only when the convert
 * button is pressed.
 */
package com.ralsario.worldtimeconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class UI_CONVERTER extends Fragment implements View.OnClickListener {
	Activity context=null;
	EditText txtfrom=null;
	EditText txtto=null;
	Button btn1=null;
	Button btn2=null;
	Button btnconverter=null;
	
	TimePicker timePicker1=null;
	TextView lblresult=null;
	myUserData util=null;
	/**
	 * True when the source-zone button opened the dialog and false for the target button; the
	 * dialog's list handler reads it to choose which field to fill.
	 */
	boolean fromclick=false;
	/**
	 * Zone IDs from Joda, filled on the first dialog and reused by every later one; towns is
	 * filled alongside it with the same indexes.
	 */
	String [] arrzone=null;
	String [] towns=null;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context=getActivity();
		if(util==null && context!=null){
			util=new myUserData(context);	
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.converter, container, false);
		txtfrom=(EditText)view.findViewById(R.id.txtfrom);
		txtto=(EditText)view.findViewById(R.id.txtto);
		timePicker1=(TimePicker)view.findViewById(R.id.timePicker1);
		
		btn1=(Button)view.findViewById(R.id.btnselectzone1);
		btn2=(Button)view.findViewById(R.id.btnselectzone2);
		
		btnconverter=(Button)view.findViewById(R.id.btnconvert);
		lblresult=(TextView)view.findViewById(R.id.lblresult);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btnconverter.setOnClickListener(this);
		try{
			// If the view's context is not an Activity, the cast fails, the exception is caught
			// and context stays null until onActivityCreated sets it.
			if(context==null) context=(Activity) view.getContext();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(util==null && context!=null){
			util=new myUserData(context);	
		}
		
		timePicker1.setIs24HourView(true);
		DateTimeZone zone = DateTimeZone.getDefault();
		// The source field starts with the ID of Joda's current default zone, which is the zone
		// the conversion reads the picker time in.
		txtfrom.setText(zone.toString());
		
		initTime();
		return view;
	}
	/**
	 * Sets the picker to the current hour and minute in Joda's default zone.
	 */
	public void initTime(){
		DateTime date=new DateTime();
		timePicker1.setCurrentHour(date.getHourOfDay());
		timePicker1.setCurrentMinute(date.getMinuteOfHour());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if(v==btn1){
			fromclick=true;
			showNewDialog(context);
		}else if(v==btn2){
			fromclick=false;
			showNewDialog(context);
		}else if(v==btnconverter){
			// An empty target field shows the prompt and stops before any conversion.
			if(myUserData.isEmpty(txtto.getText().toString())){
				myUserData.showBuilderDialog(getString(R.string.pleaseselecttimezone),context);
				return;
			}
			DateTime date=new DateTime();
			DateTime fromdate;
			// The date is built in the default Joda zone. After a "from" pick, that default is the
			// picked zone. A time in an hour that daylight saving skips moves forward by the gap.
			fromdate=date.withTime(timePicker1.getCurrentHour(),timePicker1.getCurrentMinute(),0,0);
			
			// Same instant in the target zone. The day may change, but only hour and minute are
			// shown. A typed zone ID that Joda does not know gets the same message as an empty one.
			DateTime todate;
			try{
				todate=fromdate.toDateTime(DateTimeZone.forID(txtto.getText().toString()));
			}catch(IllegalArgumentException e){
				myUserData.showBuilderDialog(getString(R.string.pleaseselecttimezone),context);
				return;
			}
			
			
			// Two-digit padding turns hour 9 and minute 5 into "09:05". Example: 09:00 with source
			// Asia/Tokyo (UTC+9) and target Europe/London while London is on UTC+0 gives "00:00".
			String houreu=todate.getHourOfDay()+"";
			if(todate.getHourOfDay()<10){
				houreu="0"+houreu;
			}
			String minuteeu=todate.getMinuteOfHour()+"";
			if(todate.getMinuteOfHour()<10){
				minuteeu="0"+minuteeu;
			}
			String outtime=houreu+":"+minuteeu;
			lblresult.setText(outtime);
		}
	}

	/**
	 * Builds a new zone-picker dialog on each call and returns at once when no context is
	 * available.
	 */
	public void showNewDialog(final Context con) {
		if(con==null) return;
		final Dialog dialog = new Dialog(con,R.style.MyAlertDialogStyle);
		dialog.setContentView(R.layout.addtimezone);

		LinearLayout tbl=new LinearLayout(con);
		tbl.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		tbl.setOrientation(LinearLayout.VERTICAL);

		final AutoCompleteTextView txtkey=(AutoCompleteTextView) dialog.findViewById(R.id.txtkey);
		Button btnsearch=(Button)dialog.findViewById(R.id.btnsearch);
		final ListView listtimezone=(ListView) dialog.findViewById(R.id.listtimezone);

		// Joda returns the IDs as a set, so copying them once fixes an order that list positions
		// in arrzone and towns both rely on.
		if(arrzone==null){
			arrzone=new String[DateTimeZone.getAvailableIDs().size()];
			arrzone=DateTimeZone.getAvailableIDs().toArray(arrzone);
		}
		ArrayAdapter adap=new ArrayAdapter(con, android.R.layout.simple_list_item_1, android.R.id.text1, arrzone);
		listtimezone.setAdapter(adap);

		// Each suggestion is the text after the last slash, so "America/Argentina/Buenos_Aires"
		// gives "Buenos_Aires"; IDs without a slash, such as "UTC", are used whole.
		if(towns==null){
			towns=new String[arrzone.length];
			for(int i=0;i<arrzone.length;i++){
				String key=arrzone[i];
				if(arrzone[i].indexOf("/")!=-1){
					key=arrzone[i].substring(arrzone[i].lastIndexOf("/")+1);
				}
				towns[i]=key;
			}
		}
		ArrayAdapter adaptxt=new ArrayAdapter<String>(con, android.R.layout.simple_list_item_1, android.R.id.text1, towns);
		txtkey.setAdapter(adaptxt);

		btnsearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Scrolls the list to the first zone whose last segment starts with the typed
				// text. The match is case-sensitive, and when nothing matches the list does not
				// move.
				String key=txtkey.getText().toString();
				try{
					if(arrzone==null) return;
					for(int i=0;i<arrzone.length;i++){
						if(arrzone[i]==null) continue;
						String item=arrzone[i];
						if(arrzone[i].indexOf("/")!=-1){
							item=arrzone[i].substring(arrzone[i].lastIndexOf("/")+1);
						}

						if(item.startsWith(key)){
							listtimezone.setSelection(i);
							return;
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		listtimezone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes arrzone directly because the list adapter was built from that
				// same array.
				String str=arrzone[position];
				if(fromclick){
					txtfrom.setText(str);
					// setDefault changes Joda's default zone for the whole process, so every later
					// DateTime built without a zone uses the picked zone, including the one built
					// during conversion.
					DateTimeZone.setDefault(DateTimeZone.forID(txtfrom.getText().toString()));
					DateTime now=new DateTime();
					DateTime todate=now.withTime(timePicker1.getCurrentHour(),timePicker1.getCurrentMinute(),0,0);
					// The picker keeps its hour and minute, which now mean a time in the chosen
					// zone, unless daylight saving skips that hour there today: then it moves
					// forward by the gap.
					timePicker1.setCurrentHour(todate.getHourOfDay());
					timePicker1.setCurrentMinute(todate.getMinuteOfHour());
				}else{
					txtto.setText(str);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
}
