/*
 * Builds the collage template group for a style number on first request and keeps it in a
 * process-wide map, so later requests for that style get the same instance. getTemplate resolves
 * the group through getTemplateGroup and then indexes its template list. Style 1 is assembled
 * inline as a ComplexLayout whose list holds single-shape templates in a fixed order. Styles 2 and
 * 3 and styles 4 to 9 each map to their own layout classes. Any unrecognised style number falls
 * back to the same class as style 2.
 */
package app.collage.layout

import com.belralin.app.collagex.model.CollageTemplate
import com.belralin.app.collagex.model.ShapeParams
import com.belralin.app.collagex.model.ShapePoint
import app.collage.shapes.ShapePresets
import helpers.TemplateHelper
import app.crypto.CipherParams

import java.util.ArrayList
import java.util.HashMap

/**
 * 拼图模板存储
 */
object TemplateRegistry {

  // 缓存布局
  private val templateCache = HashMap<Int, CollageLayoutBase>()

  /**
   * 获取模板
   * @param style 风格
   * @param index 模板索引
   */
  fun getTemplate(style: Int, index: Int): CollageTemplate {
    // The index is into the group's list in insertion order, and a value outside that list throws
    // from the list access.
    return getTemplateGroup(style).templates[index]
  }

  /**
   * 获取风格组合
   */
  fun getTemplateGroup(style: Int): CollageLayoutBase {
    // A hit returns the exact instance built earlier, so state a caller changes on a group is seen
    // by every later caller of the same style.
    val cached = templateCache[style]
    if (cached != null) return cached

    // Every branch stores its result under the requested style through also, and the else branch
    // does the same, so styles 0 and 42 each get their own DefaultCollageTemplates instance rather
    // than sharing style 2's.
    val group = when (style) {
      1 -> ComplexLayout().apply {
        templates = ArrayList<CollageTemplate>().apply {
          // The list being built is passed in as the third argument, so whatever the helper places
          // in it for the shape from (0,0) to (1024,1024) comes ahead of every add below.
          TemplateHelper.addShapeAndFinish(CollageTemplate(), arrayOf(
            ShapePoint(0f, 0f),
            ShapePoint(1024f, 1024f)
          ), this)
          // addSvgShapeFull templates take their shape from a CipherParams field and
          // addComplexShape ones from a ShapePresets value; both are finished with done() and are
          // interleaved, so list positions follow exactly this written order.
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1059)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.cloudShape)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.ovalShape)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.flowerShape)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.wideBlobShape)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.blobShape)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.pentagonShape)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.capsuleShape)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.circleShape)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1024B)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1024E)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.arrowShape)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.archShape)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.leafShape)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1399)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1124)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1024G)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1024A)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1024C)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1024D)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1024F)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1280)
            .done())
          add(CollageTemplate()
            .addSvgShapeFull(ShapeParams.COMPLEX, CipherParams.spec1365)
            .done())
          add(CollageTemplate()
            .addComplexShape(ShapeParams.COMPLEX, ShapePresets.heartShape)
            .done())
        }
      }.also { templateCache[style] = it }

      2 -> DefaultCollageTemplates().also { templateCache[style] = it }

      3 -> CollageLayoutPresets().also { templateCache[style] = it }

      // Styles 4 to 9 share one builder class, with the style number passed straight to its
      // constructor.
      4 -> CollageLayoutBuilder(4).also { templateCache[style] = it }

      5 -> CollageLayoutBuilder(5).also { templateCache[style] = it }
      6 -> CollageLayoutBuilder(6).also { templateCache[style] = it }
      7 -> CollageLayoutBuilder(7).also { templateCache[style] = it }
      8 -> CollageLayoutBuilder(8).also { templateCache[style] = it }
      9 -> CollageLayoutBuilder(9).also { templateCache[style] = it }

      else -> DefaultCollageTemplates().also { templateCache[style] = it }
    }

    return group
  }

}
