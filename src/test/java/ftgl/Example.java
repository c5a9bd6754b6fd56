/*
 * Runs the plug-in end to end. It starts the bundles, then prints a font's family name, units per
 * EM and weight class read straight through FreeType. It then draws one line per font kind plus a
 * centred layout into an 800 by 560 pbuffer and writes the pixels as PNG. The FreeType face is
 * opened and closed before any drawing, and the FTGL fonts open the file by path on their own.
 */
package ftgl;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Starts the plug-in, prints what FreeType and FTGL tell of a font and a text, and draws the text
 * with each kind of font and through a simple layout into an offscreen OpenGL context, saved as PNG.
 * Arguments: [font file] [text] [PNG file].
 */
public class Example {
	public static void main(String[] args) throws Exception {
		final String file = args.length > 0 ? args[0] : PluginTest.FONT;
		final String text = args.length > 1 ? args[1] : "Hello, FTGL! Aeo";
		final String png = args.length > 2 ? args[2] : "target/example.png";
		Equinox.start();

		final FT_Library[] library = new FT_Library[1];
		FTGL.ft_Init_FreeType(library);
		final FT_Face[] face = new FT_Face[1];
		if (FTGL.ft_New_Face(library[0], file, 0, face) != FTGL.FT_Err_Ok) {
			throw new IllegalArgumentException("cannot open " + file);
		}
		// Stops at the first name record with name id 1, the family name, whatever its platform.
		for (int i = 0; i < FTGL.ft_Get_Sfnt_Name_Count(face[0]); i++) {
			final FT_SfntName[] name = new FT_SfntName[1];
			FTGL.ft_Get_Sfnt_Name(face[0], i, name);
			if (name[0].name_id == 1) {
				System.out.println("family: " + name[0].stringAsJavaString());
				break;
			}
		}
		System.out.println("units per EM: " + FTGL.ft_Get_Sfnt_Header_Table(face[0]).Units_Per_EM);
		System.out.println("weight class: " + FTGL.ft_Get_Sfnt_OS2_Table(face[0]).usWeightClass);
		FTGL.ft_Done_Face(face[0]);
		FTGL.ft_Done_FreeType(library[0]);

		final int size = 36;
		final GLContext context = new GLContext(800, 560);
		context.clear();
		// These names are in the same order as FTGLTest.KINDS, so names[k] labels the font that
		// KINDS.get(k) creates.
		final String[] names = { "bitmap", "buffer", "extrude", "outline", "pixmap", "polygon", "texture" };
		for (int k = 0; k < names.length; k++) {
			final FTGLfont font = FTGLTest.KINDS.get(k).apply(file);
			FTGL.ftglSetFontFaceSize(font, size, 72);
			if (names[k].equals("polygon")) {
				System.out.printf("ascender %.1f, descender %.1f, line height %.1f%n", FTGL.ftglGetFontAscender(font),
					FTGL.ftglGetFontDescender(font), FTGL.ftglGetFontLineHeight(font));
				final float[] box = new float[6];
				FTGL.ftglGetFontBBox(font, text, -1, box);
				System.out.printf("\"%s\": advance %.1f, bounding box %s%n", text, FTGL.ftglGetFontAdvance(font, text),
					Arrays.toString(box));
			}
			FTGL.ftglSetFontDepth(font, 10);
			// Each row sits 50 pixels below the last, counted from the top: with height 560, k 0
			// draws at y 510 and k 6 at y 210.
			context.moveTo(20, context.height - 50 * (k + 1));
			FTGL.ftglRenderFont(font, names[k] + ": " + text, FTGL.FTGL_RENDER_ALL);
			FTGL.ftglDestroyFont(font);
		}
		final FTGLfont font = FTGL.ftglCreatePolygonFont(file);
		FTGL.ftglSetFontFaceSize(font, size, 72);
		final FTGLlayout layout = FTGL.ftglCreateSimpleLayout();
		FTGL.ftglSetLayoutFont(layout, font);
		// A line length of 760 leaves a 20 pixel margin on both sides of the 800 pixel wide
		// context.
		FTGL.ftglSetLayoutLineLength(layout, 760);
		FTGL.ftglSetLayoutAlignment(layout, FTGL.FTGL_ALIGN_CENTER);
		// The layout goes one row below the last font line: 560 - 50 * 8 puts it at y 160.
		context.moveTo(20, context.height - 50 * (names.length + 1));
		FTGL.ftglRenderLayout(layout, "layout, centred: " + text + " " + text, FTGL.FTGL_RENDER_ALL);
		FTGL.ftglDestroyLayout(layout);
		FTGL.ftglDestroyFont(font);

		ImageIO.write(context.read(), "png", new File(png));
		System.out.println("wrote " + png);
		// Ends the JVM explicitly while the framework started by Equinox.start is still running.
		System.exit(0);
	}
}
