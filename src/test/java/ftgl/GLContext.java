/*
 * Gives the tests a rendering target without a window. It opens the X display named by DISPLAY and
 * picks a framebuffer config with 8-bit red, green and blue that supports pbuffers. It then
 * creates a width by height pbuffer and a direct RGBA context, and makes both current on the
 * calling thread. The projection maps one unit to one pixel with the origin at the bottom left, so
 * moveTo places text in pixels. read returns what was drawn, top row first.
 */
package ftgl;

import java.awt.image.BufferedImage;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * The caller's OpenGL context: a GLX pbuffer on the X display ($DISPLAY), made current, with an
 * orthographic projection of width by height pixels. Only the GLX and GL calls the tests use.
 */
final class GLContext {
	interface X11 extends Library {
		Pointer XOpenDisplay(String name);

		int XDefaultScreen(Pointer display);
	}

	interface GL extends Library {
		Pointer glXChooseFBConfig(Pointer display, int screen, int[] attributes, IntByReference count);

		NativeLong glXCreatePbuffer(Pointer display, Pointer config, int[] attributes);

		Pointer glXCreateNewContext(Pointer display, Pointer config, int renderType, Pointer shareList, int direct);

		int glXMakeContextCurrent(Pointer display, NativeLong draw, NativeLong read, Pointer context);

		void glMatrixMode(int mode);

		void glOrtho(double left, double right, double bottom, double top, double near, double far);

		void glClearColor(float red, float green, float blue, float alpha);

		void glClear(int mask);

		void glColor3f(float red, float green, float blue);

		void glLoadIdentity();

		void glTranslatef(float x, float y, float z);

		void glRasterPos2f(float x, float y);

		void glReadPixels(int x, int y, int width, int height, int format, int type, byte[] pixels);
	}

	/**
	 * Loaded once when the class initialises and shared by every instance.
	 */
	static final GL gl = Native.load("libGL.so.1", GL.class);
	private static final int GLX_DRAWABLE_TYPE = 0x8010, GLX_PBUFFER_BIT = 0x4, GLX_RED_SIZE = 8,
		GLX_GREEN_SIZE = 9, GLX_BLUE_SIZE = 10, GLX_RGBA_TYPE = 0x8014, GLX_PBUFFER_WIDTH = 0x8041,
		GLX_PBUFFER_HEIGHT = 0x8040, GL_PROJECTION = 0x1701, GL_MODELVIEW = 0x1700,
		GL_COLOR_BUFFER_BIT = 0x4000, GL_RGBA = 0x1908, GL_UNSIGNED_BYTE = 0x1401;

	final int width, height;

	GLContext(int width, int height) {
		this.width = width;
		this.height = height;
		final X11 x11 = Native.load("libX11.so.6", X11.class);
		final Pointer display = x11.XOpenDisplay(null);
		if (display == null) {
			throw new IllegalStateException("no X display; run under xvfb-run -a");
		}
		// Attribute lists are key-value pairs ended by 0. The first matching config is taken, and
		// the count holder is never read.
		final Pointer config = gl.glXChooseFBConfig(display, x11.XDefaultScreen(display), new int[] {
			GLX_DRAWABLE_TYPE, GLX_PBUFFER_BIT, GLX_RED_SIZE, 8, GLX_GREEN_SIZE, 8, GLX_BLUE_SIZE, 8, 0 },
			new IntByReference()).getPointer(0);
		final NativeLong pbuffer = gl.glXCreatePbuffer(display, config,
			new int[] { GLX_PBUFFER_WIDTH, width, GLX_PBUFFER_HEIGHT, height, 0 });
		gl.glXMakeContextCurrent(display, pbuffer, pbuffer,
			gl.glXCreateNewContext(display, config, GLX_RGBA_TYPE, null, 1));
		gl.glMatrixMode(GL_PROJECTION);
		// A depth range from -100 to 100 keeps extruded glyphs, such as those of depth 10 or 20 in
		// the tests, inside the clip volume.
		gl.glOrtho(0, width, 0, height, -100, 100);
		gl.glMatrixMode(GL_MODELVIEW);
	}

	/** Clears to white and sets black to draw with. */
	void clear() {
		gl.glClearColor(1, 1, 1, 1);
		gl.glClear(GL_COLOR_BUFFER_BIT);
		gl.glColor3f(0, 0, 0);
	}

	/** Moves the pen, for vector fonts and for bitmap fonts alike, to x, y from the bottom left. */
	void moveTo(float x, float y) {
		// Loading the identity first stops moves from adding up. The raster position 0, 0 goes
		// through the same translation, so bitmap and pixmap fonts start where vector fonts do.
		gl.glLoadIdentity();
		gl.glTranslatef(x, y, 0);
		gl.glRasterPos2f(0, 0);
	}

	/** The pixels, top row first. */
	BufferedImage read() {
		// The buffer holds four bytes per pixel, so 300 by 300 needs 360000 bytes.
		final byte[] rgba = new byte[width * height * 4];
		gl.glReadPixels(0, 0, width, height, GL_RGBA, GL_UNSIGNED_BYTE, rgba);
		final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// OpenGL returns the bottom row first, so image row y reads GL row height - 1 - y;
				// with height 300, row 0 reads row 299. The alpha byte is dropped.
				final int i = ((height - 1 - y) * width + x) * 4;
				image.setRGB(x, y, (rgba[i] & 0xff) << 16 | (rgba[i + 1] & 0xff) << 8 | rgba[i + 2] & 0xff);
			}
		}
		return image;
	}
}
