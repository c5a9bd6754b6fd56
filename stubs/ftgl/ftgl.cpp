/*
 * Stand-in for the binding's native half, libftgl.so, which is not to be had. It exports only the
 * functions of FTGLLib that FTGL itself lacks; JNA finds the ftgl* functions in Debian's FTGL 2.4
 * (libftgl.so.2), which this library is linked to. FreeType and FTGL do the work.
 */
#include <dlfcn.h>
#include <stdint.h>
#include <string.h>
#include <ft2build.h>
#include FT_FREETYPE_H
#include FT_SFNT_NAMES_H
#include FT_TRUETYPE_TABLES_H

// FTGL 2.4's own classes, declared as far as this file uses them; their code is in libftgl.so.2.
struct FTPointVector {
	void *vtable;
	size_t capacity, size;
	double (*items)[3];
};

class FTContour {
public:
	void buildFrontOutset(float outset);
	void buildBackOutset(float outset);
	FTPointVector points, outsetPoints, frontPoints, backPoints;
	bool clockwise;
};

class FTMesh {
public:
	FTMesh();
	~FTMesh();
	void AddPoint(double x, double y, double z);
	const double *Combine(double x, double y, double z);
	void Begin(unsigned int meshType);
	void End();
private:
	char data[72];
};

void ftglError(unsigned int errCode, FTMesh *mesh);

class FTVectoriser {
public:
	void MakeMesh(double zNormal, int outsetType, float outsetSize);
	void *vtable;
	FTContour **contourList;
	FTMesh *mesh;
	short contourCount;
	int contourFlag;
};

class FTSimpleLayout {
public:
	float GetLineSpacing() const;
};

// FTGL's C handle of a layout; its FTLayout is a simple layout, the only kind it creates.
struct FTGLlayout {
	FTSimpleLayout *ptr;
};

typedef void (*MakeMeshCallback)(FTContour **contourList, int contourCount, int contourFlag, FTMesh *mesh,
		double zNormal, int outsetType, float outsetSize);

static MakeMeshCallback makeMeshCallback;

// libftgl.so.2 calls this method through its PLT, so this definition replaces FTGL's own.
void FTVectoriser::MakeMesh(double zNormal, int outsetType, float outsetSize) {
	if (!makeMeshCallback) {
		typedef void (*OwnMakeMesh)(FTVectoriser *, double, int, float);
		((OwnMakeMesh) dlsym(RTLD_NEXT, "_ZN12FTVectoriser8MakeMeshEdif"))(this, zNormal, outsetType, outsetSize);
		return;
	}
	delete mesh;
	mesh = new FTMesh;
	makeMeshCallback(contourList, contourCount, contourFlag, mesh, zNormal, outsetType, outsetSize);
}

static void copyPoint(const FTPointVector &list, const FTPointVector &plain, int index, double *out) {
	memcpy(out, (list.size ? list : plain).items[index], sizeof(double[3]));
}

// The layouts that TT_Header and TT_OS2 declare in Java.
struct JavaTTHeader {
	int32_t Table_Version, Font_Revision, CheckSum_Adjust, Magic_Number;
	int16_t Flags, Units_Per_EM;
	int32_t Created[2], Modified[2];
	int16_t xMin, yMin, xMax, yMax, Mac_Style, Lowest_Rec_PPEM, Font_Direction, Index_To_Loc_Format,
			Glyph_Data_Format;
};

struct JavaTTOS2 {
	int16_t version, xAvgCharWidth, usWeightClass, usWidthClass, fsType, ySubscriptXSize, ySubscriptYSize,
			ySubscriptXOffset, ySubscriptYOffset, ySuperscriptXSize, ySuperscriptYSize, ySuperscriptXOffset,
			ySuperscriptYOffset, yStrikeoutSize, yStrikeoutPosition, sFamilyClass;
	uint8_t panose[10];
	int32_t ulUnicodeRange1, ulUnicodeRange2, ulUnicodeRange3, ulUnicodeRange4;
	char achVendID[4];
	int16_t fsSelection, usFirstCharIndex, usLastCharIndex, sTypoAscender, sTypoDescender, sTypoLineGap,
			usWinAscent, usWinDescent;
	int32_t ulCodePageRange1, ulCodePageRange2;
	int16_t sxHeight, sCapHeight, usDefaultChar, usBreakChar, usMaxContext;
};

#define COPY(field) out.field = table->field;

extern "C" {

void ftVectoriserMakeMesh(void *font, const char *string, MakeMeshCallback callback) {
	makeMeshCallback = callback;
}

void ftContour_Point(FTContour *contour, int index, double *out) {
	copyPoint(contour->points, contour->points, index, out);
}

void ftContour_FrontPoint(FTContour *contour, int index, double *out) {
	copyPoint(contour->frontPoints, contour->points, index, out);
}

void ftContour_BackPoint(FTContour *contour, int index, double *out) {
	copyPoint(contour->backPoints, contour->points, index, out);
}

void ftContour_buildFrontOutset(FTContour *contour, float outset) {
	contour->buildFrontOutset(outset);
}

void ftContour_buildBackOutset(FTContour *contour, float outset) {
	contour->buildBackOutset(outset);
}

int ftContour_PointCount(FTContour *contour) {
	return contour->points.size;
}

void ftMesh_AddPoint(FTMesh *mesh, double x, double y, double z) {
	mesh->AddPoint(x, y, z);
}

void ftMesh_Combine(FTMesh *mesh, double x, double y, double z, double *out) {
	memcpy(out, mesh->Combine(x, y, z), sizeof(double[3]));
}

void ftMesh_Begin(FTMesh *mesh, int meshType) {
	mesh->Begin(meshType);
}

void ftMesh_End(FTMesh *mesh) {
	mesh->End();
}

void ftMesh_Error(FTMesh *mesh, int e) {
	ftglError(e, mesh);
}

// Declared by FTGL's C API but missing from libftgl.so.2.
float ftglGetLayoutLineSpacing(FTGLlayout *layout) {
	return layout->ptr->GetLineSpacing();
}

int ft_Init_FreeType(FT_Library *alibrary) {
	return FT_Init_FreeType(alibrary);
}

int ft_Done_FreeType(FT_Library library) {
	return FT_Done_FreeType(library);
}

int ft_New_Face(FT_Library library, const char *filename, int faceIndex, FT_Face *aface) {
	return FT_New_Face(library, filename, faceIndex, aface);
}

int ft_Done_Face(FT_Face face) {
	return FT_Done_Face(face);
}

int ft_Get_Sfnt_Name_Count(FT_Face face) {
	return FT_Get_Sfnt_Name_Count(face);
}

int ft_Get_Sfnt_Name(FT_Face face, int idx, FT_SfntName *sfntName) {
	return FT_Get_Sfnt_Name(face, idx, sfntName);
}

// The tables come back in a buffer of this library's, valid until the next call.
JavaTTHeader *ft_Get_Sfnt_Header_Table(FT_Face face) {
	static JavaTTHeader out;
	const TT_Header *table = (TT_Header *) FT_Get_Sfnt_Table(face, FT_SFNT_HEAD);
	if (!table)
		return NULL;
	COPY(Table_Version) COPY(Font_Revision) COPY(CheckSum_Adjust) COPY(Magic_Number) COPY(Flags)
	COPY(Units_Per_EM) COPY(Created[0]) COPY(Created[1]) COPY(Modified[0]) COPY(Modified[1]) COPY(xMin)
	COPY(yMin) COPY(xMax) COPY(yMax) COPY(Mac_Style) COPY(Lowest_Rec_PPEM) COPY(Font_Direction)
	COPY(Index_To_Loc_Format) COPY(Glyph_Data_Format)
	return &out;
}

JavaTTOS2 *ft_Get_Sfnt_OS2_Table(FT_Face face) {
	static JavaTTOS2 out;
	const TT_OS2 *table = (TT_OS2 *) FT_Get_Sfnt_Table(face, FT_SFNT_OS2);
	if (!table)
		return NULL;
	COPY(version) COPY(xAvgCharWidth) COPY(usWeightClass) COPY(usWidthClass) COPY(fsType)
	COPY(ySubscriptXSize) COPY(ySubscriptYSize) COPY(ySubscriptXOffset) COPY(ySubscriptYOffset)
	COPY(ySuperscriptXSize) COPY(ySuperscriptYSize) COPY(ySuperscriptXOffset) COPY(ySuperscriptYOffset)
	COPY(yStrikeoutSize) COPY(yStrikeoutPosition) COPY(sFamilyClass)
	memcpy(out.panose, table->panose, sizeof out.panose);
	COPY(ulUnicodeRange1) COPY(ulUnicodeRange2) COPY(ulUnicodeRange3) COPY(ulUnicodeRange4)
	memcpy(out.achVendID, table->achVendID, sizeof out.achVendID);
	COPY(fsSelection) COPY(usFirstCharIndex) COPY(usLastCharIndex) COPY(sTypoAscender) COPY(sTypoDescender)
	COPY(sTypoLineGap) COPY(usWinAscent) COPY(usWinDescent) COPY(ulCodePageRange1) COPY(ulCodePageRange2)
	COPY(sxHeight) COPY(sCapHeight) COPY(usDefaultChar) COPY(usBreakChar) COPY(usMaxContext)
	return &out;
}

}
