/*
 * Reads the signing certificates of Android packages and formats them as text. Installed packages
 * are looked up through PackageManager. An APK file on disk is opened as a signed jar, and the
 * certificate of its classes.dex entry is taken. Both paths give an Android Signature, whose bytes
 * printSignature parses as X.509; printCert then renders the subject, issuer, serial number,
 * validity, MD5, SHA-1 and SHA-256 fingerprints, algorithm and version. verify reads every jar
 * entry to force signature checks, and failures in the lookup and parsing methods are printed and
 * returned as null.
 */
package com.jalrarix.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.jalrarix.sdk.net.util.DigestUtils;
import com.jalrarix.sdk.net.util.HexDump;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 获取应用程序的签名信息
 */
public class SignatureDump {
	private static final String TAG = "SignatureDump";
	private static final boolean DEBUG = true;

	/**
	 * 根据应用程序的包名获取签名信息
	 */
	public static Signature getPackageSignature(Context context, String pkgName) {
		Signature sig = null;
		try {
			PackageInfo packageInfo = context.getPackageManager()
			  .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			// Only the first signer is returned; an unknown package or any other failure is
			// printed and yields null.
			sig = packageInfo.signatures[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sig;
	}

	public static String printSignature(Signature sig) {
		return printSignature(sig.toByteArray());
	}

	/**
	 * 获取证书信息
	 */
	public static String printSignature(byte[] ba) {
		String result = null;
		CertificateFactory cf;
		try {
			// Bytes that do not parse as an X.509 certificate are printed and give a null result.
			cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(ba));
			result = printCert(cert);
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取证书信息
	 */
	public static String printCert(X509Certificate cert) throws CertificateEncodingException {
		if (cert == null) {
			return null;
		}

		StringWriter sw = new StringWriter();
		PrintWriter out = new PrintWriter(sw);
		out.println("所有者: " + cert.getSubjectX500Principal().getName());
		out.println("发布者: " + cert.getIssuerX500Principal().getName());
		// The serial number is printed in hexadecimal.
		out.println("序列号: " + cert.getSerialNumber().toString(16));
		out.println("有效期: ");
		out.println("   开始日期: " + cert.getNotBefore());
		out.println("   截止日期: " + cert.getNotAfter());
		out.println("证书指纹: ");
		// Each fingerprint is a digest of the DER-encoded certificate, printed as hex bytes
		// separated by colons.
		out.println("   MD5: " + HexDump.toHexStringWithSeparator(DigestUtils.md5(cert.getEncoded()), ':'));
		out.println("   SHA1: " + HexDump.toHexStringWithSeparator(DigestUtils.sha1(cert.getEncoded()), ':'));
		out.println("   SHA256: " + HexDump.toHexStringWithSeparator(DigestUtils.sha256(cert.getEncoded()), ':'));
		out.println("   签名算法名称: " + cert.getSigAlgName());
		out.println("   版本: " + cert.getVersion());
		
		String result = sw.toString();
		return result;
	}

	private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
		try {
			InputStream is = jarFile.getInputStream(je);
			// the entry must be read fully before its certificates are available
			while (true) {
				int read = is.read(readBuffer, 0, readBuffer.length);
				if (read == -1) break;
			}
			is.close();
			// Certificates come from the entry after the full read above; unsigned entries give
			// null.
			return je != null ? je.getCertificates() : null;
		} catch (IOException e) {
			// Read failures are reported on standard error, and the method falls through to return
			// null.
			System.err.println("Exception reading " + je.getName() + " in " + jarFile.getName() + ": " + e);
		}
		return null;
	}

	public static Signature getApkSign(String path) {
		Signature signature = null;
		try {
			// A JarFile opened by path verifies signatures, which is what makes entry certificates
			// available.
			JarFile localJarFile = new JarFile(path);
			JarEntry localJarEntry = localJarFile.getJarEntry("classes.dex");
			if (localJarEntry != null) {
				Certificate[] arrayOfCertificate = loadCertificates(localJarFile, localJarEntry, new byte[8192]);
				if (arrayOfCertificate != null && arrayOfCertificate.length > 0) {
					// Only the first certificate of the entry's chain is kept.
					final Certificate cert = arrayOfCertificate[0];
					if (cert != null) {
						// Wraps the encoded certificate in the same Signature type that
						// getPackageSignature returns, so both can be passed to printSignature.
						signature = new Signature(cert.getEncoded());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		return signature;
	}

	/**
	 * Reading each entry fully makes JarFile check it against the signature manifest; any
	 * SecurityException makes the whole archive fail.
	 */
	public static boolean verify(JarFile jar) throws IOException {
		Enumeration<JarEntry> entries = jar.entries();
		byte[] buffer = new byte[8192];
		while (entries.hasMoreElements()) {
			JarEntry entry = entries.nextElement();
			try {
				InputStream is = jar.getInputStream(entry);
				try {
					while (is.read(buffer, 0, buffer.length) != -1) {
					}
				} finally {
					is.close();
				}
			} catch (SecurityException se) {
				se.printStackTrace();
				// Stops at the first entry that fails its check; IOExceptions are not caught and
				// reach the caller.
				return false;
			}
		}
		return true;
	}
}
