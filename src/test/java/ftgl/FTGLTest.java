/*
 * Exercises the FTGL bindings against a real font, after starting the plug-in once for the whole
 * class. The tests cover font creation for all seven kinds, size and measure queries, charmaps,
 * extrusion depth, simple layouts, glyphs built from a FreeType glyph slot, and SFNT tables read
 * through FreeType. Each test creates and destroys its own fonts, layouts or faces. Apart from the
 * started framework, the tests share no native objects.
 */
package ftgl;

import static ftgl.PluginTest.FONT;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.DoubleByReference;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FTGLTest {
	/** What a caller declares to make a glyph: FreeType's and FTGL's own calls. */
	interface GlyphMaker extends Library {
		int FT_Set_Pixel_Sizes(FT_Face face, int width, int height);

		int FT_Load_Char(FT_Face face, NativeLong charCode, int loadFlags);

		/**
		 * The slot argument is the raw glyph slot pointer read from a face record, holding
		 * whatever character FreeType last loaded into it.
		 */
		FTGLglyph ftglCreatePolygonGlyph(Pointer slot, float outset, int useDisplayList);

		FTGLglyph ftglCreateBitmapGlyph(Pointer slot);
	}

	/** FT_FaceRec.glyph on LP64. */
	static final int FACE_GLYPH_OFFSET = 152;

	@BeforeAll
	static void startPlugin() throws Exception {
		Equinox.start();
	}

	/** The seven kinds of font, in the order of their names in FTGL. */
	static final List<Function<String, FTGLfont>> KINDS = List.of(FTGL::ftglCreateBitmapFont,
		FTGL::ftglCreateBufferFont, FTGL::ftglCreateExtrudeFont, FTGL::ftglCreateOutlineFont,
		FTGL::ftglCreatePixmapFont, FTGL::ftglCreatePolygonFont, FTGL::ftglCreateTextureFont);

	@Test
	void eachKindOfFontIsCreatedAndAMissingFileGivesNull() {
		// For every kind, a missing file must give null rather than a font object.
		for (final Function<String, FTGLfont> kind : KINDS) {
			final FTGLfont font = kind.apply(FONT);
			assertNotNull(font);
			FTGL.ftglDestroyFont(font);
			assertNull(kind.apply("/nonexistent.ttf"));
		}
	}

	@Test
	void settingsAndMeasures() {
		final FTGLfont font = FTGL.ftglCreatePolygonFont(FONT);
		// Sets face size 72 at 72 dpi; the call returns 1 on success, and the size reads back as
		// 72.
		assertEquals(1, FTGL.ftglSetFontFaceSize(font, 72, 72));
		assertEquals(72, FTGL.ftglGetFontFaceSize(font));
		assertTrue(FTGL.ftglGetFontAscender(font) > 0);
		assertTrue(FTGL.ftglGetFontDescender(font) < 0);
		assertTrue(FTGL.ftglGetFontLineHeight(font) > 0);
		assertTrue(FTGL.ftglGetFontAdvance(font, "Hello world") > FTGL.ftglGetFontAdvance(font, "Hello"));
		// A box holds six floats, lower x, y, z and then upper x, y, z, so index 3 minus index 0
		// is the width. A length of -1 measures the whole string.
		final float[] shortBox = new float[6];
		final float[] longBox = new float[6];
		FTGL.ftglGetFontBBox(font, "Hello", -1, shortBox);
		FTGL.ftglGetFontBBox(font, "Hello world", -1, longBox);
		assertTrue(longBox[3] - longBox[0] > shortBox[3] - shortBox[0]);

		final int[] charMaps = FTGL.ftglGetFontCharMapList(font);
		// The list length must equal the reported count, and Unicode must be among the encodings
		// so it can be selected.
		assertEquals(FTGL.ftglGetFontCharMapCount(font), charMaps.length);
		assertTrue(Arrays.stream(charMaps).anyMatch(e -> e == FTGL.FT_ENCODING_UNICODE));
		assertEquals(1, FTGL.ftglSetFontCharMap(font, FTGL.FT_ENCODING_UNICODE));
		// Outset and display-list settings are changed after the measures above. The advance is
		// then checked again to show the font still measures text.
		FTGL.ftglSetFontOutset(font, 1, 1);
		FTGL.ftglSetFontDisplayList(font, 0);
		assertTrue(FTGL.ftglGetFontAdvance(font, "Hello") > 0);

		// An AFM file that cannot be opened makes ftglAttachFile return 0 and leaves a non-zero
		// error on the font.
		assertEquals(0, FTGL.ftglAttachFile(font, "/nonexistent.afm"));
		assertNotEquals(FTGL.FT_Err_Ok, FTGL.ftglGetFontError(font));
		FTGL.ftglDestroyFont(font);
	}

	@Test
	void extrudeDepthShowsInTheBoundingBox() {
		final FTGLfont font = FTGL.ftglCreateExtrudeFont(FONT);
		FTGL.ftglSetFontFaceSize(font, 72, 72);
		// With depth 10 the extruded text spans z from -10 to 0, which the box reports at index 2
		// and index 5.
		FTGL.ftglSetFontDepth(font, 10);
		final float[] box = new float[6];
		FTGL.ftglGetFontBBox(font, "Hi", -1, box);
		assertEquals(-10, box[2], 1e-3);
		assertEquals(0, box[5], 1e-3);
		FTGL.ftglDestroyFont(font);
	}

	@Test
	void layoutWrapsAtItsLineLength() {
		final FTGLfont font = FTGL.ftglCreatePolygonFont(FONT);
		FTGL.ftglSetFontFaceSize(font, 72, 72);
		final FTGLlayout layout = FTGL.ftglCreateSimpleLayout();
		FTGL.ftglSetLayoutFont(layout, font);
		assertEquals(font, FTGL.ftglGetLayoutFont(layout));
		// The test relies on this text at size 72 being wider than 300, so it must break into
		// lines. The box is then taller than one line height but no wider than 300.
		FTGL.ftglSetLayoutLineLength(layout, 300);
		assertEquals(300, FTGL.ftglGetLayoutLineLength(layout));
		FTGL.ftglSetLayoutAlignment(layout, FTGL.FTGL_ALIGN_CENTER);
		assertEquals(FTGL.FTGL_ALIGN_CENTER, FTGL.ftglGetLayoutAlignement(layout));
		FTGL.ftglSetLayoutLineSpacing(layout, 1.5f);
		assertEquals(1.5f, FTGL.ftglGetLayoutLineSpacing(layout));

		final float[] box = new float[6];
		FTGL.ftglGetLayoutBBox(layout, "Hello world, hello again", box);
		assertTrue(box[4] - box[1] > FTGL.ftglGetFontLineHeight(font));
		assertTrue(box[3] - box[0] <= 300);
		FTGL.ftglRenderLayout(layout, "Hello world", FTGL.FTGL_RENDER_ALL);
		assertEquals(FTGL.FT_Err_Ok, FTGL.ftglGetLayoutError(layout));
		FTGL.ftglDestroyLayout(layout);
		FTGL.ftglDestroyFont(font);
	}

	@Test
	void glyphsMadeByTheCaller() {
		// Binds GlyphMaker to the library named by FTGL.LIBNAME, whose symbols the test expects to
		// include FreeType's calls as well as FTGL's.
		final GlyphMaker maker = Native.load(FTGL.LIBNAME, GlyphMaker.class);
		final FT_Library[] library = new FT_Library[1];
		assertEquals(FTGL.FT_Err_Ok, FTGL.ft_Init_FreeType(library));
		final FT_Face[] face = new FT_Face[1];
		assertEquals(FTGL.FT_Err_Ok, FTGL.ft_New_Face(library[0], FONT, 0, face));
		// A width of 0 tells FreeType to use the height, 72 pixels, for both dimensions.
		maker.FT_Set_Pixel_Sizes(face[0], 0, 72);
		// Each FT_Load_Char refills this one slot, so each glyph below is made right after its own
		// character is loaded.
		final Pointer slot = face[0].getPointer().getPointer(FACE_GLYPH_OFFSET);

		assertEquals(FTGL.FT_Err_Ok, maker.FT_Load_Char(face[0], new NativeLong('A'), 0));
		final FTGLglyph polygon = maker.ftglCreatePolygonGlyph(slot, 0, 0);
		final float advance = FTGL.ftglGetGlyphAdvance(polygon);
		assertTrue(advance > 0);
		final float[] box = new float[6];
		FTGL.ftglGetGlyphBBox(polygon, box);
		assertTrue(box[3] > box[0] && box[4] > box[1]);
		final double[] x = new double[1];
		final double[] y = new double[1];
		// Renders at pen 10, 5. The x out-value then equals the glyph advance itself, not the pen
		// position plus the advance.
		FTGL.ftglRenderGlyph(polygon, 10, 5, FTGL.FTGL_RENDER_ALL, x, y);
		assertArrayEquals(new double[] { advance }, x, 1e-3);
		assertEquals(FTGL.FT_Err_Ok, FTGL.ftglGetGlyphError(polygon));
		FTGL.ftglDestroyGlyph(polygon);

		assertEquals(FTGL.FT_Err_Ok, maker.FT_Load_Char(face[0], new NativeLong('B'), 0));
		final FTGLglyph bitmap = maker.ftglCreateBitmapGlyph(slot);
		final DoubleByReference bx = new DoubleByReference();
		final DoubleByReference by = new DoubleByReference();
		// The same call also accepts DoubleByReference holders for the out-values, and the bitmap
		// glyph's advance comes back in bx.
		FTGL.ftglRenderGlyph(bitmap, 0, 0, FTGL.FTGL_RENDER_ALL, bx, by);
		assertEquals(FTGL.ftglGetGlyphAdvance(bitmap), bx.getValue(), 1e-3);
		FTGL.ftglDestroyGlyph(bitmap);

		assertEquals(FTGL.FT_Err_Ok, FTGL.ft_Done_Face(face[0]));
		assertEquals(FTGL.FT_Err_Ok, FTGL.ft_Done_FreeType(library[0]));
	}

	@Test
	void faceInformationThroughFreeType() {
		final FT_Library[] library = new FT_Library[1];
		FTGL.ft_Init_FreeType(library);
		final FT_Face[] face = new FT_Face[1];
		// A missing file gives a non-zero error before the real face is opened into the same
		// array.
		assertNotEquals(FTGL.FT_Err_Ok, FTGL.ft_New_Face(library[0], "/nonexistent.ttf", 0, face));
		assertEquals(FTGL.FT_Err_Ok, FTGL.ft_New_Face(library[0], FONT, 0, face));

		int familyNames = 0;
		for (int i = 0; i < FTGL.ft_Get_Sfnt_Name_Count(face[0]); i++) {
			final FT_SfntName[] name = new FT_SfntName[1];
			assertEquals(FTGL.FT_Err_Ok, FTGL.ft_Get_Sfnt_Name(face[0], i, name));
			// Name id 1 is the family name, and platform ids 1 and 3 are Macintosh and Windows;
			// each matching id is ORed into familyNames.
			if (name[0].name_id == 1 && (name[0].platform_id == 1 || name[0].platform_id == 3)) {
				assertEquals("DejaVu Sans", name[0].stringAsJavaString());
				familyNames |= name[0].platform_id;
			}
		}
		assertEquals(1 | 3, familyNames);

		final TT_Header head = FTGL.ft_Get_Sfnt_Header_Table(face[0]);
		// The test expects the font's head table to report 2048 units per EM and its standard
		// magic number, and the OS/2 table weight 400.
		assertEquals(2048, head.Units_Per_EM);
		assertEquals(0x5F0F3CF5, head.Magic_Number);
		assertEquals(400, FTGL.ft_Get_Sfnt_OS2_Table(face[0]).usWeightClass);
		FTGL.ft_Done_Face(face[0]);
		FTGL.ft_Done_FreeType(library[0]);
	}
}
