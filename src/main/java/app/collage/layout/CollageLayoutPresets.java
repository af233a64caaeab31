/*
 * Builds a fixed catalogue of collage layouts and stores them in the templates list when the
 * object is constructed. Each layout is a CollageTemplate built by chaining addSimpleShape calls,
 * which take polygon corner points, and addComplexShape calls, which take a bounding RectF,
 * ShapeParams.Companion.getCOMPLEX(), a TransformParams or null, and an outline from ShapePresets.
 * A built template is either appended directly with templates.add(... .done()), or passed with one
 * last four-point polygon and the list to TemplateHelper.addShapeAndFinish. Every coordinate is a
 * fraction times 1024, and the templates list is the only state this class touches.
 */
package app.collage.layout;

import android.graphics.RectF;

import helpers.TemplateHelper;
import app.collage.shapes.ShapePresets;
import strings.StringDecoder;

import com.belralin.app.collagex.model.CollageTemplate;
import com.belralin.app.collagex.model.ShapeParams;
import com.belralin.app.collagex.model.ShapePoint;
import com.belralin.app.collagex.model.TransformParams;

import java.util.ArrayList;

/**
 * Final subclass of CollageLayoutBase whose only member is the constructor below; it declares no
 * fields of its own and assigns the inherited templates reference.
 */
public final class CollageLayoutPresets extends CollageLayoutBase
{
// Coordinates are given on a 1024-unit canvas.

public CollageLayoutPresets()
{

		// A fresh list is created per instance before any preset is built, so constructing the
		// object twice never mixes presets; presets added with templates.add land in statement
		// order.
		templates = new ArrayList();

		// Three equal vertical columns, the only template here built with a constructor argument,
		// a string decoded from two byte arrays. The middle column (x 341.33 to 682.67) is added
		// first, then the left column (x 0 to 341.33), and the right column (x 682.67 to 1024)
		// goes to the helper. Shared edges use the same expression, 1.0F * 1024F / 3F, so
		// neighbouring cells meet at exactly the same float with no gap.
		TemplateHelper.addShapeAndFinish(new CollageTemplate(StringDecoder.decode(new byte[] {
					-90, -55, 101
				}, new byte[] {
					-107, -106, 84, -58, 32, -102, -65, -70
				})).addSimpleShape(new ShapePoint(1.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 1.0F * 1024F)).addSimpleShape(new ShapePoint[] {
					new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F)
				}), new ShapePoint[] {
				new ShapePoint(2.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 0.0F * 1024F)
			},
			templates);

		// The simple shape gets just two points, the opposite corners (0, 0) and (1024, 1024),
		// unlike the four-corner polygons elsewhere. Two ovals follow: RectF(563.2, 0, 1024,
		// 460.8) near the top right and RectF(409.6, 409.6, 1024, 1024) at the bottom right, which
		// overlap where x is 563.2 to 1024 and y is 409.6 to 460.8. Their TransformParams start
		// with 30 and -20 respectively.
		templates.add(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F)).addComplexShape(new RectF(0.55F * 1024F, 0.0F * 1024F, 1.0F * 1024F, 0.45F * 1024F), ShapeParams.Companion.getCOMPLEX(), new TransformParams(30F, 0.0F, 0.0F), ShapePresets.getOvalShape()).addComplexShape(new RectF(0.4F * 1024F, 0.4F * 1024F, 1.0F * 1024F, 1.0F * 1024F), ShapeParams.Companion.getCOMPLEX(), new TransformParams(-20F, 0.0F, 0.0F), ShapePresets.getOvalShape()).done());

		// One large oval in RectF(51.2, 51.2, 972.8, 972.8), then two 409.6-unit ovals at (51.2,
		// 563.2) to (460.8, 972.8) and (563.2, 563.2) to (972.8, 972.8); both small bounds lie
		// inside the large one. All three pass null for TransformParams.
		templates.add(new CollageTemplate().addComplexShape(new RectF(0.05F * 1024F, 0.05F * 1024F, 0.95F * 1024F, 0.95F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.getOvalShape()).addComplexShape(new RectF(0.05F * 1024F, 0.55F * 1024F, 0.45F * 1024F, 0.95F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.getOvalShape()).addComplexShape(new RectF(0.55F * 1024F, 0.55F * 1024F, 0.95F * 1024F, 0.95F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.getOvalShape()).done());

		// Top half (y 0 to 512) and bottom half (y 512 to 1024), plus a circle in RectF(204.8,
		// 204.8, 819.2, 819.2), a 614.4-unit square centred on (512, 512) that straddles the seam
		// between the halves.
		templates.add(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F)).addComplexShape(new RectF(0.2F * 1024F, 0.2F * 1024F, 0.8F * 1024F, 0.8F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.circleShape).done());

		// Three capsules: top left (0, 0) to (593.92, 512), bottom left (0, 512) to (593.92,
		// 1024), and one on the right from (430.08, 256) to (1024, 768). The left pair and the
		// right one overlap between x 430.08 and 593.92.
		templates.add(new CollageTemplate().addComplexShape(new RectF(0.0F * 1024F, 0.0F * 1024F, 0.58F * 1024F, 0.5F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.capsuleShape).addComplexShape(new RectF(0.0F * 1024F, 0.5F * 1024F, 0.58F * 1024F, 1.0F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.capsuleShape).addComplexShape(new RectF(0.42F * 1024F, 0.25F * 1024F, 1.0F * 1024F, 0.75F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.capsuleShape).done());

		// Left and right halves split at x 512, with the helper receiving a diamond whose corners
		// (256, 512), (512, 768), (768, 512) and (512, 256) sit 256 units from the centre (512,
		// 512).
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)), new ShapePoint[] {
				new ShapePoint(0.25F * 1024F, 0.5F * 1024F), new ShapePoint(0.5F * 1024F, 0.75F * 1024F), new ShapePoint(0.75F * 1024F, 0.5F * 1024F), new ShapePoint(0.5F * 1024F, 0.25F * 1024F)
			}, templates);

		// Same split and centre square as the circle preset above, with getOvalShape() as the
		// outline instead of circleShape.
		templates.add(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F)).addComplexShape(new RectF(0.2F * 1024F, 0.2F * 1024F, 0.8F * 1024F, 0.8F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.getOvalShape()).done());

		// Right half (x 512 to 1024, full height) and bottom-left quarter (y 512 to 1024); the
		// top-left quarter goes to the helper, giving three cells.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 0.5F * 1024F)), new ShapePoint[] {
				new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.5F * 1024F)
			}, templates);

		// Left and right halves, with a capsule in the centred 614.4-unit square from 204.8 to
		// 819.2.
		templates.add(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)).addComplexShape(new RectF(0.2F * 1024F, 0.2F * 1024F, 0.8F * 1024F, 0.8F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.capsuleShape).done());

		// All three cells are added directly: a right block two-thirds wide (x 341.33 to 1024),
		// and the left third split at y 512 into a bottom cell and a top cell.
		templates.add(new CollageTemplate().addSimpleShape(new ShapePoint(1.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 0.5F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 0.5F * 1024F)).done());

		// Left and right halves with the centred circle; it differs from the earlier circle preset
		// only in splitting vertically.
		templates.add(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)).addComplexShape(new RectF(0.2F * 1024F, 0.2F * 1024F, 0.8F * 1024F, 0.8F * 1024F), ShapeParams.Companion.getCOMPLEX(), null, ShapePresets.circleShape).done());

		// Right half plus a left column split unevenly at y 682.67 (2.0F * 1024F / 3F): the
		// bottom-left cell spans one third of the height and the helper's top-left cell spans two
		// thirds.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 2.0F * 1024F / 3F), new ShapePoint(0.0F * 1024F, 2.0F * 1024F / 3F)), new ShapePoint[] {
				new ShapePoint(0.0F * 1024F, 2.0F * 1024F / 3F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 2.0F * 1024F / 3F)
			}, templates);

		// Top and bottom halves; the helper gets a rectangle from (204.8, 256) to (819.2, 768),
		// 614.4 wide and 512 tall, centred on (512, 512).
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F)), new ShapePoint[] {
				new ShapePoint(0.2F * 1024F, 0.25F * 1024F), new ShapePoint(0.2F * 1024F, 0.75F * 1024F), new ShapePoint(0.8F * 1024F, 0.75F * 1024F), new ShapePoint(0.8F * 1024F, 0.25F * 1024F)
			}, templates);

		// Right third (x 682.67 to 1024) at full height; the left two thirds are split at y 512
		// into a bottom cell and the helper's top cell.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(2.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 0.5F * 1024F)), new ShapePoint[] {
				new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 0.0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 0.5F * 1024F)
			}, templates);

		// Left half at full height and the top-right quarter; the bottom-right quarter from (512,
		// 512) to (1024, 1024) goes to the helper.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)), new ShapePoint[] {
				new ShapePoint(0.5F * 1024F, 0.5F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F)
			}, templates);

		// Left and right halves with the same centred 614.4 by 512 rectangle used in the
		// horizontal variant.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)), new ShapePoint[] {
				new ShapePoint(0.2F * 1024F, 0.25F * 1024F), new ShapePoint(0.2F * 1024F, 0.75F * 1024F), new ShapePoint(0.8F * 1024F, 0.75F * 1024F), new ShapePoint(0.8F * 1024F, 0.25F * 1024F)
			}, templates);

		// Left third at full height and the top-right cell (x 341.33 to 1024, y 0 to 512); the
		// helper gets the bottom-right cell. Its 1024F / 3.0F equals 1024F / 3F, so the edge at
		// 341.33 matches the other cells exactly.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(1.0F * 1024F / 3F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F / 3F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)), new ShapePoint[] {
				new ShapePoint(1.0F * 1024F / 3F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F / 3.0F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F)
			}, templates);

		// Left two thirds (x 0 to 682.67) at full height and the top-right cell down to y 512; the
		// bottom-right cell goes to the helper.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(2.0F * 1024F / 3F, 0.0F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F)), new ShapePoint[] {
				new ShapePoint(2.0F * 1024F / 3F, 0.5F * 1024F), new ShapePoint(2.0F * 1024F / 3F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F)
			}, templates);

		// Three equal horizontal bands: y 0 to 341.33 and 341.33 to 682.67 added directly, and
		// 682.67 to 1024 through the helper.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 2.0F * 1024F / 3F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(1.0F * 1024F, 2.0F * 1024F / 3F)), new ShapePoint[] {
				new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.0F * 1024F, 2.0F * 1024F / 3F), new ShapePoint(1.0F * 1024F, 2.0F * 1024F / 3F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F)
			}, templates);

		// Top band from y 0 to 341.33 across the full width; the rest is split at x 512 into a
		// bottom-left cell and the helper's bottom-right cell.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F / 3F)), new ShapePoint[] {
				new ShapePoint(0.5F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F / 3F)
			}, templates);

		// Bottom half (y 512 to 1024) across the full width, then the top-left quarter; the
		// top-right quarter goes to the helper.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 0.5F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 0.5F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.5F * 1024F)), new ShapePoint[] {
				new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.5F * 1024F), new ShapePoint(0.5F * 1024F, 0.5F * 1024F)
			}, templates);

		// Uneven bands: 0 to 256, 256 to 768 (twice as tall, 512 units), and 768 to 1024 through
		// the helper.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 0.25F * 1024F), new ShapePoint(1.0F * 1024F, 0.25F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 0.75F * 1024F), new ShapePoint(0.0F * 1024F, 0.25F * 1024F), new ShapePoint(1.0F * 1024F, 0.25F * 1024F), new ShapePoint(1.0F * 1024F, 0.75F * 1024F)), new ShapePoint[] {
				new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(0.0F * 1024F, 0.75F * 1024F), new ShapePoint(1.0F * 1024F, 0.75F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F)
			}, templates);

		// Bottom band from y 682.67 to 1024 across the full width; the area above is split at x
		// 512 into the top-left cell and the helper's top-right cell, each 682.67 tall.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 2.0F * 1024F / 3F), new ShapePoint(0.0F * 1024F, 2.0F * 1024F / 3F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 2.0F * 1024F / 3F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 2.0F * 1024F / 3F)), new ShapePoint[] {
				new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F, 2.0F * 1024F / 3F), new ShapePoint(0.5F * 1024F, 2.0F * 1024F / 3F)
			}, templates);

		// Bottom block two thirds tall (y 341.33 to 1024) across the full width; the top third is
		// split at x 512 into a left cell and the helper's right cell.
		TemplateHelper.addShapeAndFinish(new CollageTemplate().addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(0.0F * 1024F, 1.0F * 1024F / 3F)).addSimpleShape(new ShapePoint(0.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(0.0F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F / 3F)), new ShapePoint[] {
				new ShapePoint(0.5F * 1024F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F, 0.0F * 1024F), new ShapePoint(1.0F * 1024F, 1.0F * 1024F / 3F), new ShapePoint(0.5F * 1024F, 1.0F * 1024F / 3F)
			}, templates);
	}
}
