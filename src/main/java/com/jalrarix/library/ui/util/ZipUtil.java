/*
 * Turns a string into Base64 text of a ZIP archive that holds it as a single entry named "0", and
 * back again. compress encodes with Base64 NO_WRAP, and decompress expects that same form and
 * reads only the first entry. main runs a round trip on a sample string and prints the results.
 */
package com.jalrarix.library.ui.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {



	/**
	 * 字符串的压缩
	 * 
	 * @param str
	 *            待压缩的字符串
	 * @return 返回压缩后的字符串
	 */
	public final static String compress(String str) {
		if (null == str)
			return null;
		byte[] compressed;
		ByteArrayOutputStream out = null;
		ZipOutputStream zout = null;
		try {
			out = new ByteArrayOutputStream();
			zout = new ZipOutputStream(out);
			zout.putNextEntry(new ZipEntry("0"));
			// getBytes() without a charset uses the platform default, and decompress's
			// out.toString() does too, so for non-ASCII text both ends need the same default.
			zout.write(str.getBytes());
			zout.closeEntry();
			compressed = out.toByteArray();
		} catch (IOException e) {
			compressed = null;
		} finally {
			if (zout != null) {
				try {
					zout.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return new String(Base64.encode(compressed,Base64.NO_WRAP));
	}

	/**
	 * 字符串的解压
	 * 
	 * @param str
	 *            对字符串解压
	 * @return 返回解压缩后的字符串
	 */
	public final static String decompress(String str) {
		byte[] cr = Base64.decode(str,Base64.NO_WRAP);
		if (null == cr)
			return null;
		ByteArrayInputStream bins = null;
		ZipInputStream zin = null;
		String decompressed = null;
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			bins = new ByteArrayInputStream(cr);
			zin = new ZipInputStream(bins);
			// Only the first entry is opened; later entries are ignored. If there is no entry,
			// read returns -1 at once and the result is an empty string.
			zin.getNextEntry();
			byte[] buffer = new byte[1024];
			int offset = -1;
			// Copies in 1024-byte chunks until read returns -1 at the end of the entry.
			while ((offset = zin.read(buffer)) != -1) {
				out.write(buffer, 0, offset);
			}
			decompressed = out.toString();
		} catch (IOException e) {
			// A read error gives a null result instead of an exception.
			decompressed = null;
		} finally {
			if (zin != null) {
				try {
					zin.close();
				} catch (IOException e) {
				}
			}
			if (bins != null) {
				try {
					bins.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return decompressed;
	}


	 /**
	  * Prints the sample's length, its compressed form and the decompressed text, which should
	  * equal the sample.
	  */
	 public static void main(String[] args) {  
		 String test2 = "摘要: 对于14.04之前的版本请勿尝试:参开文章:http://askubuntu.com/questions/36433/can-i-use-the-unity-launcher-icon-to-minimize-applications-windows启用:gsettings set org.comp";
	        System.out.println(test2.length());
	        String compress_test2 = compress(test2);
	        System.out.println(compress_test2);
	        System.out.println(decompress(compress_test2));
	        
	          
	    }  
	
	
	
	
	
}
