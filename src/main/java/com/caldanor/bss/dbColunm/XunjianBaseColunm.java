/*
 * An empty column holder that only inherits BaseColumns' _ID and _COUNT names.
 */
package com.caldanor.bss.dbColunm;

import android.provider.BaseColumns;

public class XunjianBaseColunm implements BaseColumns{
	
}
