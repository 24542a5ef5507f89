/*
 * Formats chart values as whole-number percentages with thousands grouping, through the
 * MPAndroidChart ValueFormatter interface.
 */
package net.galvalin.android.activity.investment;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/** 
 * Custom implementation of the ValueFormatter interface. 
 */  
public class MyValueFormatter implements ValueFormatter {  

    private DecimalFormat mFormat;  

    public MyValueFormatter() {  
        // Rounds to no decimals; e.g. 12345.6 becomes "12,346" in an English locale, then
        // "12,346%".
        mFormat = new DecimalFormat("###,###,###,##0");  
    }  

    @Override  
    public String getFormattedValue(float value) {  
        return mFormat.format(value) + "%";  
    }  
}
