/*
 * Shows a list of saved time zones with each zone's current time and date, refreshed once a
 * second. On first run seven zones are saved. loadCurrent then reads the saved IDs, builds one
 * Word per zone with its display name, and installs a new CustomAdapter that reads the words field
 * directly. A Timer thread posts a message every second, and the Handler recomputes each word's
 * time and date and tells the adapter to redraw. Clicking or long-clicking a row offers deletion,
 * and the add dialog appends a picked zone and reloads the list, with ad calls around these steps.
 */
package com.ralsario.worldtimeconverter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class UI_CURRENT extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	Activity context=null;
	MyListView listword=null;
	AdsManager adsmanager=null;
	AdView adView=null;
	ImageView imggif=null;
	LinearLayout layoutbanner=null;
	/**
	 * Zone ID of the row the menu was opened for. It is kept in a field because the menu listener
	 * runs after showListMenuDialog returns.
	 */
	String selectedZoneId="";
	Word word=null;
	Word [] words=null;
	myUserData util=null;
	Timer timer=null;
	CustomAdapter adap=null;
	// Refreshes the displayed time of every zone on each timer tick
	Handler myHandle=new Handler(){
		public void handleMessage(Message msg) {
			// words is null until loadCurrent finds saved zones, and onDestroy nulls its entries,
			// so null slots are skipped.
			if(words!=null){
				DateTime now=new DateTime();
				LayoutInflater vi =context.getLayoutInflater();
				View v=null;
				for(int q=0;q<words.length;q++){
					if(words[q]==null) continue;
					if(words[q].mean!=null){
						// convertTime returns the zone's time at index 0 and its date at index 1,
						// and both are stored on the Word for getView to show.
						String [] time=myUserData.convertTime(words[q].mean, now);
						words[q].time=time[0];
						words[q].date=time[1];
						if(listword.getChildAt(q)!=null){

						}else{
							v=vi.inflate(R.layout.rowprefer, null);
							TextView t;
							t=(TextView)v.findViewById(R.id.time);
							t.setText(words[q].time);
							t=(TextView)v.findViewById(R.id.lbldate);
							t.setText(words[q].date);
						}
					}

				}
				// A single redraw call follows once all words are updated; adap is the adapter
				// from the latest loadCurrent.
				adap.notifyDataSetChanged();
			}
		}
	};
	String [] arrzone=null;
	String [] towns=null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context=getActivity();
		if(util==null && context!=null){
			util=new myUserData(context);	
		}
		// Runs before loadCurrent so the seeded zones appear on the very first load; util was
		// built just above and must exist here.
		checkFirstRun();
		// Ad setup errors are caught and printed so the list and timer below still start.
		try{
			adsmanager=new AdsManager(context);
			adsmanager.getAdNotify(imggif, adView, layoutbanner,true,1);
			adsmanager.loadInterstitialAd();
		}catch(Exception e){
			e.printStackTrace();
		}

		loadCurrent();
		timer=new Timer();
		// The first tick comes after 3 seconds and then one every second. run executes on the
		// Timer's own thread and only posts a message to the Handler.
		timer.schedule(new TimerTick(), 3000,1000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.group2, container, false);
		listword=(MyListView) view.findViewById(R.id.listViewgroup);
		layoutbanner=(LinearLayout)view.findViewById(R.id.layoutbanner1);
		adView=(AdView) view.findViewById(R.id.adView);
		imggif=(ImageView) view.findViewById(R.id.imggif);

		listword.setOnItemClickListener(this);
		listword.setOnItemLongClickListener(this);
		try{
			if(context==null) context=(Activity) view.getContext();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(util==null && context!=null){
			util=new myUserData(context);	
		}

		return view;
	}

	@Override
	public void onDestroy() {
		if(timer!=null){
			// Cancelling stops further ticks, so no new messages are posted once the fragment is
			// destroyed.
			timer.cancel();
			timer=null;
		}
		if(words!=null){
			for(int i=0;i<words.length;i++){
				words[i]=null;
			}
			word=null;
		}


		super.onDestroy();
	}

	public void checkFirstRun(){
		// Any non-empty stored value counts as already run, and the flag is saved before the zones
		// are added.
		String firstrun=ManageSharedPreferences.LoadPreferences(context, "worldtimec", "firstrun");
		if(myUserData.isEmpty(firstrun)){
			ManageSharedPreferences.SavePreferences(context, "worldtimec", "firstrun", "no");
			util.addCurrentZone("Asia/Bangkok");
			util.addCurrentZone("Asia/Tokyo");
			util.addCurrentZone("Asia/Seoul");
			util.addCurrentZone("Europe/Paris");
			util.addCurrentZone("Europe/London");
			util.addCurrentZone("America/New_York");
			util.addCurrentZone("Australia/Sydney");
		}
	}
	public void loadCurrent(){
		String[] zone=util.loadCurrentZone();
		if(zone!=null){
			DateTime now=new DateTime();
			System.out.println("now="+now.getHourOfDay()+":"+now.getMinuteOfHour());
			System.out.println("zone lenght="+zone.length);
			// A fresh array replaces the old one on each call, so additions and deletions show
			// after reloading. When loadCurrentZone returns null, the previous words and adapter
			// remain.
			words=new Word[zone.length];
			for(int i=0;i<zone.length;i++){
				String key=zone[i];
				// The display key is the text after the last slash, so "America/New_York" gives
				// "New_York", which getView shows as "New York".
				if(zone[i].indexOf("/")!=-1){
					key=zone[i].substring(zone[i].lastIndexOf("/")+1);
				}
				words[i]=new Word(key,zone[i]);
				String [] time=myUserData.convertTime(zone[i], now);
				words[i].time=time[0];
				words[i].date=time[1];

			}

			adap = new CustomAdapter(context);
			listword.setAdapter(adap);
		}
	}

	/**
	 * Its overrides read the outer words field on every call, so the count and rows follow
	 * whatever array that field holds.
	 */
	class CustomAdapter extends ArrayAdapter {
		Activity context;
		CustomAdapter(Activity con) {
			super(con, R.layout.rowprefer, words);
			this.context=con;
		}
		@Override
		public int getCount() {
			return words.length;
		}
		@Override
		public Object getItem(int position) {
			return words[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row=convertView;
			// Recycled rows are reused, and only their three text views are rewritten.
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.rowprefer, null);
			}
			TextView t1=(TextView)row.findViewById(R.id.title);
			t1.setText(words[position].key.replace('_', ' '));
			t1.setTag(words[position]);
			t1=(TextView)row.findViewById(R.id.time);
			t1.setText(words[position].time);
			t1=(TextView)row.findViewById(R.id.lbldate);
			t1.setText(words[position].date);
			return (row);

		}
	}

	@Override
	public void onClick(View v) {
	}

	public void showListMenuDialog(Word word) {
		this.selectedZoneId=word.mean;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Menu");
		String items[]={getString(R.string.delete),getString(R.string.Cancel)};
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 is the delete item; Cancel does nothing and the list closes.
				if(which==0){
					util.deleteCurrentZone(selectedZoneId, context);
					loadCurrent();
				}else{

				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		word=(Word) listword.getItemAtPosition(position);
		showListMenuDialog(word);
		// Returning true consumes the long press, so the ordinary click handler does not also open
		// the menu.
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		word=(Word) listword.getItemAtPosition(position);
		showListMenuDialog(word);
	}

	class TimerTick extends TimerTask{

		@Override
		public void run() {
			myHandle.sendMessage(myHandle.obtainMessage());
		}

	}
	public void showNewDialog(final Activity con) {
		if(con==null) return;
		// Builds the ad manager here when onActivityCreated did not create it.
		if(adsmanager==null) {
			try{
				adsmanager=new AdsManager(con);
				adsmanager.getAdNotify(imggif, adView, layoutbanner,true,1);
			}catch(Exception e){
				e.printStackTrace();
			}

		}
		adsmanager.loadInterstitialAd();

		final Dialog dialog = new Dialog(con,R.style.MyAlertDialogStyle);
		dialog.setContentView(R.layout.addtimezone);

		LinearLayout tbl=new LinearLayout(con);
		tbl.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		tbl.setOrientation(LinearLayout.VERTICAL);


		final AutoCompleteTextView txtkey=(AutoCompleteTextView) dialog.findViewById(R.id.txtkey);
		Button btnsearch=(Button)dialog.findViewById(R.id.btnsearch);
		final ListView listtimezone=(ListView) dialog.findViewById(R.id.listtimezone);

		// Zone IDs are copied from Joda's set once and reused by later dialogs, and towns uses the
		// same indexes.
		if(arrzone==null){
			arrzone=new String[DateTimeZone.getAvailableIDs().size()];
			arrzone=DateTimeZone.getAvailableIDs().toArray(arrzone);
		}
		ArrayAdapter adap=new ArrayAdapter(con, android.R.layout.simple_list_item_1, android.R.id.text1, arrzone);
		listtimezone.setAdapter(adap);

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
				// Selects the first zone whose last segment starts with the typed text,
				// case-sensitively; with no match the list stays where it is.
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
				// Adds the picked ID to the saved zones and rebuilds the list before dismissing
				// the dialog and showing the cached ad.
				String str=arrzone[position];
				util.addCurrentZone(str);
				loadCurrent();

				dialog.dismiss();
				adsmanager.showCachedAds();
			}
		});
		dialog.show();
	}
	/**
	 * Scrolls the main list to the first saved zone whose display key starts with key, skipping
	 * null entries left by onDestroy.
	 */
	public void findPosition(String key){
		if(words==null) return;
		try{
			for(int i=0;i<words.length;i++){
				if(words[i]==null) continue;
				// key is the last segment of the zone ID, as loadCurrent builds it.
				String item=words[i].key;

				if(item.startsWith(key)){
					listword.setSelection(i);
					return;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
