/*
 * Draws a 200 point O twice: once with a polygon font, and once as the back face of an extruded
 * font 20 deep. For each, it checks pixels across the middle of the letter: black just inside both
 * sides of the ring and white at the centre.
 */
package ftgl;

import static ftgl.PluginTest.FONT;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class RenderTest {
	@Test
	void tessellatedOHasAFilledRingAndAnOpenCentre() throws Exception {
		Equinox.start();
		final GLContext context = new GLContext(300, 300);
		final FTGLfont polygon = FTGL.ftglCreatePolygonFont(FONT);
		assertRing(context, polygon, FTGL.FTGL_RENDER_ALL);
		final FTGLfont extrude = FTGL.ftglCreateExtrudeFont(FONT);
		FTGL.ftglSetFontDepth(extrude, 20);
		assertRing(context, extrude, FTGL.FTGL_RENDER_BACK);
	}

	private static void assertRing(GLContext context, FTGLfont font, int mode) {
		FTGL.ftglSetFontFaceSize(font, 200, 72);
		final float[] box = new float[6];
		FTGL.ftglGetFontBBox(font, "O", -1, box);
		context.clear();
		context.moveTo(50, 50);
		FTGL.ftglRenderFont(font, "O", mode);
		final BufferedImage image = context.read();
		// Image rows count from the top while the pen sits 50 up from the bottom. The middle row
		// is therefore height - 50 minus the box's vertical centre, and 6 pixels in from each side
		// lands on the stroke.
		final int middle = context.height - 50 - Math.round((box[1] + box[4]) / 2);
		assertEquals(0x000000, image.getRGB(50 + Math.round(box[0]) + 6, middle) & 0xffffff, "left of the ring");
		assertEquals(0x000000, image.getRGB(50 + Math.round(box[3]) - 6, middle) & 0xffffff, "right of the ring");
		assertEquals(0xffffff, image.getRGB(50 + Math.round((box[0] + box[3]) / 2), middle) & 0xffffff, "centre");
		FTGL.ftglDestroyFont(font);
	}
}
