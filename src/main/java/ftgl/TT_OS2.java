/*
 * Mirrors a native record of font metrics as a JNA structure, so native code can fill it and Java
 * can read its fields. JNA lays out memory in the order given by the FieldOrder annotation: each
 * short takes 16 bits, each int 32 bits and each byte array its length inline.
 */
package ftgl;

import com.sun.jna.Structure;

/**
 * Each name here must match a declared public field, or JNA raises an error. Reordering the list
 * shifts every native offset after the moved entry.
 */
@Structure.FieldOrder({ "version", "xAvgCharWidth", "usWeightClass", "usWidthClass",
	"fsType", "ySubscriptXSize", "ySubscriptYSize", "ySubscriptXOffset", "ySubscriptYOffset",
	"ySuperscriptXSize", "ySuperscriptYSize", "ySuperscriptXOffset", "ySuperscriptYOffset",
	"yStrikeoutSize", "yStrikeoutPosition", "sFamilyClass", "panose", "ulUnicodeRange1",
	"ulUnicodeRange2", "ulUnicodeRange3", "ulUnicodeRange4", "achVendID", "fsSelection",
	"usFirstCharIndex", "usLastCharIndex", "sTypoAscender", "sTypoDescender", "sTypoLineGap",
	"usWinAscent", "usWinDescent", "ulCodePageRange1", "ulCodePageRange2", "sxHeight", "sCapHeight",
	"usDefaultChar", "usBreakChar", "usMaxContext" })
public class TT_OS2 extends Structure {
	// Java shorts are signed, so a native 16-bit value above 32767 reads as negative unless masked
	// with 0xFFFF.
	public short version;
	public short xAvgCharWidth;
	public short usWeightClass;
	public short usWidthClass;
	public short fsType;
	public short ySubscriptXSize;
	public short ySubscriptYSize;
	public short ySubscriptXOffset;
	public short ySubscriptYOffset;
	public short ySuperscriptXSize;
	public short ySuperscriptYSize;
	public short ySuperscriptXOffset;
	public short ySuperscriptYOffset;
	public short yStrikeoutSize;
	public short yStrikeoutPosition;
	public short sFamilyClass;
	// JNA sizes an inline array from its allocated length, so these arrays must be created before
	// use.
	public byte[] panose = new byte[10];
	public int ulUnicodeRange1;
	public int ulUnicodeRange2;
	public int ulUnicodeRange3;
	public int ulUnicodeRange4;
	public byte[] achVendID = new byte[4];
	public short fsSelection;
	public short usFirstCharIndex;
	public short usLastCharIndex;
	public short sTypoAscender;
	public short sTypoDescender;
	public short sTypoLineGap;
	public short usWinAscent;
	public short usWinDescent;
	public int ulCodePageRange1;
	public int ulCodePageRange2;
	public short sxHeight;
	public short sCapHeight;
	public short usDefaultChar;
	public short usBreakChar;
	public short usMaxContext;
}
