package com.ralsario.worldtimeconverter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * On create this screen only logs time zone information. Its settings menu item is consumed
 * without action.
 */
public class MainActivity extends AppCompatActivity {





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // new DateTime() is in the device default zone. toDateTime(UTC) below shows the same instant
        // in UTC.
        DateTime now =new DateTime();

        // print the local datetime
        System.out.println ("Local time in ISO 8601 format: " + now + " in zone: " + now.getZone());
        // print the datetime at Universal Coordinated Time - what used to be Greenwich Mean Time
        System.out.println ("UTC (Zulu) time zone: " + now.toDateTime(DateTimeZone.UTC));
        // print out all he time zones defined within Joda-Time
        System.out.println ("Time zones defined in Joda-Time : " + Arrays.toString(DateTimeZone.getAvailableIDs().toArray()));
        // print DateTime with Paris France timezone
        DateTimeZone tzParis= DateTimeZone.forID("Europe/Paris");
        System.out.println ("Paris France (Joda-Time zone): " + now.toDateTime(tzParis));
        // Print out all the time zones defined within Java
        System.out.println ("Time zones defined within Java : " + Arrays.toString(TimeZone.getAvailableIDs()));
        //print DateTime with Paris France timezone
        java.util.TimeZone joTimeZone= java.util.TimeZone.getTimeZone ("Europe/Paris");
        System.out.println ("Paris France (Java zone): " + now.toDateTime(DateTimeZone.forTimeZone(joTimeZone)));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the item as handled.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
