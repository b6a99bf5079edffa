/*
 * Keeps single-line settings in three private app files and returns them as strings. Each reader
 * opens its file through the Context and keeps only the first line. It returns the empty string
 * when the file is missing or reading fails, and null when the file is empty. Each writer replaces
 * a file's whole contents: WriteServerPath feeds getServerPath, and WriteGongDanPath feeds
 * getWorkOrderPath. No method in this class writes the file that getWorkOrderPathvv reads.
 */
package com.caldanor.bss.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ConfigUtils {

	/**
	 * Holds the shared instance that getInstances creates on first use; it is public, so callers
	 * can also read or replace it directly.
	 */
	public static ConfigUtils configutils = null;

	public static ConfigUtils getInstances() {
		if (configutils == null) {
			configutils = new ConfigUtils();
		}
		return configutils;
	}

	public String getWorkOrderPath(Context context) {
		// Starts as the empty string, so a missing or unreadable file yields "" rather than null.
		String rs = "";

		BufferedReader reader = null;
		try {
			InputStream fileinputstream = context
					.openFileInput("wrkordconfig.txt");

			reader = new BufferedReader(new InputStreamReader(fileinputstream));
			// Only the first line is kept, without its terminator; readLine gives null for an
			// empty file, and that null is what gets returned.
			rs = reader.readLine();
			reader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// reader stays null when the file does not exist yet
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return rs;
	}
	
	public String getWorkOrderPathvv(Context context) {
		String rs = "";

		BufferedReader reader = null;
		try {
			InputStream fileinputstream = context
					.openFileInput("ordconfig.txt");

			reader = new BufferedReader(new InputStreamReader(fileinputstream));
			rs = reader.readLine();
			reader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return rs;
	}

	public String getServerPath(Context context) {
		String rs = "";

		BufferedReader reader = null;
		try {
			InputStream fileinputstream = context
					.openFileInput("config.txt");

			reader = new BufferedReader(new InputStreamReader(fileinputstream));
			rs = reader.readLine();
			reader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return rs;
	}

	public void WriteServerPath(String content, Context context) {
		OutputStreamWriter osw = null;
		try {
			FileOutputStream fileoutputstream = context.openFileOutput(
					"config.txt", Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fileoutputstream);
			// Writes every character of content with no line terminator added, which suits readers
			// that keep only the first line.
			osw.write(content, 0, content.length());
			osw.flush();
			osw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				osw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Writes the file read back by getWorkOrderPath, overwriting old contents in the same way as
	 * WriteServerPath.
	 */
	public void WriteGongDanPath(String content, Context context) {
		OutputStreamWriter osw = null;
		try {
			FileOutputStream fileoutputstream = context.openFileOutput(
					"wrkordconfig.txt", Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fileoutputstream);
			osw.write(content, 0, content.length());
			osw.flush();
			osw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				osw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
