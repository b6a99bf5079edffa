/*
 * Activity that calls the superclass onCreate and then shows the datedialog layout.
 */
package com.caldanor.bss;

import android.os.Bundle;

public class DatedialogActivity extends all {
	 
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.datedialog);
	    }
	}
