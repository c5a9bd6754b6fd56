/*
 * Checks that starting the plug-in leaves its bundle active. It then confirms that an FTGL call
 * works by creating a polygon font and measuring a positive advance.
 */
package ftgl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

class PluginTest {
	static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

	@Test
	void startingTheBundleLetsJnaFindTheLibrary() throws Exception {
		assertEquals(Bundle.ACTIVE, Equinox.start().getState());
		final FTGLfont font = FTGL.ftglCreatePolygonFont(FONT);
		assertNotNull(font);
		assertTrue(FTGL.ftglGetFontAdvance(font, "Hello") > 0);
		FTGL.ftglDestroyFont(font);
	}
}
