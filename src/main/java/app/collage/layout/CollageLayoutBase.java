package app.collage.layout;

import com.belralin.app.collagex.model.CollageTemplate;

import java.util.ArrayList;

/** A group of collage layouts, in the order they are offered. */
public abstract class CollageLayoutBase {
	public ArrayList<CollageTemplate> templates = new ArrayList<>();
}
