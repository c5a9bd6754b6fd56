/*
 * Opaque native layout handle, made by ftglCreateSimpleLayout and freed by ftglDestroyLayout.
 */
package ftgl;

import com.sun.jna.PointerType;

public class FTGLlayout extends PointerType {

}
