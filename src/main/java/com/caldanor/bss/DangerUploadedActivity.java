/*
 * Activity whose onCreate only calls the superclass and sets no layout.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.os.Bundle;

public class DangerUploadedActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
}
}
