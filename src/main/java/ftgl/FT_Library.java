package ftgl;

import com.sun.jna.PointerType;

/**
 * A dummy pointer, for simplicity
 */
public class FT_Library extends PointerType {

}
