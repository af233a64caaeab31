package shapes;

import android.graphics.Path;

import app.artwork.render.PathFactory;
import strings.StringDecoder;

/**
 * Creates a Crenelated Border Path:
 * - Rectangular notches along all four sides.
 */
public final class CrenelatedBorderPath implements PathFactory {

    public final float cell;    // Size of each cell (teeth segment)
    public final float inset;   // Margin from the bitmap edges

    public CrenelatedBorderPath(float cell, float inset) {
        this.cell = cell;
        this.inset = inset;
    }

    @Override
    public Path createPath(int width, int height) {
        Path path = new Path();

        // Calculate the number of teeth
        final float perimeterX = width  - 2 * inset;  // Inner width of the border
        final float perimeterY = height - 2 * inset;  // Inner height of the border
        int teethPerSideX = (int) ((perimeterX - cell) / cell) / 2;   // Number of teeth along width
        int teethPerSideY = (int) ((perimeterY - cell) / cell) / 2;   // Number of teeth along height

        float indentWidth  = perimeterX / (teethPerSideX * 2 + 1);  // indentWidth for X-axis
        float indentHeight = perimeterY / (teethPerSideY * 2 + 1);  // indentHeight for Y-axis
        float indentSize   = indentWidth < indentHeight ? indentWidth : indentHeight;   // match cell size

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        float spacingX = (perimeterX - teethPerSideX * indentSize) / (teethPerSideX + 1);
        float spacingY = (perimeterY - teethPerSideY * indentSize) / (teethPerSideY + 1);

        float left   = inset;
        float top    = inset;
        float right  = width  - inset;
        float bottom = height - inset;

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        path.moveTo(left, top);

        // Left Edge, downwards
        float y = top;
        for (int i = 0; i < teethPerSideY; i++) {
            float notchTop = y + spacingY;
            path.lineTo(left, notchTop);            // Flat gap
            float notchX = left - indentSize / 2;
            path.lineTo(notchX, notchTop);          // Move outward
            float notchBottom = y + indentSize + spacingY;
            path.lineTo(notchX, notchBottom);       // Move down
            path.lineTo(left, notchBottom);         // Move back to edge
            y += indentSize + spacingY;
        }

        path.lineTo(left, bottom);

        // Bottom Edge, to the right
        float x = left;
        for (int i = 0; i < teethPerSideX; i++) {
            float notchLeft = x + spacingX;
            path.lineTo(notchLeft, bottom);         // Flat gap
            float notchY = indentSize / 2 + bottom;
            path.lineTo(notchLeft, notchY);         // Move outward
            float notchRight = notchLeft + indentSize;
            path.lineTo(notchRight, notchY);        // Move right
            path.lineTo(notchRight, bottom);        // Move back to edge
            x += indentSize + spacingX;
        }

        path.lineTo(right, bottom);

        // Right Edge, upwards
        y = bottom;
        for (int i = 0; i < teethPerSideY; i++) {
            float notchBottom = y - spacingY;
            path.lineTo(right, notchBottom);        // Flat gap
            float notchX = indentSize / 2 + right;
            path.lineTo(notchX, notchBottom);       // Move outward
            float notchTop = notchBottom - indentSize;
            path.lineTo(notchX, notchTop);          // Move up
            path.lineTo(right, notchTop);           // Move back to edge
            y -= indentSize + spacingY;
        }

        path.lineTo(right, top);

        // Top Edge, to the left
        x = right;
        for (int i = 0; i < teethPerSideX; i++) {
            float notchRight = x - spacingX;
            path.lineTo(notchRight, top);           // Flat gap
            float notchY = top - indentSize / 2;
            path.lineTo(notchRight, notchY);        // Move outward
            float notchLeft = notchRight - indentSize;
            path.lineTo(notchLeft, notchY);         // Move left
            path.lineTo(notchLeft, top);            // Move back to edge
            x -= indentSize + spacingX;
        }

        path.close();
        return path;
    }
}
