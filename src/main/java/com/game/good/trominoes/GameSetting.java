/*
 * Keeps puzzle progress, a done flag for each of 99 problems in 9 stages plus four counters, and
 * stores it in a private file. save writes colon-separated rows of comma-separated 0/1 flags
 * followed by the counters and shifts each character by the key. It writes a temporary file and
 * renames it over the save. load reverses those steps and resets to all zeros on a read or parse
 * failure. Both methods are synchronized on the instance.
 */
package com.game.good.trominoes;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GameSetting {
	final static String FILENAME = "save.txt";
	final static String KEY = "&)%)&*(#(%!";
	int[] clearCount;

	/**
	 * true  ... 達成 <br />
	 * false ... 未達成 <br />
	 */
	boolean[][] clearNo;

	Activity context;

	public GameSetting(Activity context) {
		clearCount = new int[4];
		clearNo = new boolean[9][99];
		this.context = context;
		resetData();
	}

	public void resetData() {
		for (int i=0; i<clearCount.length; ++i)
			clearCount[i] = 0;

		for (int i=0; i<clearNo.length; ++i) {
			for (int j=0; j<clearNo[i].length; ++j) {
				clearNo[i][j] = false;
			}
		}
	}

	public int[] getShuffleClearCount() {return clearCount;}
	public boolean[][] getClearNo() {return clearNo;}

	/**
	 * 達成済みの問題数を集計
	 */
	public int getAllClearCount() {
		int count = 0;
		for (int i=0; i<clearNo.length; ++i) {
			// Only the first GameEngine.getMaxNo(i) problems of each stage are counted, so flags
			// past that limit are ignored.
			count += getClearCount(i, GameEngine.getMaxNo(i));
		}
		return count;
	}

	/**
	 * 達成済みの問題数を集計
	 * @return クリア数
	 */
	public int getClearCount(int stage, int max) {
		int count = 0;
		for (int i=0; i<max; ++i) {
			if (clearNo[stage][i]) ++count;
		}
		return count;
	}

	public synchronized void save() {
		OutputStream out = null;
		try {
			// Written beside the save first, so a failed write leaves the last save whole.
			out = context.openFileOutput(FILENAME + ".tmp", Context.MODE_PRIVATE);
			StringBuffer sb = new StringBuffer();

			// Each row is 99 flags with their commas, less the last comma, plus a colon: 198
			// characters.
			for (int i=0; i<clearNo.length; ++i) {
				String val = "";
				for (int j=0; j<clearNo[i].length; ++j) {
					if (clearNo[i][j]) val += "1,";
					else val += "0,";
				}
				// 1,1,1, -> 1,1,1
				val = val.substring(0, val.length() - 1);
				// 1,1,1 -> 1,1,1:
				sb.append(val + ":");
			}

			for (int i=0; i<clearCount.length; ++i) {
				sb.append(clearCount[i] + ":");
			}

			// 1,1,1:2:3: -> 1,1,1:2:3
			String val = sb.substring(0, sb.length() - 1);
			val = encrypt(val);

			out.write(val.getBytes());
			out.flush();
			out.close();
			out = null;
			// Reached only after the text was written and closed; an IOException skips the rename.
			context.getFileStreamPath(FILENAME + ".tmp").renameTo(context.getFileStreamPath(FILENAME));
		} catch (IOException e) {
		} finally {
			if (out != null) {
				try {
					out.close();
					out = null;
				} catch (IOException e) {
				}
			}
		}
	}

	public synchronized void load() {
		InputStream in = null;

		try {
			// The file is read by a single read call into this buffer, and only the bytes that
			// call returns are decoded.
			byte[] w = new byte[3000];
			in = context.openFileInput(FILENAME);
			int len = in.read(w);
			in.close();
			in = null;
			String val = new String(w, 0, len);
			val = decrypt(val);
			String[] s = val.split(":");
			int index = 0;
			for (index=0; index<clearNo.length; ++index) {
				String[] n = s[index].split(",");
				for (int i=0; i<n.length; ++i) {
					// A row shorter than 99 entries sets only its first flags and leaves the rest
					// as they were. Any nonzero number counts as done.
					if (Integer.parseInt(n[i]) == 0) clearNo[index][i] = false;
					else clearNo[index][i] = true;
				}
			}

			index = clearNo.length;
			for (; index<s.length; ++index) {
				// Fields after the nine rows fill clearCount in order. A fifth counter overflows
				// the array and resets everything.
				clearCount[index-clearNo.length] = Integer.parseInt(s[index]);
			}
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			// A malformed, empty or wrongly sized save resets everything to zero.
			resetData();
		} catch (IOException e) {
			resetData();
		} finally {
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (IOException e) {
				}
			}
		}

	}

	String encrypt(String str) {
		StringBuffer sb = new StringBuffer();
		int index = 0;
		for (int i=0; i<str.length(); ++i) {
			int val = str.charAt(i);
			// Each character is shifted up by the key character at the same position, and the key
			// repeats every KEY.length() characters. decrypt subtracts the same sequence, starting
			// from the first character.
			int val2 = KEY.charAt(index);

			sb.append((char)(val + val2));
			++index;
			if (KEY.length() <= index) index = 0;
		}
		return sb.toString();
	}

	String decrypt(String str) {
		StringBuffer sb = new StringBuffer();
		int index = 0;
		for (int i=0; i<str.length(); ++i) {
			int val = str.charAt(i);
			int val2 = KEY.charAt(index);
			sb.append((char)(val - val2));
			++index;
			if (KEY.length() <= index) index = 0;
		}
		return sb.toString();
	}
}
