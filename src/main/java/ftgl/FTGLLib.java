/*
 * Declares the native entry points that JNA binds by method name when FTGL loads the library, with
 * parameter and return types deciding how values are marshalled. PointerType subclasses travel as
 * opaque handles, and Java arrays act as in-place buffers or one-element out-parameters. Structure
 * return types are read from the native pointers returned by the calls. The interface adds no
 * locking of its own.
 */
package ftgl;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.DoubleByReference;

/**
 * Raw JNA wrapper against the compiled library. It would be better to use {@link FTGL}
 */
interface FTGLLib extends Library {

	public void ftglDestroyGlyph(FTGLglyph glyph);

	/**
	 * Both overloads bind the same symbol, because JNA passes double[] and DoubleByReference alike
	 * as native double pointers, so the caller chooses the output form.
	 */
	public void ftglRenderGlyph(FTGLglyph glyph, double penx, double peny, int renderMode,
		double[] advancex, double[] advancey);

	public void ftglRenderGlyph(FTGLglyph glyph, double penx, double peny, int renderMode,
		DoubleByReference advancex, DoubleByReference advancey);

	public float ftglGetGlyphAdvance(FTGLglyph glyph);

	public void ftglGetGlyphBBox(FTGLglyph glyph, float[] bounds);

	public int ftglGetGlyphError(FTGLglyph glyph);

	public void ftglDestroyFont(FTGLfont font);

	public int ftglAttachFile(FTGLfont font, String path);

	public int ftglSetFontCharMap(FTGLfont font, int encoding);

	public int ftglGetFontCharMapCount(FTGLfont font);

	/**
	 * Returns a raw pointer with no length. Its element count comes from ftglGetFontCharMapCount,
	 * as FTGL.ftglGetFontCharMapList uses it.
	 */
	public Pointer ftglGetFontCharMapList(FTGLfont font);

	public int ftglSetFontFaceSize(FTGLfont font, int size, int res);

	public int ftglGetFontFaceSize(FTGLfont font);

	public void ftglSetFontDepth(FTGLfont font, float depth);

	public void ftglSetFontOutset(FTGLfont font, float front, float back);

	public void ftglSetFontDisplayList(FTGLfont font, int useList);

	public float ftglGetFontAscender(FTGLfont font);

	public float ftglGetFontDescender(FTGLfont font);

	public float ftglGetFontLineHeight(FTGLfont font);

	public void ftglGetFontBBox(FTGLfont font, String string, int len, float[] bounds);

	public float ftglGetFontAdvance(FTGLfont font, String string);

	public void ftglRenderFont(FTGLfont font, String string, int mode);

	public int ftglGetFontError(FTGLfont font);

	public FTGLfont ftglCreateBitmapFont(String file);

	public FTGLfont ftglCreateBufferFont(String file);

	public FTGLfont ftglCreateExtrudeFont(String file);

	public FTGLfont ftglCreateOutlineFont(String file);

	public FTGLfont ftglCreatePixmapFont(String file);

	public FTGLfont ftglCreatePolygonFont(String file);

	public FTGLfont ftglCreateTextureFont(String file);

	public void ftglDestroyLayout(FTGLlayout layout);

	public void ftglGetLayoutBBox(FTGLlayout layout, String string, float[] bounds);

	public void ftglRenderLayout(FTGLlayout layout, String string, int mode);

	public int ftglGetLayoutError(FTGLlayout layout);

	public FTGLlayout ftglCreateSimpleLayout();

	public void ftglSetLayoutFont(FTGLlayout layout, FTGLfont font);

	public FTGLfont ftglGetLayoutFont(FTGLlayout layout);

	public void ftglSetLayoutLineLength(FTGLlayout layout, float lineLength);

	public float ftglGetLayoutLineLength(FTGLlayout layout);

	public void ftglSetLayoutAlignment(FTGLlayout layout, int alignment);

	/**
	 * The method name must match the native symbol exactly for JNA to bind it, so it keeps that
	 * spelling.
	 */
	public int ftglGetLayoutAlignement(FTGLlayout layout);

	public void ftglSetLayoutLineSpacing(FTGLlayout layout, float lineSpacing);

	public float ftglGetLayoutLineSpacing(FTGLlayout layout);

	/**
	 * callback is a JNA Callback that the native mesh builder can call into. FTGL always passes
	 * FTVectoriserMakeMeshCallback.CALLBACK here.
	 */
	public void ftVectoriserMakeMesh(FTGLfont font, String string, FTVectoriserMakeMeshCallback callback);

	/**
	 * These take raw contour and mesh pointers, the ones the callback receives, rather than typed
	 * handles. Each out argument is a three-element array supplied by FTContour or FTMesh.
	 */
	public void ftContour_Point(Pointer p, int index, double[] out);

	public void ftContour_FrontPoint(Pointer p, int index, double[] out);

	public void ftContour_BackPoint(Pointer p, int index, double[] out);

	public void ftContour_buildFrontOutset(Pointer p, float outset);

	public void ftContour_buildBackOutset(Pointer p, float outset);

	public int ftContour_PointCount(Pointer p);

	public void ftMesh_AddPoint(Pointer p, double x, double y, double z);

	public void ftMesh_Combine(Pointer p, double x, double y, double z, double[] out);

	public void ftMesh_Begin(Pointer p, int meshType);

	public void ftMesh_End(Pointer p);

	public void ftMesh_Error(Pointer p, int e);

	/**
	 * In the FreeType calls, arrays of handle types serve as one-element out-parameters for the
	 * created library or face.
	 */
	public int ft_Init_FreeType(FT_Library[] alibrary);

	public int ft_Done_FreeType(FT_Library library);

	public int ft_New_Face(FT_Library library, String filename, int faceIndex, FT_Face[] aface);

	public int ft_Done_Face(FT_Face face);

	public int ft_Get_Sfnt_Name_Count(FT_Face face);

	public int ft_Get_Sfnt_Name(FT_Face face, int idx, FT_SfntName[] sfntName);

	/**
	 * These return JNA structures built over the native table pointers.
	 */
	public TT_Header ft_Get_Sfnt_Header_Table(FT_Face face);

	public TT_OS2 ft_Get_Sfnt_OS2_Table(FT_Face face);
}
