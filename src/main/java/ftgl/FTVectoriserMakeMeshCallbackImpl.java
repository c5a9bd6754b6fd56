package ftgl;

import com.sun.jna.Pointer;

import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUtessellator;
import javax.media.opengl.glu.GLUtessellatorCallback;
import javax.media.opengl.glu.GLUtessellatorCallbackAdapter;

class FTVectoriserMakeMeshCallbackImpl implements FTVectoriserMakeMeshCallback {
	/**
	 * Bit of contourFlag that selects the odd winding rule; when it is clear, nonzero is used.
	 */
	private static final int ft_outline_even_odd_fill	= 0x2;

	/**
	 * A tessellator GL callback to interface with the FTGL C code
	 */
	private static final GLUtessellatorCallback	tessCallback	= new GLUtessellatorCallbackAdapter() {
		// The mesh argument is always the FTMesh given to gluTessBeginPolygon, which these casts
		// rely on.
		@Override
		public void errorData(int errnum, Object mesh) {
			((FTMesh) mesh).Error(errnum);
		}

		@Override
		public void vertexData(Object vertexData, Object mesh) {
			final double[] vertex = (double[]) vertexData;
			((FTMesh) mesh).AddPoint(vertex[0], vertex[1], vertex[2]);
		}

		/**
		 * @param coords
		 *            in X, Y and Z coords
		 * @param data
		 *            the vertex data of the surrounding vertices
		 * @param weight
		 *            premultiplied vertex data weight values
		 * @param outData
		 *            outData[0] must receive the computed vertex data
		 * @param mesh
		 *            the {@link FTMesh} being built
		 */
		@Override
		public void combineData(double[] coords, Object[] data, float[] weight, Object[] outData, Object mesh) {
			// GLU later passes the array returned here to vertexData, so it must hold x, y, z.
			outData[0] = ((FTMesh) mesh).Combine(coords[0], coords[1], coords[2]);
		}

		@Override
		public void beginData(int type, Object mesh) {
			((FTMesh) mesh).Begin(type);
		}

		@Override
		public void endData(Object mesh) {
			((FTMesh) mesh).End();
		}

	};

	/**
	 * Calls out to the GLU tesselator to build the given contours into the
	 * native mesh.
	 * 
	 * @param contourList
	 *            a pointer to an array of contour pointers
	 * @param contourCount
	 *            a <code>int</code> telling us how many elements to pop off the
	 *            contourList
	 * @param contourFlag
	 *            outline flags; selects the even-odd winding rule when set
	 * @param meshPtr
	 *            pointer to the native FTMesh (not a GLU tessellator subclass)
	 * @param zNormal
	 *            the z element of the normal for the contourList
	 * @param outsetType
	 *            a <code>int</code> of the type of outset to generate
	 * @param outsetSize
	 *            a <code>float</code> size of the outset being generated.
	 */
	public void callback(Pointer contourList, int contourCount, int contourFlag,
		Pointer meshPtr, double zNormal,
		int outsetType, float outsetSize) {

		// A new tessellator is made for each call and deleted in finally, even when a native call
		// throws.
		final GLUtessellator tobj = GLU.gluNewTess();
		try {
			GLU.gluTessCallback(tobj, GLU.GLU_TESS_VERTEX_DATA, tessCallback);
			GLU.gluTessCallback(tobj, GLU.GLU_TESS_BEGIN_DATA, tessCallback);
			GLU.gluTessCallback(tobj, GLU.GLU_TESS_COMBINE_DATA, tessCallback);
			GLU.gluTessCallback(tobj, GLU.GLU_TESS_END_DATA, tessCallback);
			GLU.gluTessCallback(tobj, GLU.GLU_TESS_ERROR_DATA, tessCallback);

			if ((contourFlag & ft_outline_even_odd_fill) != 0) {
				GLU.gluTessProperty(tobj, GLU.GLU_TESS_WINDING_RULE, GLU.GLU_TESS_WINDING_ODD);
			} else {
				GLU.gluTessProperty(tobj, GLU.GLU_TESS_WINDING_RULE, GLU.GLU_TESS_WINDING_NONZERO);
			}
			GLU.gluTessProperty(tobj, GLU.GLU_TESS_TOLERANCE, 0.0);
			// Fixes the plane normal instead of letting GLU compute it from the points.
			GLU.gluTessNormal(tobj, 0, 0, zNormal);

			double[] point;

			GLU.gluTessBeginPolygon(tobj, new FTMesh(meshPtr));

			final FTContour contour = new FTContour();

			// Reads contourCount pointers; a count of zero yields an empty polygon.
			for (final Pointer ptr : contourList.getPointerArray(0, contourCount)) {
				contour.setPointer(ptr);
				// Only exactly FRONT or BACK builds an outset. FTGL_RENDER_ALL, SIDE and any other
				// value use the plain points.
				switch (outsetType) {
				case FTGL.FTGL_RENDER_FRONT:
					contour.buildFrontOutset(outsetSize);
					break;

				case FTGL.FTGL_RENDER_BACK:
					contour.buildBackOutset(outsetSize);
					break;

				default:
					break;
				}

				GLU.gluTessBeginContour(tobj);

				final int n = contour.PointCount();

				for (int p = 0; p < n; p++) {
					switch (outsetType) {
					case FTGL.FTGL_RENDER_FRONT:
						point = contour.FrontPoint(p);
						break;
					case FTGL.FTGL_RENDER_BACK:
						point = contour.BackPoint(p);
						break;
					default:
						point = contour.Point(p);
						break;
					}

					// skip points with any NaN coordinate
					for (final double d : point) {
						if (Double.isNaN(d)) {
							point = null;
							System.err.println("NaN point found");
							break;
						}
					}
					// A dropped point shortens the contour, but the remaining points are still
					// passed on.
					if (point != null) {
						// The same array serves as both the coordinates and the vertex data, so
						// vertexData receives this x, y, z point.
						GLU.gluTessVertex(tobj, point, 0, point);
					}
				}
				GLU.gluTessEndContour(tobj);
			}
			GLU.gluTessEndPolygon(tobj);

		} finally {
			GLU.gluDeleteTess(tobj);
		}

	}

}
