/*
 * Builds a fixed set of outline shapes once, when the class is initialized, and exposes them as
 * shared static fields. The static block writes each outline as a list of path segments. Each list
 * opens with one start point from makeStart and continues with straight, quadratic or cubic
 * segments from makeLine, makeQuad and makeCubic, where the last coordinate pair of each call is
 * the point the outline has reached. Each finished list goes into a ComplexShape together with the
 * width and height its coordinates are measured in, mostly 1024 by 1024. Callers only read the
 * resulting fields, or call getOvalShape, so every caller gets the same instances.
 */
package app.collage.shapes;

import com.belralin.app.collagex.model.ComplexShape;
import com.belralin.app.collagex.model.Connect;
import com.belralin.app.collagex.model.Cubic;
import com.belralin.app.collagex.model.Line;
import com.belralin.app.collagex.model.Quad;
import com.belralin.app.collagex.model.ShapePoint;
import com.belralin.app.collagex.model.Start;

import java.util.ArrayList;

/**
 * Predefined outline shapes built from path segments; coordinates are given
 * in the viewport size passed to each {@link ComplexShape}.
 */
public abstract class ShapePresets {

    /**
     * Each of these final fields is assigned exactly once, in the static block below. Java runs
     * that block before any outside code can read a static field of this class, so callers never
     * see these fields unset.
     */
    public static final ComplexShape archShape;

    public static final ComplexShape arrowShape;

    public static final ComplexShape blobShape;

    public static final ComplexShape capsuleShape;

    public static final ComplexShape circleShape;

    /**
     * The cloud path is measured in a 1280 by 1024 box rather than 1024 square, because its right
     * edge reaches x = 1280.
     */
    public static final ComplexShape cloudShape;

    public static final ComplexShape flowerShape;

    public static final ComplexShape heartShape;

    public static final ComplexShape leafShape;

    public static final ComplexShape ovalShape;

    public static final ComplexShape pentagonShape;

    /**
     * This outline uses a 1192 by 1024 box, and its rightmost anchor sits at x = 1192.11.
     */
    public static final ComplexShape wideBlobShape;


    /**
     * Returns the field itself, not a copy, so every call hands back the same instance that
     * ovalShape holds. Calling this method first triggers class initialization, so the shape is
     * already built when it returns.
     */
    public static final ComplexShape getOvalShape() {
        return ovalShape;
    }

    static {
        // Shapes are built one after another, each from its own fresh list, and a list is not
        // touched again in this block once it has been passed to its ComplexShape constructor. The
        // circle comes first: four cubic arcs around the centre (512, 512.05) with radius 501.41,
        // starting and ending at the top point (512, 10.64).
        ArrayList<Connect> circlePath = new ArrayList<>();
        circlePath.add(makeStart(512.0f, 10.64f));
        // The arcs visit top, left, bottom, right and then top again. Each control point sits
        // 276.49 units along the tangent from its nearby end point, about 0.55 of the radius,
        // which keeps each arc close to a true quarter circle.
        circlePath.add(makeCubic(235.51f, 10.64f, 10.59f, 235.56f, 10.59f, 512.05f));
        circlePath.add(makeCubic(10.59f, 788.54f, 235.51f, 1013.46f, 512.0f, 1013.46f));
        circlePath.add(makeCubic(788.49f, 1013.46f, 1013.41f, 788.54f, 1013.41f, 512.05f));
        circlePath.add(makeCubic(1013.41f, 235.56f, 788.49f, 10.64f, 512.0f, 10.64f));
        // The 1024 width and height match the circle's span from 10.59 to 1013.41 on both axes.
        circleShape = new ComplexShape(1024, 1024, circlePath);
        // The blob starts and ends at (884.05, 566.02), so its last cubic closes the outline
        // exactly. Short straight joins, such as the one to (602.98, 365.69), sit between the
        // curves.
        ArrayList<Connect> blobPath = new ArrayList<>();
        blobPath.add(makeStart(884.05f, 566.02f));
        blobPath.add(makeCubic(927.88f, 568.02f, 965.07f, 533.49f, 966.99f, 488.89f));
        blobPath.add(makeCubic(968.91f, 444.29f, 938.09f, 404.19f, 894.22f, 402.26f));
        blobPath.add(makeLine(602.98f, 365.69f));
        blobPath.add(makeCubic(602.98f, 365.69f, 663.68f, 264.17f, 663.68f, 113.76f));
        blobPath.add(makeCubic(663.68f, 13.49f, 592.04f, 0.0f, 549.92f, 0.0f));
        // The first control point here is at y = -0.01, just above the top of the box. The anchor
        // this curve leaves from, (549.92, 0.0), is still on the edge.
        blobPath.add(makeCubic(516.78f, -0.01f, 507.85f, 64.2f, 507.85f, 64.2f));
        blobPath.add(makeLine(507.78f, 64.2f));
        blobPath.add(makeCubic(500.28f, 105.37f, 490.51f, 141.33f, 456.55f, 207.54f));
        blobPath.add(makeCubic(418.55f, 281.74f, 366.78f, 274.78f, 306.35f, 340.87f));
        blobPath.add(makeCubic(295.68f, 352.51f, 281.35f, 371.73f, 267.39f, 395.37f));
        blobPath.add(makeCubic(266.25f, 396.62f, 265.18f, 398.37f, 264.15f, 400.83f));
        blobPath.add(makeCubic(262.91f, 403.76f, 261.42f, 405.79f, 260.1f, 408.51f));
        blobPath.add(makeCubic(215.87f, 458.87f, 157.6f, 455.05f, 132.79f, 455.05f));
        blobPath.add(makeCubic(83.01f, 455.05f, 56.95f, 483.97f, 56.95f, 530.89f));
        // A long straight run down the left side, at x of about 56.9, from y = 530.89 to 877.62.
        blobPath.add(makeLine(56.93f, 877.62f));
        blobPath.add(makeCubic(56.93f, 930.27f, 78.47f, 948.02f, 132.79f, 948.02f));
        blobPath.add(makeLine(208.63f, 948.02f));
        blobPath.add(makeCubic(246.81f, 948.02f, 276.71f, 969.91f, 322.4f, 985.94f));
        blobPath.add(makeCubic(384.97f, 1007.62f, 478.42f, 1023.89f, 639.4f, 1023.89f));
        // Reaches y = 1024.0, the bottom edge of the box and the largest y in this path.
        blobPath.add(makeCubic(667.55f, 1023.89f, 754.87f, 1024.0f, 754.87f, 1024.0f));
        blobPath.add(makeCubic(781.6f, 1024.0f, 803.08f, 1011.78f, 818.57f, 997.04f));
        blobPath.add(makeCubic(824.47f, 991.43f, 830.62f, 983.29f, 833.26f, 967.4f));
        blobPath.add(makeCubic(833.68f, 964.94f, 834.14f, 954.61f, 834.07f, 953.22f));
        blobPath.add(makeCubic(836.09f, 907.76f, 808.62f, 891.3f, 793.05f, 886.12f));
        blobPath.add(makeCubic(793.47f, 885.98f, 793.19f, 885.59f, 794.04f, 885.62f));
        blobPath.add(makeLine(843.46f, 887.83f));
        blobPath.add(makeCubic(887.33f, 889.83f, 930.63f, 858.23f, 930.63f, 804.49f));
        blobPath.add(makeCubic(930.63f, 759.92f, 894.51f, 728.5f, 850.78f, 726.36f));
        blobPath.add(makeLine(876.98f, 727.57f));
        blobPath.add(makeCubic(920.85f, 729.5f, 957.93f, 694.97f, 959.96f, 650.37f));
        blobPath.add(makeCubic(961.87f, 605.77f, 927.88f, 568.03f, 884.05f, 566.02f));
        blobShape = new ComplexShape(1024, 1024, blobPath);
        // The wide blob starts and ends at (1071.44, 597.65). Many of its cubics repeat the
        // previous end point as their first control, as in the next curve after the line to
        // (1112.67, 398.22). With that repeated point, the second control alone sets the direction
        // in which the curve leaves.
        ArrayList<Connect> wideBlobPath = new ArrayList<>();
        wideBlobPath.add(makeStart(1071.44f, 597.65f));
        wideBlobPath.add(makeCubic(1029.21f, 598.67f, 977.92f, 602.34f, 962.84f, 564.13f));
        wideBlobPath.add(makeCubic(947.75f, 525.92f, 1009.09f, 484.69f, 1009.09f, 484.69f));
        wideBlobPath.add(makeLine(1112.67f, 398.22f));
        wideBlobPath.add(makeCubic(1112.67f, 398.22f, 1060.37f, 407.27f, 1059.37f, 292.63f));
        wideBlobPath.add(makeCubic(1058.8f, 227.52f, 1068.28f, 194.7f, 1076.58f, 178.49f));
        wideBlobPath.add(makeCubic(1081.57f, 168.74f, 1086.13f, 164.98f, 1087.83f, 163.83f));
        wideBlobPath.add(makeCubic(1081.22f, 167.79f, 1028.56f, 197.89f, 961.82f, 195.08f));
        wideBlobPath.add(makeCubic(890.43f, 192.07f, 884.39f, 163.4f, 884.39f, 163.4f));
        wideBlobPath.add(makeCubic(884.39f, 163.4f, 871.32f, 224.24f, 834.12f, 269.49f));
        wideBlobPath.add(makeCubic(796.91f, 314.75f, 802.95f, 315.75f, 759.7f, 326.81f));
        wideBlobPath.add(makeCubic(716.47f, 337.88f, 756.69f, 194.07f, 756.69f, 194.07f));
        wideBlobPath.add(makeLine(784.85f, 90.5f));
        wideBlobPath.add(makeCubic(784.85f, 90.5f, 739.58f, 140.78f, 701.38f, 107.18f));
        wideBlobPath.add(makeCubic(663.17f, 73.57f, 672.22f, 31.16f, 672.22f, 31.16f));
        wideBlobPath.add(makeCubic(672.22f, 31.16f, 636.01f, 42.24f, 613.49f, 35.19f));
        wideBlobPath.add(makeCubic(591.9f, 28.44f, 590.81f, 2.28f, 590.77f, 0.13f));
        // -0.0f is negative zero, which compares equal to 0.0f in Java, so this point lies on the
        // top edge.
        wideBlobPath.add(makeLine(590.77f, -0.0f));
        wideBlobPath.add(makeCubic(590.77f, -0.0f, 578.69f, 32.18f, 551.54f, 37.2f));
        wideBlobPath.add(makeCubic(524.39f, 42.24f, 506.09f, 17.84f, 506.09f, 17.84f));
        wideBlobPath.add(makeCubic(506.09f, 17.84f, 519.37f, 71.39f, 475.92f, 107.18f));
        wideBlobPath.add(makeCubic(432.48f, 142.97f, 379.37f, 94.28f, 379.37f, 94.28f));
        wideBlobPath.add(makeLine(430.87f, 340.9f));
        wideBlobPath.add(makeLine(296.13f, 202.12f));
        wideBlobPath.add(makeCubic(296.13f, 202.12f, 284.06f, 250.38f, 243.83f, 246.36f));
        wideBlobPath.add(makeCubic(203.61f, 242.34f, 130.78f, 165.92f, 130.78f, 165.92f));
        wideBlobPath.add(makeCubic(130.78f, 165.92f, 152.32f, 247.38f, 149.3f, 292.62f));
        wideBlobPath.add(makeCubic(146.28f, 337.88f, 114.11f, 326.81f, 114.11f, 326.81f));
        wideBlobPath.add(makeCubic(114.11f, 326.81f, 169.42f, 370.06f, 160.37f, 428.38f));
        wideBlobPath.add(makeCubic(151.32f, 486.71f, 85.95f, 462.56f, 85.95f, 462.56f));
        wideBlobPath.add(makeLine(178.47f, 524.92f));
        wideBlobPath.add(makeCubic(178.47f, 524.92f, 242.83f, 561.12f, 241.82f, 593.29f));
        wideBlobPath.add(makeCubic(240.82f, 625.47f, 153.32f, 608.38f, 119.13f, 617.44f));
        wideBlobPath.add(makeCubic(84.95f, 626.49f, 0.48f, 662.69f, 0.48f, 662.69f));
        wideBlobPath.add(makeCubic(0.48f, 662.69f, 67.85f, 677.78f, 147.29f, 721.01f));
        wideBlobPath.add(makeCubic(226.73f, 764.25f, 218.69f, 752.18f, 237.8f, 774.32f));
        wideBlobPath.add(makeCubic(256.91f, 796.42f, 244.84f, 803.45f, 236.79f, 818.55f));
        wideBlobPath.add(makeCubic(228.74f, 833.65f, 188.52f, 853.76f, 188.52f, 853.76f));
        wideBlobPath.add(makeCubic(188.52f, 853.76f, 319.25f, 846.72f, 354.44f, 865.82f));
        wideBlobPath.add(makeCubic(389.64f, 884.92f, 299.14f, 983.47f, 299.14f, 983.47f));
        wideBlobPath.add(makeCubic(299.14f, 983.47f, 498.81f, 911.69f, 517.35f, 905.04f));
        wideBlobPath.add(makeCubic(535.89f, 898.38f, 605.84f, 772.3f, 605.84f, 772.3f));
        wideBlobPath.add(makeCubic(605.84f, 772.3f, 606.19f, 772.7f, 606.84f, 773.44f));
        // A narrow spike down to the bottom edge: lines go to y = 1023.66 at x = 670.48 and
        // 677.18, a gap of 6.7 units, and then climb back to rejoin the outline near (612.54,
        // 779.8).
        wideBlobPath.add(makeLine(605.87f, 775.17f));
        wideBlobPath.add(makeLine(670.48f, 1023.66f));
        wideBlobPath.add(makeLine(677.18f, 1023.66f));
        wideBlobPath.add(makeLine(618.38f, 789.96f));
        wideBlobPath.add(makeLine(612.54f, 779.8f));
        wideBlobPath.add(makeCubic(624.76f, 793.25f, 651.05f, 821.2f, 669.14f, 833.26f));
        wideBlobPath.add(makeCubic(705.35f, 857.39f, 748.25f, 889.58f, 815.29f, 911.7f));
        wideBlobPath.add(makeCubic(883.62f, 934.25f, 962.83f, 975.44f, 962.83f, 975.44f));
        wideBlobPath.add(makeCubic(962.83f, 975.44f, 829.09f, 839.68f, 865.29f, 801.45f));
        wideBlobPath.add(makeCubic(901.49f, 763.25f, 1083.5f, 783.37f, 1083.5f, 783.37f));
        wideBlobPath.add(makeCubic(1083.5f, 783.37f, 936.7f, 739.12f, 1084.52f, 660.67f));
        // This anchor, at x = 1192.11, is the rightmost point of the path. The closing cubic then
        // returns to the start point.
        wideBlobPath.add(makeCubic(1166.97f, 609.39f, 1192.11f, 601.35f, 1192.11f, 601.35f));
        wideBlobPath.add(makeCubic(1192.11f, 601.35f, 1113.67f, 596.65f, 1071.44f, 597.65f));
        wideBlobShape = new ComplexShape(1192, 1024, wideBlobPath);
        // The arch is four cubics that start and end at (866.56, 608.0). They pass the bottom at y
        // = 992, the left side at x = 145.6 and the top at y = 32, then come back down the right
        // side.
        ArrayList<Connect> archPath = new ArrayList<>();
        archPath.add(makeStart(866.56f, 608.0f));
        archPath.add(makeCubic(866.56f, 872.96f, 706.56f, 992.0f, 506.24f, 992.0f));
        archPath.add(makeCubic(305.92f, 992.0f, 145.6f, 873.92f, 145.6f, 608.0f));
        archPath.add(makeCubic(145.6f, 342.08f, 305.6f, 32.0f, 505.92f, 32.0f));
        archPath.add(makeCubic(706.24f, 32.0f, 866.56f, 343.68f, 866.56f, 608.0f));
        archShape = new ComplexShape(1024, 1024, archPath);
        // The leaf is almost entirely cubics and starts and ends at (919.76, 318.99). Its extreme
        // anchors are x = 0.02 on the left and x = 1024.01 on the right.
        ArrayList<Connect> leafPath = new ArrayList<>();
        leafPath.add(makeStart(919.76f, 318.99f));
        leafPath.add(makeCubic(919.76f, 309.39f, 919.58f, 299.89f, 919.15f, 290.46f));
        leafPath.add(makeCubic(960.21f, 259.86f, 995.84f, 221.57f, 1024.01f, 177.74f));
        leafPath.add(makeCubic(946.73f, 184.05f, 980.02f, 141.33f, 995.75f, 90.07f));
        leafPath.add(makeCubic(955.11f, 114.72f, 910.16f, 132.34f, 862.36f, 141.52f));
        leafPath.add(makeCubic(824.07f, 97.94f, 769.42f, 70.19f, 709.0f, 69.16f));
        leafPath.add(makeCubic(592.97f, 67.24f, 498.92f, 165.29f, 498.92f, 288.13f));
        leafPath.add(makeCubic(498.92f, 305.59f, 500.74f, 322.53f, 504.37f, 338.88f));
        leafPath.add(makeCubic(329.65f, 327.63f, 174.82f, 236.69f, 71.25f, 99.58f));
        leafPath.add(makeCubic(53.18f, 132.43f, 42.81f, 170.82f, 42.81f, 211.96f));
        leafPath.add(makeCubic(42.81f, 289.77f, 79.9f, 358.93f, 136.26f, 399.74f));
        leafPath.add(makeCubic(101.76f, 398.18f, 69.44f, 387.73f, 41.09f, 370.6f));
        // The only straight segment in the leaf is a 2.86-unit vertical step, from y = 370.6 to
        // 373.46 at x = 41.09.
        leafPath.add(makeLine(41.09f, 373.46f));
        leafPath.add(makeCubic(41.09f, 482.21f, 113.53f, 573.33f, 209.65f, 594.59f));
        leafPath.add(makeCubic(192.03f, 599.6f, 173.45f, 602.21f, 154.33f, 602.11f));
        leafPath.add(makeCubic(141.54f, 686.91f, 219.16f, 752.02f, 311.06f, 754.19f));
        leafPath.add(makeCubic(239.14f, 813.82f, 148.54f, 849.45f, 50.17f, 849.2f));
        leafPath.add(makeCubic(33.21f, 849.2f, 16.45f, 848.06f, 0.02f, 846.0f));
        leafPath.add(makeCubic(93.03f, 909.8f, 203.44f, 946.96f, 322.12f, 946.96f));
        leafPath.add(makeCubic(708.47f, 947.05f, 919.76f, 610.77f, 919.76f, 318.99f));
        leafShape = new ComplexShape(1024, 1024, leafPath);
        // Starts at (859.8, 191.2) and curves over the right lobe to (567.0, 191.2). Two straight
        // lines then dip to (512.0, 248.2) and rise to (457.0, 191.0) before the left lobe.
        ArrayList<Connect> ovalPath = new ArrayList<>();
        ovalPath.add(makeStart(859.8f, 191.2f));
        ovalPath.add(makeCubic(779.0f, 107.0f, 647.8f, 107.0f, 567.0f, 191.2f));
        ovalPath.add(makeLine(512.0f, 248.2f));
        ovalPath.add(makeLine(457.0f, 191.0f));
        ovalPath.add(makeCubic(376.0f, 106.8f, 245.0f, 106.8f, 164.2f, 191.0f));
        // The left side curves down to (164.2, 533.8). The two lines that follow meet at the
        // lowest point, (512.0, 896.0), and the last cubic closes back to the start. The sides
        // mirror about x = 512: both 164.2 and 859.8 are 347.8 away from it.
        ovalPath.add(makeCubic(73.2f, 285.6f, 73.2f, 439.2f, 164.2f, 533.8f));
        ovalPath.add(makeLine(512.0f, 896.0f));
        ovalPath.add(makeLine(859.8f, 534.0f));
        ovalPath.add(makeCubic(950.8f, 439.4f, 950.8f, 285.8f, 859.8f, 191.2f));
        ovalShape = new ComplexShape(1024, 1024, ovalPath);
        // Six straight edges joined by quadratic turns, each makeQuad giving one control point and
        // an end point. The top and bottom turns take two quads each, and each pair meets at x =
        // 511.97: at y = 85.98 on top and y = 938.02 at the bottom.
        ArrayList<Connect> capsulePath = new ArrayList<>();
        capsulePath.add(makeStart(896.0f, 704.0f));
        capsulePath.add(makeQuad(896.0f, 730.02f, 873.98f, 742.02f));
        capsulePath.add(makeLine(535.97f, 930.02f));
        capsulePath.add(makeQuad(525.95f, 938.02f, 511.97f, 938.02f));
        capsulePath.add(makeQuad(511.97f, 938.02f, 487.97f, 930.02f));
        capsulePath.add(makeLine(149.95f, 742.02f));
        capsulePath.add(makeQuad(127.94f, 730.02f, 127.94f, 704.0f));
        capsulePath.add(makeLine(127.94f, 320.0f));
        capsulePath.add(makeQuad(127.94f, 293.98f, 149.95f, 281.98f));
        capsulePath.add(makeLine(487.97f, 93.98f));
        capsulePath.add(makeQuad(497.98f, 85.98f, 511.97f, 85.98f));
        capsulePath.add(makeQuad(511.97f, 85.98f, 535.97f, 93.98f));
        capsulePath.add(makeLine(873.98f, 281.98f));
        capsulePath.add(makeQuad(896.0f, 293.98f, 896.0f, 320.0f));
        // This final line returns to the start, (896.0, 704.0), and closes the right edge, which
        // runs vertically from y = 320 to 704.
        capsulePath.add(makeLine(896.0f, 704.0f));
        capsuleShape = new ComplexShape(1024, 1024, capsulePath);
        // Five straight segments follow the start point (282.54, 188.46). The lowest vertex is
        // (499.93, 882.22) and the rightmost is (967.55, 438.74).
        ArrayList<Connect> pentagonPath = new ArrayList<>();
        pentagonPath.add(makeStart(282.54f, 188.46f));
        pentagonPath.add(makeLine(56.41f, 414.59f));
        pentagonPath.add(makeLine(499.93f, 882.22f));
        pentagonPath.add(makeLine(967.55f, 438.74f));
        pentagonPath.add(makeLine(741.42f, 188.46f));
        pentagonPath.add(makeLine(294.61f, 183.47f));
        pentagonShape = new ComplexShape(1024, 1024, pentagonPath);
        // The cloud starts and ends at (0.0, 672.0). Its only straight segment is the flat bottom
        // at y = 960, from x = 288 to 1024, and the rest is a chain of cubic bumps along the top.
        ArrayList<Connect> cloudPath = new ArrayList<>();
        cloudPath.add(makeStart(0.0f, 672.0f));
        cloudPath.add(makeCubic(0.0f, 831.0f, 129.0f, 960.0f, 288.0f, 960.0f));
        cloudPath.add(makeLine(1024.0f, 960.0f));
        // Both the control x and the anchor reach 1280.0, the full width of the box, with the
        // anchor at (1280.0, 704.0).
        cloudPath.add(makeCubic(1165.4f, 960.0f, 1280.0f, 845.4f, 1280.0f, 704.0f));
        cloudPath.add(makeCubic(1280.0f, 580.2f, 1192.0f, 476.8f, 1075.2f, 453.2f));
        cloudPath.add(makeCubic(1083.4f, 431.8f, 1088.0f, 408.4f, 1088.0f, 384.0f));
        cloudPath.add(makeCubic(1088.0f, 278.0f, 1002.0f, 192.0f, 896.0f, 192.0f));
        cloudPath.add(makeCubic(856.6f, 192.0f, 819.8f, 204.0f, 789.4f, 224.4f));
        cloudPath.add(makeCubic(734.0f, 128.4f, 630.6f, 64.0f, 512.0f, 64.0f));
        cloudPath.add(makeCubic(335.2f, 64.0f, 192.0f, 207.2f, 192.0f, 384.0f));
        cloudPath.add(makeCubic(192.0f, 389.4f, 192.2f, 394.8f, 192.4f, 400.2f));
        cloudPath.add(makeCubic(80.4f, 439.6f, 0.0f, 546.4f, 0.0f, 672.0f));
        cloudShape = new ComplexShape(1280, 1024, cloudPath);
        // The flower starts and ends at (368.08, 2.8). Cubics form the rounded lobes, and short
        // straight pieces join them at points such as (227.17, 339.0) and (167.8, 645.82).
        ArrayList<Connect> flowerPath = new ArrayList<>();
        flowerPath.add(makeStart(368.08f, 2.8f));
        flowerPath.add(makeCubic(326.11f, 11.79f, 291.73f, 35.38f, 267.94f, 71.56f));
        flowerPath.add(makeCubic(251.35f, 96.94f, 243.56f, 122.73f, 243.56f, 153.91f));
        flowerPath.add(makeCubic(243.36f, 177.3f, 245.96f, 192.49f, 253.55f, 211.88f));
        flowerPath.add(makeCubic(264.74f, 239.86f, 269.74f, 245.86f, 341.9f, 318.61f));
        flowerPath.add(makeCubic(379.88f, 356.99f, 409.26f, 387.77f, 407.06f, 387.37f));
        flowerPath.add(makeCubic(404.86f, 386.77f, 363.49f, 375.58f, 315.12f, 362.59f));
        flowerPath.add(makeLine(227.17f, 339.0f));
        flowerPath.add(makeLine(203.18f, 339.0f));
        flowerPath.add(makeCubic(184.39f, 339.0f, 175.8f, 340.0f, 163.6f, 343.4f));
        flowerPath.add(makeCubic(105.84f, 359.79f, 63.26f, 404.56f, 51.27f, 461.33f));
        flowerPath.add(makeCubic(47.47f, 479.12f, 47.47f, 510.5f, 51.47f, 528.29f));
        flowerPath.add(makeCubic(53.07f, 536.29f, 59.07f, 552.08f, 64.66f, 563.47f));
        flowerPath.add(makeCubic(73.46f, 581.86f, 76.85f, 586.46f, 92.85f, 602.45f));
        flowerPath.add(makeCubic(113.23f, 622.84f, 129.22f, 633.03f, 152.41f, 640.62f));
        flowerPath.add(makeLine(167.8f, 645.82f));
        flowerPath.add(makeLine(164.6f, 657.21f));
        flowerPath.add(makeCubic(160.41f, 673.21f, 160.61f, 708.78f, 165.0f, 726.57f));
        flowerPath.add(makeCubic(173.2f, 758.76f, 195.19f, 793.34f, 219.57f, 811.92f));
        flowerPath.add(makeCubic(236.76f, 825.12f, 246.96f, 830.51f, 268.14f, 837.71f));
        flowerPath.add(makeCubic(284.33f, 843.11f, 290.73f, 844.31f, 311.32f, 845.1f));
        flowerPath.add(makeCubic(331.31f, 845.9f, 338.3f, 845.3f, 352.09f, 841.71f));
        flowerPath.add(makeCubic(384.07f, 833.71f, 409.66f, 818.32f, 432.25f, 793.93f));
        flowerPath.add(makeCubic(451.04f, 773.55f, 460.23f, 754.56f, 471.82f, 712.38f));
        // From (481.82, 676.6) a vertical line drops 86.95 units to (481.82, 763.55), forming one
        // side of a stem that curves down toward the bottom edge.
        flowerPath.add(makeLine(481.82f, 676.6f));
        flowerPath.add(makeLine(481.82f, 763.55f));
        flowerPath.add(makeCubic(482.02f, 860.7f, 481.22f, 868.09f, 469.23f, 892.48f));
        flowerPath.add(makeCubic(459.23f, 912.47f, 445.44f, 928.66f, 427.85f, 940.65f));
        flowerPath.add(makeCubic(409.66f, 953.04f, 394.47f, 959.04f, 373.68f, 962.04f));
        flowerPath.add(makeLine(358.09f, 964.24f));
        // A 59.76-unit vertical line at x = 358.09 reaches y = 1024.0, the full height of the box.
        // A short step back right to (373.08, 1022.6) then starts the other side of the stem.
        flowerPath.add(makeLine(358.09f, 1024.0f));
        flowerPath.add(makeLine(373.08f, 1022.6f));
        flowerPath.add(makeCubic(417.86f, 1018.6f, 459.83f, 998.22f, 490.21f, 965.83f));
        flowerPath.add(makeCubic(507.0f, 948.24f, 514.4f, 937.45f, 524.19f, 916.46f));
        flowerPath.add(makeCubic(540.58f, 881.48f, 540.78f, 880.68f, 541.58f, 772.55f));
        flowerPath.add(makeLine(542.38f, 676.6f));
        flowerPath.add(makeLine(550.98f, 708.19f));
        flowerPath.add(makeCubic(555.57f, 725.37f, 561.57f, 744.56f, 564.17f, 750.76f));
        flowerPath.add(makeCubic(574.96f, 777.74f, 601.35f, 808.33f, 626.53f, 823.32f));
        flowerPath.add(makeCubic(654.72f, 839.91f, 680.3f, 846.3f, 713.88f, 844.9f));
        flowerPath.add(makeCubic(759.26f, 843.11f, 798.83f, 823.92f, 827.02f, 789.74f));
        flowerPath.add(makeCubic(840.01f, 774.35f, 854.0f, 746.36f, 859.0f, 726.57f));
        flowerPath.add(makeCubic(863.39f, 708.58f, 863.59f, 673.01f, 859.4f, 657.21f));
        flowerPath.add(makeLine(856.2f, 645.82f));
        flowerPath.add(makeLine(871.59f, 640.62f));
        flowerPath.add(makeCubic(894.58f, 633.03f, 910.77f, 622.64f, 930.95f, 602.65f));
        flowerPath.add(makeCubic(946.75f, 586.86f, 950.34f, 582.06f, 959.14f, 563.67f));
        flowerPath.add(makeCubic(971.53f, 538.48f, 975.73f, 520.5f, 975.73f, 494.31f));
        flowerPath.add(makeCubic(975.53f, 432.75f, 943.95f, 381.98f, 888.38f, 353.99f));
        flowerPath.add(makeCubic(865.99f, 342.8f, 848.0f, 339.0f, 819.82f, 339.0f));
        flowerPath.add(makeLine(794.83f, 339.2f));
        flowerPath.add(makeLine(705.29f, 363.59f));
        flowerPath.add(makeCubic(656.12f, 376.78f, 615.34f, 387.77f, 614.54f, 387.77f));
        flowerPath.add(makeCubic(613.74f, 387.77f, 644.72f, 355.99f, 683.1f, 317.21f));
        flowerPath.add(makeCubic(751.46f, 248.45f, 753.46f, 246.46f, 762.65f, 228.47f));
        flowerPath.add(makeCubic(775.45f, 203.08f, 780.24f, 184.29f, 780.24f, 156.91f));
        flowerPath.add(makeCubic(780.64f, 112.73f, 765.65f, 76.16f, 734.27f, 44.77f));
        // Control points at y = -12.99 and -14.99 lie above the top edge of the box. The anchors
        // on both sides of this curve stay inside it.
        flowerPath.add(makeCubic(676.5f, -12.99f, 580.96f, -14.99f, 520.59f, 40.58f));
        // A notch at the top centre, where straight lines meet at (512.2, 48.37) between the two
        // upper curves.
        flowerPath.add(makeLine(512.2f, 48.37f));
        flowerPath.add(makeLine(499.61f, 37.18f));
        flowerPath.add(makeCubic(485.62f, 24.79f, 458.03f, 9.99f, 439.04f, 5.0f));
        flowerPath.add(makeCubic(422.25f, 0.6f, 384.27f, -0.6f, 368.08f, 2.8f));
        flowerShape = new ComplexShape(1024, 1024, flowerPath);
        // Starts and ends at (834.1, 469.2). The lower half is a chain of cubics through (160.0,
        // 610.0), (512.0, 959.0) and (864.0, 610.1). These are nearly symmetric about x = 512, 352
        // units each way.
        ArrayList<Connect> heartPath = new ArrayList<>();
        heartPath.add(makeStart(834.1f, 469.2f));
        heartPath.add(makeCubic(814.6f, 425.4f, 786.7f, 386.6f, 751.2f, 354.0f));
        // Short line-and-cubic pairs turn sharply at (709.1, 330.6) and (400.1, 72.7), giving the
        // upper edge two pointed tips.
        heartPath.add(makeLine(722.1f, 327.3f));
        heartPath.add(makeCubic(717.8f, 323.5f, 711.0f, 325.2f, 709.1f, 330.6f));
        heartPath.add(makeLine(696.1f, 367.9f));
        heartPath.add(makeCubic(688.0f, 391.3f, 673.1f, 415.2f, 652.0f, 438.7f));
        heartPath.add(makeCubic(650.6f, 440.2f, 649.0f, 440.6f, 647.9f, 440.7f));
        heartPath.add(makeCubic(646.8f, 440.8f, 645.1f, 440.6f, 643.6f, 439.2f));
        heartPath.add(makeCubic(642.2f, 438.0f, 641.5f, 436.2f, 641.6f, 434.4f));
        heartPath.add(makeCubic(645.3f, 374.2f, 627.3f, 306.3f, 587.9f, 232.4f));
        heartPath.add(makeCubic(555.3f, 171.0f, 510.0f, 123.1f, 453.4f, 89.7f));
        heartPath.add(makeLine(412.1f, 65.4f));
        heartPath.add(makeCubic(406.7f, 62.2f, 399.8f, 66.4f, 400.1f, 72.7f));
        heartPath.add(makeLine(402.3f, 120.7f));
        heartPath.add(makeCubic(403.8f, 153.5f, 400.0f, 182.5f, 391.0f, 206.6f));
        heartPath.add(makeCubic(380.0f, 236.1f, 364.2f, 263.5f, 344.0f, 288.1f));
        heartPath.add(makeCubic(329.8f, 305.3f, 313.9f, 320.8f, 296.5f, 334.2f));
        heartPath.add(makeCubic(254.4f, 366.5f, 219.7f, 408.6f, 196.2f, 455.7f));
        heartPath.add(makeCubic(172.5f, 503.3f, 160.0f, 556.6f, 160.0f, 610.0f));
        heartPath.add(makeCubic(160.0f, 657.2f, 169.3f, 702.9f, 187.7f, 746.0f));
        heartPath.add(makeCubic(205.5f, 787.5f, 230.9f, 824.9f, 263.2f, 856.9f));
        heartPath.add(makeCubic(295.6f, 888.9f, 333.2f, 914.1f, 375.1f, 931.6f));
        heartPath.add(makeCubic(418.5f, 949.8f, 464.5f, 959.0f, 512.0f, 959.0f));
        heartPath.add(makeCubic(559.5f, 959.0f, 605.5f, 949.8f, 648.9f, 931.7f));
        heartPath.add(makeCubic(690.8f, 914.2f, 728.5f, 889.1f, 760.8f, 857.0f));
        heartPath.add(makeCubic(793.2f, 825.0f, 818.6f, 787.6f, 836.3f, 746.1f));
        heartPath.add(makeCubic(854.7f, 703.0f, 864.0f, 657.3f, 864.0f, 610.1f));
        heartPath.add(makeCubic(864.0f, 561.3f, 854.0f, 513.9f, 834.1f, 469.2f));
        heartShape = new ComplexShape(1024, 1024, heartPath);
        ArrayList<Connect> insectPath = new ArrayList<>();
        insectPath.add(makeStart(725.34f, 725.34f));
        insectPath.add(makeCubic(298.66f, 661.34f, 326.4f, 604.61f, 370.75f, 565.34f));
        insectPath.add(makeLine(341.31f, 451.84f));
        insectPath.add(makeLine(215.01f, 378.46f));
        insectPath.add(makeLine(206.05f, 371.65f));
        insectPath.add(makeLine(97.66f, 400.67f));
        insectPath.add(makeLine(86.56f, 359.71f));
        insectPath.add(makeLine(180.86f, 334.53f));
        insectPath.add(makeLine(96.38f, 285.47f));
        insectPath.add(makeLine(117.73f, 248.35f));
        insectPath.add(makeLine(202.21f, 297.41f));
        insectPath.add(makeLine(177.02f, 202.69f));
        insectPath.add(makeLine(217.98f, 192.03f));
        insectPath.add(makeLine(247.42f, 300.42f));
        insectPath.add(makeLine(257.66f, 304.67f));
        insectPath.add(makeLine(372.45f, 370.82f));
        insectPath.add(makeLine(436.0f, 316.61f));
        insectPath.add(makeCubic(405.28f, 293.15f, 383.94f, 256.03f, 383.94f, 213.34f));
        insectPath.add(makeCubic(639.94f, 256.0f, 618.59f, 293.12f, 587.87f, 316.61f));
        insectPath.add(makeCubic(613.47f, 328.99f, 635.23f, 347.74f, 651.46f, 370.78f));
        insectPath.add(makeLine(766.24f, 304.64f));
        insectPath.add(makeLine(776.48f, 300.38f));
        insectPath.add(makeLine(805.92f, 192.0f));
        insectPath.add(makeLine(846.88f, 202.66f));
        insectPath.add(makeLine(821.7f, 297.38f));
        insectPath.add(makeLine(906.18f, 248.32f));
        insectPath.add(makeLine(927.52f, 285.44f));
        insectPath.add(makeLine(843.04f, 334.5f));
        insectPath.add(makeLine(937.34f, 359.68f));
        insectPath.add(makeLine(926.24f, 400.64f));
        insectPath.add(makeLine(817.86f, 371.62f));
        insectPath.add(makeLine(808.9f, 378.43f));
        insectPath.add(makeLine(682.59f, 451.81f));
        insectPath.add(makeLine(682.59f, 469.31f));
        new ComplexShape(1024, 1024, insectPath);
        ArrayList<Connect> crestPath = new ArrayList<>();
        crestPath.add(makeStart(862.27f, 346.34f));
        crestPath.add(makeCubic(892.93f, 326.72f, 894.1f, 326.53f, 895.12f, 326.16f));
        crestPath.add(makeCubic(899.71f, 324.48f, 904.3f, 322.88f, 909.22f, 321.9f));
        crestPath.add(makeCubic(950.53f, 322.66f, 954.43f, 324.03f, 958.37f, 325.38f));
        crestPath.add(makeCubic(959.9f, 325.87f, 961.52f, 326.19f, 963.02f, 326.82f));
        crestPath.add(makeCubic(982.85f, 337.36f, 987.34f, 340.78f, 991.6f, 344.54f));
        crestPath.add(makeCubic(970.32f, 294.05f, 949.98f, 288.02f, 928.05f, 288.02f));
        crestPath.add(makeCubic(896.58f, 288.02f, 868.14f, 299.79f, 845.86f, 318.64f));
        crestPath.add(makeCubic(854.34f, 329.28f, 859.95f, 339.25f, 862.27f, 346.34f));
        new ComplexShape(1024, 1024, crestPath);
        ArrayList<Connect> maskPath = new ArrayList<>();
        maskPath.add(makeStart(554.67f, 810.67f));
        maskPath.add(makeLine(469.33f, 810.67f));
        maskPath.add(makeLine(391.04f, 767.4f));
        maskPath.add(makeLine(282.92f, 698.92f));
        maskPath.add(makeLine(376.96f, 639.4f));
        maskPath.add(makeLine(256.0f, 532.74f));
        maskPath.add(makeLine(256.0f, 512.0f));
        maskPath.add(makeCubic(256.0f, 394.37f, 351.7f, 298.67f, 469.33f, 298.67f));
        maskPath.add(makeLine(554.67f, 298.67f));
        maskPath.add(makeCubic(672.3f, 298.67f, 768.0f, 394.37f, 768.0f, 512.0f));
        maskPath.add(makeLine(768.0f, 532.74f));
        maskPath.add(makeLine(632.96f, 555.26f));
        maskPath.add(makeLine(765.74f, 619.61f));
        maskPath.add(makeLine(647.04f, 683.26f));
        maskPath.add(makeLine(673.79f, 774.23f));
        maskPath.add(makeLine(323.03f, 251.9f));
        maskPath.add(makeLine(221.74f, 201.22f));
        maskPath.add(makeLine(323.03f, 251.9f));
        maskPath.add(makeLine(802.26f, 201.22f));
        maskPath.add(makeLine(788.35f, 326.53f));
        maskPath.add(makeLine(802.26f, 201.22f));
        maskPath.add(makeLine(903.04f, 725.93f));
        maskPath.add(makeLine(780.67f, 792.02f));
        maskPath.add(makeLine(469.33f, 896.0f));
        maskPath.add(makeLine(135.04f, 810.07f));
        maskPath.add(makeLine(194.3f, 713.73f));
        maskPath.add(makeLine(120.96f, 596.74f));
        maskPath.add(makeLine(170.67f, 518.53f));
        maskPath.add(makeLine(170.67f, 514.26f));
        maskPath.add(makeLine(128.26f, 132.69f));
        maskPath.add(makeLine(439.77f, 214.83f));
        maskPath.add(makeLine(554.67f, 213.33f));
        maskPath.add(makeCubic(564.65f, 213.33f, 574.51f, 213.89f, 584.23f, 214.83f));
        maskPath.add(makeLine(834.26f, 89.81f));
        maskPath.add(makeLine(853.33f, 514.26f));
        maskPath.add(makeLine(853.33f, 518.53f));
        maskPath.add(makeLine(888.96f, 512.6f));
        maskPath.add(makeLine(852.95f, 605.1f));
        maskPath.add(makeLine(903.04f, 725.93f));
        maskPath.add(makeLine(426.67f, 426.67f));
        maskPath.add(makeLine(640.0f, 469.33f));
        maskPath.add(makeLine(512.0f, 554.67f));
        new ComplexShape(1024, 1024, maskPath);
        // Eleven straight segments, the last returning to the start (512.0, 0.0), so the outline
        // is closed explicitly. It is close to mirror-symmetric about x = 512. The widest points,
        // 24.22 and 999.68, lie 487.78 and 487.68 from that centre line.
        ArrayList<Connect> arrowPath = new ArrayList<>();
        arrowPath.add(makeStart(512.0f, 0.0f));
        arrowPath.add(makeLine(911.1f, 537.6f));
        arrowPath.add(makeLine(760.58f, 537.6f));
        arrowPath.add(makeLine(999.68f, 857.6f));
        arrowPath.add(makeLine(552.96f, 857.6f));
        // The stem spans x = 471.04 to 552.96, 40.96 on each side of 512. It runs 166.4 units from
        // y = 857.6 down to the bottom edge.
        arrowPath.add(makeLine(552.96f, 1024.0f));
        arrowPath.add(makeLine(471.04f, 1024.0f));
        arrowPath.add(makeLine(471.04f, 857.6f));
        arrowPath.add(makeLine(24.22f, 857.6f));
        arrowPath.add(makeLine(263.32f, 537.6f));
        arrowPath.add(makeLine(112.95f, 537.6f));
        arrowPath.add(makeLine(512.0f, 0.0f));
        arrowShape = new ComplexShape(1024, 1024, arrowPath);
        ArrayList<Connect> test1Path = new ArrayList<>();
        test1Path.add(makeStart(512.07f, 759.17f));
        test1Path.add(makeLine(259.03f, 887.47f));
        test1Path.add(makeLine(307.27f, 615.63f));
        test1Path.add(makeLine(102.4f, 423.27f));
        test1Path.add(makeLine(385.43f, 383.67f));
        test1Path.add(makeLine(512.07f, 136.53f));
        test1Path.add(makeLine(638.77f, 383.67f));
        test1Path.add(makeLine(921.6f, 423.27f));
        test1Path.add(makeLine(716.8f, 615.63f));
        test1Path.add(makeLine(765.3f, 887.47f));
        new ComplexShape(1024, 1024, test1Path);
    }

    /**
     * Wraps the first point of an outline. Each helper call builds new ShapePoint objects, so no
     * point object is shared between segments or shapes. Every point made by these helpers passes
     * the same false and 0 as its last two arguments.
     */
    public static final Start makeStart(float x, float y) {
        return new Start(new ShapePoint(x, y, false, 0));
    }

    /**
     * The single point is the end of a straight segment. The segment begins wherever the previous
     * entry in the list ended.
     */
    public static final Line makeLine(float x, float y) {
        return new Line(new ShapePoint(x, y, false, 0));
    }

    /**
     * Takes two control points followed by the anchor the curve ends on, matching the parameter
     * order of the Cubic constructor call. The paths above rely on that order when the final pair
     * of the last call repeats the start point. For example, the circle's last call ends at
     * (512.0, 10.64), the same point given to its makeStart.
     */
    public static final Cubic makeCubic(float c1x, float c1y, float c2x, float c2y, float ax, float ay) {
        return new Cubic(new ShapePoint(c1x, c1y, false, 0), new ShapePoint(c2x, c2y, false, 0), new ShapePoint(ax, ay, false, 0));
    }

    /**
     * Takes two points instead of three: one control followed by the end anchor. In this class
     * only the capsule outline uses it.
     */
    public static final Quad makeQuad(float cx, float cy, float ax, float ay) {
        return new Quad(new ShapePoint(cx, cy, false, 0), new ShapePoint(ax, ay, false, 0));
    }
}
