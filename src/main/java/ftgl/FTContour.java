/*
 * Gives one reusable Java view over a native contour pointer, which the mesh callback can retarget
 * with setPointer for each contour. setPointer must come first, and each call then passes that
 * pointer to the matching FTGL delegate. Each point lookup allocates a fresh three-element array
 * that the native call fills.
 */
package ftgl;

import com.sun.jna.Pointer;

/**
 * Hides away the FTContour struct
 */
class FTContour {
	private Pointer	p;

	void setPointer(Pointer p) {
		this.p = p;
	}

	double[] Point(int index) {
		final double[] point = new double[3];
		FTGL.ftContour_Point(p, index, point);
		return point;
	}

	double[] FrontPoint(int index) {
		final double[] point = new double[3];
		FTGL.ftContour_FrontPoint(p, index, point);
		return point;
	}

	double[] BackPoint(int index) {
		final double[] point = new double[3];
		FTGL.ftContour_BackPoint(p, index, point);
		return point;
	}

	void buildFrontOutset(float outset) {
		FTGL.ftContour_buildFrontOutset(p, outset);
	}

	void buildBackOutset(float outset) {
		FTGL.ftContour_buildBackOutset(p, outset);
	}

	int PointCount() {
		return FTGL.ftContour_PointCount(p);
	}

}
