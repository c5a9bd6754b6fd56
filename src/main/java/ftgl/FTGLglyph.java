/*
 * Opaque native glyph handle for the glyph render, query and destroy calls.
 */
package ftgl;

import com.sun.jna.PointerType;

public class FTGLglyph extends PointerType {

}
