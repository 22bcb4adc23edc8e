/*
 * Turns a count of seconds into readable text made of days, hours, minutes and seconds. It picks
 * singular or plural labels from the app's string resources.
 */
package com.jalsatra.goparking.helper.utils;

import android.content.Context;

import com.jalsatra.goparking.R;

import java.util.concurrent.TimeUnit;

/**
 * Utility to make time friendly
 */
public class FriendlyTimeUtil {

    public static String convertToTime(Context ctx, long target_seconds) {

        // Each unit is the total in that unit minus what the next larger unit already covers; for
        // 90061 seconds this gives 1 day, 25-24=1 hour, 1501-1500=1 minute and 90061-90060=1
        // second.
        int days = (int)TimeUnit.SECONDS.toDays(target_seconds);
        long hours = TimeUnit.SECONDS.toHours(target_seconds) - (days * 24);
        long minute = TimeUnit.SECONDS.toMinutes(target_seconds) - (TimeUnit.SECONDS.toHours(target_seconds)* 60);
        long second = TimeUnit.SECONDS.toSeconds(target_seconds) - (TimeUnit.SECONDS.toMinutes(target_seconds) *60);
        // Units equal to zero are skipped, so 0 seconds returns an empty string and negative input
        // also gives empty text. Any non-empty result ends with a trailing space.
        String str = "";
        if(days>=2){
            str += days + " " + ctx.getString(R.string.label_days) + " " ;
        }
        if(days==1){
            str += days + " " + ctx.getString(R.string.label_day) + " " ;
        }
        if(hours>=2){
            str += hours + " " + ctx.getString(R.string.label_hours) + " " ;
        }
        if(hours==1){
            str += hours + " " + ctx.getString(R.string.label_hour) + " " ;
        }
        if(minute>=2){
            str += minute + " " + ctx.getString(R.string.label_minutes) + " " ;
        }
        if(minute==1){
            str += minute + " " + ctx.getString(R.string.label_minute) + " " ;
        }
        if(second >= 2) {
            str += second + " " + ctx.getString(R.string.label_seconds) + " " ;
        }
        if(second == 1) {
            str += second + " " + ctx.getString(R.string.label_second) + " " ;
        }
        return str;
    }
}
