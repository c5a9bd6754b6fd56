package ftgl;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.io.UnsupportedEncodingException;

/**
 * Wraps the FT_SfntName struct.
 */
@Structure.FieldOrder({ "platform_id", "encoding_id", "language_id", "name_id",
	"string", "string_len" })
public class FT_SfntName extends Structure {
	/**
	 * Field order and types mirror the native struct; JNA lays out memory in this order.
	 */
	public short	platform_id;
	public short	encoding_id;
	public short	language_id;
	public short	name_id;
	/**
	 * Not terminated; exactly string_len bytes are read from it.
	 */
	public Pointer	string;
	public int		string_len;

	/**
	 * Auto magically extracts the bytes into the right place using the right
	 * string class signature
	 * 
	 * @return a String constructed from the correct character set
	 */
	public String stringAsJavaString() {
		switch (platform_id) {
		case 1: // Macintosh
			return macintoshPlatformToJavaString();
		case 3: // Microsoft
			return windowsPlatformToJavaString();
		default:
			// Other platforms are decoded as big-endian UTF-16 without a byte order mark.
			return toJavaString("UnicodeBigUnmarked");
		}
	}

	private String macintoshPlatformToJavaString() {
		switch (encoding_id) {
		case 0: // Roman
			return toJavaString("MacRoman");
		case 1: // Japanese
			return toJavaString("Shift_JIS");
		default:
			return toJavaString("ASCII");
		}
	}

	private String windowsPlatformToJavaString() {
		switch (encoding_id) {
		case 0:
		case 1:
			return toJavaString("UnicodeBigUnmarked");
		case 2:
			return toJavaString("MS932");
		default:
			return toJavaString("ASCII");
		}
	}

	/**
	 * An unsupported charset name falls back to ASCII. The Error is reached only if ASCII itself
	 * is unsupported, and Java requires every platform to support it.
	 */
	private String toJavaString(String encoding) {
		try {
			return new String(string.getByteArray(0, string_len), encoding);
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
			try {
				return new String(string.getByteArray(0, string_len), "ASCII");
			} catch (final UnsupportedEncodingException ex) {
				throw new Error(ex);
			}
		}
	}
}
