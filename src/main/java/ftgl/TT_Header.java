/*
 * JNA structure mirroring the TrueType head table, returned by FTGL.ft_Get_Sfnt_Header_Table.
 * FieldOrder fixes the native layout, so the fields must keep that order and their widths.
 */
package ftgl;

import com.sun.jna.Structure;

/**
 * Wraps the TT_Header struct.
 */
@Structure.FieldOrder({ "Table_Version", "Font_Revision", "CheckSum_Adjust",
	"Magic_Number", "Flags", "Units_Per_EM", "Created", "Modified", "xMin", "yMin", "xMax", "yMax",
	"Mac_Style", "Lowest_Rec_PPEM", "Font_Direction", "Index_To_Loc_Format", "Glyph_Data_Format" })
public class TT_Header extends Structure {
	public int		Table_Version;
	public int		Font_Revision;
	public int		CheckSum_Adjust;
	public int		Magic_Number;
	public short	Flags;
	public short	Units_Per_EM;
	// Both of these arrays have a fixed length of two, because JNA sizes inline arrays from the
	// field's initial value.
	public int[]	Created		= new int[2];
	public int[]	Modified	= new int[2];
	public short	xMin;
	public short	yMin;
	public short	xMax;
	public short	yMax;
	public short	Mac_Style;
	public short	Lowest_Rec_PPEM;
	public short	Font_Direction;
	public short	Index_To_Loc_Format;
	public short	Glyph_Data_Format;
}
