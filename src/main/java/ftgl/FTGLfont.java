/*
 * Opaque native font handle, made by ftglCreate*Font and freed by ftglDestroyFont.
 */
package ftgl;

import com.sun.jna.PointerType;

public class FTGLfont extends PointerType {

}
