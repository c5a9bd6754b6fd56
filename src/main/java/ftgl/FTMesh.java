/*
 * Forwards the tessellator's begin, vertex, combine, end and error events to one native mesh
 * pointer, which is fixed at construction. Combine returns a new three-element array that the
 * native call fills.
 */
package ftgl;

import com.sun.jna.Pointer;

/**
 * Hides away the FTMesh struct.
 */
class FTMesh {
	private final Pointer	p;

	FTMesh(Pointer p) {
		this.p = p;
	}

	void AddPoint(double x, double y, double z) {
		FTGL.ftMesh_AddPoint(p, x, y, z);
	}

	double[] Combine(double x, double y, double z) {
		final double[] point = new double[3];
		FTGL.ftMesh_Combine(p, x, y, z, point);
		return point;
	}

	void Begin(int meshType) {
		FTGL.ftMesh_Begin(p, meshType);
	}

	void End() {
		FTGL.ftMesh_End(p);
	}

	void Error(int e) {
		FTGL.ftMesh_Error(p, e);
	}

}
