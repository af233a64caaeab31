package app.collage.layout

/** The one-photo layouts: a single cell with a drawn outline each (filled in by TemplateRegistry). */
class ComplexLayout : CollageLayoutBase()
