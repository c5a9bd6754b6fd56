/*
 * JNA callback type for native mesh building. CALLBACK is the single shared instance that FTGL
 * passes to ftVectoriserMakeMesh.
 */
package ftgl;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface FTVectoriserMakeMeshCallback extends Callback {

	static final FTVectoriserMakeMeshCallback CALLBACK = new FTVectoriserMakeMeshCallbackImpl();

	void callback(Pointer contourList, int contourCount, int contourFlag,
		Pointer meshPtr, double zNormal,
		int outsetType, float outsetSize);

}
