/*
 * Exposes the native ftgl library through static methods that forward to one JNA proxy, which is
 * loaded once when the class initialises. The synchronized methods lock on the class object, while
 * the ftContour_, ftMesh_ and ft_ delegates take no lock. Fonts come from the ftglCreate*Font
 * methods and layouts from ftglCreateSimpleLayout, and each is released through its matching
 * destroy method. The font advance, font bounding-box and font render calls first run
 * ftVectoriserMakeMesh with the shared Java mesh callback, then make the measuring or drawing
 * call.
 */
package ftgl;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.DoubleByReference;

/**
 * JNA wrapper for the <code>ftgl</code> library. It is a thin wrapper around {@link FTGLLib}; the font, glyph
 * and layout calls here are {@code synchronized}.
 */
public class FTGL {

	public static final String LIBNAME = "ftgl";
	/**
	 * Loaded by the static initialiser, so if the native library cannot be found, class
	 * initialisation fails and no FTGL method can be used.
	 */
	private final static FTGLLib lib = Native.loadLibrary(LIBNAME, FTGLLib.class);

	/**
	 * These are bit flags for the mode argument of ftglRenderFont and ftglRenderLayout, and they
	 * can be OR-ed together, with FTGL_RENDER_ALL setting all low 16 bits. The mesh callback also
	 * compares its outset type against FRONT and BACK to choose which contour points to use.
	 */
	public static final int FTGL_RENDER_FRONT = 0x0001;
	public static final int FTGL_RENDER_BACK = 0x0002;
	public static final int FTGL_RENDER_SIDE = 0x0004;
	public static final int FTGL_RENDER_ALL = 0xffff;

	/**
	 * Values for ftglSetLayoutAlignment, which ftglGetLayoutAlignement reads back.
	 */
	public static final int FTGL_ALIGN_LEFT = 0;
	public static final int FTGL_ALIGN_CENTER = 1;
	public static final int FTGL_ALIGN_RIGHT = 2;
	public static final int FTGL_ALIGN_JUSTIFY = 3;

	/**
	 * Encoding argument for ftglSetFontCharMap. FT_Err_Ok, which is zero, is the success code that
	 * FreeType calls return.
	 */
	public static final int FT_ENCODING_UNICODE = 0x756e6963;
	public static final int FT_Err_Ok = 0;
	public static final int FT_Err_Invalid_Argument = 6;

	/**
	 * Returns the native int status unchanged.
	 */
	public static synchronized int ftglAttachFile(FTGLfont font,
			String path) {
		return lib.ftglAttachFile(font, path);
	}

	/**
	 * Each create method returns a new native font handle for the given file path, and
	 * ftglDestroyFont frees that handle.
	 */
	public static synchronized FTGLfont ftglCreateBitmapFont(String file) {
		return lib.ftglCreateBitmapFont(file);
	}

	public static synchronized FTGLfont ftglCreateBufferFont(String file) {
		return lib.ftglCreateBufferFont(file);
	}

	public static synchronized FTGLfont ftglCreateExtrudeFont(String file) {
		return lib.ftglCreateExtrudeFont(file);
	}

	public static synchronized FTGLfont ftglCreateOutlineFont(String file) {
		return lib.ftglCreateOutlineFont(file);
	}

	public static synchronized FTGLfont ftglCreatePixmapFont(String file) {
		return lib.ftglCreatePixmapFont(file);
	}

	public static synchronized FTGLfont ftglCreatePolygonFont(String file) {
		return lib.ftglCreatePolygonFont(file);
	}

	public static synchronized FTGLlayout ftglCreateSimpleLayout() {
		return lib.ftglCreateSimpleLayout();
	}

	public static synchronized FTGLfont ftglCreateTextureFont(String file) {
		return lib.ftglCreateTextureFont(file);
	}

	public static synchronized void ftglDestroyFont(FTGLfont font) {
		lib.ftglDestroyFont(font);
	}

	public static synchronized void ftglDestroyGlyph(FTGLglyph glyph) {
		lib.ftglDestroyGlyph(glyph);
	}

	public static synchronized void ftglDestroyLayout(FTGLlayout layout) {
		lib.ftglDestroyLayout(layout);
	}

	/**
	 * Builds the mesh for the string through the Java tessellator callback before asking for its
	 * advance width. ftglGetFontBBox and ftglRenderFont use the same two-step order.
	 */
	public static synchronized float ftglGetFontAdvance(FTGLfont font,
			String string) {
		lib.ftVectoriserMakeMesh(font, string, FTVectoriserMakeMeshCallback.CALLBACK);
		return lib.ftglGetFontAdvance(font, string);
	}

	public static synchronized float ftglGetFontAscender(FTGLfont font) {
		return lib.ftglGetFontAscender(font);
	}

	/**
	 * len passes through unchanged. bounds is caller-allocated and is filled in place by the
	 * native call.
	 */
	public static synchronized void ftglGetFontBBox(FTGLfont font,
			String string, int len, float[] bounds) {
		lib.ftVectoriserMakeMesh(font, string, FTVectoriserMakeMeshCallback.CALLBACK);
		lib.ftglGetFontBBox(font, string, len, bounds);
	}

	public static synchronized int ftglGetFontCharMapCount(FTGLfont font) {
		return lib.ftglGetFontCharMapCount(font);
	}

	/**
	 * Reads the count first, then copies that many ints from the native list pointer into a new
	 * Java array. For example, a count of zero gives an empty array.
	 */
	public static synchronized int[] ftglGetFontCharMapList(FTGLfont font) {
		final int count = lib.ftglGetFontCharMapCount(font);
		return lib.ftglGetFontCharMapList(font).getIntArray(0L, count);
	}

	public static synchronized float ftglGetFontDescender(FTGLfont font) {
		return lib.ftglGetFontDescender(font);
	}

	public static synchronized int ftglGetFontError(FTGLfont font) {
		return lib.ftglGetFontError(font);
	}

	public static synchronized int ftglGetFontFaceSize(FTGLfont font) {
		return lib.ftglGetFontFaceSize(font);
	}

	public static synchronized float ftglGetFontLineHeight(FTGLfont font) {
		return lib.ftglGetFontLineHeight(font);
	}

	public static synchronized float ftglGetGlyphAdvance(FTGLglyph glyph) {
		return lib.ftglGetGlyphAdvance(glyph);
	}

	/**
	 * bounds is caller-allocated and is written in place by the native call.
	 */
	public static synchronized void ftglGetGlyphBBox(FTGLglyph glyph,
			float[] bounds) {
		lib.ftglGetGlyphBBox(glyph, bounds);
	}

	public static synchronized int ftglGetGlyphError(FTGLglyph glyph) {
		return lib.ftglGetGlyphError(glyph);
	}

	public static synchronized int ftglGetLayoutAlignement(FTGLlayout layout) {
		return lib.ftglGetLayoutAlignement(layout);
	}

	/**
	 * Unlike the font bounding-box and render calls, the layout bounds and layout render calls do
	 * not run ftVectoriserMakeMesh first.
	 */
	public static synchronized void ftglGetLayoutBBox(FTGLlayout layout,
			String string, float[] bounds) {
		lib.ftglGetLayoutBBox(layout, string, bounds);
	}

	public static synchronized int ftglGetLayoutError(FTGLlayout layout) {
		return lib.ftglGetLayoutError(layout);
	}

	public static synchronized FTGLfont ftglGetLayoutFont(FTGLlayout layout) {
		return lib.ftglGetLayoutFont(layout);
	}

	public static synchronized float ftglGetLayoutLineLength(FTGLlayout layout) {
		return lib.ftglGetLayoutLineLength(layout);
	}

	public static synchronized float ftglGetLayoutLineSpacing(FTGLlayout layout) {
		return lib.ftglGetLayoutLineSpacing(layout);
	}

	public static synchronized void ftglRenderFont(FTGLfont font,
			String string, int mode) {
		lib.ftVectoriserMakeMesh(font, string, FTVectoriserMakeMeshCallback.CALLBACK);
		lib.ftglRenderFont(font, string, mode);
	}

	/**
	 * In this array overload, advancex and advancey receive their output in element zero. The
	 * DoubleByReference overload below returns the same values through references.
	 */
	public static synchronized void ftglRenderGlyph(FTGLglyph glyph,
			double penx, double peny, int renderMode, double[] advancex, double[] advancey) {
		lib.ftglRenderGlyph(glyph, penx, peny, renderMode, advancex, advancey);
	}

	public static synchronized void ftglRenderGlyph(FTGLglyph glyph,
			double penx, double peny, int renderMode, DoubleByReference advancex, DoubleByReference advancey) {
		lib.ftglRenderGlyph(glyph, penx, peny, renderMode, advancex, advancey);
	}

	public static synchronized void ftglRenderLayout(FTGLlayout layout,
			String string, int mode) {
		lib.ftglRenderLayout(layout, string, mode);
	}

	public static synchronized int ftglSetFontCharMap(FTGLfont font,
			int encoding) {
		return lib.ftglSetFontCharMap(font, encoding);
	}

	public static synchronized void ftglSetFontDepth(FTGLfont font,
			float depth) {
		lib.ftglSetFontDepth(font, depth);
	}

	public static synchronized void ftglSetFontDisplayList(FTGLfont font,
			int useList) {
		lib.ftglSetFontDisplayList(font, useList);
	}

	/**
	 * size and res pass straight through to the native call, and its int status is returned as is.
	 */
	public static synchronized int ftglSetFontFaceSize(FTGLfont font,
			int size, int res) {
		return lib.ftglSetFontFaceSize(font, size, res);
	}

	public static synchronized void ftglSetFontOutset(FTGLfont font,
			float front, float back) {
		lib.ftglSetFontOutset(font, front, back);
	}

	public static synchronized void ftglSetLayoutAlignment(FTGLlayout layout,
			int alignment) {
		lib.ftglSetLayoutAlignment(layout, alignment);
	}

	public static synchronized void ftglSetLayoutFont(FTGLlayout layout,
			FTGLfont font) {
		lib.ftglSetLayoutFont(layout, font);
	}

	public static synchronized void ftglSetLayoutLineLength(FTGLlayout layout,
			float lineLength) {
		lib.ftglSetLayoutLineLength(layout, lineLength);
	}

	public static synchronized void ftglSetLayoutLineSpacing(FTGLlayout layout,
			float lineSpacing) {
		lib.ftglSetLayoutLineSpacing(layout, lineSpacing);

	}

	/**
	 * These contour and mesh delegates take no lock. FTContour and FTMesh reach them with the raw
	 * pointers that the native mesh builder hands to the Java callback.
	 */
	static public void ftContour_Point(Pointer p, int index, double[] out) {
		lib.ftContour_Point(p, index, out);
	}

	public static void ftContour_FrontPoint(Pointer p, int index, double[] out) {
		lib.ftContour_FrontPoint(p, index, out);
	}

	public static void ftContour_BackPoint(Pointer p, int index, double[] out) {
		lib.ftContour_BackPoint(p, index, out);
	}

	public static void ftContour_buildFrontOutset(Pointer p, float outset) {
		lib.ftContour_buildFrontOutset(p, outset);
	}

	public static void ftContour_buildBackOutset(Pointer p, float outset) {
		lib.ftContour_buildBackOutset(p, outset);
	}

	public static int ftContour_PointCount(Pointer p) {
		return lib.ftContour_PointCount(p);
	}

	public static void ftMesh_AddPoint(Pointer p, double x, double y, double z) {
		lib.ftMesh_AddPoint(p, x, y, z);
	}

	public static void ftMesh_Combine(Pointer p, double x, double y, double z,
			double[] out) {
		lib.ftMesh_Combine(p, x, y, z, out);
	}

	public static void ftMesh_Begin(Pointer p, int meshType) {
		lib.ftMesh_Begin(p, meshType);
	}

	public static void ftMesh_End(Pointer p) {
		lib.ftMesh_End(p);
	}

	public static void ftMesh_Error(Pointer p, int e) {
		lib.ftMesh_Error(p, e);
	}

	/**
	 * Each ft_ delegate returns FreeType's int error code unchanged, with FT_Err_Ok meaning
	 * success.
	 */
	public static int ft_Done_Face(FT_Face face) {
		return lib.ft_Done_Face(face);
	}

	public static int ft_Done_FreeType(FT_Library library) {
		return lib.ft_Done_FreeType(library);
	}

	public static int ft_Get_Sfnt_Name_Count(FT_Face face) {
		return lib.ft_Get_Sfnt_Name_Count(face);
	}

	/**
	 * sfntName is a one-element array that the native call fills. Valid idx values run from zero
	 * to ft_Get_Sfnt_Name_Count minus one.
	 */
	public static int ft_Get_Sfnt_Name(FT_Face face, int idx,
			FT_SfntName[] sfntName) {
		return lib.ft_Get_Sfnt_Name(face, idx, sfntName);
	}

	/**
	 * Returns a JNA structure read from the pointer that the native call returns.
	 */
	public static TT_Header ft_Get_Sfnt_Header_Table(FT_Face face) {
		return lib.ft_Get_Sfnt_Header_Table(face);
	}

	public static TT_OS2 ft_Get_Sfnt_OS2_Table(FT_Face face) {
		return lib.ft_Get_Sfnt_OS2_Table(face);
	}

	/**
	 * alibrary is a one-element out-parameter, so the new library handle lands in alibrary[0]. The
	 * aface argument of ft_New_Face works the same way.
	 */
	public static int ft_Init_FreeType(FT_Library[] alibrary) {
		return lib.ft_Init_FreeType(alibrary);
	}

	public static int ft_New_Face(FT_Library library, String filename,
			int faceIndex, FT_Face[] aface) {
		return lib.ft_New_Face(library, filename, faceIndex, aface);
	}
}
