// Stand-in of the app's server: the plain files it serves (notice images, the app download),
// made in code.
package com.alvavia.android.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ServedFiles {

	/**
	 * A solid-colour PNG (8-bit RGB) of the given size; rgb as "RRGGBB".
	 */
	static byte[] png(String rgb, int width, int height) throws IOException {
		int c = Integer.parseInt(rgb, 16);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (int y = 0; y < height; y++) {
			z.write(0); // filter: none
			for (int x = 0; x < width; x++) {
				z.write(c >> 16);
				z.write(c >> 8);
				z.write(c);
			}
		}
		z.close();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(width);
		d.writeInt(height);
		d.write(new byte[] { 8, 2, 0, 0, 0 }); // depth 8, RGB, deflate, no filter, no interlace
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		d.writeInt(body.length);
		d.write(t);
		d.write(body);
		d.writeInt((int) crc.getValue());
	}

	/**
	 * The app download: a small zip (as an apk is) that names the version code it stands for.
	 */
	static byte[] apk(String version) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		// The zip holds just this text entry and no AndroidManifest.xml, so Android's package
		// installer would reject it, unlike a real APK.
		ZipEntry entry = new ZipEntry("assets/version.txt");
		entry.setTime(0);
		zip.putNextEntry(entry);
		zip.write(("stand-in app download, version " + version + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
